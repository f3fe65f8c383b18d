/*
 * Resolves a Naver-family page URL (Naver TV, Naver Now, Shorts, Chzzk, Naver Sports) into
 * playable media by trying a fixed chain of resolvers in order. Each resolver first matches the
 * URL against its own pattern and returns ExtractionError(2) when the URL does not fit. Most
 * resolvers end up in BaseResolver.resolvePage or BaseResolver.resolveVideo, which call the shared
 * VOD play API and turn its progressive, keyed and HLS streams plus captions into one result. Live
 * resolvers instead read an HLS master URL and hand its formats to buildMediaResult. All resolvers
 * are inner classes, so they share the extractor's context, argument and label.
 */
package extractor.naver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;


import com.dalmera.extractorplugin.internal.model.ExtractionError;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * NaverExtractor is responsible for resolving media content from various Naver platform URLs
 * , including Chzzk, Naver TV, Naver Now, and Sports.
 *
 * It acts as a coordinator for multiple specific resolvers.
 */
public class NaverExtractor extends PostPickerExtractor {
    public NaverExtractor(Context context, String url, String label) {
        super(context, url, label);
    }

    @Override
    protected LoginResult computeResult() {
        // Refuses to run when the network check with mode 1 fails, returning ExtractionError(1)
        // before any request is made.
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        // A cancelled task gets ExtractionError(9) before any resolver is created.
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }

        LoginResult rs;

        // Naver TV Video
        rs = new NaverTvVodResolver().resolve(argument);
        // The chain moves on only while isVideo accepts the result; any other result, success or
        // error, is returned at once, so the resolver order decides which service claims an
        // ambiguous URL.
        if (!isVideo(rs)) return rs;

        // Shorts
        rs = new ShortsResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Naver TV Live
        rs = new NaverTvLiveResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Naver Now Story
        rs = new NowStoryResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Naver Now Watch
        rs = new NowWatchResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Chzzk Live
        rs = new ChzzkLiveResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Chzzk Video
        rs = new ChzzkVideoResolver().resolve(argument);
        if (!isVideo(rs)) return rs;

        // Sports
        rs = new SportsVideoResolver().resolve(argument);
        // Sports is the last resolver, so its result is returned as is, including its
        // ExtractionError(2) when no pattern in the chain fitted the URL.
        return rs;
    }

    // -------------------------------------------------------------------------
    // BASE RESOLVERS
    // -------------------------------------------------------------------------

    /**
     * Base resolver providing common functionalities for Naver services.
     */
    public class BaseResolver {
        /**
         * Converts one JSON array of video entries into stream entries, skipping entries whose
         * "source" is invalid. headers is null for the top-level H264 list and holds the group's
         * key pairs for entries inside "streams".
         */
        private List<ExtractionInfo> parseVideos(JSONArray videos, String type, List<Pair<String, Object>> headers) {
            List<ExtractionInfo> streams = new ArrayList<>();
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.optJSONObject(i);
                String videoUrl = video.optString("source");
                if (AppUtils.StringUtils.isInvalid(videoUrl)) { continue; }
                // The group's key name/value pairs are added to the source as query parameters, so
                // each stream URL carries its own access keys.
                videoUrl = HttpUtils.appendQueryParams(videoUrl, headers);

                JSONObject resolution = AppUtils.JsonUtils.optObject(video, "encodingOption");
                JSONObject bitrate = AppUtils.JsonUtils.optObject(video, "bitrate");

                // An entry's own "type" wins over the group type; an entry with an empty type
                // inside a group of type "HLS" is labelled "HLS".
                String formatType = TextUtils.isEmpty(video.optString("type")) ? type : video.optString("type");

                ExtractionInfo stream = new ExtractionInfo();
                stream.setUrl(videoUrl);
                stream.setDrm(true);
                stream.setAutoPlay(true);
                stream.setThumbnail(String.format("%s_%s", formatType, AppUtils.JsonUtils.optFirstNonBlankString(resolution, "name", "id")));
                stream.setWidth(resolution.optInt("width", 0));
                stream.setFrameRate(resolution.optInt("height", 0));
                stream.setEndTime(bitrate.optInt("video"));
                stream.setDuration(bitrate.optInt("audio"));
                stream.setFileSize(video.optLong("size"));
                stream.setTitle("mp4");
                stream.setCookie(type.equals("HLS") ? "hls" : "");
                streams.add(stream);
            }
            return streams;
        }

        /**
         * Appends "s" and ",list" to the given name before the path lookup, so getArray(data,
         * "caption") reads the path "captions,list" and getArray(data, "video") reads
         * "videos,list".
         */
        private JSONArray getArray(JSONObject obj, String path) {
            return AppUtils.JsonUtils.getAs(obj, String.format("%s,list", path + "s"), JSONArray.class);
        }

        /**
         * Fetches the play API for videoId and key and gathers streams from three places: the
         * top-level H264 list, "streams" groups that carry a "videos" array, and HLS groups that
         * carry only a master source. Returns ExtractionError(8) when the response has no "meta"
         * object or when no stream at all was found.
         */
        public LoginResult resolveVideo(String idVideo, String videoId, String key) {
            String api = String.format("http://play.rmcnmv.naver.com/vod/play/v2.0/%s?key=%s", videoId, key);
            JSONObject data = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, api, null));
            JSONObject meta = data == null ? null : data.optJSONObject("meta");
            if (meta == null) {
                return new LoginResult(new ExtractionError(8, "Can not fetch video info"));
            }

            String title = meta.optString("subject");

            List<ExtractionInfo> streams = new ArrayList<>();

            // Parse H264 videos
            JSONArray array;
            // Progressive H264 entries are added first, so they come before any keyed or HLS
            // formats in the list.
            array = getArray(data, "video");
            if (array != null) {
                streams.addAll(parseVideos(array, "H264", null));
            }

            // Parse stream variants
            JSONArray streamRs = data.optJSONArray("streams");
            // Holds the non-empty source of the last HLS group without a "videos" array. It is passed on as
            // the master URL to buildResult and stays null when there is none.
            String hlsUrl = null;
            if (streamRs != null) {
                for (int i = 0; i < streamRs.length(); i++) {
                    JSONObject stream = streamRs.optJSONObject(i);
                    JSONArray keys = stream.optJSONArray("keys");
                    List<Pair<String, Object>> headers = new ArrayList<>();
                    if (keys != null) {
                        for (int j = 0; j < keys.length(); j++) {
                            JSONObject keyObj = keys.optJSONObject(j);
                            // Every key of a group becomes a name/value pair; these pairs are
                            // appended to each URL of that group only, never to other groups.
                            headers.add(new Pair<>(keyObj.optString("name"), keyObj.optString("value")));
                        }
                    }

                    String type = stream.optString("type");
                    array = stream.optJSONArray("videos");
                    if (array != null) {
                        streams.addAll(parseVideos(array, type, headers));
                    } else if ("HLS".equals(type)) {
                        String source = stream.optString("source");
                        // An HLS group with an empty source is skipped and leaves hlsUrl as it
                        // was.
                        if (TextUtils.isEmpty(source)) continue;
                        hlsUrl = source;

                        // The master playlist is fetched here with the group keys attached, and
                        // every format found in it is added to the stream list.
                        streams.addAll(HttpUtils.getFormatsWithData(context, HttpUtils.appendQueryParams(hlsUrl, headers), "mp4", type));
                    }
                }
            }

            // Parse subtitles
            List<Subtitle> subtitles = parseCaptions(idVideo, data);

            // Build result
            if (streams.isEmpty()) {
                return new LoginResult(new ExtractionError(8, "Can not fetch video info"));
            }

            JSONObject uploader = AppUtils.JsonUtils.optObject(meta, "user");
            // argument is the URL handed to the extractor, not the play API URL, so the media
            // keeps the page address the user gave.
            Media media = new Media(idVideo, argument, label, title);
            String cover = AppUtils.JsonUtils.getAs(meta, "cover,source", String.class);
            if (cover != null) {
                media.setThumbnailUrls(cover);
            }
            // Counts and uploader fields come from the play API meta; callers such as resolvePage
            // may overwrite them with page data afterwards.
            media.setViewCount(meta.optInt("count"));
            media.setUploaderName(uploader.optString("name"));
            media.setUploaderUrl(uploader.optString("url"));
            return HttpUtils.buildMediaResult(media, streams, subtitles, hlsUrl, null);
        }

        /**
         * Builds one Subtitle per caption entry with a valid "source", using the "captions,list"
         * array; when that array is missing the list comes back empty rather than null.
         */
        public List<Subtitle> parseCaptions(String idVideo, JSONObject data) {
            // Parse captions
            List<Subtitle> subtitles = new ArrayList<>();
            JSONArray subtitleRs = getArray(data, "caption");
            if (subtitleRs == null) return subtitles;

            for (int i = 0; i < subtitleRs.length(); i++) {
                JSONObject subtitle = subtitleRs.optJSONObject(i);
                String subtitleUrl = subtitle.optString("source");
                if (AppUtils.StringUtils.isInvalid(subtitleUrl)) continue;

                // The display name joins label and subLabel with no separator, so "English" and
                // "(auto)" give "English(auto)"; a missing subLabel adds nothing.
                String ext, name = subtitle.optString("label") + subtitle.optString("subLabel", "");
                String country = subtitle.optString("country");
                // The extension is picked by substring in a fixed order: a URL containing both
                // "vtt" and "ttml" is treated as vtt, and a URL with neither falls back to srt.
                if (subtitleUrl.contains("vtt"))
                    ext = "vtt";
                else if (subtitleUrl.contains("ttml"))
                    ext = "ttml";
                else
                    ext = "srt";

                subtitles.add(new Subtitle(idVideo, ext, subtitleUrl, country, null, false, name, null, false, false));
            }

            return subtitles;
        }

        /**
         * Loads a watch page, reads the clip and the play-API inKey from its embedded data, then
         * delegates stream extraction to resolveVideo and overlays page metadata on success. Error
         * codes differ by cause: 9 for no clip, 6 for a region block, 14 for a login requirement,
         * 8 otherwise.
         */
        public LoginResult resolvePage(String url, String idVideo) {
            String html = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            JSONObject data = HttpUtils.extractNextData(html);

            // Extract video ID and key
            JSONObject data_props = AppUtils.JsonUtils.getAs(data, "props,pageProps,vodInfo|playInfo", JSONObject.class);
            JSONObject clip = data_props == null ? null : data_props.optJSONObject("clip");
            if (clip == null) {
                return new LoginResult(new ExtractionError(9));
            }

            String videoId = clip.optString("videoId");
            String key = AppUtils.JsonUtils.getAs(data, "props,pageProps,vodInfo|playInfo,play,inKey", String.class);
            // A missing videoId or key is explained by the player auth flag when the page provides
            // one; only "notCountry" and "notLogin" are told apart.
            if (AppUtils.StringUtils.isInvalid(videoId, key)) {
                String auth = AppUtils.JsonUtils.getAs(data, "playerInfoJson,playerOption,auth", String.class);
                if ("notCountry".equals(auth)) {
                    return new LoginResult(new ExtractionError(6, "This Video Must Play In KR"));
                } else if ("notLogin".equals(auth)) {
                    return new LoginResult(new ExtractionError(14));
                }
                return new LoginResult(new ExtractionError(8, "couldn\\\'t extract vid and key"));
            }

            // Extract video details
            LoginResult rs = resolveVideo(idVideo, videoId, key);
            // Metadata is added only on success, so errors from resolveVideo pass through
            // unchanged.
            if (rs.getStatus()) {
                Media media = rs.getSuccess().getMedia();
                media.setDescription(HttpUtils.htmlToText(clip.optString("description")));
                // The default argument is computed eagerly, so displayPlayTime is parsed even when
                // playTime is present; playTime wins whenever it exists.
                media.setDuration(clip.optLong("playTime", (long) HttpUtils.parseDuration(clip.optString("displayPlayTime"))));
                // An "adult" of true (or "true") gives 18; false or a missing value gives 0.
                media.setAgeLimit((clip.optBoolean("adult") ? 18 : 0));
                media.setLikeCount(clip.optInt("recommendPoint"));
                // Replaces the uploader name taken from the play API meta with the page's channel
                // name.
                media.setUploaderName(clip.optString("channelName"));
                media.setUploaderImageUrl(clip.optString("channelEmblem"));
                media.setReleaseDate(HttpUtils.normalizeDate(clip.optString("firstExposureDatetime")));
            }

            return rs;
        }
    }

    class NaverTvVodResolver extends BaseResolver {
        public LoginResult resolve(String url) {
            String regexStr = "https?://(?:m\\.)?tv(?:cast)?\\.naver\\.com/(?:v|embed|h)/(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(regexStr).matcher(url);

            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            return resolvePage(url, match.group2("id"));
        }
    }

    class NaverTvLiveResolver extends BaseResolver {
        /**
         * Asks the live playback API for a master HLS URL, sending the page URL as referer, and
         * returns the URL with its formats. Returns null when the response has no hlsUrl or when
         * getHlsFormats returns null.
         */
        public Pair<String, List<ExtractionInfo>> fetchHlsPlayback(String liveId, String refer) {
            String url = String.format("https://api.tv.naver.com/api/open/live/v2/player/playback?liveId=%s&countryCode=KR&timeMachine=true", liveId);

            String page = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(refer));
            JSONObject json = AppUtils.JsonUtils.parseObject(page);
            String hlsMainUrl = AppUtils.JsonUtils.getAs(json, "hlsUrl", String.class);

            if (hlsMainUrl != null) {
                List<ExtractionInfo> hlsStreams = HttpUtils.getHlsFormats(context, hlsMainUrl);
                if (hlsStreams != null) {
                    return new Pair<>(hlsMainUrl, hlsStreams);
                }
            }

            return null;
        }

        /**
         * The playback description is a JSON document stored as a string under "playbackBody", so
         * it is parsed a second time here. The first media entry whose protocol is "hls" in any
         * letter case wins, and later entries are never looked at; null means no such entry or no
         * parsable body.
         */
        public Pair<String, List<ExtractionInfo>> parseHlsMedia(JSONObject liveInfo) {
            String playbackBody = liveInfo.optString("playbackBody");

            JSONObject playback = AppUtils.JsonUtils.parseObject(playbackBody);
            JSONArray mediaArray = playback == null ? null : playback.optJSONArray("media");

            if (mediaArray != null) {
                for (int i = 0; i < mediaArray.length(); i++) {
                    JSONObject media = mediaArray.optJSONObject(i);

                    String protocol = media.optString("protocol");
                    String path = media.optString("path");

                    if ("hls".equalsIgnoreCase(protocol)) {
                        // Unlike fetchHlsPlayback, the format list is returned as given, so the
                        // pair may hold a null list.
                        return new Pair<>(path, HttpUtils.getHlsFormats(context, path));
                    }
                }
            }

            return null;
        }

        /**
         * Resolves a /l/ live page. When the embedded page data has a live object, its fields and
         * the parsed playback body are used; otherwise the live id is scraped from the raw HTML
         * and the playback API is asked instead.
         */
        public LoginResult resolve(String url) {
            String idRegex = "https?://(?:m\\.)?tv(?:cast)?\\.naver\\.com/l/(?<id>\\d+)";
            NamedMatchResult idMatch = NamedPattern.compile(idRegex).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String idVideo = idMatch.groupOrNull("id");
            String page = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            JSONObject data = HttpUtils.extractNextData(page);
            JSONObject liveInfo = AppUtils.JsonUtils.getAs(data, "props,pageProps,liveInfo", JSONObject.class);
            JSONObject live = liveInfo == null ? null : liveInfo.optJSONObject("live");
            if (live == null) {
                // Reads a number after liveId in the raw HTML, with or without quotes, so
                // "liveId":"4321" and "liveId": 4321 both give "4321".
                String liveId = HttpUtils.getGroup("liveId\"\\s*:\\s*[\\'\"]?(\\d+)[\\'\"]?", page, 1);

                Pair<String, List<ExtractionInfo>> hlsPlayback = fetchHlsPlayback(liveId, url);
                if (hlsPlayback == null) {
                    return new LoginResult(new ExtractionError(6, "Can not fetch video info"));
                }

                // In this branch all metadata comes from the HTML meta tags because no live object
                // was found.
                Media media = new Media(idVideo, url, label, HttpUtils.extractMetaTitle(page));
                media.setThumbnailUrls(HttpUtils.extractImageUrl(page));
                media.setDescription(HttpUtils.extractMetaDescription(page));
                media.setLive(true);

                return HttpUtils.buildMediaResult(media, hlsPlayback.second, null, hlsPlayback.first, null);
            }

            String channel = live.optString("title");
            // An invalid live title falls back to the page's meta title.
            String title = AppUtils.StringUtils.isInvalid(channel) ? HttpUtils.extractMetaTitle(page) : channel;

            Media media = new Media(idVideo, url, label, title);
            media.setDescription(live.optString("description"));
            media.setLikeCount(live.optInt("likeCount"));
            media.setUploaderName(live.optString("channelName"));
            // The follower count is read from the channel object beside live, not inside it, and
            // is set only when present.
            Integer subscriptionCount = AppUtils.JsonUtils.getAs(liveInfo, "channel,subscriptionCount", Integer.class);
            if (subscriptionCount != null)
                media.setUploaderFollowersCount(subscriptionCount);

            media.setUploaderImageUrl(live.optString("channelEmblemImageUrl"));
            media.setThumbnailUrls(live.optString("thumbnailImageUrl"));
            media.setLive(true);

            Pair<String, List<ExtractionInfo>> media_subtitles = parseHlsMedia(liveInfo);
            if (media_subtitles == null) {
                // A live object without an HLS entry ends in ExtractionError(9) rather than trying
                // the playback API.
                return new LoginResult(new ExtractionError(9));
            }

            return HttpUtils.buildMediaResult(media, media_subtitles.second, null, media_subtitles.first, null);
        }
    }

    class NowWatchResolver extends BaseResolver {
        public LoginResult resolve(String url) {
            // Matches now.naver.com/watch/ followed by letters and digits; the id goes to
            // resolvePage together with the original URL.
            String idRegex = "https?://now\\.naver\\.com/watch/(?<id>[a-zA-Z0-9]+)";
            NamedMatchResult idMatch = NamedPattern.compile(idRegex).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            return resolvePage(url, idMatch.groupOrNull("id"));
        }
    }

    class NowStoryResolver extends BaseResolver {
        public LoginResult resolve(String url) {
            // Matches now.naver.com/s/now.<id>, where the id is word characters after the literal
            // "now."; for example .../s/now.4759 gives "4759".
            String idRegex = "https?://now\\.naver\\.com/s/now\\.(?<id>\\w+)";
            NamedMatchResult idMatch = NamedPattern.compile(idRegex).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            return resolvePage(url, idMatch.groupOrNull("id"));
        }
    }

    class ChzzkLiveResolver extends BaseResolver {
        /**
         * Same HLS selection as the Naver TV live resolver, but the playback JSON string sits
         * under "livePlaybackJson" in the live-detail content.
         */
        public Pair<String, List<ExtractionInfo>> parseHlsMedia(JSONObject liveInfo) {
            JSONObject playbackBody = AppUtils.JsonUtils.parseObject(liveInfo.optString("livePlaybackJson"));
            JSONArray mediaArray = playbackBody == null ? null : playbackBody.optJSONArray("media");

            if (mediaArray != null) {
                for (int i = 0; i < mediaArray.length(); i++) {
                    JSONObject media = mediaArray.optJSONObject(i);

                    String protocol = media.optString("protocol");
                    String path = media.optString("path");

                    if ("hls".equalsIgnoreCase(protocol)) {
                        return new Pair<>(path, HttpUtils.getHlsFormats(context, path));
                    }
                }
            }

            return null;
        }

        /**
         * Looks up a channel's live detail through the Chzzk API and builds a live result from its
         * first HLS entry. When the detail has no usable HLS entry it falls back to resolvePage on
         * the same URL.
         */
        public LoginResult resolve(String url) {
            String idRegex = "https?://chzzk\\.naver\\.com/live/(?<id>[a-zA-Z0-9]+)";
            NamedMatchResult idMatch = NamedPattern.compile(idRegex).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String idVideo = idMatch.groupOrNull("id");

            String api = String.format("https://api.chzzk.naver.com/service/v1/channels/%s/live-detail", idVideo);
            JSONObject data = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, api, HttpUtils.createDefaultHeaders(null)));
            JSONObject liveInfo = data == null ? null : data.optJSONObject("content");

            if (liveInfo == null) {
                return new LoginResult(new ExtractionError(9));
            }

            String state = liveInfo.optString("status");
            // A status of "CLOSE", in any letter case, stops here with ExtractionError(12) and an
            // offline-channel message, before any playback parsing.
            if (state.equalsIgnoreCase("CLOSE")) {
                return new LoginResult(new ExtractionError(12, "채널이 오프라인 상태입니다.다음 라이브를 기대해 주세요!"));
            }

            String channel = liveInfo.optString("liveTitle");
            // A missing live title is replaced by the channel id, so id "abc123" gives "Naver Live
            // #abc123".
            String title = AppUtils.StringUtils.isInvalid(channel) ? "Naver Live #" + idVideo : channel;

            Media media = new Media(idVideo, url, label, title);
            media.setThumbnailUrls(liveInfo.optString("liveImageUrl"));

            JSONObject channelInfo = liveInfo.optJSONObject("channel");
            if (channelInfo != null) {
                media.setUploaderName(channelInfo.optString("channelName"));
                media.setUploaderImageUrl(channelInfo.optString("channelImageUrl"));
            }

            // The open date is passed on as received, without the normalizeDate step other
            // resolvers use.
            media.setReleaseDate(liveInfo.optString("openDate"));
            media.setLive(true);

            Pair<String, List<ExtractionInfo>> media_subtitles = parseHlsMedia(liveInfo);
            if (media_subtitles != null) {
                return HttpUtils.buildMediaResult(media, media_subtitles.second, null, media_subtitles.first, null);
            }

            return resolvePage(url, idVideo);
        }
    }

    class ChzzkVideoResolver extends BaseResolver {
        /**
         * Reads a Chzzk replay's videoId and inKey from the videos API and passes them to
         * resolveVideo, then overlays duration, thumbnail, views and channel data on success.
         */
        public LoginResult resolve(String url) {
            String regexStr = "https?://chzzk\\.naver\\.com/video/(?<id>\\d+)";
            NamedMatchResult idMatch = NamedPattern.compile(regexStr).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String idVideo = idMatch.groupOrNull("id");
            String api = String.format("https://api.chzzk.naver.com/service/v1/videos/%s", idVideo);
            JSONObject data = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, api, HttpUtils.createDefaultHeaders(null)));
            // A response without a "content" object ends in ExtractionError(9) before resolveVideo
            // is reached.
            JSONObject item = data == null ? null : data.optJSONObject("content");
            if (item == null) {
                return new LoginResult(new ExtractionError(9));
            }

            LoginResult res = resolveVideo(idVideo, item.optString("videoId"), item.optString("inKey"));
            if (res.getStatus()) {
                Media media = res.getSuccess().getMedia();
                media.setDuration(item.optLong("duration"));
                media.setThumbnailUrls(item.optString("thumbnailImageUrl"));
                media.setViewCount(item.optInt("readCount"));

                JSONObject channel = item.optJSONObject("channel");
                if (channel != null) {
                    media.setUploaderName(channel.optString("channelName"));
                    media.setUploaderImageUrl(channel.optString("channelImageUrl"));
                }

                // publishDateAt is divided by 1000 before formatting, so a value of 5000 becomes
                // 5; a missing field gives 0.
                media.setReleaseDate(HttpUtils.formatDate(item.optLong("publishDateAt") / 1000));
            }

            return res;
        }
    }

    class ShortsResolver extends BaseResolver {
        /**
         * Resolves a Shorts link by loading its page, finding the full-page URL it points to, and
         * running resolvePage on that URL while keeping the Shorts mediaId as the id.
         */
        public LoginResult resolve(String url) {
            String idRegex = "https?://m\\.naver\\.com/shorts/\\?mediaId=(?<id>\\w+)";
            NamedMatchResult idMatch = NamedPattern.compile(idRegex).matcher(url);

            if (!idMatch.find())
                return new LoginResult(new ExtractionError(2));

            String idVideo = idMatch.groupOrNull("id");
            String page = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            // endPageUrl is tried before originalEndPageMobileUrl, and each pattern captures the
            // quoted text up to the next double quote.
            url = HttpUtils.findFirstGroup(new String[]{
                    "\"endPageUrl\":\"([^\"]+?)\"",
                    "\"originalEndPageMobileUrl\":\"([^\"]+?)\""
            }, page, 1);

            return resolvePage(url, idVideo);
        }
    }

    class SportsVideoResolver extends BaseResolver {
        /**
         * Reads masterVid and inkey from the sports video API and passes them to resolveVideo; the
         * key field here is spelled "inkey", unlike Chzzk's "inKey".
         */
        public LoginResult resolve(String url) {
            String regexStr = "https?://m\\.sports\\.naver\\.com/video/(?<id>\\d+)";
            NamedMatchResult idMatch = NamedPattern.compile(regexStr).matcher(url);

            if (!idMatch.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String idVideo = idMatch.groupOrNull("id");
            String api = String.format("https://api-gw.sports.naver.com/video/%s?fields=all", idVideo);

            JSONObject data = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, api, HttpUtils.createDefaultHeaders(null)));
            JSONObject item = data == null ? null : data.optJSONObject("result");
            if (item == null) {
                return new LoginResult(new ExtractionError(9));
            }

            LoginResult res = resolveVideo(idVideo, item.optString("masterVid"), item.optString("inkey"));
            if (res.getStatus()) {
                Media media = res.getSuccess().getMedia();
                // playTime is a text duration here, so it goes through parseDuration instead of
                // being read as a number.
                media.setDuration((long) HttpUtils.parseDuration(item.optString("playTime")));
                media.setThumbnailUrls(item.optString("thumbnail"));
                media.setViewCount(item.optInt("hit"));

                JSONObject channel = item.optJSONObject("naverTvChannel");
                if (channel != null) {
                    media.setUploaderName(channel.optString("channelName"));
                    media.setUploaderImageUrl(channel.optString("channelEmblemImageUrl"));
                }

                // Channel data comes from the "naverTvChannel" object, and its emblem image field
                // is "channelEmblemImageUrl".
                media.setReleaseDate(HttpUtils.normalizeDate(item.optString("createDateTime")));
            }

            return res;
        }
    }
}
