/*
 * Resolves an MCloud embed link into playable streams and media metadata. The incoming argument is
 * unwrapped into a bare URL plus optional thumbnail and referer values, which are stored in fields
 * for later use. The embed id is read from the URL, and the page is fetched with cookies. The
 * page's inline `sources` array becomes stream entries, and thumbnail and title are drawn from the
 * page as fallbacks. Every dead end returns the same `ExtractionError(8)` result.
 */
package app.extractor.hosts;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.HttpUtils.SmuggledData;
import app.extractor.PostPickerExtractor;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.ExtractionInfo;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MCloudExtractor extends PostPickerExtractor {

    public static final NamedPattern embedPattern = NamedPattern.compile("mcloud\\.to/embed/(?<id>[^?/]+)");

    /**
     * Set from the smuggled data in computeResult; when blank, the page itself supplies the
     * thumbnail.
     */
    private String thumbnail;
    private String referer;

    public MCloudExtractor(Context context, String url, String source) {
        super(context, url, source);
    }

    public MCloudExtractor(Context context, String url, String source, List<ItemGroup> groups) {
        super(context, url, source, groups);
    }

    @Override
    protected LoginResult computeResult() {

        if (!StringUtils.isInvalid(argument)) {

            // The argument is overwritten with the unwrapped URL, so the id match, the page
            // request and the Media link all use the plain URL.
            SmuggledData pageInfo = new SmuggledData(argument);
            argument = pageInfo.getUrl();
            thumbnail = pageInfo.get("thumbnail");
            referer = pageInfo.get("referer");

            String id = null;
            NamedMatchResult result = embedPattern.matcher(argument);
            // The loop breaks at once, so only the first match supplies the id.
            while (result.find()) {
                id = result.group2("id");
                break;
            }

            if (StringUtils.isInvalid(id)) {
                return new LoginResult(new ExtractionError(8));
            }

            // A Referer header is added only when one was smuggled in; otherwise the list stays
            // empty.
            List<HttpHeader> headers = new ArrayList<>();
            if (!StringUtils.isInvalid(referer)) {
                headers.add(HttpUtils.makeHeader("Referer", referer));
            }
            String embedHtml = HttpUtils.getWithCookies(context, argument, headers);
            if (StringUtils.isInvalid(embedHtml)) {
                return new LoginResult(new ExtractionError(8));
            }

            // The lazy match stops at the first ']' after "sources:", e.g. "sources:
            // [{file:'//h/v.m3u8'}]" yields "[{file:'//h/v.m3u8'}]".
            String sources = HttpUtils.getNamedGroup("sources[\\s\\n]*?:[\\s\\n]*?(?<sources>\\[[^]]+?\\])", embedHtml, "sources");
            JSONArray jsonArray = JsonUtils.parseArray(sources);

            // A missing, unparsable or empty array ends extraction.
            if (jsonArray == null || jsonArray.length() == 0) {
                return new LoginResult(new ExtractionError(8));
            }

            List<ExtractionInfo> infoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject sourceInfo = jsonArray.optJSONObject(i);
                if (sourceInfo == null) {
                    continue;
                }

                String file = sourceInfo.optString("file");
                if (StringUtils.isInvalid(file)) {
                    continue;
                }

                file = HttpUtils.resolveProtocolRelative(file, "http");
                // Entries whose file has no readable extension are skipped, as are types other
                // than m3u8 and mp4.
                String type = HttpUtils.getExtension(file);

                if (StringUtils.isInvalid(type)) {
                    continue;
                }

                // The break ends the whole loop, so for sources [mp4, m3u8, mp4] the result holds
                // the first mp4 plus the playlist formats, and the last mp4 is never read. A
                // playlist with no formats does not stop the loop.
                if (type.equals("m3u8")) {
                    // the first playlist that yields streams is enough
                    List<ExtractionInfo> infos = HttpUtils.getHlsFormats(context, file);
                    if (infos != null && infos.size() > 0) {
                        infoList.addAll(infos);
                        break;
                    }
                } else if (type.equals("mp4")) {

                    // optInt returns 0 for missing keys, so the label chain falls back from width
                    // to height to "SD"; e.g. width 0 and height 720 gives "720".
                    int width = sourceInfo.optInt("width");
                    int height = sourceInfo.optInt("height");

                    ExtractionInfo streamInfo = new ExtractionInfo();
                    streamInfo.setThumbnail(width > 0 ? String.valueOf(width) : height > 0 ? String.valueOf(height) : "SD");
                    streamInfo.setUrl(file);
                    streamInfo.setWidth(width);
                    streamInfo.setFrameRate(height);
                    if (width == 0 && height == 0) {
                        streamInfo.setContentType("SD");
                    }
                    streamInfo.setAutoPlay(true);
                    streamInfo.setDrm(true);
                    streamInfo.setTitle(type);
                    infoList.add(streamInfo);
                }
            }

            // Media is built only when at least one stream was collected.
            if (infoList.size() > 0) {

                Media media = new Media(id, argument, getLabel());

                // Thumbnail precedence: the smuggled value, then a quoted `image:` value in the
                // page, then the image URL that extractImageUrl finds in the page.
                String thumbnail = StringUtils.isInvalid(this.thumbnail) ? HttpUtils.extractNamedGroup("image[\\s\\n]*?:[\\s\\n]*?['\"](?<url>[^\"']*+)['\"]", embedHtml, "url") : this.thumbnail;
                media.setThumbnailUrls(HttpUtils.resolveProtocolRelative(StringUtils.isInvalid(thumbnail) ? HttpUtils.extractImageUrl(embedHtml) : thumbnail, "http"));

                String title = HttpUtils.extractNamedGroup("(?s)<title>(?<title>[^<]+)</title", embedHtml, "title");
                // Without a page title, e.g. id "abc123" gives "MCloud Video abc123".
                media.setTitle(StringUtils.isInvalid(title) ? "MCloud Video " + id : title);

                return HttpUtils.buildMediaResult(media, infoList);
            }
        }

        return new LoginResult(new ExtractionError(8));
    }
}
