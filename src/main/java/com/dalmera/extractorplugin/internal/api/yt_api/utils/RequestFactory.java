/*
 * Builds ready-to-send HttpRequest objects for the web client's JSON endpoints and for plain page
 * fetches; nothing here performs network I/O. Each endpoint method reads the API key preference
 * (falling back to YoutubeParser.getApiKey()), appends it to a fixed endpoint URL, wraps its
 * arguments in a JSON body together with a "context" map from buildClientContext, and passes
 * headers, URL and body to buildPostRequest. Headers come from the supplied ChannelContext:
 * buildDefaultHeaders for most calls, buildRequestHeaders(path) when a page path is known,
 * buildWebHeaders for page fetches. The class has no fields, so every call re-reads preferences
 * and picks up changed keys, client versions, visitor data or region at once.
 */
package com.dalmera.extractorplugin.internal.api.yt_api.utils;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.PostData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.ExtractorPrefs;

import api.account.AccountPrefs;

import api.account.AccountSettings;

import app.network.ChannelContext;

import app.language.LanguageHelper;

import youtube.parser.YoutubeParser;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.LogUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONObject;
import app.util2.AppUtils;

public class RequestFactory {

    // 获取账号切换 URL
    public static HttpRequest getAccountSwitcherRequest(final Context context, ChannelContext url) {
        // Unlike the endpoint methods below, this is a bare GET with no body, so it skips
        // buildPostRequest and carries no client context.
        LogUtils.logInfo("/getAccountSwitcherEndpoint");

        HttpRequest request = new HttpRequest();
        request.setUrl("https://www.youtube.com/getAccountSwitcherEndpoint");
        request.setHeaders(url.buildDefaultHeaders());
        request.setMethod("GET");
        return request;
    }

    // 获取账号菜单
    public static HttpRequest getAccountMenuRequest(final Context context, ChannelContext url) {
        LogUtils.logInfo("/account_menu");

        // The stored "yt.api.key" preference wins over the parser's default key; every endpoint
        // method repeats this lookup, so changing that one preference redirects all of them.
        final String finalUrl = "https://www.youtube.com/youtubei/v1/account/account_menu?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        // Double-brace initialisation creates an anonymous HashMap subclass that
        // JsonUtils.mapToJson turns into the body; here the body holds only the client context.
        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
        }});


        return buildPostRequest(url.buildDefaultHeaders(), finalUrl, jsonReq);
    }


    // 获取 browse 的后续数据
    public static HttpRequest browseContinuationRequest(final Context context, ChannelContext url, final String continuation) {
        LogUtils.logInfo("/browse continue");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/browse?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        // Only the continuation token and context are sent, with no browseId, so the token alone
        // has to identify which browse page to continue.
        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("continuation", continuation);
            put("context", createClientContext(context));
        }});
        return buildPostRequest(url.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 按 browseId 获取 browse 数据
    public static HttpRequest browseRequest(final Context context, ChannelContext network, final String browseId, final String params, final String endPoint) {
        LogUtils.logInfo("/browse " + "browseId = " + browseId + " params = " + params);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/browse?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("browseId", browseId);
            // The params key is added only when StringUtils.isInvalid rejects nothing, so an
            // unusable value leaves the key out rather than sending it empty.
            if (!StringUtils.isInvalid(params))
                put("params", params);
            put("context", buildClientContext(context, null, null, endPoint));
        }});
        return buildPostRequest(network.buildRequestHeaders(endPoint), finalUrl, jsonReq);
    }

    /**
     * Shared tail of every POST builder: sets URL, caller-supplied headers and method, then
     * attaches the body as a two-entry PostData list.
     */
    public static HttpRequest buildPostRequest(List<HttpHeader> headers, String url, JSONObject jsonReq) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setHeaders(headers);
        request.setMethod("POST");
        // The list holds exactly two entries in fixed order: an entry named
        // "rubbit_constant_postDataRaw" with an empty value, then the JSON text tagged with the
        // "application/json" content type.
        request.setData(new ArrayList<PostData>() {{
            add(new PostData("rubbit_constant_postDataRaw", ""));
            add(new PostData("application/json", jsonReq.toString()));
        }});
        return request;
    }

    // 创建评论回复
    public static HttpRequest createCommentReplyRequest(final Context context, ChannelContext network, final String commentText, final String createCommentParams) {
        LogUtils.logInfo("/create_comment_reply");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/comment/create_comment_reply?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("commentText", commentText);
            // The server-side field for replies is "createReplyParams", while createCommentRequest
            // sends the same kind of argument under "createCommentParams"; the parameter name here
            // does not match the JSON key.
            put("createReplyParams", createCommentParams);
            put("context", createClientContext(context));
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 创建新的评论
    public static HttpRequest createCommentRequest(final Context context, ChannelContext url, final String commentText, final String createCommentParams) {
        LogUtils.logInfo("/create_comment");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/comment/create_comment?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("commentText", commentText);
            put("createCommentParams", createCommentParams);
            put("context", createClientContext(context));
        }});
        return buildPostRequest(url.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 创建播放列表
    public static HttpRequest createPlaylistRequest(final Context context, ChannelContext network, final String title, final String privacyStatus, final List<String> videoIds) {
        LogUtils.logInfo("/playlist/create " + "title = " + title + " privacyStatus = " + privacyStatus);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/playlist/create?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("title", title);
            // The videoIds list is put into the map as is and converted by JsonUtils.mapToJson
            // along with the rest of the body.
            put("videoIds", videoIds);
            put("privacyStatus", privacyStatus);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    /**
     * Adds or removes a single video in a playlist by sending a one-element "actions" list. With
     * remove=false and videoId "abc" the action is
     * {"action":"ACTION_ADD_VIDEO","addedVideoId":"abc"}; with remove=true it is
     * {"action":"ACTION_REMOVE_VIDEO_BY_VIDEO_ID","removedVideoId":"abc"}.
     */
    public static HttpRequest editPlaylistRequest(final Context context, ChannelContext network, final String playlistId, final String videoId, final boolean remove) {
        LogUtils.logInfo("/edit_playlist " + "playlistId = " + playlistId + " videoId = " + videoId + " remove = " + remove);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/browse/edit_playlist?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("playlistId", playlistId);
            put("actions", Collections.singletonList(new HashMap<String, Object>() {{
                // action holds the JSON key chosen by the branch so that the single put after it
                // stores the video id under the key that matches the action type.
                String action;
                if (remove) {
                    action = "removedVideoId";
                    put("action", "ACTION_REMOVE_VIDEO_BY_VIDEO_ID");
                } else {
                    action = "addedVideoId";
                    put("action", "ACTION_ADD_VIDEO");
                }
                put(action, videoId);
            }}));
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 获取视频可添加到的播放列表
    public static HttpRequest getAddToPlaylistRequest(final Context context, ChannelContext network, final List<String> videoIds) {
        LogUtils.logInfo("/get_add_to_playlist " + "videoIds = " + videoIds);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/playlist/get_add_to_playlist?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("videoIds", videoIds);
            // Watch Later is never excluded, so it may appear among the returned playlist choices.
            put("excludeWatchLater", false);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    public static Map<String, Object> createClientContext(final Context context) {
        return buildClientContext(context, null, null, null);
    }

    /**
     * Returns a map with exactly three keys: "client", "request" and "user". The client part mixes
     * a fixed desktop-browser profile with values read from preferences, account settings and the
     * selected language; optional fields are added only when their source passes
     * StringUtils.isInvalid, so they are absent rather than empty.
     */
    public static Map<String, Object> buildClientContext(final Context context, final String clientScreen, String graftUrl, final String currentUrl) {
        final Map<String, Object> client = new HashMap<>();
        client.put("browserName", "Chrome");
        client.put("browserVersion", "119.0.0.0");
        client.put("clientName", "WEB");
        // The client version comes from the "yt.api.client.version" preference, with the parser's
        // default used when nothing is stored.
        client.put("clientVersion", ExtractorPrefs.getPref(context, "yt.api.client.version",YoutubeParser.getClientVersion()));
        client.put("connectionType", "CONN_CELLULAR_4G");
        client.put("deviceMake", "Apple");
        client.put("platform", "DESKTOP");
        client.put("osName", "Macintosh");
        client.put("osVersion", "10_15_7");
        client.put("clientFormFactor", "UNKNOWN_FORM_FACTOR");
        client.put("screenDensityFloat", 2);
        client.put("screenHeightPoints", 969);
        client.put("screenPixelDensity", 2);
        client.put("screenWidthPoints", 1380);
        client.put("deviceModel", "");
        client.put("userAgent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        // The theme field follows the app's night-mode setting rather than being fixed.
        client.put("userInterfaceTheme", ExtractorPrefs.isNightMode(context)?"USER_INTERFACE_THEME_DARK":"USER_INTERFACE_THEME_LIGHT");
        client.put("utcOffsetMinutes", YoutubeParser.getTimezoneOffsetMinutes());
        client.put("originalUrl", String.format("https://www.youtube.com/%s", StringUtils.isInvalid(currentUrl)?"":(currentUrl.startsWith("/")?currentUrl.substring(1):currentUrl)));

        final String timeZone = AppUtils.getTimeZoneId();
        if (!StringUtils.isInvalid(timeZone))
            client.put("timeZone", timeZone);

        if (!StringUtils.isInvalid(clientScreen))
            client.put("clientScreen", clientScreen);

        // Each level of the region chain is null-checked because settings, region info or the
        // selected region may be missing; the region key is upper-cased before use, so "de" is
        // sent as "gl":"DE".
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(context, false);
        if (settings != null) {
            String country = null;

            if (settings.getYtRegionInfo() != null)
                if (settings.getYtRegionInfo().getSelectedRegion() != null)
                    country = settings.getYtRegionInfo().getSelectedRegion().getKey();

            if (!StringUtils.isInvalid(country))
                client.put("gl", country.toUpperCase());
        }

        // The selected language code is only the fallback passed to getAccountIdOrDefault; the
        // value it returns becomes "hl" unless it is unusable or equals "so" in any letter case,
        // in which case "hl" is left out.
        String hl = LanguageHelper.getSelectedLanguageCode(context);
        final String accountId = YoutubeParser.getAccountIdOrDefault(context, hl);
        if (!StringUtils.isInvalid(accountId)) {
            if (!"so".equalsIgnoreCase(accountId))
                client.put("hl", accountId);
        }

        // Visitor data is sent only when a value has been stored under "yt.api.visitor.id";
        // otherwise the key is absent.
        final String visitorData = ExtractorPrefs.getPref(context, "yt.api.visitor.id",null);
        if (!StringUtils.isInvalid(visitorData))
            client.put("visitorData", visitorData);

        final String appInstallData = ExtractorPrefs.getPref(context, "yt.api.app.install.data",null);
        // The "config" object is created only to carry appInstallData, so without a stored value
        // the whole "config" key is missing.
        if (!StringUtils.isInvalid(appInstallData)) {
            client.put("config", new HashMap<String, Object>() {{
                put("appInstallData", appInstallData);
            }});
        }

        client.put("mainAppWebInfo", new HashMap<String, Object>() {{
            put("webDisplayMode", "WEB_DISPLAY_MODE_BROWSER");
            put("isWebNativeShareAvailable", false);
            put("pwaInstallabilityStatus", "PWA_INSTALLABILITY_STATUS_CAN_BE_INSTALLED");
            // getNextRequest and getPlayerRequest pass the "/watch?v=..." path as graftUrl; every
            // other caller gets the root URL fallback.
            put("graftUrl", StringUtils.isInvalid(graftUrl) ? "https://www.youtube.com" : graftUrl);
        }});

        Map<String, Object> frontEnd = new HashMap<>();
        frontEnd.put("client", client);

        // The request and user sections are constant on every call: SSL is always requested and
        // safety mode is never locked.
        frontEnd.put("request", new HashMap() {{
            put("useSsl", true);
        }});

        frontEnd.put("user", new HashMap() {{
            put("lockedSafetyMode", false);
        }});

        return frontEnd;
    }

    /**
     * The like flag picks the endpoint: true calls like/like and false calls like/removelike. The
     * target names the playlist by playlistId. No log line is written here.
     */
    public static HttpRequest playlistLikeRequest(final Context context, ChannelContext network, final String playlistId, final boolean like) {
        final String apiKey = ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());
        final String url;
        if (like)
            url = "https://www.youtube.com/youtubei/v1/like/like?prettyPrint=false&key=" + apiKey;
        else
            url = "https://www.youtube.com/youtubei/v1/like/removelike?prettyPrint=false&key=" + apiKey;

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("target", new HashMap<String, Object>() {{
                put("playlistId", playlistId);
            }});
        }});
        return buildPostRequest(network.buildDefaultHeaders(), url, jsonReq);
    }

    // 获取导航栏 guide 数据
    public static HttpRequest getGuideRequest(final Context context, ChannelContext network, final boolean fetchLiveState) {
        LogUtils.logInfo("/guide = ");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/guide?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("fetchLiveState", fetchLiveState);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 对视频进行评级
    public static HttpRequest videoRatingRequest(final Context context, ChannelContext network, final String videoId, final Boolean rating) {
        final String apiKey = ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());
        final String url;
        // The Boolean is three-state: null removes the rating, TRUE likes and FALSE dislikes. The
        // null test must come first, because unboxing a null Boolean in the next condition would
        // throw NullPointerException.
        if (rating == null)
            url = "https://www.youtube.com/youtubei/v1/like/removelike?prettyPrint=false&key=" + apiKey;
        else if (rating)
            url = "https://www.youtube.com/youtubei/v1/like/like?prettyPrint=false&key=" + apiKey;
        else
            url = "https://www.youtube.com/youtubei/v1/like/dislike?prettyPrint=false&key=" + apiKey;

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("target", new HashMap<String, Object>() {{
                put("videoId", videoId);
            }});
        }});
        return buildPostRequest(network.buildDefaultHeaders(), url, jsonReq);
    }

    // 获取 next 接口的后续数据
    public static HttpRequest getNextContinuationRequest(final Context context, ChannelContext network, final String continuation) {
        LogUtils.logInfo("/next continue");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/next?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        // Same shape as browseContinuationRequest but aimed at the next endpoint, so tokens taken
        // from watch-page responses go here rather than to browse.
        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("continuation", continuation);
            put("context", createClientContext(context));
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    /**
     * Sends a list of action strings to perform_comment_action unchanged; this builder adds only
     * the client context and writes no log line.
     */
    public static HttpRequest performCommentActionRequest(final Context context, ChannelContext network, final List<String> actions) {
        final String url = "https://www.youtube.com/youtubei/v1/comment/perform_comment_action?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("actions", actions);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), url, jsonReq);
    }

    // 获取视频观看页数据
    public static HttpRequest getNextRequest(final Context context, ChannelContext network, final String videoId, final String params) {
        LogUtils.logInfo("/next " + "videoId = " + videoId);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/next?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        // One path is reused three ways: as the context's originalUrl, as its graftUrl, and as the
        // header-builder argument, so headers and context describe the same watch page.
        final String currentUrl = "/watch?v=" + videoId;
        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("videoId", videoId);
            put("racyCheckOk", false);
            put("contentCheckOk", false);

            put("captionsRequested", true);
            put("autonavState", "STATE_NONE");
            put("playbackContext", new HashMap<String, Object>() {
                {
                    put("vis", "0");
                    put("lactMilliseconds", -1);
                }
            });

            if (!StringUtils.isInvalid(params)) {
                put("params", params);
            }

            // Passing "WATCH" adds a clientScreen field that the default context omits.
            put("context", buildClientContext(context, "WATCH", currentUrl, currentUrl));
        }});
        return buildPostRequest(network.buildRequestHeaders(currentUrl), finalUrl, jsonReq);
    }

    // 获取播放器数据
    public static HttpRequest getPlayerRequest(final Context context, ChannelContext network, final String videoId) {
        LogUtils.logInfo("/player videoId = " + videoId);
        final String finalUrl = "https://www.youtube.com/youtubei/v1/player?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        // The signature timestamp comes from the "yt.api.sts" preference and is added to
        // contentPlaybackContext only when a value is stored.
        final String signTs = ExtractorPrefs.getPref(context, "yt.api.sts",null);
        final String currentUrl = "/watch?v=" + videoId;
        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("videoId", videoId);
            put("racyCheckOk", false);
            put("contentCheckOk", false);
            put("context", buildClientContext(context, "WATCH", currentUrl, currentUrl));
            put("playbackContext", new HashMap<String, Object>() {{
                put("contentPlaybackContext", new HashMap<String, Object>() {{
                    put("html5Preference", "HTML5_PREF_WANTS");
                    // The referer is whatever YoutubeParser.buildWatchUrl produces for this video,
                    // while currentUrl below stays the relative path.
                    put("referer", YoutubeParser.buildWatchUrl(videoId));
                    put("autoCaptionsDefaultOn", true);
                    // The player size is fixed at 640x360 regardless of the device's real screen.
                    put("playerWidthPixels", 640);
                    put("playerHeightPixels", 360);
                    put("lactMilliseconds", -1);
                    put("autonavState", "STATE_NONE");
                    put("splay", false);
                    put("currentUrl", currentUrl);
                    put("vis", 0);

                    if (!StringUtils.isInvalid(signTs))
                        put("signatureTimestamp", signTs);
                }});
            }});
        }});
        return buildPostRequest(network.buildRequestHeaders(currentUrl), finalUrl, jsonReq);
    }

    // 更新现有评论
    public static HttpRequest updateCommentRequest(final Context context, ChannelContext network, final String commentText, final String updateCommentParams) {
        LogUtils.logInfo("/update_comment");
        final String finalUrl = "https://www.youtube.com/youtubei/v1/comment/update_comment?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("commentText", commentText);
            put("updateCommentParams", updateCommentParams);
            put("context", createClientContext(context));
        }});
        return buildPostRequest(network.buildDefaultHeaders(), finalUrl, jsonReq);
    }

    // 对频道进行订阅
    public static HttpRequest subscriptionRequest(final Context context, ChannelContext network, final List<String> channelIds, final boolean subscribe) {
        // The subscribe flag only picks the endpoint; the same channelIds list and context are
        // sent for subscribing and unsubscribing.
        final String apiKey = ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());
        final String url;
        if (subscribe)
            url = "https://www.youtube.com/youtubei/v1/subscription/subscribe?prettyPrint=false&key=" + apiKey;
        else
            url = "https://www.youtube.com/youtubei/v1/subscription/unsubscribe?prettyPrint=false&key=" + apiKey;

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("channelIds", channelIds);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), url, jsonReq);
    }

    // 获取任意页面
    public static HttpRequest createUrlRequest(final Context context, ChannelContext network, final String url) {
        // No setMethod call is made, so the request uses HttpRequest's default method, and web
        // headers are built with a null argument.
        LogUtils.logInfo("GET " + url);
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setHeaders(network.buildWebHeaders(null));
        return request;
    }

    /**
     * Sends the caller's feedback tokens unchanged with the default context and headers; no log
     * line is written.
     */
    public static HttpRequest buildFeedbackRequest(final Context context, ChannelContext network, final List<String> feedbackTokens) {
        final String url = "https://www.youtube.com/youtubei/v1/feedback?prettyPrint=false&key=" + ExtractorPrefs.getPref(context, "yt.api.key", YoutubeParser.getApiKey());

        JSONObject jsonReq = JsonUtils.mapToJson(new HashMap<String, Object>() {{
            put("context", createClientContext(context));
            put("feedbackTokens", feedbackTokens);
        }});
        return buildPostRequest(network.buildDefaultHeaders(), url, jsonReq);
    }
}
