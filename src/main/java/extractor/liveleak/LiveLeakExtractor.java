/*
 * Extracts playable media URLs and metadata from a LiveLeak view page. computeResult checks the
 * network, cancellation and the URL, downloads the page, and looks first for a sources array, then
 * a single file entry, then an embedded player iframe. Array text is rewritten into JSON and read
 * by parseJsonSources, while pages without it fall back to parseHtmlSources, which reads source
 * tags inside the video element. Both parsers build the same Media metadata and return a
 * LoginResult, or ExtractionError(8) when no usable URL is found.
 */
package extractor.liveleak;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;


import com.dalmera.extractorplugin.internal.model.ExtractionError;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class LiveLeakExtractor extends PostPickerExtractor {
    /**
     * Matches view URLs on liveleak.com or any subdomain and captures the id from the first i= or
     * t= parameter; for example, view?t=abc_12 gives abc_12.
     */
    private static final NamedPattern urlPattern = NamedPattern.compile("https?://(?:\\w+\\.)?liveleak\\.com/view\\?.*?\\b[it]=(?<id>[\\w_]+)");

    public LiveLeakExtractor(Context context, String url, String sourceLabel) {
        super(context, url, sourceLabel);
    }

    /**
     * Adds one entry for each source tag with an http src inside the first video element; tags
     * whose src cannot be read are skipped.
     */
    private LoginResult parseHtmlSources(String videoId, String page) {
        List<ExtractionInfo> mediaUrls = new ArrayList<>();
        String sourcesBlock = HttpUtils.getNamedGroup("(?s)<\\s*video[^>]*>(?<sources>.*?)<\\s*/\\s*video\\s*>", page, "sources");
        if (!AppUtils.StringUtils.isInvalid(sourcesBlock)) {
            NamedMatchResult matcher = NamedPattern.compile("(?s)<source.*?src=\"http[^\"]*\".*?>").matcher(sourcesBlock);
            while (matcher.find()) {
                String sourceTag = matcher.group();
                String url = HttpUtils.getNamedGroup("src\\s*=\\s*\"(?<url>http[^\"]*)\"", sourceTag, "url");
                String label = HttpUtils.getNamedGroup("label\\s*=\\s*\"(?<label>[^\"]*)\"", sourceTag, "label");
                String resolution = HttpUtils.getNamedGroup("res\\s*=\\s*\"(?<res>[^\"]*)\"", sourceTag, "res");
                if (!AppUtils.StringUtils.isInvalid(url)) {
                    // the first value prefers the resolution, the second the label; "SD" when neither is set
                    if (AppUtils.StringUtils.isInvalid(label) && !AppUtils.StringUtils.isInvalid(resolution)) {
                        // Example: no label with res="720" gives 720 for both values.
                        label = resolution;
                    } else if (AppUtils.StringUtils.isInvalid(label) || !AppUtils.StringUtils.isInvalid(resolution)) {
                        if (!AppUtils.StringUtils.isInvalid(label) || !AppUtils.StringUtils.isInvalid(resolution)) {
                            // Reached when both attributes are set: label="HD" and res="720" give
                            // thumbnail 720 and content type HD.
                            String swap = label;
                            label = resolution;
                            resolution = swap;
                        } else {
                            // Reached only when neither attribute is present.
                            label = "SD";
                            resolution = label;
                        }
                    } else {
                        // Label only: label="HD" gives HD for both values.
                        resolution = label;
                    }
                    // The first value goes to setThumbnail and the second to setContentType; both
                    // flags are set to true for every source.
                    ExtractionInfo mediaUrl = new ExtractionInfo();
                    mediaUrl.setThumbnail(label);
                    mediaUrl.setContentType(resolution);
                    mediaUrl.setUrl(url);
                    mediaUrl.setAutoPlay(true);
                    mediaUrl.setDrm(true);
                    mediaUrls.add(mediaUrl);
                }
            }
            // Metadata is read only after at least one source has been accepted; the title loses
            // its "LiveLeak.com -" prefix.
            if (mediaUrls.size() > 0) {
                String extractTitle = HttpUtils.extractMetaTitle(page);
                String title = extractTitle.replace("LiveLeak.com -", "").trim();
                String description = HttpUtils.extractMetaDescription(page);
                String uploader = HttpUtils.getGroup("By:.*?(\\w+)</a>", page, 1);
                // A page without the age notice gets an age limit of 0.
                int ageLimit = AppUtils.StringUtils.parseIntOrDefault(HttpUtils.getGroup("you confirm that you are ([0-9]+) years and over.", page, 1), 0);
                String thumbnail = HttpUtils.extractImageUrl(page);
                // Concatenating with an empty string turns a null id or title into the text "null"
                // rather than a null reference.
                Media media = new Media("" + videoId, this.argument, this.label, "" + title);
                media.setDescription(AppUtils.StringUtils.isInvalid(description) ? "" : "" + description);
                media.setUploaderName(AppUtils.StringUtils.isInvalid(uploader) ? "" : "" + uploader);
                media.setThumbnailUrls(AppUtils.StringUtils.isInvalid(thumbnail) ? "" : thumbnail);
                media.setAgeLimit(ageLimit);
                return HttpUtils.buildMediaResult(media, mediaUrls);
            }
        }
        // Reached when the video element is missing or no source tag yields a URL.
        return new LoginResult(new ExtractionError(8));
    }

    /**
     * Takes every array entry whose file field is non-empty. Its name is the URL's last path
     * segment, and its quality comes from a _NNNp marker; for example, clip_720p.mp4 gives 720p,
     * and a file without the marker gives SD.
     */
    private LoginResult parseJsonSources(String videoId, String page, String sourcesJson) {
        List<ExtractionInfo> mediaUrls = new ArrayList<>();
        JSONArray sources = AppUtils.JsonUtils.parseArray(sourcesJson);
        // A null or empty array leaves the list empty, which ends in error 8.
        if (sources != null && sources.length() > 0) {
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.optJSONObject(i);
                if (source != null && !AppUtils.StringUtils.isInvalid(source.optString("file"))) {
                    String file = source.optString("file");
                    String name = file != null ? Uri.parse(file).getLastPathSegment() : String.valueOf(i);
                    ExtractionInfo mediaUrl = new ExtractionInfo();
                    NamedMatchResult matcher = NamedPattern.compile("_(\\d+p)").matcher(file);
                    mediaUrl.setContentType(matcher.find() ? matcher.group(1) : "SD");
                    mediaUrl.setThumbnail(name);
                    mediaUrl.setUrl(file);
                    mediaUrl.setAutoPlay(true);
                    mediaUrl.setDrm(true);
                    mediaUrls.add(mediaUrl);
                }
            }
        }
        // Same metadata steps as the HTML path.
        if (mediaUrls.size() > 0) {
            String extractTitle = HttpUtils.extractMetaTitle(page);
            String title = extractTitle.replace("LiveLeak.com -", "").trim();
            String description = HttpUtils.extractMetaDescription(page);
            String uploader = HttpUtils.getGroup("By:.*?(\\w+)</a>", page, 1);
            int ageLimit = AppUtils.StringUtils.parseIntOrDefault(HttpUtils.getGroup("you confirm that you are ([0-9]+) years and over.", page, 1), 0);
            String thumbnail = HttpUtils.extractImageUrl(page);
            Media media = new Media("" + videoId, this.argument, this.label, "" + title);
            media.setDescription(AppUtils.StringUtils.isInvalid(description) ? "" : "" + description);
            media.setUploaderName(AppUtils.StringUtils.isInvalid(uploader) ? "" : "" + uploader);
            media.setThumbnailUrls(AppUtils.StringUtils.isInvalid(thumbnail) ? "" : thumbnail);
            media.setAgeLimit(ageLimit);
            return HttpUtils.buildMediaResult(media, mediaUrls);
        }
        return new LoginResult(new ExtractionError(8));
    }

    @Override
    protected LoginResult computeResult() {
        String videoId;
        // Returns error 1 when isNetworkMatching fails for 1, and error 9 whenever isCancelled2
        // reports true, which is checked both before and after the page download.
        if (!AppUtils.NetworkUtils.isNetworkMatching(this.context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        NamedMatchResult matcher = urlPattern.matcher(this.argument);
        // A match whose id group is empty is also rejected.
        if (matcher.find() && !AppUtils.StringUtils.isInvalid(videoId = matcher.group2("id"))) {
            String page = HttpUtils.getWithCookies(this.context, this.argument, null);
            if (isCancelled2()) {
                return new LoginResult(new ExtractionError(9));
            }
            // Captures from the opening bracket to the first ] that is directly followed by a
            // comma.
            String sources = HttpUtils.getGroup("(?s)sources:\\s*(\\[.*?\\]),", page, 1);
            if (AppUtils.StringUtils.isInvalid(sources)) {
                String fileEntry = HttpUtils.getGroup("(file: \".*?\"),", page, 1);
                if (AppUtils.StringUtils.isInvalid(fileEntry)) {
                    // With neither form present, an iframe embedding either listed player returns
                    // error 11 carrying the iframe URL as the alternative; otherwise parsing
                    // continues with the HTML sources.
                    String embedUrl = HttpUtils.getGroup("<iframe[^>]+src=\"((?:(?:(?:https?:)?//www\\.prochan\\.com/embed)|(?:(?:https?:)?//www\\.youtube\\.com/embed))[^\"]+)\"", page, 1);
                    if (!AppUtils.StringUtils.isInvalid(embedUrl)) {
                        ExtractionError extractionException = new ExtractionError(11);
                        extractionException.setAltUrl(embedUrl);
                        return new LoginResult(extractionException);
                    }
                } else {
                    // Wraps a lone entry such as file: "x.mp4" into [{ file: "x.mp4"}], which the
                    // key quoting below turns into [{"file": "x.mp4"}].
                    sources = String.format("[{ %s}]", fileEntry);
                }
            }
            // quote the bare keys so the block parses as JSON
            String sourcesJson = sources != null ? sources.replaceAll("\\s([a-z]+):\\s", "\"$1\": ") : sources;
            // A blank result after rewriting sends the page to the video-tag parser.
            return AppUtils.StringUtils.isInvalid(sourcesJson) ? parseHtmlSources(videoId, page) : parseJsonSources(videoId, page, sourcesJson);
        }
        return new LoginResult(new ExtractionError(8));
    }
}
