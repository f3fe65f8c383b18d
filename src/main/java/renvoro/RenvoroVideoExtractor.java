/*
 * Turns a video page URL into a media result. It matches the URL to get a numeric id, fetches the
 * page from the mobile host with a desktop User-Agent, and parses the JSON assigned to
 * window.initials. Metadata comes from its videoModel object, and one stream entry is built for
 * each key of sources.mp4, all sharing one request-header list. Every failure returns the same
 * error code 8: a closed-video marker, missing or unparsable JSON, no videoModel, no URL match, or
 * no streams.
 */
package renvoro;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONObject;

public class RenvoroVideoExtractor extends PostPickerExtractor {

    /**
     * The optional leading subdomain is dropped. The base group runs from the main host through
     * the last digit run and keeps its terminator (?, / or end). For example, path
     * /videos/clip-2-name-12345/ gives id 12345, because the run 2 is followed by a dash rather
     * than a terminator.
     */
    private final static NamedPattern urlPattern = NamedPattern.compile("(?<proto>https?)://(?:.+?\\.)?(?<base>xhamster\\.com/videos/.*?(?<id>[\\d]+)(?:\\?|/|$))");

    public RenvoroVideoExtractor(Context context, String arg, String siteName) {
        super(context, arg, siteName);
    }

    /**
     * Takes the leading digits of a label such as 720p or 1080P as the height, so 720p gives 720.
     * A label without leading digits followed by p gives 0.
     */
    private int parseHeight(String qualityStr) {
        String heightStr = HttpUtils.getGroup("^(\\d+)[pP]", qualityStr, 1);
        if (StringUtils.isInvalid(heightStr)) {
            return 0;
        }
        return Integer.parseInt(heightStr);
    }

    @Override
    protected LoginResult computeResult() {
        // Only the first match is used. Without a match the method falls through to the final
        // error.
        NamedMatchResult match = urlPattern.matcher(argument);
        if (match.find()) {
            String id = match.groupOrNull("id");
            // Requests the page from the m. subdomain, whatever subdomain the input had.
            String url = "https://m." + match.groupOrNull("base");

            // These headers are used only to fetch the page. Stream entries get their own
            // RequestHeader list below.
            HttpHeader headerUA = HttpUtils.makeHeader("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
            List<HttpHeader> requestHeaderList = new ArrayList<>();
            requestHeaderList.add(headerUA);
            String htmlStr = HttpUtils.getWithCookies(context, url, requestHeaderList);

            String title = null;
            String description = null;
            int duration = 0;
            int likes = 0;
            int dislikes = 0;
            String uploaderName = null;
            String uploaderId = null;
            long viewsCount = 0;

            // Any content inside the videoClosed div means the video is unavailable, so extraction
            // stops before any JSON is parsed.
            String closeStr = HttpUtils.getGroup("<div[^>]+id=[\"\\']videoClosed[\"\\'][^>]*>(.+?)</div>", htmlStr, 1);
            if (!StringUtils.isInvalid(closeStr)) {
                return new LoginResult(new ExtractionError(8));
            }

            // The greedy brace match runs to the last closing brace on the line. If that pulls in
            // extra text, parsing fails and the null check below handles it.
            String data_json = HttpUtils.getGroup("window.initials[\\s]*?=[\\s]*?(?<json>\\{.+\\})", htmlStr, 1);
            if (StringUtils.isInvalid(data_json)) {
                return new LoginResult(new ExtractionError(8));
            }

            JSONObject jsonRoot = JsonUtils.parseObject(data_json);
            if (jsonRoot == null) {
                return new LoginResult(new ExtractionError(8));
            }

            JSONObject videoModel = jsonRoot.optJSONObject("videoModel");
            if (videoModel == null) {
                return new LoginResult(new ExtractionError(8));
            }
            // opt getters give an empty string or 0 for missing keys, so absent fields don't stop
            // extraction.
            title = videoModel.optString("title");
            description = videoModel.optString("description");
            String imgUrl = videoModel.optString("thumbURL");
            duration = videoModel.optInt("duration");

            // Rating and author are optional. Without them the counts stay 0 and the uploader
            // fields stay null.
            JSONObject rating = videoModel.optJSONObject("rating");
            if (rating != null) {
                likes = rating.optInt("likes");
                dislikes = rating.optInt("dislikes");
            }
            JSONObject author = videoModel.optJSONObject("author");
            if (author != null) {
                uploaderName = author.optString("name");
                uploaderId = author.optString("pageURL");
            }

            viewsCount = videoModel.optLong("views");

            // A missing sources or mp4 object gives a null iterator. The loop then never runs, and
            // the empty stream list leads to the error return.
            JSONObject srcObj = videoModel.optJSONObject("sources");
            JSONObject sourceRes = srcObj == null ? null : srcObj.optJSONObject("mp4");
            Iterator<String> keys = sourceRes == null ? null : sourceRes.keys();

            List<ExtractionInfo> streamList = new ArrayList<>();
            List<RequestHeader> reqHeaderList = new ArrayList<>();
            // Shared by every stream entry. The Referer is the original input URL, not the mobile
            // page URL.
            reqHeaderList.add(new RequestHeader("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            reqHeaderList.add(new RequestHeader("Referer", argument));

            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                // Each key is treated as a quality label, such as 720p, and its value as the
                // stream URL. The key is stored as thumbnail and content type and is parsed for
                // the height.
                String videoUrl = sourceRes.optString(key);
                ExtractionInfo info = new ExtractionInfo();
                info.setAutoPlay(true);
                info.setDrm(true);
                info.setUrl(videoUrl);
                info.setThumbnail(key);
                // The format name comes from the URL's extension, falling back to mp4 when none is
                // found.
                String extension = HttpUtils.getExtension(videoUrl);
                extension = StringUtils.isInvalid(extension) ? "mp4" : extension;
                info.setTitle(extension);
                info.setContentType(key);
                info.setFileSize(0);
                int height = parseHeight(key);
                info.setHeight(height);
                info.setFormats(reqHeaderList);
                streamList.add(info);
            }

            // Fallback title built from the numeric id, so id 12345 gives "RenvoRo video - 12345".
            if (StringUtils.isInvalid(title)) {
                title = "RenvoRo video - " + id;
            }

            // A page with metadata but no mp4 sources still ends in the error below.
            if (streamList.size() > 0) {
                Media media = new Media(id, argument, label, title);
                media.setDescription(description);
                media.setThumbnailUrls(imgUrl);
                media.setDislikeCount(dislikes);
                media.setLikeCount(likes);
                media.setViewCount(viewsCount);
                media.setUploaderName(uploaderName);
                media.setUploaderUrl(uploaderId);
                media.setDuration(duration);
                return HttpUtils.buildMediaResult(media, streamList);
            }
        }
        return new LoginResult(new ExtractionError(8));
    }
}
