/*
 * Builds a playable media result from post URLs of three path shapes (live, media and moment
 * post), trying an inner extractor for each in turn; each one matches its own pattern and returns
 * error 2 when the URL does not fit. All three extend a shared base that signs every API call with
 * an HMAC-SHA1 over the path, fixed query and a timestamp, and sends a random device id plus, when
 * the browser cookie store holds an access token, an Authorization header. An extractor first
 * fetches the post JSON. Live and moment posts then fetch play info, parse it into progressive or
 * HLS formats and captions, and bundle these with a Media built from post fields. Any
 * ExtractorException raised by the API layer ends up as ExtractionError 14, whatever code it
 * carried.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.evlera;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.extractor.ExtractorException;
import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Subtitle;
import app.media3.Media;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvleraExtractor extends PostPickerExtractor {

    public EvleraExtractor(Context context, String argument, String label) {
        super(context, argument, label);
    }

    /**
     * Checks network and cancellation before any request, then runs the live, media and post
     * extractors in that order. Each extractor gets the same argument URL. A later extractor runs
     * only when isVideo reports true for the previous result; any other result, success or error,
     * is returned as is. Each extractor is a fresh EvleraBase, so each attempt builds its own
     * header list.
     */
    @Override
    protected LoginResult computeResult() {
        // network precondition
        if(!NetworkUtils.isNetworkMatching(context, 1)) return new LoginResult(new ExtractionError(1));
        // restricted extraction
        if(isCancelled2()) return new LoginResult(new ExtractionError(9));

        // start execution
        LoginResult result;

        // extract live
        LiveExtractor liveExtractor = new LiveExtractor();
        result = liveExtractor.extractLive(argument);
        // continue extraction if required
        if(!isVideo(result)) return result;

        // extract media
        MediaExtractor mediaExtractor = new MediaExtractor();
        result = mediaExtractor.extractMedia(argument);
        // continue extraction if required
        if(!isVideo(result)) return result;

        // extract post
        PostExtractor postExtractor = new PostExtractor();
        return postExtractor.extractPost(argument);
    }

    /**
     * Handles moment post URLs, which need a third URL segment (the uid) besides artist and id.
     * The video comes from a separate play-info call keyed by the video id nested inside the post.
     */
    class PostExtractor extends EvleraBase {

        public LoginResult extractPost(String url) {
            // process regex
            NamedMatchResult m = NamedPattern.compile("https?://(?:www\\.|m\\.)?weverse\\.io/(?<artist>[^/?#]+)/moment/(?<uid>[\\da-f]+)/post/(?<id>[\\d-]+)")
                    .matcher(url);
            // Error 2 means this URL shape does not match, which lets computeResult decide whether
            // to stop.
            if(!m.find()) return new LoginResult(new ExtractionError(2));
            String id = m.groupOrNull("id");
            String uid = m.groupOrNull("uid");
            m.groupOrNull("artist");
            // start processing
            try {
                // fetch post
                JSONObject data = fetchPost(id);
                // Error 8 covers a post body that parsed to nothing, for example a response that
                // is not a JSON object.
                if(data == null) return new LoginResult(new ExtractionError(8));
                // get the video native post id/clip id
                String videoId = JsonUtils.getAs(data, "extension,moment,video,videoId", String.class);
                // fetch play info for the video id
                JSONObject playInfo = callApi(String.format("/cvideo/v1.0/cvideo-%s/playInfo?videoId=%s", videoId, videoId), id, null);
                // The formats and captions sit under a nested playInfo object; unwrapping it here
                // lets parseVideos and parseCaptions read videos,list and captions,list directly.
                playInfo = playInfo == null ? null : playInfo.optJSONObject("playInfo");
                // look for available videos
                List<ExtractionInfo> videos = parseVideos(playInfo, id);
                // get title
                String title = JsonUtils.getAs(data, "extension,moment,body", String.class);
                // Falls back to the top-level body when the moment has none, so a missing moment
                // body gives the post text as title.
                title = title == null ? data.optString("body") : title;
                // create media
                Media media = new Media(id, argument, label, title);
                // set uploader info
                JSONObject uploader = data.optJSONObject("author");
                if(uploader != null)  {
                    media.setUploaderName(uploader.optString("profileName"));
                    media.setUploaderImageUrl(uploader.optString("profileImageUrl"));
                    // The uploader web id is the uid taken from the URL, not a value from the
                    // author object.
                    media.setUploaderWebId(uid);
                }
                // set media info
                String image = JsonUtils.getAs(data, "extension,moment,video,uploadInfo,imageUrl", String.class);
                if(image != null) media.setThumbnailUrls(image);
                Float secs = JsonUtils.getAs(data, "extension,moment,video,uploadInfo,playTime", Float.class);
                // longValue truncates, so a play time of 125.7 seconds is stored as 125.
                if(secs != null) media.setDuration(secs.longValue());
                // optInt yields 0 when emotionCount is absent or not numeric.
                media.setLikeCount(data.optInt("emotionCount"));
                // build result
                return HttpUtils.buildMediaResult(media, videos, parseCaptions(id, playInfo), null, null);
            }
            catch (ExtractorException e) {
                return new LoginResult(new ExtractionError(14));
            }
        }
    }

    /**
     * Handles media-tab URLs, but never extracts formats itself: it reads the post's media type
     * and either points elsewhere through an alternate URL or reports that there is no video.
     */
    class MediaExtractor extends EvleraBase {

        public LoginResult extractMedia(String url) {
            // process regex
            NamedMatchResult m = NamedPattern.compile("https?://(?:www\\.|m\\.)?weverse\\.io/(?<artist>[^/?#]+)/media/(?<id>[\\d-]+)")
                    .matcher(url);
            if(!m.find()) return new LoginResult(new ExtractionError(2));
            String id = m.groupOrNull("id");
            String artist = m.groupOrNull("artist");
            // start processing
            try {
                // fetch media post
                JSONObject data = fetchPost(id);
                if(data == null) return new LoginResult(new ExtractionError(8));
                // get the media type
                String mediaType = JsonUtils.getAs(data, "extension,mediaInfo,mediaType", String.class);
                // get the youtube video id if available
                String youtubeId = JsonUtils.getAs(data, "extension,youtube,youtubeVideoId", String.class);
                // check media type
                if("vod".equalsIgnoreCase(mediaType)) {
                    // feed live extractor
                    ExtractionError err = new ExtractionError(11);
                    // Error 11 with an alternate URL sends a vod item on to the live-path URL
                    // built from the matched artist and id, which the live extractor's pattern is
                    // shaped to handle.
                    err.setAltUrl(String.format("https://evlera.io/%s/live/%s", artist, id));
                    return new LoginResult(err);
                }
                else if("youtube".equalsIgnoreCase(mediaType)) {
                    // feed youtube extractor
                    ExtractionError err = new ExtractionError(11);
                    err.setAltUrl("https://www.youtube.com/watch?v=" + youtubeId);
                    return new LoginResult(err);
                }
                // image type cannot be processed
                else if("image".equalsIgnoreCase(mediaType)) return new LoginResult(
                        new ExtractionError(12,
                                "No video content found in webpage"));
                // unknown type
                else {
                    return new LoginResult(
                            new ExtractionError(12,
                                    "Unsupported media type " + mediaType));
                }
            }
            catch (ExtractorException e) {
                return new LoginResult(new ExtractionError(14));
            }
        }
    }

    /**
     * Handles live URLs, covering upcoming, running, ended and archived streams. Only the archived
     * (VOD) case fetches a key and a play response to get formats.
     */
    class LiveExtractor extends EvleraBase {

        public LoginResult extractLive(String url) {
            // process regex
            NamedMatchResult m = NamedPattern.compile(
                    "https?://(?:www\\.|m\\.)?weverse\\.io/(?<artist>[^/?#]+)/live/(?<id>[\\d-]+)")
                    .matcher(url);
            if(!m.find()) return new LoginResult(new ExtractionError(2));
            String id = m.groupOrNull("id");
            m.groupOrNull("artist");
            // start processing
            try {
                // fetch live post
                JSONObject data = fetchPost(id);
                // extract video info
                JSONObject video = JsonUtils.getAs(data, "extension,video", JSONObject.class);
                // A post without extension.video is treated like a missing post (error 8) before
                // any state check.
                if(video == null) return new LoginResult(new ExtractionError(8));
                // get post/clip id
                String postId = video.optString("videoId");
                // get status
                String status = getLiveState(data);
                // These stay null unless the VOD branch runs, so a running live stream is returned
                // with post metadata but no formats or captions.
                List<ExtractionInfo> videos = null;
                List<Subtitle> captions = null;
                // check live status
                if("is_upcoming".equals(status))
                    return new LoginResult(new ExtractionError(12,
                            "Livestream has not yet started"));
                else if("is_live".equals(status)) {
                    // live play info is requested but not used
                    callApi(String.format(
                            "/video/v1.0/lives/%s/playInfo?preview.format=json&preview.version=v2", postId), id, null);
                }
                else if("post_live".equals(status))
                    return new LoginResult(new ExtractionError(12,
                            "Livestream has ended and downloadable VOD is not available"));
                // livestream is vod
                else {
                    // extract infra video id
                    String infraVideoId = video.optString("infraVideoId");
                    // fetch vod key
                    JSONObject vod = callApi(String.format("/video/v1.0/vod/%s/inKey?preview=false", postId), id, "{}");
                    // inKey becomes null when the call returned nothing parseable, and that null
                    // is still added as the key parameter.
                    String inKey = vod == null ? null : vod.optString("inKey");
                    // build params
                    List<Pair<String, String>> params = new ArrayList<>();
                    params.add(new Pair("key", inKey));
                    params.add(new Pair("sid", video.optString("serviceId", "2070")));
                    params.add(new Pair("pid", UUID.randomUUID().toString()));
                    params.add(new Pair("nonce", String.valueOf(System.currentTimeMillis())));
                    params.add(new Pair("devt", "html5_pc"));
                    params.add(new Pair("prv",  video.optBoolean("membershipOnly") ? "Y" : "N"));
                    params.add(new Pair("aup", "N"));
                    params.add(new Pair("stpb", "N"));
                    params.add(new Pair("cpl", "en"));
                    params.add(new Pair("env", "prod"));
                    params.add(new Pair("lc", "en"));
                    params.add(new Pair("adi", "[{\"adSystem\":\"null\"}]"));
                    params.add(new Pair("adu", "/"));
                    // process url
                    String playUrl = HttpUtils.appendQueryParams(String.format(
                            "https://global.apis.naver.com/rmcnmv/rmcnmv/vod/play/v2.0/%s", infraVideoId), params);
                    // Create headers
                    List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
                    // fetch response
                    String response = HttpUtils.getWithCookies(context, playUrl, headers);
                    // parse response
                    JSONObject json = JsonUtils.parseObject(response);
                    // extract videos
                    videos = parseVideos(json, id);
                    // extract captions
                    captions = parseCaptions(id, json);
                }
                // extract media data
                Media media = parsePost(data, id);
                // process result
                return HttpUtils.buildMediaResult(media, videos, captions, null, null);
            }
            catch (ExtractorException e) {
                return new LoginResult(new ExtractionError(14));
            }
        }
    }

    /**
     * Shared helpers for the three extractors. As an inner class it reads the outer context,
     * argument and label, so Media objects are always built against the URL the extractor was
     * created with.
     */
    class EvleraBase {

        /**
         * This is built once per EvleraBase instance. Each extractor object gets its own random
         * WEV-device-Id and reads the browser cookies at construction. The token cookie's value is
         * sent as the Authorization header.
         */
        private final List<HttpHeader> headers = new ArrayList<HttpHeader>() {{
            add(new HttpHeader("Referer", "https://evlera.io/"));
            // random device id
            add(new HttpHeader("WEV-device-Id", UUID.randomUUID().toString()));
            // parse browser cookies
            Map<String, String> cookies = HttpUtils.parseCookieString(CookieManager.getInstance().getCookie("https://evlera.io/"));
            // add authorization headers if available
            if(cookies != null && cookies.containsKey("we2_access_token"))
                add(new HttpHeader("Authorization", cookies.get("we2_access_token")));
        }};

        /**
         * Builds the query from four fixed parameters in insertion order (a LinkedHashMap keeps
         * it), signs the path plus that query, appends the timestamp and signature, and sends the
         * request. A null data gives a GET; non-null data is posted as a JSON body.
         */
        public JSONObject callApi(String path, String id, String data) throws ExtractorException {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("appId", "YOUR_EVLERA_APP_ID");
            params.put("language", "en");
            params.put("platform", "WEB");
            params.put("wpf", "pc");
            // path with query to sign
            String signedPath = HttpUtils.appendParams(path, params);
            // get time stamp
            long time = System.currentTimeMillis();
            // process wmsg
            String msg = (signedPath.length() >= 255 ? signedPath.substring(0, 255) : signedPath) + time;
            // sign the request
            try {
                final Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
                final byte[] hexBytes = "YOUR_EVLERA_HMAC_KEY".getBytes(StandardCharsets.UTF_8);
                hmacSHA1.init(new SecretKeySpec(hexBytes, "HmacSHA1"));
                final byte[] rawString = hmacSHA1.doFinal(msg.getBytes(StandardCharsets.UTF_8));
                msg = Base64.encodeToString(rawString, Base64.NO_WRAP);
                // These two go in after signing, so they are not part of the signed text but still
                // reach the final URL; wmsgpad must carry the same timestamp that was signed.
                params.put("wmsgpad", String.valueOf(time));
                params.put("wmd", msg);
            }
            catch (Exception e) {
                // request goes out unsigned
            }
            // build request url
            String url = "https://global.apis.naver.com/evlera/wevweb" + HttpUtils.appendParams(path, params);
            // Create headers
            List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
            // this.headers adds the Referer, device id and optional Authorization to the defaults;
            // the local list shadows the field of the same name.
            headers.addAll(this.headers);
            // Create response from url
            HttpResponse response = data == null ? HttpUtils.getResponse(context, url, headers, true) :
                HttpUtils.sendRequest(context, url, headers, false, HttpUtils.createPostData("application/json;charset=UTF-8", data), true);
            // validate response
            if(response == null) throw new ExtractorException("Does not have access to this content");
            if(response.getStatusCode() == 401) throw new ExtractorException(
                    "Session token has expired. Log in again or refresh cookies in browser", 14);
            if(response.getStatusCode() == 403) throw new ExtractorException(
                    "Your account does not have access to this content", true);
            // return parsed content
            return JsonUtils.parseObject(response.getStringContent());
        }

        /**
         * With an Authorization header, id "3-123" gives /post/v1.0/post-3-123?fieldSet=postV1;
         * without one it gives /post/v1.0/post-3-123/preview?fieldSet=postV1.
         */
        public JSONObject fetchPost(String id) throws ExtractorException {
            // Use /postId/preview?fieldSet=postV1 if authorization headers do not exist
            String postUrl = String.format("/post/v1.0/post-%s%s?fieldSet=postV1", id, hasAuthorization() ? "" : "/preview");
            return callApi(postUrl, id, null);
        }

        /**
         * Maps a post to one of five state strings. LIVE-type videos are classified by the post
         * status, and any status other than STANDBY, DELAY or DONE, including an empty one, counts
         * as live. Other posts are split on whether liveToVod holds a value.
         */
        public String getLiveState(JSONObject data) {
            // get video object
            JSONObject video = JsonUtils.getAs(data, "extension,video", JSONObject.class);
            // check if post is live or was live
            if("LIVE".equals(video == null ? "" : video.optString("type"))) {
                String state = data.optString("status");
                // return new state
                switch (state) {
                    case "STANDBY": case "DELAY": return "is_upcoming";
                    case "DONE": return "post_live";
                    default: return "is_live";
                }
            }
            // return not_live/was_live
            return !StringUtils.isInvalid(data.optString("liveToVod")) ? "not_live" : "was_live";
        }

        /**
         * Prefers direct download entries from videos,list. Only when none of them has a usable
         * source does it fall back to the first stream, and only if that stream's type is HLS;
         * otherwise the list returned is empty.
         */
        public List<ExtractionInfo> parseVideos(JSONObject data, String id) {
            // build video list
            List<ExtractionInfo> videos = new ArrayList<>();
            // there are available download videos
            JSONArray array = JsonUtils.getAs(data, "videos,list", JSONArray.class);
            if(array != null && array.length() > 0) {
                // iterate array and grab video info
                for(int i = 0; i < array.length(); ++i) {
                    // get current object
                    JSONObject object = array.optJSONObject(i);
                    // get source url
                    String url = object.optString("source");
                    // validate url
                    if(StringUtils.isInvalid(url)) continue;
                    // create resolution
                    ExtractionInfo info = new ExtractionInfo();
                    // set url
                    info.setUrl(url);
                    // fetch encoding option
                    JSONObject option = object.optJSONObject("encodingOption");
                    // parse option
                    if(option != null) {
                        info.setChannels(option.optInt("width", 0));
                        info.setFrameRate(option.optInt("height", 0));
                        info.setThumbnail(option.optString("id"));
                        info.setContentType(option.optString("name"));
                    }
                    // set size
                    info.setFileSize(object.optLong("size"));
                    // set download flag
                    info.setDrm(true);
                    // set as progressive
                    info.setAutoPlay(true);
                    // add to list
                    videos.add(info);
                }
            }
            // check if there were no download urls
            if(!videos.isEmpty()) return videos;
            // force stream video to be added if available
            JSONObject element = JsonUtils.getAs(data, "streams,0", JSONObject.class);
            if(element != null && "HLS".equals(element.optString("type"))) {
                // get source url
                String url = element.optString("source");
                // append hls stream
                videos.addAll(HttpUtils.getHlsFormats(context, url));
            }
            // return video streams
            return videos;
        }

        /**
         * Reads title and body from extension.mediaInfo first and falls back to top-level fields.
         * Thumbnail, duration and counts come from extension.mediaInfo or extension.video, and
         * counts are set only when present.
         */
        public Media parsePost(JSONObject data, String id) {
            // get post title
            String title = JsonUtils.getAs(data, "extension,mediaInfo,title", String.class);
            title = title == null ? data.optString("title") : title;
            // get post body
            String body = JsonUtils.getAs(data, "extension,mediaInfo,body", String.class);
            body = body == null ? data.optString("body") : body;
            // create media from post
            Media media = new Media(id, argument, label, title);
            media.setDescription(body);
            // set uploader info
            JSONObject uploader = data.optJSONObject("author");
            if(uploader != null) {
                media.setUploaderName(uploader.optString("profileName"));
                media.setUploaderImageUrl(uploader.optString("profileImageUrl"));
            }
            // set thumbnail url
            String image = JsonUtils.getAs(data, "extension,mediaInfo,thumbnail,url", String.class);
            // fetch alternative thumbnail url
            media.setThumbnailUrls(image == null ? JsonUtils.getAs(data, "extension,video,thumbnail", String.class) : image);
            // set duration
            Float secs = JsonUtils.getAs(data, "extension,video,playTime", Float.class);
            // Duration is truncated to whole seconds, so 59.9 becomes 59.
            if(secs != null) media.setDuration(secs.longValue());
            // set view count
            Long count = JsonUtils.getAs(data, "extension,video,playCount", Long.class);
            if(count != null) media.setViewCount(count);
            count = JsonUtils.getAs(data, "extension,video,likeCount", Long.class);
            if(count != null) media.setLikeCount(count);
            // return media
            return media;
        }

        /**
         * Reads this instance's header list, so the answer reflects the cookies read when the
         * instance was built, and fetchPost uses it to choose the full or preview path.
         */
        public boolean hasAuthorization() {
            // iterate the headers and check if authorization headers has been set
            for(HttpHeader header : headers) {
                // check if authorization header exists
                if("Authorization".equals(header.getName())) return true;
            }
            // by default return false
            return false;
        }

        /**
         * Turns captions,list entries into Subtitle objects, skipping entries without a usable
         * source. A missing list, or a null data object that yields none, gives an empty list
         * rather than null.
         */
        public List<Subtitle> parseCaptions(String id, JSONObject data) {
            // build captions
            List<Subtitle> captions = new ArrayList<>();
            // subtitles found
            JSONArray array = JsonUtils.getAs(data, "captions,list", JSONArray.class);
            if(array == null) return captions;
            // process captions
            for(int i = 0; i < array.length(); ++i) {
                // get current object
                JSONObject object = array.optJSONObject(i);
                // get url
                String url = object.optString("source");
                // validate url
                if(StringUtils.isInvalid(url)) continue;
                // get caption name
                String name = object.optString("label") + object.optString("subLabel", "");
                // get caption code
                String code = object.optString("country");
                // get format
                String format = url.contains("vtt") ? "vtt" : (url.contains("ttml") ? "ttml" : "srt");
                // create and add subtitle
                captions.add(new Subtitle(id, format, url, code, null, false, name, null, false, false));
            }
            // return captions
            return captions;
        }
    }
}
