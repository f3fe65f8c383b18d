/*
 * Turns a Dailymotion or lequipe.fr video URL into a media result with formats, posters and
 * subtitles. computeResult checks the network and cancellation, then hands the URL to
 * VideoResolver. VideoResolver matches the video id and queries the GraphQL API for the
 * description, stats and live state, then fetches the player metadata JSON for streams, subtitles,
 * title, duration and owner. GraphqlClient keeps its bearer token as a cookie on the
 * dailymotion.com origin in the WebView CookieManager, so later calls reuse it. extractEmbedUrl
 * works on its own, scanning HTML for embedded player URLs with urlPatterns.
 */
package extractor.dailymotion;

import android.content.Context;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.PostData;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.extractor.ExtractorException;
import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.text.HtmlDecoder;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class DailyMotionExtractor extends PostPickerExtractor {
    public DailyMotionExtractor(Context context,
                                String url,
                                String appId) {
        super(context, url, appId);
    }

    /**
     * Returns null when no pattern matches or the captured URL is invalid; otherwise HTML entities
     * in the attribute value, such as &amp;, are decoded.
     */
    public static String extractEmbedUrl(String webpage) {
        String embedUrl = HttpUtils.findFirstNamedGroup(urlPatterns, webpage, "url");
        return AppUtils.StringUtils.isInvalid(embedUrl) ? null : HtmlDecoder.decode(embedUrl);
    }

    /**
     * Both guards run before any request: error 1 when the network check fails, error 9 when the
     * task is cancelled.
     */
    @Override
    protected LoginResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1))
            return new LoginResult(new ExtractionError(1));

        if (isCancelled2())
            return new LoginResult(new ExtractionError(9));

        LoginResult envelope = new VideoResolver().resolveVideo(argument);
        isVideo(envelope);

        return envelope;
    }

    class VideoResolver extends GraphqlClient {
        public LoginResult resolveVideo(String originUrl) {
            // Any smuggled data is stripped so the pattern sees the plain URL.
            String url = new HttpUtils.SmuggledData(originUrl).getUrl();

            NamedMatchResult mr = NamedPattern.compile("(?:https?://)?(?:(?:(?:www|touch|geo)\\.)?dailymotion\\.[a-z]{2,3}/(?:(?:(?:(?:embed|swf|\\#)/)|player(?:/\\w+)?\\.html\\?)?video|swf)|(?:www\\.)?lequipe\\.fr/video)[/=](?<id>[^/?_&]+)(?:.+?\\bplaylist=(?<playlist_id>x[0-9a-z]+))?")
                    .matcher(url);
            // Error 2 means the URL is not a recognised video URL.
            if (!mr.find()) return new LoginResult(new ExtractionError(2));

            String id = mr.groupOrNull("id");
            JSONObject infoData;
            try {
                // A retry of 1 allows one new attempt after a not_authorized response; Live items
                // return audienceCount and isOnAir in place of stats.
                infoData = queryGraphql("media", id,
                        "... on Video {\n      description\n      geoblockedCountries {\n        allowed\n      }\n      xid\n      stats {\n        likes {\n          total\n        }\n        views {\n          total\n        }\n      }\n    }\n    ... on Live {\n      description\n      geoblockedCountries {\n        allowed\n      }\n      xid\n      audienceCount\n      isOnAir\n    }",
                        1);
            } catch (ExtractorException e) {
                return new LoginResult(new ExtractionError(12, e.getMessage()));
            }
            // The xid from the GraphQL response, not the id parsed from the URL, addresses the
            // metadata request.
            String videoId = infoData.optString("xid");

            String fetchUrl = String.format("https://www.dailymotion.com/player/metadata/video/%s", videoId);
            String videoInfo = HttpUtils.getWithCookies(context, fetchUrl, HttpUtils.createDefaultHeaders(null));
            JSONObject unescaped = AppUtils.JsonUtils.parseObject(videoInfo);
            // An empty or unparsable metadata body becomes error 12.
            if (unescaped == null) return new LoginResult(new ExtractionError(12, "Can not fetch MetaData"));

            JSONObject error = unescaped.optJSONObject("error");
            if (error != null) {
                String message = AppUtils.JsonUtils.optFirstNonBlankString(error, "title", "raw_message");
                // Code DM007 maps to error 6; any other error returns 12 with the title, or
                // raw_message when the title is blank.
                return "DM007".equals(error.optString("code"))
                        ? new LoginResult(new ExtractionError(6))
                        : new LoginResult(new ExtractionError(12, message));
            }

            List<ExtractionInfo> allInfos = new ArrayList<>();
            List<Subtitle> allSubs = new ArrayList<>();

            JSONObject qualities;
            String dashUrl = null;
            // qualities maps each quality key to an array of formats; entries with an empty URL or
            // the lumberjack manifest type are skipped.
            if ((qualities = unescaped.optJSONObject("qualities")) != null) {
                for (Iterator<String> it = qualities.keys(); it.hasNext(); ) {
                    String quality = it.next();
                    JSONArray formats = qualities.optJSONArray(quality);
                    if (formats == null) continue;
                    for (int i = 0; i < formats.length(); i++) {
                        JSONObject format = formats.optJSONObject(i);
                        String formatUrl = format.optString("url");
                        String type = format.optString("type");
                        if (AppUtils.StringUtils.isInvalid(formatUrl) || "application/vnd.lumberjack.manifest".equals(type)) continue;
                        // HLS playlists are expanded into their variant formats, and the playlist
                        // URL is kept as dashUrl; if there are several, the last one read wins.
                        if ("application/x-mpegURL".equals(type)) {
                            List<ExtractionInfo> extractionInfos = HttpUtils.getHlsFormats(context, formatUrl);
                            allInfos.addAll(extractionInfos);
                            dashUrl = formatUrl;
                        } else {
                            // Progressive files keep the quality key as content type and inside
                            // the "http-" prefixed thumbnail field.
                            ExtractionInfo extractionInfo = new ExtractionInfo();
                            extractionInfo.setUrl(formatUrl);
                            extractionInfo.setThumbnail("http-" + quality);
                            extractionInfo.setAutoPlay(true);
                            extractionInfo.setDrm(true);
                            extractionInfo.setContentType(quality);
                            extractionInfo.setTitle("mp4");

                            // Size and frame rate are encoded in the progressive URL path
                            NamedMatchResult fmr = NamedPattern.compile("/H264-(\\d+)x(\\d+)(?:-(60)/)?").matcher(formatUrl);
                            // For "/H264-1280x720-60/", group 1 is 1280, group 2 is 720 and group
                            // 3 is 60; without "-60/", group 3 is absent.
                            if (fmr.find()) {
                                extractionInfo.setBitrate(AppUtils.StringUtils.parseInt(fmr.group(3)));
                                extractionInfo.setWidth(AppUtils.StringUtils.parseInt(fmr.group(1)));
                                extractionInfo.setFrameRate(AppUtils.StringUtils.parseInt(fmr.group(2)));
                            }
                            allInfos.add(extractionInfo);
                        }
                    }
                }
            }

            // Each poster id and URL pair becomes a subtitled ExtractionInfo, so pickSmallestUrl
            // can choose among posters and streams later.
            JSONObject postersData = infoData.optJSONObject("posters");
            if (postersData != null) {
                for (Iterator<String> it = postersData.keys(); it.hasNext(); ) {
                    String posterId = it.next();
                    String posterUrl = postersData.optString(posterId);

                    ExtractionInfo extractionInfo = new ExtractionInfo();
                    extractionInfo.setUrl(posterUrl);
                    extractionInfo.setThumbnail(posterId);
                    extractionInfo.setSubtitled(true);
                    extractionInfo.setContentType(posterId);
                    allInfos.add(extractionInfo);
                }
            }

            // subtitles.data is keyed by language code, and only the first URL in each language's
            // list is used.
            JSONObject subtitlesData = AppUtils.JsonUtils.getAs(unescaped, "subtitles,data", JSONObject.class);
            if (subtitlesData != null) {
                for (Iterator<String> it = subtitlesData.keys(); it.hasNext(); ) {
                    String lang = it.next();
                    JSONObject subObj = subtitlesData.optJSONObject(lang);
                    if (subObj == null) continue;

                    String label = subObj.optString("label");
                    String subUrl = AppUtils.JsonUtils.getAs(subObj, "urls,0", String.class);
                    // The track is downloaded only to choose its extension: a body containing
                    // "srt" gives srt, otherwise "ttml" gives ttml, otherwise vtt.
                    String webVtt = HttpUtils.getWithCookies(context, subUrl, null);

                    String ext;
                    if (webVtt.contains("srt")) ext = "srt";
                    else if (webVtt.contains("ttml")) ext = "ttml";
                    else ext = "vtt";

                    allSubs.add(new Subtitle(id, ext, subUrl, lang, null, false, label, null, false, false));
                }
            }

            String title = unescaped.optString("title");
            // The Media takes the id parsed from the URL and the original argument URL, not the
            // xid.
            Media media = new Media(id, DailyMotionExtractor.this.argument, label,  title);
            media.setDescription(HttpUtils.htmlToText(infoData.optString("description")));
            media.setThumbnailUrls(HttpUtils.pickSmallestUrl(allInfos));
            media.setDuration(unescaped.optLong("duration"));
            JSONObject owner = unescaped.optJSONObject("owner");
            if (owner != null) {
                media.setUploaderName(owner.optString("screenname"));
                // The "*" path step selects from whatever avatar sizes the owner object holds.
                media.setUploaderImageUrl(AppUtils.JsonUtils.getAs(owner, "avatars,*", String.class));
            }
            // An explicit flag maps to an age limit of 18; anything else gives 0.
            media.setAgeLimit(unescaped.optBoolean("explicit") ? 18 : 0);
            // Live items have no stats block, so both counts fall back to 0 for them.
            media.setViewCount(getStatCount("view", infoData));
            media.setLikeCount(getStatCount("like", infoData));
            // isOnAir comes only from the Live fragment, so ordinary videos get optBoolean's
            // default of false.
            media.setLive(infoData.optBoolean("isOnAir"));

            return HttpUtils.buildMediaResult(media, allInfos, allSubs, dashUrl, null);
        }
    }

    class GraphqlClient {
        /**
         * query names the top-level field and method fills the xid argument; "media" and "x7abc"
         * build { media (xid: "x7abc" ) { ... } }. A token is fetched on every call. data.<query>
         * is returned when present. If it is missing, a first error code of not_authorized with
         * retry above 0 resets the cookie and recurses with retry minus 1. Otherwise an
         * ExtractorException with the first error message and code 8 is thrown.
         */
        public JSONObject queryGraphql(String query, String method, String data, int retry) throws ExtractorException {
            String token = fetchAccessToken();
            List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
            headers.add(new HttpHeader("Origin", "https://www.dailymotion.com"));
            headers.add(new HttpHeader("Authorization", "Bearer " + token));
            Map<String, Object> json = new HashMap<>();
            json.put("query", String.format("{\n %s (xid: \"%s\" %s) {\n %s \n} \n}", query, method, "", data));
            String content = AppUtils.JsonUtils.mapToJson(json).toString();
            String resp = HttpUtils.postForString(context, "https://graphql.api.dailymotion.com/", headers, "application/json", content);

            JSONObject jsonObject = AppUtils.JsonUtils.parseObject(resp);
            JSONObject data1 = AppUtils.JsonUtils.getAs(jsonObject, String.format("data,%s", query), JSONObject.class);
            if (data1 == null) {
                String errorCode = AppUtils.JsonUtils.getAs(jsonObject, "errors,0,code", String.class);
                if (retry > 0 && "not_authorized".equals(errorCode)) {
                    // Drop the cached token so a fresh one is requested on retry
                    CookieManager.getInstance().setCookie("https://www.dailymotion.com/", "");
                    return queryGraphql(query, method, data, retry - 1);
                }
                throw new ExtractorException(AppUtils.JsonUtils.getAs(jsonObject, "errors,0,message", String.class), 8);
            }
            return data1;
        }

        /**
         * The access_token cookie is tried first, then client_token. Only when both are invalid
         * does it post client credentials to the OAuth endpoint and store the returned
         * access_token as a cookie for later calls.
         */
        public String fetchAccessToken() {
            Map<String, String> cookies = HttpUtils.parseCookieString(CookieManager.getInstance().getCookie("https://www.dailymotion.com/"));
            String token = cookies == null ? null : cookies.get("access_token");
            if (AppUtils.StringUtils.isInvalid(token) && cookies != null) token = cookies.get("client_token");
            if (AppUtils.StringUtils.isInvalid(token)) {
                List<PostData> postDataList = new ArrayList<>();
                postDataList.add(new PostData("client_id", "YOUR_CLIENT_ID"));
                postDataList.add(new PostData("client_secret", "YOUR_CLIENT_SECRET"));
                postDataList.add(new PostData("grant_type", "client_credentials"));

                String httpTokens = HttpUtils.postWithCookies(context, "https://graphql.api.dailymotion.com/oauth/token", HttpUtils.createDefaultHeaders(null), postDataList);
                JSONObject json = AppUtils.JsonUtils.parseObject(httpTokens);
                token = AppUtils.JsonUtils.getAs(json, "access_token", String.class);
                HttpCookie cookie = new HttpCookie("access_token", token);
                CookieManager.getInstance().setCookie("https://www.dailymotion.com/", cookie.toString());
            }
            return token;
        }

        /**
         * "view" becomes the path stats,views,total; a missing value gives 0.
         */
        public int getStatCount(String label, JSONObject infoData) {
            Integer value = AppUtils.JsonUtils.getAs(infoData, String.format("stats,%ss,total", label), Integer.class);
            return value != null ? value : 0;
        }
    }

    public static final String[] urlPatterns = {
            "<(?:(?:embed|iframe)[^>]+?src=|input[^>]+id=[\\'\"]dmcloudUrlEmissionSelect[\\'\"][^>]+value=)(\\\\?[\"\\'])(?<url>(?:https?:)?\\\\?/\\\\?/(?:www\\.)?dailymotion\\.com\\\\?/(?:embed|swf)\\\\?/video\\\\?/.+?)\\1",
    };
}
