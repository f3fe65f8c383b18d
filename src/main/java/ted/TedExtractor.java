/*
 * Turns a TED talk or embed URL into a media result for the player. computeResult checks the
 * network and cancellation first, then gives the URL to TedTalkResolver. That resolver fetches the
 * page, reads the Next.js video data, and collects HLS, h264, rtmp and audio entries along with
 * subtitles and metadata. When isVideo accepts the talk result, the URL is retried through
 * TedEmbedResolver, which rewrites an embed host to www and resolves it again as a talk. Both
 * inner resolvers are non-static, so they read the outer context and label.
 */
package ted;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ted talks
 */

public class TedExtractor extends PostPickerExtractor {
    /**
     * The backreference requires the closing quote of the src attribute to match the opening one,
     * and the embed address is captured as the named group url.
     */
    public static final String[] iframePatterns = new String[]{
            "<iframe[^>]+?src=([\"\\'])(?<url>https?://embed(?:-ssl)?\\.ted\\.com/.+?)\\1"};

    public TedExtractor(Context context, String url, String label) {
        super(context, url, label);
    }

    /**
     * The checks run in a fixed order: network, then cancellation, then resolution. Each early
     * exit returns an error result before any request is made.
     */
    @Override
    protected LoginResult computeResult() {
        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        if (isCancelled()) {
            return new LoginResult(new ExtractionError(9));
        }

        TedTalkResolver talkResolver = new TedTalkResolver();
        LoginResult result = talkResolver.resolveTalk(argument);
        if (!isVideo(result)) {
            return result;
        }

        // Not a talk page: try it as an embed URL
        TedEmbedResolver embedResolver = new TedEmbedResolver();
        return embedResolver.rewriteUrl(argument);
    }

    class TedBase {
        public String urlPattern = "(?:https?://)?www\\.ted\\.com/(?:%s)(?:/lang/[^/#?]+)?/(?<id>[\\w-]+)";
    }

    class TedTalkResolver extends TedBase {
        public String talkUrlPattern = String.format(urlPattern, "talks|watch");

        public LoginResult resolveTalk(String url) {
            NamedPattern p = NamedPattern.compile(talkUrlPattern);
            NamedMatchResult m = p.matcher(url);
            // Uses find rather than a full match, so the pattern may occur anywhere in the string.
            if (!m.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            String id = m.groupOrNull("id");
            // pageSrc is kept for the meta-tag fallbacks of title, thumbnail and description
            // further down.
            String pageSrc = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            JSONObject nextData = JsonUtils.getAs(HttpUtils.extractNextData(pageSrc),
                    "props,pageProps,videoData", JSONObject.class);
            if (nextData == null) {
                return new LoginResult(new ExtractionError(12, "Can not fetch NextJS"));
            }
            // The id from the page data takes precedence over the URL slug; the slug is used only
            // when videoData has no id.
            id = nextData.optString("id", id);
            List<ExtractionInfo> results = new ArrayList<>();
            // playerData is itself a JSON string nested in videoData, so it is parsed a second
            // time. A null result leaves the hosts, thumb and external lookups empty.
            JSONObject playerData = JsonUtils.parseObject(nextData.optString("playerData"));
            JSONObject hosts = playerData == null ? null : playerData.optJSONObject("resources");
            List<Subtitle> subtitles = new ArrayList<>();
            // Stays null unless an hls resource is present, and is passed to buildMediaResult at
            // the end.
            String streamUrl = null;
            if (hosts != null) {
                Iterator<String> keys = hosts.keys();
                // Resource keys are compared ignoring case, and keys other than hls, h264 and rtmp
                // are skipped.
                for (; keys.hasNext(); ) {
                    String key = keys.next();
                    if (key.equalsIgnoreCase("hls")) {
                        JSONObject item = hosts.optJSONObject(key);
                        if (item != null) {
                            streamUrl = item.optString("stream");
                            String subtitleUrl = item.optString("metadata");
                            Pair<List<ExtractionInfo>, List<Subtitle>> extractionResult = HttpUtils
                                    .parseManifest(context, streamUrl, null, "mp4", null);
                            // Fall back to the metadata subtitles when the stream has none
                            List<Subtitle> found =
                                    extractionResult.second.isEmpty()
                                    && !StringUtils.isInvalid(subtitleUrl) ?
                                            getSubtitles(subtitleUrl) : extractionResult.second;
                            // getSubtitles returns null when the metadata response has no
                            // subtitles array, so this guard is needed before adding.
                            if (found != null) {
                                subtitles.addAll(found);
                            }
                            results.addAll(extractionResult.first);
                        }
                    } else if (key.equalsIgnoreCase("h264")) {
                        JSONArray items = hosts.optJSONArray(key);
                        if (items != null) {
                            for (int x = 0; x < items.length(); x++) {
                                JSONObject item = items.optJSONObject(x);
                                if (item == null) {
                                    continue;
                                }
                                int bitrate = item.optInt("bitrate");
                                String fileUrl = item.optString("file");
                                ExtractionInfo media = new ExtractionInfo();
                                media.setDrm(true);
                                media.setAutoPlay(true);
                                // The thumbnail field carries a format tag built from the bitrate;
                                // for example, bitrate 320 gives h264-320k. The title holds the
                                // file extension, or mp4 when none can be read.
                                media.setThumbnail(String.format("%s-%dk", "h264", bitrate));
                                media.setUrl(fileUrl);
                                media.setTitle(HttpUtils.getExtensionOrDefault(fileUrl, "mp4"));
                                results.add(media);
                            }
                        }
                    } else if (key.equalsIgnoreCase("rtmp")) {
                        JSONArray items = hosts.optJSONArray(key);
                        if (items != null) {
                            for (int x = 0; x < items.length(); x++) {
                                JSONObject item = items.optJSONObject(x);
                                if (item == null) {
                                    continue;
                                }
                                int bitrate = item.optInt("bitrate");
                                ExtractionInfo media = new ExtractionInfo();
                                media.setDrm(true);
                                media.setAutoPlay(true);
                                media.setWidth(item.optInt("width"));
                                media.setFrameRate(item.optInt("height"));
                                media.setThumbnail(String.format("%s-%dk", "h264", bitrate));
                                media.setUrl(item.optString("file"));
                                // Each rtmp entry gets the fixed title flv instead of an extension
                                // taken from its file.
                                media.setTitle("flv");
                                results.add(media);
                            }
                        }
                    }
                }
            }
            // The audio-only download is added as one more entry beside the video formats, titled
            // by its extension with mp3 as the default.
            String audioUrl = nextData.optString("audioDownload");
            if (!StringUtils.isInvalid(audioUrl)) {
                ExtractionInfo media = new ExtractionInfo();
                media.setDrm(true);
                media.setUrl(audioUrl);
                media.setTitle(HttpUtils.getExtensionOrDefault(audioUrl, "mp3"));
                results.add(media);
            }
            // The external link is looked up only when no playable entry was found. If there is no
            // external object either, the empty list still goes on to buildMediaResult.
            if (results.isEmpty()) {
                // Talk hosted elsewhere: hand back the external URL
                JSONObject external = JsonUtils.optFirstObject(playerData, "external");
                if (external != null) {
                    String service = external.optString("service");
                    String webUrl = external.optString("uri");
                    if (StringUtils.isInvalid(webUrl) && service.equalsIgnoreCase("youtube")) {
                        String code = external.optString("code");
                        webUrl = String.format("http://www.youtube.com/watch?v=%s", code);
                    }
                    // The external URL is returned inside the error result rather than as a media
                    // entry.
                    return new LoginResult(new ExtractionError(webUrl));
                }
            }
            String title = nextData.optString("title");
            // Title, thumbnail and description each fall back to the page's meta tags when the
            // data field is missing or invalid.
            if (StringUtils.isInvalid(title)) {
                title = HttpUtils.extractMetaTitle(pageSrc);
            }
            // A protocol-relative thumb URL is resolved with http as the scheme.
            String thumbnail = HttpUtils.resolveProtocolRelative(playerData == null ? null :
                    playerData.optString("thumb"), "http");
            if (StringUtils.isInvalid(thumbnail)) {
                thumbnail = HttpUtils.extractMeta("image", pageSrc);
            }
            String description = nextData.optString("description");
            if (StringUtils.isInvalid(description)) {
                description = HttpUtils.extractMetaDescription(pageSrc);
            }
            // speaker is used only when presenterDisplayName is absent from videoData.
            String uploader = nextData.optString("presenterDisplayName",
                    nextData.optString("speaker"));
            Media media = new Media(id, url, label, title);
            media.setThumbnailUrls(thumbnail);
            media.setDescription(description);
            media.setUploaderName(uploader);
            // The uploader image comes from the photoUrl of the first node under speakers.
            media.setUploaderImageUrl(JsonUtils
                    .getAs(nextData, "speakers,nodes,0,photoUrl", String.class));
            // optInt gives 0 when viewedCount or duration is missing.
            media.setViewCount(nextData.optInt("viewedCount"));
            media.setDuration(nextData.optInt("duration"));
            media.setReleaseDate(HttpUtils.normalizeDate(nextData.optString("publishedAt")));
            return HttpUtils.buildMediaResult(media, results, subtitles, streamUrl, null);
        }

        /**
         * Fetches the metadata JSON and builds one WebVTT subtitle per entry of its subtitles
         * array, using the entry's position as id, code as language and name as display name.
         * Returns null when the response does not parse or has no such array.
         */
        public List<Subtitle> getSubtitles(String url) {
            String json = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            JSONObject object = JsonUtils.parseObject(json);
            JSONArray subtitles = object == null ? null : object.optJSONArray("subtitles");
            if (subtitles == null) {
                return null;
            }
            List<Subtitle> results = new ArrayList<>();
            for (int x = 0; x < subtitles.length(); x++) {
                JSONObject item = subtitles.optJSONObject(x);
                String name = item.optString("name");
                String language = item.optString("code");
                String realUrl = item.optString("webvtt");
                results.add(new Subtitle(String.valueOf(x), "vtt", realUrl, language, null, false,
                        name, null, false, false));
            }
            return results;
        }
    }

    /**
     * Resolves an embed URL by swapping its host for www and reusing TedTalkResolver, so the path
     * after the host must fit the talk pattern.
     */
    class TedEmbedResolver extends TedBase {
        public String embedUrlPattern = "(?:https?://)?embed(?:-ssl)?\\.ted\\.com/";

        public LoginResult rewriteUrl(String url) {
            // A URL that is not on embed.ted.com or embed-ssl.ted.com gets error code 2 without
            // any request being made.
            if (!NamedPattern.compile(embedUrlPattern).matcher(url).find()) {
                return new LoginResult(new ExtractionError(2));
            }
            String newUrl = url.replaceAll("://embed(-ssl)?", "://www");
            TedTalkResolver talkResolver = new TedTalkResolver();
            return talkResolver.resolveTalk(newUrl);
        }
    }
}
