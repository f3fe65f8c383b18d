/*
 * Scrapes a video page for stream URLs and metadata and packages them as a media result.
 * computeResult takes the id from the argument URL, fetches the page with a desktop User-Agent and
 * cookies, and turns each found low and high quality URL into an ExtractionInfo through
 * createFormat. Only when at least one format exists does it read thumbnail, title, description,
 * counts and duration, each with a fallback, before passing everything to
 * HttpUtils.buildMediaResult.
 */
package extractor.xnxx;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.util2.AppUtils;

public class XnxxVideoExtractor extends PostPickerExtractor {

    public XnxxVideoExtractor(Context context, String argument, String label) {
        super(context, argument, label);
    }

    /**
     * Returns null for an invalid URL so the caller can skip that quality; otherwise builds an
     * auto-play ExtractionInfo whose content type is the given label.
     */
    private ExtractionInfo createFormat(String url, String formatLabel) {
        if (AppUtils.StringUtils.isInvalid(url)) {
            return null;
        }
        String extension = HttpUtils.getExtension(url);
        // Label followed by the lowercased extension, with mp4 when none is found; label HQ and
        // extension MP4 give HQmp4.
        String concat = formatLabel.concat((AppUtils.StringUtils.isInvalid(extension) ? "mp4" : extension).toLowerCase());
        ExtractionInfo extractionInfo = new ExtractionInfo();
        extractionInfo.setThumbnail(concat);
        extractionInfo.setContentType(formatLabel);
        extractionInfo.setAutoPlay(true);
        extractionInfo.setDrm(true);
        extractionInfo.setUrl(url);
        return extractionInfo;
    }

    // Strips thousands separators before parsing the number
    private long parseCount(String str) {
        if (AppUtils.StringUtils.isInvalid(str)) {
            return 0;
        }
        // Both separator kinds are removed, so 1,234,567 and 1.234.567 each become 1234567;
        // invalid input returns 0 without parsing.
        return AppUtils.StringUtils.parseLong(str.replaceAll("[.,]", "").trim());
    }

    @Override
    protected LoginResult computeResult() {
        NamedPattern compile = NamedPattern.compile("https?://(?:video|www)\\.xnxx\\.com/video-?(?<id>[0-9a-z]+)/");
        NamedMatchResult matcher = compile.matcher(this.argument);
        if (matcher.find()) {
            String videoId = matcher.group2("id");
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            String page = HttpUtils.getWithCookies(this.context, this.argument, headers);
            if (!AppUtils.StringUtils.isInvalid(page)) {
                List<ExtractionInfo> formats = new ArrayList<>();
                // Low quality is added before high, so with both present the list order is LQ then
                // HQ.
                ExtractionInfo lowFormat = createFormat(HttpUtils.getNamedGroup("setVideoUrlLow\\(['\"](?<url>[^\"']+?)['\"]", page, "url"), "LQ");
                if (lowFormat != null) {
                    formats.add(lowFormat);
                }
                ExtractionInfo highFormat = createFormat(HttpUtils.getNamedGroup("setVideoUrlHigh\\(['\"](?<url>[^\"']+?)['\"]", page, "url"), "HQ");
                if (highFormat != null) {
                    formats.add(highFormat);
                }
                // A page with neither quality URL falls through to the same error as a
                // non-matching URL or an invalid page.
                if (formats.size() > 0) {
                    String thumbnailUrl = HttpUtils.getNamedGroup("setThumbUrl\\(['\"](?<url>[^\"']+?)['\"]", page, "url");
                    if (AppUtils.StringUtils.isInvalid(thumbnailUrl)) {
                        thumbnailUrl = HttpUtils.extractImageUrl(page);
                    }
                    // Title falls back to the meta title and then to a fixed prefix plus the id,
                    // so the Media always gets a title.
                    String title = HttpUtils.getNamedGroup("setVideoTitle\\(['\"](?<title>[^\"']+?)['\"]", page, "title");
                    if (AppUtils.StringUtils.isInvalid(title)) {
                        title = HttpUtils.extractMetaTitle(page);
                    }
                    if (AppUtils.StringUtils.isInvalid(title)) {
                        title = "XNXX video ".concat(videoId);
                    }
                    // Takes the text up to the first closing tag after the element whose class
                    // contains video-description; only this scraped text has newlines turned into
                    // spaces, not the meta fallback.
                    String description = HttpUtils.getNamedGroup("(?s)class=\"[^\"]*?video-description[^\"]*?\">(?<des>.+?)</", page, "des");
                    if (AppUtils.StringUtils.isInvalid(description)) {
                        description = HttpUtils.extractMetaDescription(page);
                    } else {
                        description = description.replaceAll("\\n", " ");
                    }
                    long viewCount = parseCount(HttpUtils.getNamedGroup("(?s)id=\"nb-views-number[^>]*?>[\\s\\n]*?(?<count>[\\d.,]*)[\\s\\n]*?</", page, "count"));
                    long likeCount = parseCount(HttpUtils.getNamedGroup("(?s)<[^>]*?thumb-up.*?value[^>]*?>[\\s\\n]*?(?<count>[\\d.,]+)[\\s\\n]*?</", page, "count"));
                    long dislikeCount = parseCount(HttpUtils.getNamedGroup("(?s)<[^>]*?thumb-down.*?value[^>]*?>[\\s\\n]*?(?<count>[\\d.,]+)[\\s\\n]*?</", page, "count"));
                    // Uses the first number followed by min or mins anywhere on the page, so
                    // duration is whole minutes only.
                    long minutes = parseCount(HttpUtils.getNamedGroup("(?<min>[\\d]+)[\\s\\n]*?mins?", page, "min"));
                    Media media = new Media(videoId, this.argument, this.label, title);
                    media.setThumbnailUrls(thumbnailUrl);
                    media.setDescription(description);
                    media.setViewCount(viewCount);
                    media.setLikeCount(likeCount);
                    media.setDislikeCount(dislikeCount);
                    // Minutes become seconds before the int cast; 12 min gives 720.
                    media.setDuration((int) (minutes * 60));
                    return HttpUtils.buildMediaResult(media, formats);
                }
            }
        }
        return new LoginResult(new ExtractionError(8));
    }
}
