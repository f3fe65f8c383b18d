/*
 * Resolves a video URL through the site's JSON API rather than by scraping pages. computeResult
 * checks the network and cancellation, then tries VideoIdResolver for 32-character ids. Depending
 * on isVideo for that result, it then tries PlayEmbedResolver for numeric embed ids. Both
 * resolvers extend ApiClient. ApiClient's fetch methods call the video metadata and play-options
 * endpoints, and its parse methods turn those responses into a Media item and a stream list, which
 * buildMediaResult combines.
 */
package renritec;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import app.text.HtmlDecoder;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONObject;

/**
 * Extractor for renritec URLs. It tries the 32-character id form first and falls back to the numeric
 * embed form.
 */
public class RenritecExtractor extends PostPickerExtractor {

    /**
     * The src must be a renritec embed URL with a 32-character id, with or without a scheme. Group 1
     * captures the opening quote, so the closing quote has to be the same one. "url" holds the
     * src.
     */
    public static final String[] EMBED_PATTERNS = {
            "<iframe[^>]+?src=([\"\\'])(?<url>(?:https?:)?//rutube\\.ru/(?:play/)?embed/[\\da-z]{32}.*?)\\1"};

    public RenritecExtractor(Context context, String url, String plugin) {
        super(context, url, plugin);
    }

    /**
     * Returns the first matching embed src with HTML entities decoded (for example "&amp;" becomes
     * "&"), or null if nothing matches.
     */
    public static String findEmbedUrl(String content) {
        // findFirstMatch returns the url group of the first pattern that matches. The content
        // parameter is reused to hold that match.
        content = HttpUtils.findFirstMatch(EMBED_PATTERNS, content, "url");
        if (!StringUtils.isInvalid(content)) {
            return HtmlDecoder.decode(content);
        } else {
            return null;
        }
    }

    @Override
    protected LoginResult computeResult() {
        LoginResult result;
        // No request is made unless the network check for type 1 passes; otherwise the result is
        // error 1. A cancelled task gets error 9 before any lookup starts.
        if (NetworkUtils.isNetworkMatching(context, 1)) {
            if (isCancelled2()) {
                result = new LoginResult(new ExtractionError(9));
            } else {
                result = new VideoIdResolver().resolve(argument);

                // Fall back to the numeric embed id when the hash id lookup gives no result
                if (isVideo(result)) {
                    result = new PlayEmbedResolver().resolve(argument);
                }
            }
        } else {
            result = new LoginResult(new ExtractionError(1));
        }

        return result;
    }

    /**
     * Shared base of both resolvers. It reads the enclosing extractor's context, argument and
     * label, so it exists only as an inner class of an extractor instance.
     */
    class ApiClient {

        public List<ExtractionInfo> getVideoUrls(String videoId, List<Pair<String, Object>> query) {
            JSONObject data = fetchPlayOptionsJson(videoId, query);

            return parseVideoUrls(videoId, data);
        }

        public Media getVideoInfo(String videoId, List<Pair<String, Object>> query) {
            JSONObject data = fetchVideoJson(videoId, query);

            return parseVideoInfo(videoId, data);
        }

        public JSONObject fetchVideoJson(String videoId, List<Pair<String, Object>> query) {
            // A null query is replaced by a new list. A non-null list is modified in place,
            // because format=json is appended to the caller's list before it is encoded into the
            // URL. The request uses the default headers built from null, and the body is parsed as
            // a JSON object.
            if (query == null) {
                query = new ArrayList<>();
            }
            query.add(new Pair<>("format", "json"));
            String url = String.format("http://renritec.ru/api/video/%s/", videoId);
            url = HttpUtils.appendQueryParams(url, query);
            String content = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));

            JSONObject data = JsonUtils.parseObject(content);

            return data;
        }

        public JSONObject fetchPlayOptionsJson(String videoId, List<Pair<String, Object>> query) {
            if (query == null) {
                query = new ArrayList<>();
            }
            // Same request shape as fetchVideoJson, but sent to the play options endpoint.
            // parseVideoUrls reads video_balancer from this response.
            query.add(new Pair<>("format", "json"));
            String url = String.format("http://renritec.ru/api/play/options/%s/", videoId);
            url = HttpUtils.appendQueryParams(url, query);
            String content = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));

            JSONObject data = JsonUtils.parseObject(content);

            return data;
        }

        /**
         * Null data gives null. The title defaults to "Renritec Video #" plus the id, and a null
         * videoId is taken from the JSON "id". The age limit is 18 only when is_adult is true,
         * otherwise 0.
         */
        public Media parseVideoInfo(String videoId, JSONObject data) {
            Media item;

            if (data != null) {
                String title = data.optString("title", "Renritec Video #" + videoId);

                if (videoId == null) {
                    videoId = data.optString("id");
                }

                item = new Media(videoId, argument, label, title);
                item.setDescription(data.optString("description"));
                item.setThumbnailUrls(data.optString("thumbnail_url"));
                // The opt methods of org.json make a missing duration, hits or flag read as 0 or
                // false. The author fields are read through the comma-separated path passed to
                // getAs.
                item.setDuration(data.optInt("duration"));
                item.setUploaderName(JsonUtils.getAs(data, "author,name", String.class));
                item.setUploaderImageUrl(JsonUtils.getAs(data, "author,avatar_url", String.class));
                item.setViewCount(data.optInt("hits"));
                item.setLive(data.optBoolean("is_livestream"));
                item.setReleaseDate(HttpUtils.normalizeDate(data.optString("created_ts")));
                item.setAgeLimit(data.optBoolean("is_adult") ? 18 : 0);
            } else {
                item = null;
            }

            return item;
        }

        /**
         * Each key of video_balancer names one source, its value is a URL, and the URL's extension
         * decides the handling. Missing data or a missing video_balancer returns an empty list
         * rather than null. A manifest that fails to expand skips only that key.
         */
        public List<ExtractionInfo> parseVideoUrls(String videoId, JSONObject data) {
            List<ExtractionInfo> streams = new ArrayList<>();
            JSONObject videoBalancer = data == null ? null : data.optJSONObject("video_balancer");

            if (videoBalancer == null) {
                return streams;
            } else {
                for (Iterator<String> it = videoBalancer.keys(); it.hasNext(); ) {
                    String key = it.next();
                    String videoUrl = videoBalancer.optString(key);
                    String format = HttpUtils.getExtensionOrDefault(videoUrl, "mp4");
                    List<ExtractionInfo> playbacks;

                    if ("m3u8".equals(format)) {
                        playbacks = HttpUtils.getHlsFormats(context, videoUrl);
                        if (playbacks == null) {
                            continue;
                        }
                    } else if ("f4m".equals(format)) {
                        playbacks = HttpUtils.fetchManifestFormats(context, videoUrl);
                        if (playbacks == null) {
                            continue;
                        }
                    } else {
                        // Any other extension, with mp4 used when there is none, becomes one
                        // stream. Its title is the extension and its thumbnail field holds the
                        // balancer key, for example key "default" with a .mp4 URL gives title mp4.
                        ExtractionInfo playback = new ExtractionInfo();
                        playback.setUrl(videoUrl);
                        playback.setThumbnail(key);
                        playback.setAutoPlay(true);
                        playback.setDrm(true);
                        playback.setTitle(format);
                        playbacks = Collections.singletonList(playback);
                    }

                    streams.addAll(playbacks);
                }
            }

            return streams;
        }
    }

    //http://renritec.ru/play/embed/{id}
    //http://renritec.ru/video/embed/{id}

    class PlayEmbedResolver extends ApiClient {

        /**
         * Handles numeric ids, for example renritec.ru/play/embed/12345. The numeric id is used only
         * for the options request. The "effective_video" id from that response drives the metadata
         * request and stream parsing.
         */
        public LoginResult resolve(String url) {
            LoginResult result;
            NamedMatchResult pattern = NamedPattern.compile("(?:https?://)?rutube\\.ru/(?:video|play)/embed/(?<id>[0-9]+)").matcher(url);

            if (pattern.find()) {
                String videoId = pattern.groupOrNull("id");
                // Query parameters of the incoming URL are forwarded to both API requests.
                List<Pair<String, Object>> query = HttpUtils.parseQueryPairs(url);
                JSONObject data = fetchPlayOptionsJson(videoId, query);
                // The options response is fetched once and reused. Its effective_video id feeds
                // the metadata request, and the same JSON is parsed for streams, so no second
                // options call is made. A null response skips the metadata call and ends in error
                // 9.
                String effectiveVideoId = data == null ? null : data.optString("effective_video");
                Media item = data == null ? null : getVideoInfo(effectiveVideoId, query);
                if (item != null) {
                    List<ExtractionInfo> streams = parseVideoUrls(effectiveVideoId, data);

                    result = HttpUtils.buildMediaResult(item, streams);
                } else {
                    result = new LoginResult(new ExtractionError(9));
                }
            } else {
                // Error 2 marks a URL without a numeric embed id.
                result = new LoginResult(new ExtractionError(2));
            }

            return result;
        }
    }

    //https://renritec.ru/video/{id}/
    //https://renritec.ru/play/embed/{id}

    class VideoIdResolver extends ApiClient {

        /**
         * Accepts /video/, /video/private/, /embed/ and /play/embed/ paths followed by 32 digits
         * or lowercase letters. Metadata is fetched first, and a null item ends in error 9 without
         * any stream request. Otherwise the options endpoint is queried with the same id, and a
         * result is built even when the stream list is empty.
         */
        public LoginResult resolve(String url) {
            LoginResult result;
            NamedMatchResult pattern = NamedPattern.compile("(?:https?://)?rutube\\.ru/(?:video(?:/private)?|(?:play/)?embed)/(?<id>[\\da-z]{32})").matcher(url);

            if (pattern.find()) {
                String videoId = pattern.groupOrNull("id");
                List<Pair<String, Object>> query = HttpUtils.parseQueryPairs(url);
                Media item = getVideoInfo(videoId, query);
                if (item != null) {
                    List<ExtractionInfo> streams = getVideoUrls(videoId, query);

                    result = HttpUtils.buildMediaResult(item, streams);
                } else {
                    result = new LoginResult(new ExtractionError(9));
                }
            } else {
                // Error 2 means the URL had no 32-character id.
                result = new LoginResult(new ExtractionError(2));
            }

            return result;
        }
    }

}
