/*
 * Resolves a Weibo link into playable media results by trying three URL forms in a fixed order:
 * status posts, TV show pages and live rooms. computeResult first checks the network and
 * cancellation, then hands the argument to each resolver, and every resolver returns error 2 when
 * its pattern does not match. The resolvers share ResolverBase, whose fetchJson fetches JSON and,
 * on a redirect to the passport host, gathers visitor cookies and retries once. Status JSON is
 * routed to one of three parsers by the keys it carries, and a TV show page is turned into a
 * status URL that StatusResolver resolves again. Parsers that build several results pass them to
 * pickItem; otherwise a single result or an error is returned.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * The nested resolvers use context, argument, label and pickItem directly; none of them is
 * declared here, so they come from the superclass chain.
 */
public class WeiboExtractor extends PostPickerExtractor {

    /**
     * Passes all three values straight to the superclass; this class keeps no state of its own.
     */
    public WeiboExtractor(Context context, String arg, String host) {
        super(context, arg, host);
    }

    @Override
    protected LoginResult computeResult() {
        // Both guards return before any request is sent: a failed network test gives error 1 and a
        // cancelled run gives error 9.
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        // Each URL form is tried in turn until one of them handles the argument
        LoginResult statusResult = new StatusResolver().resolveStatus(argument);
        // The next resolver runs only while isVideo returns true for the previous result; any
        // other result ends the chain here and is returned unchanged.
        if (!isVideo(statusResult)) {
            return statusResult;
        }
        LoginResult tvShowResult = new TvShowResolver().resolveTvShow(argument);
        if (!isVideo(tvShowResult)) {
            return tvShowResult;
        }
        // The live-room result is returned whatever it holds, so when its pattern fails the caller
        // receives this resolver's error 2.
        return new LiveRoomResolver().resolveLiveRoom(argument);
    }

    /**
     * Declared as an inner class, not a static one, so every resolver reads context, argument and
     * label of the enclosing extractor. It holds no fields, and computeResult and TvShowResolver
     * each create fresh instances per call.
     */
    class ResolverBase {

        public JSONObject fetchJson(String url, String idFallback, List<HttpHeader> headers, List<PostData> formData) {
            // The fourth argument is true exactly when formData is null, and formData itself goes
            // along as the body; StatusResolver passes null, while the TV and live resolvers pass
            // a one-entry form.
            HttpResponse response = HttpUtils.sendRequest(context, url, headers, formData == null, formData, false);
            // A null response leaves both location and body null, so the passport check is skipped
            // and a null body is handed to parseObject.
            String location = response == null ? null : response.getHeaderValue("location");
            String body = response == null ? null : response.getStringContent();

            // A redirect to the passport page means visitor cookies are needed before retrying
            if (location != null && location.contains("passport.weibo.com")) {
                // Cookies must be stored before the second request so that the retry can carry
                // them. The retry reuses the same url, headers and form, is made only once, and
                // its location is not checked again.
                acquireVisitorCookies(idFallback);
                body = HttpUtils.sendRequest(context, url, headers, formData == null, formData, false).getStringContent();
            }

            return AppUtils.JsonUtils.parseObject(body);
        }

        /**
         * Handles two layouts. When playback_list is present, each entry's play_info becomes a
         * video stream and big_pic_info adds image streams. Otherwise the replay_ld, replay_hd and
         * stream_url fields each add at most one stream. Every stream gets browser headers for
         * weibo.com, and the title slot carries a file extension.
         */
        public List<ExtractionInfo> buildStreams(String objectType, JSONObject mediaInfo) {
            List<ExtractionInfo> streams = new ArrayList<>();
            JSONArray playbackList = mediaInfo == null ? null : mediaInfo.optJSONArray("playback_list");
            if (playbackList != null) {
                for (int i = 0; i < playbackList.length(); i++) {
                    // Entries without play_info are skipped. Values are stored as mapped here:
                    // quality_desc and quality_label are joined with a space as the content type
                    // (HD and 720p give HD 720p), fps goes through setBitrate, size becomes the
                    // file size and bitrate goes through setEndTime.
                    JSONObject playInfo = playbackList.optJSONObject(i).optJSONObject("play_info");
                    if (playInfo != null) {
                        ExtractionInfo stream = new ExtractionInfo();
                        stream.setUrl(playInfo.optString("url"));
                        stream.setContentType(playInfo.optString("quality_desc") + " " + playInfo.optString("quality_label"));
                        stream.setAutoPlay(true);
                        stream.setDrm(true);
                        stream.setBitrate(playInfo.optInt("fps"));
                        stream.setFileSize(playInfo.optLong("size"));
                        stream.setEndTime(playInfo.optInt("bitrate"));
                        stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                        stream.setTitle(HttpUtils.mimeToExtension(playInfo.optString("mime")));
                        streams.add(stream);
                    }
                }

                JSONObject bigPicInfo = mediaInfo.optJSONObject("big_pic_info");
                if (bigPicInfo != null) {
                    // Adds up to three image streams in the order big, small, middle. The
                    // thumbnail slot records the key each image came from, and the extension falls
                    // back to jpg.
                    for (String key : new String[]{"pic_big", "pic_small", "pic_middle"}) {
                        JSONObject image = bigPicInfo.optJSONObject(key);
                        String imageUrl = image == null ? null : image.optString("url");
                        if (imageUrl != null) {
                            ExtractionInfo stream = new ExtractionInfo();
                            stream.setSubtitled(true);
                            stream.setUrl(imageUrl);
                            stream.setWidth(image.optInt("width"));
                            stream.setHeight(image.optInt("height"));
                            stream.setTitle(HttpUtils.getExtensionOrDefault(imageUrl, "jpg"));
                            stream.setThumbnail(key);
                            stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                            streams.add(stream);
                        }
                    }
                }
            } else {
                // Reached both when playback_list is absent and when mediaInfo is null; in the
                // null case all three lookups start from null.
                String replayLd = mediaInfo == null ? null : mediaInfo.optString("replay_ld");
                if (!AppUtils.StringUtils.isInvalid(replayLd)) {
                    ExtractionInfo stream = new ExtractionInfo();
                    stream.setUrl(replayLd);
                    // The low and high replays differ only in this content label and their
                    // thumbnail key. Each is flagged hls through setCookie when its URL contains
                    // .m3u8, while its title stays mp4.
                    stream.setContentType("标清");
                    stream.setAutoPlay(true);
                    stream.setDrm(true);
                    stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                    stream.setTitle("mp4");
                    if (replayLd.contains(".m3u8")) {
                        stream.setCookie("hls");
                    }
                    stream.setThumbnail("replay_ld");
                    streams.add(stream);
                }

                String replayHd = mediaInfo == null ? null : mediaInfo.optString("replay_hd");
                if (!AppUtils.StringUtils.isInvalid(replayHd)) {
                    ExtractionInfo stream = new ExtractionInfo();
                    stream.setUrl(replayHd);
                    stream.setContentType("高清");
                    stream.setAutoPlay(true);
                    stream.setDrm(true);
                    stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                    stream.setTitle("mp4");
                    if (replayHd.contains(".m3u8")) {
                        stream.setCookie("hls");
                    }
                    stream.setThumbnail("replay_hd");
                    streams.add(stream);
                }

                String streamUrl = mediaInfo == null ? null : mediaInfo.optString("stream_url");
                if (!AppUtils.StringUtils.isInvalid(streamUrl)) {
                    ExtractionInfo stream = new ExtractionInfo();
                    stream.setUrl(streamUrl);
                    stream.setDrm(true);
                    stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                    // For example, object_type podcast_audio gives the default mp3, so autoplay is
                    // set false; any other type gives mp4 and autoplay true. Autoplay follows this
                    // default, not the extension that getExtensionOrDefault returns for the URL.
                    String extension = "podcast_audio".equals(objectType) ? "mp3" : "mp4";
                    stream.setTitle(HttpUtils.getExtensionOrDefault(streamUrl, extension));
                    if (streamUrl.contains(".m3u8")) {
                        stream.setCookie("hls");
                    }
                    stream.setAutoPlay(!extension.equals("mp3"));
                    stream.setThumbnail("stream_url");
                    streams.add(stream);
                }
            }
            return streams;
        }

        /**
         * Builds one result per item of mix_media_info.items that has a data object. Each result
         * copies a shared base Media carrying the uploader, text and like count, then overrides
         * the web id, title, duration and thumbnail.
         */
        public LoginResult parseMixMedia(JSONObject jsonObject, String idEtag) {
            List results = new ArrayList<>();
            JSONArray items = AppUtils.JsonUtils.getAs(jsonObject, "mix_media_info,items", JSONArray.class);
            // An absent or empty items array fails with error 8 before any Media is built.
            if (items == null || items.length() == 0) {
                return new LoginResult(new ExtractionError(8));
            }

            String userName = AppUtils.JsonUtils.getAs(jsonObject, "user,screen_name", String.class);
            // For example, screen_name abc and id N4x give the title abc的微博_N4x. If getAs returns
            // null, Java string joining inserts the text null.
            String title = userName + "的微博_" + idEtag;

            Media base = new Media(idEtag, argument, label, title);
            JSONObject user = jsonObject.optJSONObject("user");
            if (user != null) {
                base.setUploaderName(user.optString("screen_name"));
                base.setUploaderImageUrl(user.optString("profile_image_url"));
            }
            base.setDescription(jsonObject.optString("text"));
            base.setLikeCount(jsonObject.optInt("attitudes_count"));

            for (int i = 0; i < items.length(); i++) {
                List<ExtractionInfo> streams = new ArrayList<>();
                JSONObject item = items.optJSONObject(i);
                JSONObject data = item == null ? null : item.optJSONObject("data");
                if (data != null) {
                    // Items whose data is missing are skipped without error. The duration stays 0
                    // when media_info is absent.
                    String id = item.optString("id");
                    JSONObject mediaInfo = data.optJSONObject("media_info");
                    long duration = mediaInfo == null ? 0L : mediaInfo.optLong("duration");
                    if (mediaInfo != null) {
                        ExtractionInfo stream = new ExtractionInfo();
                        // The keys are listed in priority order, from stream_url down to
                        // mp4_720p_mp4. Whatever optFirstNonBlankString returns becomes the URL of
                        // this item's single video stream, and prefetch_size is used as its file
                        // size.
                        stream.setUrl(AppUtils.JsonUtils.optFirstNonBlankString(mediaInfo, "stream_url", "stream_url_hd", "mp4_sd_url", "mp4_hd_url", "h265_mp4_hd", "h265_mp4_ld", "inch_4_mp4_hd", "inch_5_mp4_hd", "inch_5_5_mp4_hd", "mp4_720p_mp4"));
                        stream.setTitle("mp4");
                        stream.setDrm(true);
                        stream.setAutoPlay(true);
                        stream.setContentType("HD");
                        stream.setFileSize(mediaInfo.optLong("prefetch_size"));
                        stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                        streams.add(stream);
                    }

                    JSONObject picInfo = data.optJSONObject("pic_info");
                    // With pic_info the three big, small and middle variants are read. Without it,
                    // the six size keys from thumbnail to mw2000 are read straight from data,
                    // adding one stream per key present.
                    if (picInfo != null) {
                        for (String key : new String[]{"pic_big", "pic_small", "pic_middle"}) {
                            JSONObject image = picInfo.optJSONObject(key);
                            String imageUrl = image == null ? null : image.optString("url");
                            if (imageUrl != null) {
                                ExtractionInfo stream = new ExtractionInfo();
                                stream.setSubtitled(true);
                                stream.setUrl(imageUrl);
                                stream.setWidth(image.optInt("width"));
                                stream.setHeight(image.optInt("height"));
                                stream.setTitle(HttpUtils.getExtensionOrDefault(imageUrl, "jpg"));
                                stream.setThumbnail(key);
                                stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                                streams.add(stream);
                            }
                        }
                    } else {
                        for (String key : new String[]{"thumbnail", "bmiddle", "large", "original", "largest", "mw2000"}) {
                            JSONObject image = data.optJSONObject(key);
                            if (image != null) {
                                ExtractionInfo stream = new ExtractionInfo();
                                stream.setUrl(image.optString("url"));
                                stream.setHeight(image.optInt("height"));
                                stream.setWidth(image.optInt("width"));
                                stream.setSubtitled(true);
                                stream.setThumbnail(key);
                                stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                                stream.setTitle(HttpUtils.getExtensionOrDefault(stream.getUrl(), "jpg"));
                                streams.add(stream);
                            }
                        }
                    }

                    Media media = new Media(base);
                    // For example, a base web id N4x and item id 17 give N4x_17 and the title
                    // 17_abc的微博_N4x, so each item gets its own id within the list.
                    media.setWebIdAndEtag(base.getWebId() + "_" + id, label);
                    media.setTitle(id + "_" + base.getTitle());
                    media.setDuration(duration);
                    // The thumbnail comes from pickSmallestUrl applied to this item's own stream
                    // list only.
                    media.setThumbnailUrls(HttpUtils.pickSmallestUrl(streams));
                    results.add(HttpUtils.buildMediaResult(media, streams));
                }
            }

            // With several items the user picks one; a single item is returned as it is. When
            // every item was skipped the result is error 8.
            if (results.isEmpty()) {
                return new LoginResult(new ExtractionError(8));
            }
            return results.size() > 1 ? pickItem(results) : (LoginResult) results.get(0);
        }

        /**
         * One result is built per key of pic_infos. A missing pic_infos gives error 8; entries
         * that are not objects are skipped, and error 8 is also given when none is left.
         */
        public LoginResult parsePicInfos(JSONObject jsonObject, String idEtag) {
            List results = new ArrayList<>();
            JSONObject picInfos = jsonObject.optJSONObject("pic_infos");
            if (picInfos == null) {
                return new LoginResult(new ExtractionError(8));
            }

            String userName = AppUtils.JsonUtils.getAs(jsonObject, "user,screen_name", String.class);
            String title = userName + "的微博_" + idEtag;

            Media base = new Media(idEtag, argument, label, title);
            JSONObject user = jsonObject.optJSONObject("user");
            if (user != null) {
                base.setUploaderName(user.optString("screen_name"));
                base.setUploaderImageUrl(user.optString("profile_image_url"));
            }
            base.setDescription(jsonObject.optString("text"));
            base.setLikeCount(jsonObject.optInt("attitudes_count"));

            // Each key of pic_infos is a picture id. As in parseMixMedia, it becomes the suffix of
            // the web id and the prefix of the title.
            Iterator<String> keys = picInfos.keys();
            String[] picKeys = new String[]{"thumbnail", "bmiddle", "large", "original", "largest", "mw2000"};
            while (keys.hasNext()) {
                String id = keys.next();
                JSONObject pic = picInfos.optJSONObject(id);
                if (pic == null) continue;
                List<ExtractionInfo> streams = new ArrayList<>();
                for (String key : picKeys) {
                    JSONObject image = pic.optJSONObject(key);
                    if (image != null) {
                        ExtractionInfo stream = new ExtractionInfo();
                        stream.setUrl(image.optString("url"));
                        stream.setHeight(image.optInt("height"));
                        stream.setWidth(image.optInt("width"));
                        stream.setSubtitled(true);
                        stream.setThumbnail(key);
                        stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                        stream.setTitle(HttpUtils.getExtensionOrDefault(stream.getUrl(), "jpg"));
                        streams.add(stream);
                    }
                }
                // A livephoto entry gets its clip from the video field as one more stream after
                // the stills, labelled Live Photo with mov as its extension.
                if ("livephoto".equals(pic.optString("type"))) {
                    ExtractionInfo stream = new ExtractionInfo();
                    stream.setUrl(pic.optString("video"));
                    stream.setAutoPlay(true);
                    stream.setDrm(true);
                    stream.setContentType("Live Photo");
                    stream.setTitle("mov");
                    stream.setFormats(HttpUtils.getBrowserHeaders("https://weibo.com"));
                    streams.add(stream);
                }
                Media media = new Media(base);
                media.setWebIdAndEtag(base.getWebId() + "_" + id, label);
                media.setTitle(id + "_" + base.getTitle());
                media.setThumbnailUrls(HttpUtils.pickSmallestUrl(streams));
                results.add(HttpUtils.buildMediaResult(media, streams));
            }
            if (results.isEmpty()) {
                return new LoginResult(new ExtractionError(8));
            }
            // More than one picture goes through pickItem; a single one is returned directly.
            return results.size() > 1 ? pickItem(results) : (LoginResult) results.get(0);
        }

        /**
         * Handles a status whose media sits in page_info: buildStreams supplies the streams and
         * object_type selects the metadata. A null jsonObject or a missing page_info leaves
         * mediaInfo null and gives error 9, as does an empty stream list. An object_type other
         * than video, live or podcast_audio gives error 8 even when streams exist.
         */
        public LoginResult parsePageInfo(JSONObject jsonObject, String idEtag) {
            JSONObject pageInfo = jsonObject == null ? null : jsonObject.optJSONObject("page_info");
            JSONObject mediaInfo = pageInfo == null ? null : pageInfo.optJSONObject("media_info");
            String objectType = pageInfo == null ? null : pageInfo.optString("object_type");
            List<ExtractionInfo> streams = buildStreams(objectType, mediaInfo);

            if (mediaInfo == null || streams.isEmpty()) {
                return new LoginResult(new ExtractionError(9));
            }

            Media media;
            if ("video".equals(objectType)) {
                // Video titles take the first non-blank of video_title, kol_title and name. The
                // uploader comes from media_info.author_info rather than from the status user.
                String videoTitle = AppUtils.JsonUtils.optFirstNonBlankString(mediaInfo, "video_title", "kol_title", "name");
                media = new Media(idEtag, argument, label, videoTitle);
                JSONObject authorInfo = mediaInfo.optJSONObject("author_info");
                if (authorInfo != null) {
                    media.setUploaderName(authorInfo.optString("screen_name"));
                    media.setUploaderImageUrl(authorInfo.optString("profile_image_url"));
                }
                media.setDescription(jsonObject.optString("text_raw"));
                media.setThumbnailUrls(pageInfo.optString("page_pic"));
                media.setDuration(mediaInfo.optInt("duration"));
                media.setViewCount(mediaInfo.optInt("online_users_number"));
                media.setLikeCount(jsonObject.optInt("attitudes_count"));
                return HttpUtils.buildMediaResult(media, streams, null, null, null);
            }

            if ("live".equals(objectType)) {
                String pageTitle = pageInfo.optString("page_title");
                // Live and podcast titles join the status id and page_title with an underscore,
                // for example N4x_Evening show.
                media = new Media(idEtag, argument, label, idEtag + "_" + pageTitle);
                JSONObject userInfo = jsonObject.optJSONObject("user");
                if (userInfo != null) {
                    media.setUploaderName(userInfo.optString("screen_name"));
                    media.setUploaderImageUrl(userInfo.optString("profile_image_url"));
                }
                media.setDescription(jsonObject.optString("text_raw"));
                media.setThumbnailUrls(pageInfo.optString("page_pic"));
                media.setDuration(mediaInfo.optInt("duration"));
                media.setViewCount(mediaInfo.optInt("online_users_number"));
                media.setLikeCount(jsonObject.optInt("attitudes_count"));
                return HttpUtils.buildMediaResult(media, streams, null, null, null);
            }

            if ("podcast_audio".equals(objectType)) {
                String pageTitle = pageInfo.optString("page_title");
                media = new Media(idEtag, argument, label, idEtag + "_" + pageTitle);
                JSONObject userInfo = jsonObject.optJSONObject("user");
                if (userInfo != null) {
                    media.setUploaderName(userInfo.optString("screen_name"));
                    media.setUploaderImageUrl(userInfo.optString("profile_image_url"));
                }
                media.setDescription(jsonObject.optString("text_raw"));
                media.setThumbnailUrls(pageInfo.optString("page_pic"));
                media.setDuration(mediaInfo.optInt("duration"));
                // The play count is read from card_info.play_count_num and applied only when getAs
                // returns a value; otherwise the view count is left unset.
                Integer playCount = AppUtils.JsonUtils.getAs(pageInfo, "card_info,play_count_num", Integer.class);
                if (playCount != null) {
                    media.setViewCount(playCount);
                }
                return HttpUtils.buildMediaResult(media, streams, null, null, null);
            }

            return new LoginResult(new ExtractionError(8));
        }

        // Registers a visitor session with the passport service and stores the cookies it returns
        public void acquireVisitorCookies(String idFallback) {
            List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
            List<PostData> genData = new ArrayList<>();
            // The first step posts a fixed callback name and a browser fingerprint JSON to
            // genvisitor. Its response must carry a data object with tid and confidence, or
            // nothing further is requested and no cookie is stored.
            genData.add(new PostData("cb", "gen_callback"));
            genData.add(new PostData("fp", "{\"os\":\"2\",\"browser\":\"Gecko57,0,0,0\",\"fonts\":\"undefined\",\"screenInfo\":\"1440*900*24\",\"plugins\":\"\"}"));
            JSONObject genResponse = AppUtils.JsonUtils.parseObject(HttpUtils.postWithData(context, "https://passport.weibo.com/visitor/genvisitor", headers, genData));
            JSONObject data = genResponse == null ? null : genResponse.optJSONObject("data");
            if (data != null) {
                List<Pair<String, Object>> params = new ArrayList<>();
                params.add(new Pair<>("a", "incarnate"));
                params.add(new Pair<>("t", data.optString("tid")));
                params.add(new Pair<>("w", "2"));
                // confidence is zero-padded to three digits, so 95 becomes 095 and 100 stays 100.
                // Locale.US keeps the digits ASCII.
                params.add(new Pair<>("c", String.format(Locale.US, "%03d", data.optInt("confidence"))));
                params.add(new Pair<>("cb", "cross_domain"));
                params.add(new Pair<>("from", "weibo"));
                // _rand takes a fresh Math.random value on each call.
                params.add(new Pair<>("_rand", Double.valueOf(Math.random())));
                String visitUrl = HttpUtils.appendQueryParams("https://passport.weibo.com/visitor/visitor", params);
                // Every Set-Cookie header of the incarnate response is stored through
                // setCookieRemote under the domain, name and value it declares.
                for (HttpCookie cookie : HttpUtils.parseSetCookieHeaders(HttpUtils.getResponse(context, visitUrl, headers, true))) {
                    HttpUtils.setCookieRemote(cookie.getDomain(), cookie.getName(), cookie.getValue(), null);
                }
            }
        }
    }

    class StatusResolver extends ResolverBase {

        StatusResolver() {
            super();
        }

        public LoginResult resolveStatus(String arg) {
            NamedMatchResult matcher = NamedPattern.compile("https?://(?:m\\.weibo\\.cn/(?:status|detail)|(?:www\\.)?weibo\\.com/\\d+)/(?<id>[a-zA-Z0-9]+)").matcher(arg);
            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            } else {
                String id = matcher.groupOrNull("id");
                String url = "https://weibo.com/ajax/statuses/show?id=" + id;
                List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
                // The id serves both as the fallback passed to fetchJson and as the idEtag of
                // every Media built from this status.
                JSONObject jsonObject = fetchJson(url, id, headers, null);
                // The order of the checks matters: mix_media_info is tested before pic_infos, and
                // page_info parsing is the fallback when neither key is present.
                if (jsonObject.has("mix_media_info")) {
                    return parseMixMedia(jsonObject, id);
                } else {
                    return jsonObject.has("pic_infos") ? parsePicInfos(jsonObject, id) : parsePageInfo(jsonObject, id);
                }
            }
        }
    }

    class TvShowResolver extends ResolverBase {

        TvShowResolver() {
            super();
        }

        public LoginResult resolveTvShow(String arg) {
            // The host may be any weibo.com subdomain and /tv is optional. The id follows /show/
            // or ?fid= and must be two digit runs joined by a colon.
            NamedMatchResult matcher = NamedPattern.compile("https?://((?:.*\\.)?weibo\\.com)(?:/tv)?/show(?:/|\\?fid=)(?<id>\\d+:\\d+)").matcher(arg);
            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            } else {
                String id = matcher.groupOrNull("id");
                // The doubled percent signs come out of String.format as single ones, and colons
                // are encoded by hand. For example, id 1034:4890 gives
                // page=%2Ftv%2Fshow%2F1034%3A4890.
                String url = String.format("https://weibo.com/tv/api/component?page=%%2Ftv%%2Fshow%%2F%s", id.replaceAll(":", "%3A"));
                List<PostData> formData = new ArrayList<>();
                Map<String, Object> data = new HashMap<>();
                data.put("Component_Play_Playinfo", new HashMap<String, Object>() {
                    {
                        put("oid", id);
                    }
                });
                // The form carries one field, data, holding
                // {"Component_Play_Playinfo":{"oid":"1034:4890"}} for that id. The headers are
                // built from the original argument.
                formData.add(new PostData("data", AppUtils.JsonUtils.mapToJson(data).toString()));
                JSONObject jsonObject = fetchJson(url, id, HttpUtils.createDefaultHeaders(arg), formData);
                JSONObject videoInfo = AppUtils.JsonUtils.optNestedObject(jsonObject, "data", "Component_Play_Playinfo");
                return videoInfo == null ? new LoginResult(new ExtractionError(9)) : new StatusResolver().resolveStatus(String.format("https://weibo.com/0/%s", videoInfo.optString("mid")));
            }
        }
    }

    class LiveRoomResolver extends ResolverBase {

        LiveRoomResolver() {
            super();
        }

        public LoginResult resolveLiveRoom(String arg) {
            // Matches weibo.com/l/wblive/p/show/ or /m/show/ followed by a colon-joined id such as
            // 1022:5012.
            NamedMatchResult matcher = NamedPattern.compile("https?://(?:www\\.)?weibo\\.com/l/wblive/[pm]/show/(?<id>\\d+:\\d+)").matcher(arg);
            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            } else {
                String id = matcher.groupOrNull("id");
                List<PostData> formData = new ArrayList<>();
                Map<String, Object> data = new HashMap<>();
                data.put("Component_Play_Playinfo", new HashMap<String, Object>() {
                    {
                        put("oid", id);
                    }
                });
                formData.add(new PostData("data", AppUtils.JsonUtils.mapToJson(data).toString()));
                // The colon in live_id is encoded as %3A, and the same Component_Play_Playinfo
                // form used by the TV resolver is posted with it.
                JSONObject jsonObject = fetchJson(String.format("https://weibo.com/l/!/2/wblive/room/show_pc_live.json?live_id=%s", id.replaceAll(":", "%3A")), id, HttpUtils.createDefaultHeaders(arg), formData);
                JSONObject videoInfo = AppUtils.JsonUtils.optNestedObject(jsonObject, "data");
                // A data object whose mid is empty or missing counts as failure and yields error
                // 9, as does a missing data object.
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.optString("mid"))) {
                    List<ExtractionInfo> streams = new ArrayList<>();
                    ExtractionInfo stream = new ExtractionInfo();
                    // Only replay_origin_url is offered, as one stream flagged hls through
                    // setCookie with mp4 as its title.
                    stream.setUrl(videoInfo.optString("replay_origin_url"));
                    stream.setAutoPlay(true);
                    stream.setDrm(true);
                    stream.setCookie("hls");
                    stream.setContentType("HD");
                    stream.setTitle("mp4");
                    streams.add(stream);
                    String title = videoInfo.optString("title");
                    Media media = new Media(id, argument, label, title);
                    JSONObject userInfo = videoInfo.optJSONObject("user");
                    if (userInfo != null) {
                        // This response uses screenName and avatar for the uploader, where the
                        // status parsers read screen_name and profile_image_url.
                        media.setUploaderName(userInfo.optString("screenName"));
                        media.setUploaderImageUrl(userInfo.optString("avatar"));
                    }
                    media.setThumbnailUrls(videoInfo.optString("cover"));
                    // The difference of the timestamps is divided by 1000, so startTime 1000000
                    // and endTime 4600000 give 3600. Missing fields read as 0.
                    media.setDuration((videoInfo.optLong("endTime") - videoInfo.optLong("startTime")) / 1000L);
                    return HttpUtils.buildMediaResult(media, streams, null, null, null);
                } else {
                    return new LoginResult(new ExtractionError(9));
                }
            }
        }
    }
}
