/*
 * Resolves a Vimeo-family page URL into playable media by trying three resolvers in turn:
 * PageResolver for vimeo.com and player pages, VhxResolver for embed.vhx.tv, and ProResolver for
 * vimeopro.com. All three extend BaseResolver, which turns a player config JSON into progressive,
 * DASH, HLS and thumbnail entries plus a Media record, and can add the original source download.
 * Pages and JSON are fetched through HttpUtils with the extractor's context, and failures come
 * back as LoginResult objects wrapping numbered ExtractionError values. getEmbedUrl is also used
 * by ProResolver to spot an embedded player and hand back its address with the page as referer.
 */
package vimeo;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

public class VimeoExtractor extends PostPickerExtractor {

    /**
     * Items handed in by the caller, stored as given.
     */
    protected List<String> urls;
    /**
     * Tried in order by getEmbedUrl; each pattern captures the embed address in the named group
     * url, and backreference 1 makes the closing quote match the opening one.
     */
    public static final String[] urlPatterns = new String[]{
            "<iframe[^>]+?src=([\"\\'])(?<url>(?:https?:)?//player\\.vimeo\\.com/video/.+?)\\1",
            "<embed[^>]+?src=([\"\\'])(?<url>(?:https?:)?//(?:www\\.)?vimeo\\.com/moogaloop\\.swf.+?)\\1",
            "<video[^>]+src=([\\'\"])(?<url>(?:https?:)?//(?:www\\.)?vimeo\\.com/[0-9]+)\\1",
            "<iframe[^>]+src=([\\'\"])(?<url>https?://embed\\.vhx\\.tv/videos/\\d+)\\1"// vhx.tv
    };

    public VimeoExtractor(Context context, String url, List<String> urls, String label) {
        super(context, url, label);
        this.urls = urls;
    }

    /**
     * Network and cancellation are checked before any request. The resolvers then run on the same
     * argument: a result for which isVideo is false is returned at once, otherwise the next
     * resolver is tried, and ProResolver's result is returned as it is.
     */
    @Override
    protected LoginResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1))
            return new LoginResult(new ExtractionError(1));

        if (isCancelled2())
            return new LoginResult(new ExtractionError(9));

        LoginResult result = new PageResolver().resolveVimeoPage(argument);
        if (!isVideo(result))
            return result;
        result = new VhxResolver().resolve(argument);
        if (!isVideo(result))
            return result;
        return new ProResolver().resolve(argument);
    }

    /**
     * Returns null when no pattern matches. Otherwise the first match is HTML-decoded, given an
     * https scheme through resolveProtocolRelative, and wrapped as smuggled data whose referer
     * entry is the page URL, so the embed can later be fetched with that referer.
     */
    public static String getEmbedUrl(String url, String data) {
        String match = HttpUtils.findFirstMatch(urlPatterns, data, "url");
        if (!AppUtils.StringUtils.isInvalid(match)) {
            String embedUrl = HttpUtils.resolveProtocolRelative(HtmlDecoder.decode(match), "https");
            HttpUtils.SmuggledData referer = new HttpUtils.SmuggledData(embedUrl);
            referer.put("referer", url);
            return referer.encode();
        }
        return null;
    }

    /**
     * Inner class so every resolver shares the extractor's context, argument and label.
     */
    class BaseResolver {

        /**
         * Walks each key of the files object and collects formats from the progressive, dash and
         * hls sections, ignoring other keys; the first DASH and HLS manifest URLs are kept
         * separately for the final result. Thumbnails are appended last to the same list.
         */
        private StreamResult buildStreams(JSONObject videoFiles, JSONObject videoThumbs) {
            List<Subtitle> subs = new ArrayList<>();
            List<ExtractionInfo> files = new ArrayList<>();
            String hlsUrl = null, dashUrl = null, videoKey;
            for (Iterator<String> iterator = videoFiles.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // Each progressive entry becomes one ExtractionInfo taken directly from its own
                // fields, with no manifest request.
                if ("progressive".equals(key)) { // progressive files
                    JSONArray progressiveFiles = videoFiles.optJSONArray(key);
                    if (progressiveFiles == null) continue;
                    for (int i = 0; i < progressiveFiles.length(); i++) {
                        JSONObject file = progressiveFiles.optJSONObject(i);
                        ExtractionInfo mediaThe = new ExtractionInfo();
                        mediaThe.setAutoPlay(true);
                        mediaThe.setDrm(true);
                        mediaThe.setContentType(file.optString("quality"));
                        mediaThe.setUrl(file.optString("url"));
                        mediaThe.setTitle(HttpUtils.mimeToExtension(file.optString("mime")));
                        mediaThe.setWidth(file.optInt("width"));
                        mediaThe.setHeight(file.optInt("height"));
                        mediaThe.setBitrate(file.optInt("fps"));
                        mediaThe.setThumbnail(file.optString("id"));
                        files.add(mediaThe);
                    }
                } else if ("dash".equals(key)) { // DASH
                    JSONObject dashFiles = videoFiles.optJSONObject(key);
                    // Only the object that optFirstObject returns for cdns is read; each of its
                    // entries is one CDN serving the same stream.
                    JSONObject dash = AppUtils.JsonUtils.optFirstObject(dashFiles, "cdns");
                    if (dash == null) continue;
                    for (Iterator<String> i2 = dash.keys(); i2.hasNext(); ) {
                        videoKey = i2.next();
                        JSONObject urls = dash.optJSONObject(videoKey);
                        if (urls == null) continue;
                        // The CDN link points at a JSON manifest, so its name is swapped to get
                        // the MPD form, e.g. .../master.json?x=1 becomes .../master.mpd?x=1.
                        String URL = urls.optString("url").replace("master.json", "master.mpd");
                        // Only the first CDN in key order becomes dashUrl, yet every CDN's
                        // manifest is still parsed, so formats from all CDNs are appended.
                        if (dashUrl == null)
                            dashUrl = URL;
                        Pair<List<ExtractionInfo>, List<Subtitle>> extractions = HttpUtils.parseManifestWithBase(context, URL, HttpUtils.createDefaultHeaders(null));
                        files.addAll(extractions.first);
                        subs.addAll(extractions.second);
                    }
                } else if ("hls".equals(key)) { // HLS
                    JSONObject hlsFiles = videoFiles.optJSONObject(key);
                    JSONObject hls = AppUtils.JsonUtils.optFirstObject(hlsFiles, "cdns");
                    if (hls == null) continue;
                    for (Iterator<String> i2 = hls.keys(); i2.hasNext(); ) {
                        videoKey = i2.next();
                        JSONObject urls = hls.optJSONObject(videoKey);
                        if (urls == null) continue;
                        String URL = urls.optString("url");
                        if (hlsUrl == null)
                            hlsUrl = URL;
                        // Same as the DASH branch, but the URL is used unchanged and parsed as an
                        // HLS playlist.
                        Pair<List<ExtractionInfo>, List<Subtitle>> extractions = HttpUtils.parseManifest(context, URL, HttpUtils.createDefaultHeaders(null), null, null);

                        files.addAll(extractions.first);
                        subs.addAll(extractions.second);
                    }
                }
            }
            // Each thumbs key (a size label) maps to an image URL; these are flagged with
            // setSubtitled(true), use the key as both content type and thumbnail, and fall back to
            // jpg when the URL shows no extension.
            if (videoThumbs != null) {
                for (Iterator<String> iterator = videoThumbs.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String url = videoThumbs.optString(key);
                    ExtractionInfo mediaThe = new ExtractionInfo();
                    mediaThe.setSubtitled(true);
                    mediaThe.setContentType(key);
                    mediaThe.setUrl(url);
                    mediaThe.setThumbnail(key);
                    mediaThe.setTitle(HttpUtils.getExtensionOrDefault(url, "jpg"));
                    files.add(mediaThe);
                }
            }

            return new StreamResult(subs, files, hlsUrl, dashUrl);
        }

        /**
         * Looks up the original uploaded file. It first asks the page at referer for its download
         * config; a usable source_file link is returned directly, while a missing link or a cold
         * or defrosting source switches to the API lookup below. Returns null when neither path
         * yields a link.
         */
        public ExtractionInfo findOriginalDownload(String referer, String videoId, String unlisted) {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("action", "load_download_config"));
            if (unlisted != null)
                params.add(new Pair<>("unlisted_hash", unlisted));
            JSONObject downloadConfig, source = null;

            List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
            headers.add(new HttpHeader("X-Requested-With", "XMLHttpRequest"));
            downloadConfig = HttpUtils.requestJson(context, true, HttpUtils.appendQueryParams(referer, params), headers);
            source = downloadConfig == null ? null : downloadConfig.optJSONObject("source_file");
            if (source == null) return null;
            String URL = source.optString("download_url");
            if (AppUtils.StringUtils.isInvalid(URL) || source.optBoolean("is_cold") || source.optBoolean("is_defrosting")) { // no usable direct link, look up the source download through the API
                String jwt = null;
                JSONObject viewer = HttpUtils.requestJsonWithDefaults(context, true, "https://vimeo.com/_rv/viewer");
                // optString returns an empty string rather than null for a missing key, so only a
                // failed viewer request ends the lookup here.
                jwt = viewer == null ? null : viewer.optString("jwt");
                if (jwt == null) return null;
                List<HttpHeader> req = HttpUtils.createDefaultHeaders(null);
                // The viewer token is sent in the Authorization header as "jwt " followed by the
                // token.
                req.add(new HttpHeader("Authorization", "jwt " + jwt));

                JSONObject api = HttpUtils.requestJson(context, true, "https://api.vimeo.com/videos/" + videoId, req);
                JSONArray files = api == null ? null : api.optJSONArray("download");
                if (files != null) {
                    for (int i = 0; i < files.length(); i++) {
                        JSONObject file = files.optJSONObject(i);
                        String link = file == null ? null : file.optString("link");
                        // Returns the first download entry whose quality is source and whose link
                        // is usable; later entries are not looked at.
                        if (!AppUtils.StringUtils.isInvalid(link) && file.optString("quality").equals("source")) {
                            String encoded = null;
                            // If the link has a filename query parameter, its extension wins over
                            // the one in the link path; mp4 is the default in both cases.
                            for (Pair entry : HttpUtils.parseQueryPairs(link)) {
                                if (((String) entry.first).equals("filename"))
                                    encoded = HttpUtils.getExtensionOrDefault((String) entry.second, "mp4");
                            }
                            String name = encoded == null ? HttpUtils.getExtensionOrDefault(link, "mp4") : encoded;
                            ExtractionInfo original = new ExtractionInfo();
                            original.setUrl(link);
                            original.setThumbnail(file.optString("public_name", "Original"));
                            original.setTitle(name);
                            original.setAutoPlay(true);
                            original.setDrm(true);
                            original.setFileSize(file.optLong("size"));
                            original.setWidth(file.optInt("width"));
                            original.setHeight(file.optInt("height"));
                            return original;
                        }
                    }
                }

                return null;
            }

            // Direct link path: the extension field is preferred, then the one in the URL, then
            // mp4.
            ExtractionInfo original = new ExtractionInfo();
            original.setUrl(URL);
            original.setThumbnail(source.optString("public_name", "Original"));
            original.setTitle(source.optString("extension", HttpUtils.getExtensionOrDefault(URL, "mp4")));
            original.setAutoPlay(true);
            original.setDrm(true);
            original.setFileSize(source.optLong("size"));
            original.setWidth(source.optInt("width"));
            original.setHeight(source.optInt("height"));

            return original;
        }

        /**
         * Takes group 1 of the first matching pattern: either a plain vimeo.config assignment or
         * the second argument of an _extend call. The lazy match ends at the first closing brace
         * followed by a semicolon, and the result is null when nothing matches or the text is not
         * valid JSON.
         */
        public JSONObject parseConfig(String data, String videoId) {
            return AppUtils.JsonUtils.parseObject(HttpUtils.findFirstMatch(new String[]{"vimeo\\.config\\s*=\\s*(\\{.+?\\});", "vimeo\\.config\\s*=\\s*_extend\\([^,]+,\\s+(\\{.+?\\})\\);"}, data, 1));
        }

        /**
         * Error 8 when there is no config or no video object; error 9 when neither video.files nor
         * request.files exists. Otherwise builds Media from the video's id, title, duration and
         * owner and passes the formats, subtitles and manifest URLs to HttpUtils.buildMediaResult.
         */
        public LoginResult buildResult(JSONObject config, String videoId) {
            JSONObject video = config == null ? null : config.optJSONObject("video");
            if (video == null) return new LoginResult(new ExtractionError(8));
            JSONObject request = config.optJSONObject("request");
            JSONObject videoFiles = video.optJSONObject("files");
            // Files under video take priority; request.files is the fallback.
            videoFiles = videoFiles == null ? (request != null ? request.optJSONObject("files") : null) : videoFiles;
            if (videoFiles != null) {
                StreamResult res = buildStreams(videoFiles, video.optJSONObject("thumbs"));
                Media info = new Media(videoId, argument, label, video.optString("title"));
                info.setDuration(video.optLong("duration"));
                JSONObject user = video.optJSONObject("owner");
                if (user != null) {
                    info.setUploaderName(user.optString("name"));
                    info.setUploaderImageUrl(user.optString("img"));
                }
                // The candidate list includes the thumbnail entries added by buildStreams.
                info.setThumbnailUrls(HttpUtils.pickSmallestUrl(res.files));
                return HttpUtils.buildMediaResult(info, res.files, res.tracks, res.hlsUrl, res.dashUrl);
            }
            return new LoginResult(new ExtractionError(9));
        }

        /**
         * Plain holder for what buildStreams collects.
         */
        private class StreamResult {

            List<Subtitle> tracks;
            List<ExtractionInfo> files;
            String hlsUrl, dashUrl;

            public StreamResult(List<Subtitle> tracks, List<ExtractionInfo> files, String hlsUrl, String dashUrl) {
                this.tracks = tracks;
                this.files = files;
                this.hlsUrl = hlsUrl;
                this.dashUrl = dashUrl;
            }
        }
    }

    class PageResolver extends BaseResolver {

        /**
         * Parses the id and optional unlisted hash from a vimeo.com or player.vimeo.com URL, then
         * chooses a path: unlisted API lookup, player-page config, channel page, or clip page
         * config. The page config is fetched from its config_url, and description, release date,
         * counts and the original download are added to the result. Returns null when no config
         * could be fetched.
         */
        public LoginResult resolveVimeoPage(String url) {
            NamedMatchResult info = NamedPattern.compile("(?:https?://)?(?:(?:www|player)\\.)?vimeo\\.com/(?:(?<u>user)|(?!(?:channels|album|showcase)/[^/?#]+/?(?:$|[?#])|[^/]+/review/|ondemand/)(?:.*?/)??(?<q>(?:play_redirect_hls|moogaloop\\.swf)\\?clip_id=)?(?:videos?/)?)(?<id>[0-9]+)(?:(\\k<u>)/(?:!videos|likes)[^/?#]+/?|(?:(\\k<q>)|/(?<unlisted_hash>[\\da-f]{10}))?)(?:(?:(\\k<q>)[&]|(?:(\\k<u>)|/?)[?]).*?)?(?:[#].*)?$").matcher(url);

            if (!info.find()) return new LoginResult(new ExtractionError(2));
            String videoId = info.groupOrNull("id"), unlisted = info.groupOrNull("unlisted_hash");
            // Unlisted videos go straight to the API path, with no page fetch.
            if (unlisted != null) return resolveUnlistedVideo(videoId, unlisted);
            JSONObject config = null;
            HttpUtils.SmuggledData referer = new HttpUtils.SmuggledData(url);
            // The URL may carry a smuggled referer from getEmbedUrl; it becomes a request header
            // here.
            HttpResponse res = HttpUtils.getResponse(context, url, HttpUtils.createDefaultHeaders(referer.get("referer")), true);
            if (res == null || res.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN)
                return new LoginResult(new ExtractionError(12, "Because of its privacy settings, this video cannot be played here"));
            res.getCurrentUrl();
            String data = res.getStringContent();
            // Player pages carry the config inline, so no further request is needed; a config
            // whose view field is 4 gives error 16.
            if (url.contains("://player.vimeo.com/video/")) {
                config = HttpUtils.extractJsonObject(data, "\\b(?:playerC|c)onfig\\s*=");
                if (config != null && config.optInt("view") == 4) {
                    return new LoginResult(new ExtractionError(16));
                }
                return buildResult(config, videoId);
            }
            // A form with id pw_form yields error 16, the same code ProResolver uses for its
            // password form.
            if (HttpUtils.getGroup("<form[^>]+?id=\"pw_form\"", data, 0) != null) {
                return new LoginResult(new ExtractionError(16));
            }
            // This inline config serves only the seed_status check; config is overwritten by the
            // fetched config further down.
            config = parseConfig(data, videoId);
            if (config != null) {
                JSONObject status = config.optJSONObject("seed_status");
                if (status != null && status.optString("state").equals("failed")) {
                    return new LoginResult(new ExtractionError(12, status.optString("title")));
                }
            }
            JSONObject videoClip;
            String configUrl = null, description = null, userEscs = null;
            // On channel pages the config URL sits in a data-config-url attribute.
            if (HttpUtils.getGroup("vimeo\\.com/channels/([^/]+)", url, 1) != null) {
                configUrl = HttpUtils.extractGroup("\\bdata-config-url=\"([^\"]+)\"", data, 1);
                description = HttpUtils.htmlToText(HttpUtils.extractMeta("description", data));
            }
            if (configUrl == null) {
                videoClip = AppUtils.JsonUtils.parseObject(HttpUtils.getGroup("vimeo\\.(?:clip|vod_title)_page_config\\s*=\\s*(\\{.+?\\});", data, 1));
                // A page with neither a channel config URL nor a clip page config falls back to
                // the API lookup without a hash.
                if (videoClip == null) return resolveUnlistedVideo(videoId, null);
                configUrl = AppUtils.JsonUtils.getAs(videoClip, "player,config_url", String.class);
                userEscs = AppUtils.JsonUtils.getAs(videoClip, "clip,uploaded_on", String.class);
                description = HttpUtils.htmlToText(AppUtils.JsonUtils.getAs(videoClip, "clip,description", String.class));
                if (description == null) {
                    description = HttpUtils.htmlToText(videoClip.optString("description_html_escaped"));
                }
            }

            // config_url is a separate JSON endpoint that holds the full player config with the
            // files section.
            config = HttpUtils.requestJsonWithDefaults(context, true, configUrl);

            // When no description was found, a description div on the page is tried, then the
            // description meta tags, ending with an empty string.
            if (AppUtils.StringUtils.isInvalid(description)) {
                description = HttpUtils.getGroup("(?s)<div\\s+class=\"[^\"]*description[^\"]*\"[^>]*>(.*?)</div>", data, 1);
                if (description == null)
                    description = HttpUtils.extractMetaContent(new String[]{"description", "og:description", "twitter:description"}, data, "");
            }

            if (config != null) {
                JSONObject video = config.optJSONObject("video");
                LoginResult result = buildResult(config, videoId);
                Media info2 = result.getSuccess().getMedia();
                if (info2 != null) {
                    // The original download is requested only when buildResult produced media,
                    // using the unlisted hash from the video object if present.
                    ExtractionInfo original = findOriginalDownload("https://vimeo.com/" + videoId, videoId, video.optString("unlisted_hash"));
                    if (original != null)
                        result.getSuccess().getExtractions().add(original.buildExtraction(info2.getMediaId()));
                    info2.setDescription(description);
                    info2.setReleaseDate(HttpUtils.normalizeDate(userEscs));
                    // View and like counts are read from UserPlays: and UserLikes: markers in the
                    // page HTML.
                    info2.setViewCount(AppUtils.StringUtils.parseInt(HttpUtils.getGroup("UserPlays:(\\d+)", data, 1)));
                    info2.setLikeCount(AppUtils.StringUtils.parseInt(HttpUtils.getGroup("UserLikes:(\\d+)", data, 1)));
                }
                return result;
            }
            return null;
        }

        /**
         * Gets a token from the jwt endpoint, asks the API for the video's config_url and
         * metadata, fetches that config and builds the result from it. An empty or missing
         * config_url ends in error 8.
         */
        public LoginResult resolveUnlistedVideo(String videoId, String unlisted) {
            JSONObject config = null;
            String jwt = null, configUrl = null;
            List<HttpHeader> req = HttpUtils.createDefaultHeaders(null);
            req.add(new HttpHeader("X-Requested-With", "XMLHttpRequest"));
            JSONObject jwtResponse = HttpUtils.requestJson(context, true, "https://vimeo.com/_rv/jwt", req);
            // A failed token request leaves an empty token, and the API call is still made.
            jwt = jwtResponse == null ? "" : jwtResponse.optString("token");
            // A fresh header list, so the X-Requested-With header is not sent to the API.
            req = HttpUtils.createDefaultHeaders(null);

            String joined = "config_url,created_time,description,license,metadata.connections.comments.total,metadata.connections.likes.total,release_time,stats.plays";
            String finalurl = String.format("https://api.vimeo.com/videos/%s%s?fields=" + joined, videoId, unlisted != null ? ":" + unlisted : "");

            req.add(new HttpHeader("Authorization", "jwt " + jwt));

            JSONObject api = HttpUtils.requestJson(context, true, finalurl, req);
            configUrl = api == null ? null : api.optString("config_url");
            if (configUrl != null && !AppUtils.StringUtils.isInvalid(configUrl)) {
                config = HttpUtils.requestJsonWithDefaults(context, true, configUrl);
            }
            if (config != null) {
                LoginResult result = buildResult(config, videoId);
                Media info = result.getSuccess().getMedia();
                if (info != null) {
                    // Description and release date come from the API response rather than from a
                    // page.
                    info.setDescription(api.optString("description"));
                    info.setReleaseDate(HttpUtils.normalizeDate(api.optString("release_time")));
                }
                return result;
            }
            return new LoginResult(new ExtractionError(8));
        }
    }

    /**
     * Handles embed.vhx.tv players, whose page exposes a config_url in window.OTTData.
     */
    class VhxResolver extends BaseResolver {

        public LoginResult resolve(String url) {
            NamedMatchResult info = NamedPattern.compile("(?:https?://)?embed\\.vhx\\.tv/videos/(?<id>\\d+)").matcher(url);

            if (!info.find()) return new LoginResult(new ExtractionError(2));
            String videoId = info.groupOrNull("id");
            String configUrl = null;

            // The greedy match runs to the last closing brace on the line that holds the
            // assignment.
            JSONObject config = AppUtils.JsonUtils.parseObject(HttpUtils.getGroup("window\\.OTTData\\s*=\\s*(\\{.+\\})", HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null)), 1));
            configUrl = config == null ? null : config.optString("config_url");
            // A page without OTTData or config_url gives error 8 before any config request.
            if (AppUtils.StringUtils.isInvalid(configUrl)) return new LoginResult(new ExtractionError(8));
            config = HttpUtils.requestJsonWithDefaults(context, true, configUrl);

            if (config != null) {
                return buildResult(config, videoId);
            }
            return new LoginResult(new ExtractionError(8));
        }
    }

    class ProResolver extends BaseResolver {
        public LoginResult resolve(String url) {
            NamedMatchResult info = NamedPattern.compile("(?:https?://)?(?:www\\.)?vimeopro\\.com/[^/?#]+/(?<slug>[^/?#]+)(?:(?:/videos?/(?<id>[0-9]+)))?").matcher(url);

            if (!info.find()) return new LoginResult(new ExtractionError(2));
            String videoId = info.groupOrNull("id"), slug = info.groupOrNull("slug");
            String data = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            // A POST form mentioning password yields error 16 before any embed lookup.
            if (!AppUtils.StringUtils.isInvalid(HttpUtils.getGroup("(?is)<form[^>]+?method=[\"\\']post[\"\\'][^>]*>(.+?password.+?)</form>", data, 1))) {
                return new LoginResult(new ExtractionError(16));
            }
            String embedUrl = getEmbedUrl(url, data);
            if (!AppUtils.StringUtils.isInvalid(embedUrl)) {
                // An embedded player found on the page is returned inside the error, as the
                // smuggled embed URL with this page as referer.
                return new LoginResult(new ExtractionError(embedUrl));
            }
            // Without a video id the result is error 8; otherwise the id is resolved as a plain
            // vimeo.com page.
            return AppUtils.StringUtils.isInvalid(videoId) ? new LoginResult(new ExtractionError(8)) : new PageResolver().resolveVimeoPage("https://vimeo.com/" + videoId);
        }
    }
}
