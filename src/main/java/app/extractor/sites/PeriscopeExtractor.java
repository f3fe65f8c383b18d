/*
 * Turns a Periscope or pscp.tv broadcast URL into one Media item plus a list of playable stream
 * formats. computeResult first requires a Wi-Fi match, then calls extractVideo. extractVideo pulls
 * the broadcast id from the inherited argument URL and fetches accessVideoPublic through apiCall.
 * It builds item metadata from the response's broadcast object with parseBroadcast, and gathers
 * formats from up to six *_url fields. An rtmp URL becomes a single entry carrying the broadcast's
 * width and height; any other URL is expanded by buildVariants.
 */
package app.extractor.sites;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONObject;

public class PeriscopeExtractor extends PostPickerExtractor {

    public PeriscopeExtractor(Context ctx, String url, String userId) {
        super(ctx, url, userId);
    }

    private static final String API_BASE = "https://api.periscope.tv/api/v2/%s";

    /**
     * Each params entry is appended as a query parameter, so broadcast_id=abc yields
     * ...accessVideoPublic?broadcast_id=abc. The body is fetched with the context's cookies and
     * parsed as one JSON object; extractVideo treats a null result as error code 8.
     */
    private JSONObject apiCall(String path, Map<String, String> params, String id) {
        String urlStr = String.format(API_BASE, path);
        Uri.Builder b = Uri.parse(urlStr).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        String body = HttpUtils.getWithCookies(context, b.build().toString(), null);
        return JsonUtils.parseObject(body);
    }

    @Override
    protected LoginResult computeResult() {
        // This check runs before any request is made, so without a Wi-Fi match no network traffic
        // occurs and error code 1 is returned.
        if (!NetworkUtils.isNetworkMatching(context, ConnectivityManager.TYPE_WIFI))
            return new LoginResult(new ExtractionError(1));
        LoginResult loginResult = extractVideo();
        if (!loginResult.getStatus())
            loginResult.getError().getErrorCode();
        return loginResult;
    }

    private LoginResult extractVideo() {
        NamedMatchResult m = NamedPattern.compileCI("https?://(?:www\\.)?(?:periscope|pscp)\\.tv/[^/]+/(?<id>[^/?#]+)")
                .matcher(argument);
        if (!m.find()) return new LoginResult(new ExtractionError(2));
        String videoId = m.groupOrNull("id");

        Map<String, String> params = new HashMap<String, String>();
        params.put("broadcast_id", videoId);
        JSONObject access = apiCall("accessVideoPublic", params, videoId);
        if (access == null) return new LoginResult(new ExtractionError(8));

        // A response that parses but has no broadcast object fails with the same code 8 as a
        // failed fetch.
        JSONObject broadcast = access.optJSONObject("broadcast");
        if (broadcast == null) return new LoginResult(new ExtractionError(8));
        Media item = parseBroadcast(broadcast, videoId);
        // When state, width or height are missing, optString returns "" and optInt returns 0, so
        // formats then carry 0x0.
        String state = broadcast.optString("state");
        int width = broadcast.optInt("width");
        int height = broadcast.optInt("height");

        List<ExtractionInfo> formats = new ArrayList<ExtractionInfo>();
        List<String> seenUrls = new ArrayList<String>();

        // The order matters for duplicates: when two fields hold the same URL, the key that comes
        // first in this array handles it and later keys skip it.
        for (String key : new String[]{"replay", "rtmp", "hls", "https_hls", "lhls", "lhlsweb"}) {
            String url = access.optString(key + "_url");
            if (url.isEmpty() || seenUrls.contains(url)) continue;  // skip missing or already handled URLs
            if ("rtmp".equals(key)) {
                ExtractionInfo fmt = new ExtractionInfo();
                fmt.setUrl(url);
                fmt.setTitle("rtmp".equals(key) ? "flv" : "mp4");
                applyDimensions(fmt, width, height);
                formats.add(fmt);
            } else {
                formats.addAll(buildVariants(url, videoId, key, state, width, height));
            }
            // A URL is recorded only after its formats are added, so the check above compares
            // against URLs that were already processed.
            seenUrls.add(url);
        }
        return HttpUtils.buildMediaResult(item, formats);
    }

    /**
     * The uploader name is "display - status", for example "alice - Hello world", or only the
     * status when no display name or username is found. The broadcast counts as live only when its
     * state, lowercased, equals "running", so a missing state reads as not live.
     */
    private Media parseBroadcast(JSONObject broadcast, String videoId) {
        String status = broadcast.optString("status");
        String userDisplay = JsonUtils.optFirstNonBlankString(broadcast, "user_display_name", "username");
        String uploaderName = null;
        if (userDisplay != null) uploaderName = String.format("%s - %s", userDisplay, status);
        else uploaderName = status;
        boolean liveStatus = "running".equals(broadcast.optString("state").toLowerCase());
        String uploaderImageUrl = JsonUtils.optFirstNonBlankString(broadcast, "image_url", "image_url_small", "image_url_medium");
        String thumbnailUrlsString = broadcast.optString("profile_image_url");
        Media ie_mediaItem = new Media(videoId, argument, label, uploaderName);
        ie_mediaItem.setThumbnailUrls(uploaderImageUrl);
        ie_mediaItem.setLive(liveStatus);
        ie_mediaItem.setUploaderImageUrl(thumbnailUrlsString);
        ie_mediaItem.setUploaderName(uploaderName);
        ie_mediaItem.setViewCount(broadcast.optInt("total_watched"));
        return ie_mediaItem;
    }

    /**
     * Writes both dimensions as given, including 0 when the broadcast did not report them.
     */
    private void applyDimensions(ExtractionInfo fmt, int width, int height) {
        fmt.setWidth(width);
        fmt.setHeight(height);
    }

    /**
     * Fetches the formats behind a stream URL with "mp4" as the format hint. The broadcast
     * dimensions are copied only when exactly one format comes back. With zero or several formats,
     * the list is returned unchanged.
     */
    public List<ExtractionInfo> buildVariants(String mediaUrl, String item, String ie_id, String docId, int width, int height) {
        List<ExtractionInfo> list = HttpUtils.getFormatsWithData(context, mediaUrl, "mp4", item);
        if (list.size() == 1)
            applyDimensions(list.get(0), width, height);
        return list;
    }
}
