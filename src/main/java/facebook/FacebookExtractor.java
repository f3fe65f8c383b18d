/*
 * Resolves a Facebook URL into a media result by trying a direct-video, a reel and an embed-plugin
 * extractor in turn, all sharing the outer extractor's context, argument and label. The parser
 * base class does the real work: it fetches the page with cookies on the www host, HTML-decodes
 * it, looks for server-side JSON, and otherwise scans data-sjs script blocks for story, attachment
 * and media-set nodes. Each node typed Video becomes one result with direct and DASH formats,
 * subtitles and metadata. Several results go to pickItem; one is returned as is; none produces an
 * error.
 */
package facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.Media;
import app.media3.RequestHeader;
import app.media3.LoginResult;
import app.media3.Subtitle;
import app.text.HtmlDecoder;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookExtractor extends PostPickerExtractor {
    public FacebookExtractor(Context context, String PlaylistSession, String extra) {
        super(context, PlaylistSession, extra);
    }

    /**
     * Network and cancellation are checked before any request, returning errors 1 and 9. The
     * video, reel and plugin extractors then run on the same argument. Each result is returned as
     * soon as isVideo rejects it, so a later extractor runs only when isVideo accepts the previous
     * result. The plugin extractor's result is returned whatever it is. Each extractor returns
     * error 2 when its URL pattern does not match.
     */
    @Override
    protected LoginResult computeResult() {
        LoginResult videoInfo;

        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }

        videoInfo = new FacebookVideoExtractor().extract(argument);

        if (!isVideo(videoInfo)) {
            return videoInfo;
        }

        videoInfo = new FacebookReelExtractor().extract(argument);

        if (!isVideo(videoInfo)) {
            return videoInfo;
        }

        return new FacebookPluginExtractor().extract(argument);
    }

    class FacebookPageParser {
        /**
         * Formats come from two optional keys. dash_manifest_url is fetched via getFormatsFromUrl
         * and dash_manifest is handed to parseDashManifest. Either, both or neither may
         * contribute, and with neither the list is empty.
         */
        private List<ExtractionInfo> parseDashFormats(JSONObject data) {
            List<ExtractionInfo> extractionList = new ArrayList<>();

            String url = data.optString("dash_manifest_url");

            if (!StringUtils.isInvalid(url)) {
                extractionList.addAll(HttpUtils.getFormatsFromUrl(context, url));
            }

            url = data.optString("dash_manifest");

            if (!StringUtils.isInvalid(url)) {
                extractionList.addAll(HttpUtils.parseDashManifest(context, url, null, null));
            }

            return extractionList;
        }

        private JSONObject findBboxNode(JSONObject data) {
            return null;
        }

        /**
         * The regex matches a data-sjs script whose braced body contains extractPattern and ends
         * in } right before </script>. The lazy quantifiers keep the capture to the first such
         * block. extractPattern is inserted unescaped, so callers pass regex syntax rather than
         * literal text.
         */
        private JSONObject extractSjsJson(String extractPattern, String html) {
            String sjsPattern = String.format("data-sjs>(\\{.*?%s.*?\\})</script>", extractPattern);

            String json = HttpUtils.extractGroup(sjsPattern, html, 1);

            return JsonUtils.parseObject(json);
        }

        private JSONObject parseInstancesJson(JSONArray instances) {
            return null;
        }

        /**
         * Returns result.data from the doubly nested __bbox layout when present, otherwise from
         * the single-level layout. It returns null when neither path resolves or no script block
         * matched.
         */
        private JSONObject findVideoData(String pattern, String html) {
            JSONObject sjs = extractSjsJson(pattern, html);

            JSONObject data = JsonUtils.getAs(sjs, "require,*,*,*,__bbox,require,*,*,*,__bbox,result,data", JSONObject.class);

            if (data == null) {
                data = JsonUtils.getAs(sjs, "require,*,*,*,__bbox,result,data", JSONObject.class);
            }

            return data;
        }

        /**
         * Only a child whose __typename is exactly Video is parsed. A null node, a missing child
         * or any other type yields null, so callers can skip the entry.
         */
        private LoginResult parseVideoNode(JSONObject node, String key) {
            JSONObject video = (node == null)? null: node.optJSONObject(key);

            if ((video != null) && "Video".equals(video.optString("__typename"))) {
                return parseVideo(video);
            }

            return null;
        }

        /**
         * When creation_story.short_form_video_context.playback_video exists, the creation story
         * becomes the source object. Its owner is filled from video_owner and the playback fields
         * are merged into it, so the URL, caption and metadata keys below are read from that
         * merged object.
         */
        private LoginResult parseVideo(JSONObject data) {
            JSONObject videoInfo = data;

            JSONObject videoData = JsonUtils.getAs(data, "creation_story,short_form_video_context,playback_video", JSONObject.class);

            if (videoData != null) {
                videoInfo = data.optJSONObject("creation_story");

                JsonUtils.putSafe(videoInfo, "owner", JsonUtils.getAs(videoInfo, "short_form_video_context,video_owner", JSONObject.class));

                JsonUtils.mergeJson(videoInfo, videoData);
            }

            // Each pair maps a JSON key to a quality label, and playable_url_dash has an empty
            // label. The array order sets the order of direct formats in the result. The same URL
            // under two keys is added twice, because nothing de-duplicates.
            Pair[] pairs = new Pair[] {
                new Pair<>("playable_url", "sd"),
                new Pair<>("playable_url_quality_hd","hd"),
                new Pair<>("playable_url_dash", ""),
                new Pair<>("browser_native_hd_url", "hd"),
                new Pair<>("browser_native_sd_url", "sd")
            };

            List<ExtractionInfo> extractionList = new ArrayList<>();

            for (int i = 0; i < pairs.length; i++) {
                Pair pair = pairs[i];

                String contentType = (String) pair.first;
                String quality = (String) pair.second;

                String url = videoInfo.optString(contentType);

                if (!StringUtils.isInvalid(url)) {
                    // A URL whose extension is mpd expands to all formats of that manifest, each
                    // with Facebook browser headers. Any other URL becomes a single mp4 item
                    // carrying the quality label and the source key.
                    if (HttpUtils.getExtension(url).equals("mpd")) {
                        List<ExtractionInfo> formatList = HttpUtils.getFormatsFromUrl(context, url);

                        for (ExtractionInfo dash: formatList) {
                            dash.setFormats(HttpUtils.getBrowserHeaders("https://www.facebook.com"));
                        }

                        extractionList.addAll(formatList);
                    } else {
                        ExtractionInfo item = new ExtractionInfo();

                        item.setUrl(url);
                        item.setTitle("mp4");
                        item.setAutoPlay(true);
                        item.setDrm(true);
                        item.setContentType(quality);
                        item.setThumbnail(contentType);
                        item.setFormats(HttpUtils.getBrowserHeaders("https://www.facebook.com"));

                        extractionList.add(item);
                    }
                }
            }

            // Manifest formats read from the same object are appended after the direct ones and
            // get the same browser headers.
            List<ExtractionInfo> formats = parseDashFormats(videoInfo);

            for (ExtractionInfo format: formats) {
                format.setFormats(HttpUtils.getBrowserHeaders("https://www.facebook.com"));
            }

            extractionList.addAll(formats);

            // The first non-blank of videoId or id is used. It names the subtitles and the Media
            // and feeds the fallback title.
            String videoId = JsonUtils.optFirstNonBlankString(videoInfo, "videoId", "id");

            JSONArray captions = videoInfo.optJSONArray("video_available_captions_locales");

            List<Subtitle> subtitleList = new ArrayList<>();

            if (captions != null) {
                for (int i = 0; i < captions.length(); i++) {
                    JSONObject caption = captions.optJSONObject(i);

                    if (caption != null) {
                        String captionsUrl = caption.optString("captions_url");
                        String languageCode = caption.optString("locale");
                        String languageName = caption.optString("localized_language");
                        String localeName = caption.optString("localized_country");

                        // The country is appended to the language name with no separator. It is
                        // skipped when optString produced the text null, which org.json returns
                        // for a JSON null. A missing key gives an empty string, so then nothing is
                        // added.
                        localeName = languageName + (("null".equals(localeName))? "": localeName);

                        List<RequestHeader> headersList = HttpUtils.getBrowserHeaders("https://www.facebook.com");

                        // The subtitle format is guessed from the URL text: any occurrence of vtt
                        // wins, then ttml, otherwise srt.
                        String subtitleType = (captionsUrl.contains("vtt"))? "vtt":
                                              (captionsUrl.contains("ttml"))? "ttml": "srt";

                        subtitleList.add(new Subtitle(videoId,
                                                      subtitleType,
                                                      captionsUrl,
                                                      languageCode,
                                                      null,
                                                      false,
                                                      localeName,
                                                      headersList,
                                                      false,
                                                      false));
                    }
                }
            }

            String title = videoInfo.optString("name");
            String description = JsonUtils.getAs(videoInfo, "message,text", String.class);
            String thumbUrl = JsonUtils.getAs(videoInfo, "thumbnailImage,uri", String.class);

            // The thumbnail falls back from thumbnailImage to preferred_thumbnail.
            if (StringUtils.isInvalid(thumbUrl)) {
                thumbUrl = JsonUtils.getAs(videoInfo, "preferred_thumbnail,image,uri", String.class);
            }

            // The title falls back to the post message, then to a numbered label. For example,
            // with no name, no message and id 123, the title is Facebook video #123.
            if (StringUtils.isInvalid(title)) {
                title = (StringUtils.isInvalid(description))? String.format("Facebook video #%s", videoId): description;
            }

            Media item = new Media(videoId, argument, label, title);

            item.setDescription(description);
            item.setThumbnailUrls(thumbUrl);

            // The release date is set only when this path resolves to an Integer.
            Integer timestamp = JsonUtils.getAs(videoInfo, "publish_time|creation_time", Integer.class);

            if (timestamp != null) {
                item.setReleaseDate(HttpUtils.formatDate(timestamp));
            }

            // Durations are in seconds. The millisecond value is integer-divided, so 65432 ms
            // gives 65. When that yields 0, whether absent or under one second, length_in_second
            // is used instead.
            long duration = videoInfo.optLong("playable_duration_in_ms") / 1000;

            if (duration == 0) {
                duration = videoInfo.optLong("length_in_second");
            }

            item.setDuration(duration);

            return HttpUtils.buildMediaResult(item, extractionList, subtitleList, null, null);
        }

        /**
         * Scraping first tries handleServerJS or s.handle JSON, then bigPipe pagelet JSON. If
         * neither yields a video box, it scans data-sjs blocks for video nodes. With no video
         * found, the result is the page's interstitial message as error 12, a login wall as error
         * 14, or error 8.
         */
        public LoginResult extractFromPage(String url, String id) {
            // Reel URLs are built on m.facebook.com, and this turns them into the www host before
            // fetching.
            url = url.replaceAll("m\\.facebook\\.com", "www.facebook.com");

            String pageHtml = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));

            pageHtml = HtmlDecoder.decode(pageHtml);

            String pattern;

            String patterns[] = new String[] {
                "handleServerJS\\((\\{.+\\})(?:\\);|,\")",
                "\\bs\\.handle\\((\\{.+?\\})\\);"
            };

            String jsonString = HttpUtils.findFirstMatch(patterns, pageHtml, 1);

            JSONObject data = JsonUtils.parseObject(jsonString);

            JSONArray instances = (data == null)? null: data.optJSONArray("instances");

            // Instances are parsed only when the page JSON was found and parsed. Otherwise
            // videoBox stays null and the bigPipe patterns are tried.
            JSONObject videoBox = (data == null)? null: parseInstancesJson(instances);

            if (videoBox == null) {
                // The second pattern inserts id unescaped to find the pagelet whose id field
                // equals the video id. Every caller's id comes from a digits-only group, so no
                // regex syntax is added.
                patterns = new String[] {
                    "bigPipe\\.onPageletArrive\\((\\{.+?\\})\\)\\s*;\\s*\\}\\s*\\)\\s*,\\s*[\"\\']onPageletArrive\\s+(?:pagelet_group_mall|permalink_video_pagelet|hyperfeed_story_id_[0-9a-f]+)",
                    String.format("bigPipe\\.onPageletArrive\\((\\{.*?id\\s*:\\s*\"%s\".*?\\})\\);(?:pagelet_group_mall|permalink_video_pagelet|hyperfeed_story_id_[0-9a-f]+)", id)
                };

                jsonString = HttpUtils.findFirstMatch(patterns, pageHtml, 1);

                data = JsonUtils.parseObject(jsonString);

                videoBox = findBboxNode(data);
            }

            List<LoginResult> videos;

            if (videoBox == null) {
                // extract video from embed node
                videos = new ArrayList<>();

                // The pattern selects the data-sjs block containing a quoted dash_manifest,
                // playable_url or playable_url_quality_hd key, which is a block that carries
                // playable data.
                pattern = "\"(?:dash_manifest|playable_url(?:_quality_hd)?)";

                JSONObject videoData = findVideoData(pattern, pageHtml);
                JSONArray edges = JsonUtils.optArray(videoData, "nodes");

                // The single node is appended to the nodes list, so both layouts are walked by one
                // loop.
                JsonUtils.addToArray(edges, (videoData == null)? null: videoData.optJSONObject("node"));

                for (int i = 0; i < edges.length(); i++) {
                    JSONObject edge = edges.optJSONObject(i);

                    // The | alternatives let one lookup cover story versus attached_story and
                    // styles versus style_type_renderer layouts. A multi-item post lists its
                    // videos under all_subattachments.nodes, and each is checked before the
                    // attachment's own media.
                    data = JsonUtils.getAs(edge, "comet_sections,content,story,attached_story|None,attachments,*,styles|style_type_renderer,attachment", JSONObject.class);

                    JSONArray story = JsonUtils.getAs(data, "all_subattachments,nodes", JSONArray.class);

                    if (story != null) {
                        for (int k = 0; k < story.length(); k++) {
                            LoginResult siteInfo = parseVideoNode(story.optJSONObject(k), "media");

                            if (siteInfo != null) {
                                videos.add(siteInfo);
                            }
                        }
                    }

                    LoginResult siteInfo = parseVideoNode(data, "media");

                    if (siteInfo != null) {
                        videos.add(siteInfo);
                    }
                }

                // Media-set edges keep the video under node rather than media.
                JSONArray mediaEdges = JsonUtils.getAs(videoData, "mediaset,currMedia,edges", JSONArray.class);

                if (mediaEdges != null) {
                    for (int i = 0; i < mediaEdges.length(); i++) {
                        LoginResult siteInfo = parseVideoNode(mediaEdges.optJSONObject(i), "node");

                        if (siteInfo != null) {
                            videos.add(siteInfo);
                        }
                    }
                }

                // Attachments of story and creation_story are checked first. The video object
                // itself is parsed only when nothing was found so far, including by the earlier
                // edge and media-set scans.
                JSONObject videoInfo = (videoData == null)? null: videoData.optJSONObject("video");

                if (videoInfo != null) {
                    List<JSONObject> stories = new ArrayList<>();

                    stories.addAll(JsonUtils.toList(JsonUtils.getAs(videoInfo, "story,attachments", JSONArray.class)));
                    stories.addAll(JsonUtils.toList(JsonUtils.getAs(videoInfo, "creation_story,attachments", JSONArray.class)));

                    for (JSONObject story : stories) {
                        LoginResult siteInfo = parseVideoNode(story, "media");

                        if (siteInfo != null) {
                            videos.add(siteInfo);
                        }
                    }

                    if (videos.isEmpty()) {
                        videos.add(parseVideo(videoInfo));
                    }
                }

                // Several candidates are handed to pickItem. With none, control falls through to
                // the error checks below.
                if (videos.size() > 1) {
                    return pickItem(videos);
                }

                if (videos.size() == 1) {
                    return videos.get(0);
                }
            }

            // This runs after an empty embed scan too, because videoBox is still null here.
            if (videoBox == null) {
                pattern = "class=\"[^\"]*uiInterstitialContent[^\"]*\"><div>(.*?)</div>";

                jsonString = HttpUtils.extractGroup(pattern, pageHtml, 1);

                if (!TextUtils.isEmpty(jsonString)) {
                    return new LoginResult(new ExtractionError(12, "The video is not available, Facebook said: " + jsonString));
                }

                if (StringUtils.containsAny(pageHtml, ">You must log in to continue", "id=\"login_form\"", "id=\"loginbutton\"")) {
                    return new LoginResult(new ExtractionError(14));
                }
            }

            return new LoginResult(new ExtractionError(8));
        }
    }

    /**
     * Embed plugin URLs are URL-decoded whole, so the encoded href becomes a plain URL, for
     * example %2F becomes /. Everything after href=, including any later query parameters, is then
     * run through FacebookVideoExtractor.
     */
    class FacebookPluginExtractor extends FacebookPageParser {
        private final String urlPattern = "https?://(?:[\\w-]+\\.)?facebook\\.com/plugins/video\\.php\\?.*?\\bhref=(?<id>https.+)";

        public LoginResult extract(String url) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this catch is not expected
                // to run.
                throw new RuntimeException(e);
            }

            NamedMatchResult matcher = NamedPattern.compile(urlPattern).matcher(url);

            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            url = matcher.groupOrNull("id");

            return new FacebookVideoExtractor().extract(url);
        }
    }

    /**
     * This matches /reel/<digits> on any facebook.com subdomain and rewrites it to the mobile
     * watch page for that id. For example, /reel/123 becomes watch/?v=123&_rdr, which
     * extractFromPage moves to the www host.
     */
    class FacebookReelExtractor extends FacebookPageParser {
        private final String urlPattern = "https?://(?:[\\w-]+\\.)?facebook\\.com/reel/(?<id>\\d+)";

        public LoginResult extract(String url) {
            NamedMatchResult matcher = NamedPattern.compile(urlPattern).matcher(url);

            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String id = matcher.groupOrNull("id");

            url = String.format("https://m.facebook.com/watch/?v=%s&_rdr", id);

            return extractFromPage(url, id);
        }
    }

    /**
     * This accepts video.php, watch, videos, posts, group permalink, watchparty and facebook:<id>
     * forms and captures the trailing number. The original URL, not a rebuilt one, is fetched, and
     * the id only feeds the bigPipe pattern.
     */
    class FacebookVideoExtractor extends FacebookPageParser {
        private final String urlPattern =
            "(?:https?://(?:[\\w-]+\\.)?(?:facebook\\.com|facebookwkhpilnemxj7asaniu7vnjjbiltxjqhye3mhbshg7kx5tfyd\\.onion)/(?:[^#]*?\\#!/)?(?:(?:video/video\\.php|photo\\.php|video\\.php|video/embed|story\\.php|watch(?:/live)?/?)\\?(?:.*?)(?:v|video_id|story_fbid)=|[^/]+/videos/(?:[^/]+/)?|[^/]+/posts/|groups/[^/]+/permalink/|watchparty/)|facebook:)(?<id>[0-9]+)";

        public LoginResult extract(String url) {
            LoginResult videoInfo;

            NamedMatchResult matcher = NamedPattern.compile(urlPattern).matcher(url);

            if (!matcher.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String id = matcher.groupOrNull("id");

            videoInfo = extractFromPage(url, id);

            return videoInfo;
        }
    }
}
