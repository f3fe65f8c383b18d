/*
 * Turns a page URL or go.voot.com short link into HLS streams and metadata. computeResult takes a
 * six-digit media id from the URL, or resolves a short link through resolveMediaId, and posts that
 * id to a media-info gateway via fetchMediaInfo. A Series whose show yields a play id returns an
 * error built from that play URL instead. Otherwise the title, description, release date, duration
 * and a thumbnail come from the response, and each m3u8 URL in it is expanded into variant
 * streams. A missing id, a null response or zero streams ends in error code 8.
 */
package voot;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class VootExtractor extends PostPickerExtractor {
    /**
     * The first alternative needs exactly six digits followed by end of string or ?, so
     * voot.com/shows/name/123456 gives id 123456. The second captures a whole go.voot.com link as
     * branchurl.
     */
    public static final NamedPattern URL_PATTERN = NamedPattern.compile("(?:(?:https?://)?(?:www\\.)?voot\\.com/(?:.+?[/-])?(?<id>\\d{6})($|\\?))|(?<branchurl>(?:https?://)?go\\.voot\\.com/.+)");

    public VootExtractor(Context context, String url, String title) {
        super(context, url, title);
    }

    /**
     * Fetches show details for a series id and walks assets, then each asset's assets, then their
     * items. It returns the first non-empty mPlayId appended to the site root. An invalid id,
     * unparsable JSON or no such item gives null.
     */
    private String fetchShowPlayId(String showId) {
        String playId;
        if (!StringUtils.isInvalid(showId)) {
            String detailsUrl = String.format("https://wapiv2.voot.com/wsv_1_0/show/details.json?tvSeriesId=%s", showId);
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("Origin", "https://www.voot.com"));
            headers.add(HttpUtils.makeHeader("Referer", argument));
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            String json = HttpUtils.getWithCookies(context, detailsUrl, headers);
            JSONObject details = JsonUtils.parseObject(json);
            if (details != null) {
                JSONArray assets = details.optJSONArray("assets");
                if (assets != null && assets.length() > 0) {
                    for (int i = 0; i < assets.length(); i++) {
                        JSONObject asst = assets.optJSONObject(i);
                        JSONArray inassets = asst.optJSONArray("assets");
                        if (inassets != null && inassets.length() > 0) {
                            for (int k = 0; k < inassets.length(); k++) {
                                JSONObject ass = inassets.optJSONObject(k);
                                if (ass != null) {
                                    JSONArray values = ass.optJSONArray("items");
                                    if (values != null && values.length() > 0) {
                                        for (int l = 0; l < values.length(); l++) {
                                            JSONObject item = values.optJSONObject(l);
                                            if (item != null) {
                                                String id = item.optString("mPlayId");
                                                if (!StringUtils.isInvalid(id)) {
                                                    playId = "https://www.voot.com/" + id;
                                                    return playId;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    playId = null;
                    return playId;
                }
            }
        }
        playId = null;
        return playId;
    }

    /**
     * Resolves a short link through a link-lookup API, with the link URL-encoded into the query.
     * It returns data.mediaId, or data.mId when mediaId is absent. An empty body, bad JSON or an
     * invalid id gives null.
     */
    private String resolveMediaId(String branchUrl) {
        String urlInfo = HttpUtils.getWithCookies(context, String.format("https://api.branch.io/v1/url?url=%s&branch_key=YOUR_BRANCH_KEY", Uri.encode(branchUrl)), null);
        if (!StringUtils.isInvalid(urlInfo)) {
            JSONObject json = JsonUtils.parseObject(urlInfo);
            if (json != null) {
                JSONObject data = json.optJSONObject("data");
                String mid = null;
                if (data != null) {
                    mid = data.optString("mediaId", data.optString("mId"));
                    if (!StringUtils.isInvalid(mid)) {
                        return mid;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts a fixed init object plus the media id to the GetMediaInfo gateway and returns the
     * parsed response. It returns null when the response is null or empty, or when anything
     * throws.
     */
    private JSONObject fetchMediaInfo(String referer, String mediaId) {
        try {
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("Content-Type", "application/json;charset=utf-8"));
            headers.add(HttpUtils.makeHeader("Referer", referer));
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            // The media id is spliced into the JSON text inside quotes, so it must contain no
            // quote characters.
            String body = "{\"initObj\":{\"Locale\":{\"LocaleLanguage\":\"\",\"LocaleCountry\":\"\",\"LocaleDevice\":\"\",\"LocaleUserState\":\"Unknown\"},\"Platform\":\"Web\",\"SiteGuid\":\"\",\"DomainID\":0,\"UDID\":\"\",\"ApiUser\":\"YOUR_API_USER\",\"ApiPass\":\"YOUR_API_PASS\"},\"MediaID\":\"" + mediaId + "\",\"mediaType\":0,\"picSize\":\"full\",\"withDynamic\":false}";
            HttpResponse response = HttpUtils.sendRequest(context, "https://tvpapi-as.ott.kaltura.com/v3_4/gateways/jsonpostgw.aspx?m=GetMediaInfo", headers, false, HttpUtils.createPostData("application/json; charset=utf-8", body), true);
            if (!(response == null || TextUtils.isEmpty(response.getStringContent()))) {
                return JsonUtils.parseObject(response.getStringContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected LoginResult computeResult() {
        String mediaId;
        NamedMatchResult urlMatcher = URL_PATTERN.matcher(argument);
        String mediaId2 = null;
        String branchUrl = null;
        if (urlMatcher.find()) {
            mediaId2 = urlMatcher.groupOrNull("id");
            branchUrl = urlMatcher.groupOrNull("branchurl");
        }
        // Error 8 when both groups are missing, which includes a URL that does not match at all.
        if (StringUtils.isInvalid(mediaId2) && StringUtils.isInvalid(branchUrl)) {
            return new LoginResult(new ExtractionError(8));
        }
        // A short link wins over a direct id; if resolving it fails, the check below returns error
        // 8.
        if (!StringUtils.isInvalid(branchUrl)) {
            mediaId = resolveMediaId(branchUrl);
        } else {
            mediaId = mediaId2;
        }
        if (StringUtils.isInvalid(mediaId)) {
            return new LoginResult(new ExtractionError(8));
        }
        JSONObject json = fetchMediaInfo(argument, mediaId);
        if (json != null) {
            // For Series entries, fetchShowPlayId gets the response's MediaID. Extraction stops
            // here only when it finds a play id; otherwise the series is processed like a single
            // video.
            if ("Series".equals(json.optString("MediaTypeName"))) {
                String playUrl = fetchShowPlayId(json.optString("MediaID"));
                if (!StringUtils.isInvalid(playUrl)) {
                    return new LoginResult(new ExtractionError(playUrl));
                }
            }
            String title = json.optString("MediaName");
            String description = json.optString("Description");
            String releaseDate = null;
            try {
                // CreationDate in yyyy-MM-dd'T'HH:mm:ss form is rewritten as dd-MM-yyyy; any parse
                // failure, including an empty value, leaves releaseDate null.
                releaseDate = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(json.optString("CreationDate")));
            } catch (Exception e) {
            }
            long duration = json.optLong("Duration");
            JSONArray tags = json.optJSONArray("Tags");
            // ContentSynopsis fills the description only when it is empty. EpisodeMainTitle is
            // appended to the title, so title Show and value Pilot give Show - Pilot.
            if (tags != null && tags.length() > 0) {
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject obj = tags.optJSONObject(i);
                    if (obj != null) {
                        String key = obj.optString("Key");
                        String value = obj.optString("Value");
                        if (!(key == null || value == null)) {
                            if (TextUtils.isEmpty(description) && key.equals("ContentSynopsis") && !TextUtils.isEmpty(value)) {
                                description = value;
                            }
                            if (key.equals("EpisodeMainTitle") && !TextUtils.isEmpty(value)) {
                                if (!TextUtils.isEmpty(title)) {
                                    value = title + " - " + value;
                                }
                                title = value;
                            }
                        }
                    }
                }
            }
            String picUrl = json.optString("PicURL");
            JSONArray pics = json.optJSONArray("Pictures");
            if (pics != null && pics.length() > 0) {
                // size holds the width of the chosen picture; MAX_VALUE means none has been chosen
                // yet.
                int size = Integer.MAX_VALUE;
                String picUrl2 = null;
                int i2 = 0;
                while (i2 < pics.length()) {
                    JSONObject obj2 = pics.optJSONObject(i2);
                    if (obj2 != null) {
                        String picSize = obj2.optString("PicSize");
                        String url2 = obj2.optString("URL");
                        if (!(picSize == null || url2 == null)) {
                            // The separator may be X, x or a comma, so 640x360 and 640,360 both
                            // give width 640 and height 360.
                            NamedMatchResult matcher = NamedPattern.compile("(\\d+)[X,x](\\d+)").matcher(picSize);
                            if (matcher.find()) {
                                int width = StringUtils.parseInt(matcher.group(1));
                                int height = StringUtils.parseInt(matcher.group(2));
                                // Take the first picture, then any narrower one that is still at least 240 wide
                                if (width > 0 && height > 0 && (size == Integer.MAX_VALUE || (width >= 240 && width < size))) {
                                    size = width;
                                    picUrl2 = url2;
                                }
                            }
                        }
                    }
                    i2++;
                }
                // For sizes 1280x720, 320x180 and 100x56, 1280 is taken first, then 320, and 100
                // is rejected as under 240. PicURL is kept only when no size was chosen.
                picUrl = picUrl2 != null ? picUrl2 : picUrl;
            }
            String title2 = title;
            // An invalid title falls back to the media id, e.g. Voot video - 123456.
            if (StringUtils.isInvalid(title2)) {
                title2 = "Voot video - " + mediaId;
            }
            List<ExtractionInfo> streams = new ArrayList<>();
            // The top-level URL and then every Files URL are checked; only those with an m3u8
            // extension are expanded into HLS variants, and others are ignored.
            String primaryStreamUrl = json.optString("URL");
            if (primaryStreamUrl != null) {
                String ext = HttpUtils.getExtension(primaryStreamUrl);
                if (ext != null && ext.equals("m3u8")) {
                    List<ExtractionInfo> subStreams = HttpUtils.getHlsFormats(context, primaryStreamUrl);
                    if (subStreams != null && subStreams.size() > 0) {
                        streams.addAll(subStreams);
                    }
                }
            }
            JSONArray files = json.optJSONArray("Files");
            if (files != null && files.length() > 0) {
                for (int i3 = 0; i3 < files.length(); i3++) {
                    JSONObject obj3 = files.optJSONObject(i3);
                    if (obj3 != null) {
                        String streamUrl = obj3.optString("URL");
                        if (streamUrl != null) {
                            String ext2 = HttpUtils.getExtension(streamUrl);
                            if (ext2 != null && ext2.equals("m3u8")) {
                                List<ExtractionInfo> subStreams2 = HttpUtils.getHlsFormats(context, streamUrl);
                                if (subStreams2 != null && subStreams2.size() > 0) {
                                    streams.addAll(subStreams2);
                                }
                            }
                        }
                    }
                }
            }
            // Metadata is returned only when at least one HLS variant was collected; otherwise
            // control falls through to the error below.
            if (streams.size() > 0) {
                Media media = new Media(mediaId, argument, label, title2);
                media.setReleaseDate(releaseDate);
                media.setDuration(duration);
                media.setDescription(description);
                media.setThumbnailUrls(picUrl);
                return HttpUtils.buildMediaResult(media, streams);
            }
        }
        // Reached when the media info is null or no stream was collected.
        return new LoginResult(new ExtractionError(8));
    }
}
