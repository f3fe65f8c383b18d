/*
 * Resolves an Instagram link into downloadable media results for the extractor framework.
 * computeResult checks the network and cancellation, then hands the input to PostResolver,
 * StoryResolver and TvLinkResolver in turn. Each resolver first matches its own URL pattern and
 * returns an error result when the pattern does not match. All three extend MediaParser, which
 * holds the default request headers and turns API or GraphQL JSON into Media objects with
 * ExtractionInfo formats. Several results go to pickItem; a single one is returned directly. Post
 * and tv ids move between shortcode and numeric form through the static encode and decode helpers,
 * which share one 64-character alphabet.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.instagram;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class InstagramExtractor extends PostPickerExtractor {

    // ---- constants ----
    private static final String ENCODING_CHARTABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    // ---- constructors ----
    public InstagramExtractor(Context context, String sourceName, String referer) {
        super(context, sourceName, referer);
    }

    /**
     * Turns a shortcode into a decimal media id string by reading it as a number written in
     * ENCODING_CHARTABLE digits. Only the first 11 characters count, so a 14-character shortcode
     * loses its last 3 before conversion. A null argument throws at length().
     */
    public static String encodeMediaId(String mediaId) {

        if (mediaId.length() > 11)
            mediaId = mediaId.substring(0, 11);
        return AppUtils.StringUtils.convertBaseToDecimal(mediaId, null, ENCODING_CHARTABLE);

    }

    /**
     * Converts in the opposite direction. It keeps the text before the first underscore, parses it
     * as a long and writes it in ENCODING_CHARTABLE digits. For "123_456" only 123 is converted.
     * Non-numeric text throws NumberFormatException from Long.parseLong, and callers here do not
     * catch it.
     */
    public static String decodeMediaId(String mediaId) {

        mediaId =
                AppUtils.StringUtils.toBaseString(Long.parseLong(mediaId.split("_")[0]), null,
                        ENCODING_CHARTABLE);

        return mediaId;
    }

    /**
     * Connectivity and cancellation are checked before any request is made. The resolvers then run
     * on argument in a fixed order. A result is returned as soon as isVideo rejects it, and a
     * result that isVideo accepts is dropped so the next resolver runs. The tv resolver's result
     * is returned whatever it holds.
     */
    @Override
    protected LoginResult computeResult() {

        if (!AppUtils.NetworkUtils.isNetworkMatching(this.context, 1))
            return new LoginResult(new ExtractionError(1));

        if (isCancelled2())
            return new LoginResult(new ExtractionError(9));

        LoginResult result;

        // 1. try for post video download link
        result = new PostResolver().resolve(argument);

        if (!isVideo(result))
            return result;

        // 2. try for story link download link
        result = new StoryResolver().resolve(argument);

        if (!isVideo(result))
            return result;

        // 3. try for tv link download link
        return new TvLinkResolver().resolve(argument);
    }

    /**
     * media parsing concern
     */
    class MediaParser {

        /**
         * Headers sent with the resolvers' API requests. The instance initializer below fills
         * them, so each resolver instance gets its own list. PostResolver copies the list before
         * adding per-request headers, which leaves this one unchanged.
         */
        public final List<HttpHeader> defaultHeaders;

        {
            // An anonymous ArrayList subclass whose initializer adds the fixed header set in
            // order.
            defaultHeaders = new ArrayList<HttpHeader>() {
                {
                    add(new HttpHeader("X-IG-App-ID", "YOUR_INSTAGRAM_APP_ID"));
                    add(new HttpHeader("X-ASBD-ID", "198387"));
                    add(new HttpHeader("X-IG-WWW-Claim", "0"));
                    add(new HttpHeader("Origin", "https://www.instagram.com"));
                    add(new HttpHeader("Accept", "*/*"));
                    add(new HttpHeader("User-Agent",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
                }
            };
        }

        /**
         * Turns the child nodes of a post into results. With fromGraphql, each node yields a Media
         * with a video format (only for a GraphVideo flagged is_video) plus one image format per
         * display resource. Caption and release date are read from the parent entry, so all
         * children share them. Without fromGraphql, each node that has a shortcode yields an
         * error-typed result holding its post URL. At least one result must come out, since get(0)
         * on an empty list throws IndexOutOfBoundsException.
         */
        public LoginResult buildMediaList(JSONObject entry, List<JSONObject> nodes,
                boolean fromGraphql) {

            List<LoginResult> mediaList = new ArrayList<>();

            // Counts the nodes turned into results and is used only to number fallback titles.
            // Nodes skipped by continue do not advance it.
            int counter = 0;

            for (JSONObject node : nodes) {
                String shortcode = node.optString("shortcode");
                LoginResult media;

                if (fromGraphql) {

                    String type = node.optString("__typename");

                    List<ExtractionInfo> formatList = new ArrayList<>();

                    // image/video
                    if (type.equals("GraphVideo") && node.optBoolean("is_video")) {
                        ExtractionInfo videoFormat = new ExtractionInfo();
                        videoFormat.setUrl(node.optString("video_url"));
                        videoFormat.setThumbnail(
                                TextUtils.isEmpty(shortcode) ? node.optString("id") : shortcode);
                        // The empty script means the dimensions come only from the node's
                        // dimensions object, because the meta-tag fallback has no text to search.
                        videoFormat.setChannels(parseDimension("width", node, ""));
                        videoFormat.setFrameRate(parseDimension("height", node, ""));
                        videoFormat.setTitle(HttpUtils.getExtensionOrDefault(videoFormat.getUrl(), "mp4"));
                        videoFormat.setDrm(true);
                        videoFormat.setAutoPlay(true);
                        videoFormat.setFormats(HttpUtils.getBrowserHeaders("https://www.instagram.com/"));

                        formatList.add(videoFormat);
                    }

                    JSONArray array = node.optJSONArray("display_resources");

                    // images
                    if (array != null) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject resObj = array.optJSONObject(index);

                            if (resObj != null) {
                                // add thumbnails
                                ExtractionInfo imageFormat = new ExtractionInfo();

                                String thumbnail = resObj.optString("src");
                                int resW = resObj.optInt("config_width");
                                int resH = resObj.optInt("config_height");

                                imageFormat.setHeight(resW);
                                imageFormat.setWidth(resH);
                                imageFormat.setUrl(thumbnail);
                                imageFormat.setSubtitled(true);
                                // The label joins the two numbers, so 640 and 800 give "640_800".
                                imageFormat.setThumbnail(String.format("%s_%s", resW, resH));
                                imageFormat.setTitle(HttpUtils.getExtensionOrDefault(thumbnail, "jpg"));

                                formatList.add(imageFormat);
                            }
                        }
                    }

                    String title = node.optString("title");

                    // The fallback title numbers nodes from 1. For example, the third node with
                    // shortcode "abc" and no title becomes "abc_Instagram Media 3".
                    if (StringUtils.isInvalid(title))
                        title = shortcode + "_" + "Instagram Media " + (counter + 1);

                    // build media object
                    Media fd = new Media(shortcode, argument, label, title);

                    fd.setDescription(
                            JsonUtils.getAs(entry, "edge_media_to_caption,edges,0,node,text", String.class));
                    fd.setThumbnailUrls(HttpUtils.pickSmallestUrl(formatList));
                    fd.setDuration(node.optLong("video_duration"));
                    fd.setViewCount(node.optLong("video_view_count"));
                    fd.setLikeCount(0);
                    fd.setReleaseDate(HttpUtils.formatDate(entry.optLong("taken_at_timestamp")));

                    media = HttpUtils.buildMediaResult(fd, formatList);

                } else {

                    // A node without a shortcode cannot form a post URL, so it is dropped.
                    if (TextUtils.isEmpty(shortcode))
                        continue;
                    String tvUrl = String.format("https://instagram.com/p/%s", shortcode);

                    media = new LoginResult(new ExtractionError(tvUrl));
                }

                mediaList.add(media);

                counter++;
            }

            if (mediaList.size() > 1) {
                return pickItem(mediaList);
            }

            return mediaList.get(0);
        }

        /**
         * Turns one private-API media item into results. A carousel yields one result per item
         * that parseVideoMedia accepts, and a single post yields at most one. Uploader data and
         * counts are read once and copied to every result. Returns null for null input, and an
         * empty list when no item has videos or images.
         */
        public List<LoginResult> parseMediaList(JSONObject object) {

            if (object == null)
                return null;

            List<LoginResult> list = new ArrayList<>();

            JSONObject uploader = JsonUtils.optObject(object, "user");

            // pk is preferred over id and passed through decodeMediaId, so only the digits before
            // the first underscore are used.
            String mediaId = decodeMediaId(JsonUtils.optFirstNonBlankString(object, "pk", "id"));

            String title = object.optString("title");

            // Username "u" gives "Instagram media - u - " followed by the converted id.
            if (StringUtils.isInvalid(title))
                title = "Instagram media - " + uploader.optString("username") + " - " + mediaId;

            int likeCount = object.optInt("like_count");
            int viewCount =  object.optInt("view_count");
            String desc = JsonUtils.getAs(object, "caption,text", String.class);
            String timestamp = HttpUtils.formatDate(object.optLong("taken_at"));

            String uploaderId = uploader.optString("pk");
            String uploaderName = uploader.optString("full_name");
            String uploaderImageUrl = uploader.optString("profile_pic_url");

            String uploaderUrl = null;

            // The profile URL is built only from a valid pk; otherwise it stays null.
            if (!StringUtils.isInvalid(uploaderId)) {
                uploaderUrl = String.format("https://www.instagram.com/%s", uploaderId);
            }

            MediaInfo mInfo;

            //parse & recognize media

            //for carousel
            JSONArray carouselMedia = object.optJSONArray("carousel_media");

            if (carouselMedia != null) {
                //parse multiple media
                for (int i = 0; i < carouselMedia.length(); i++) {

                    JSONObject carouselItem = carouselMedia.optJSONObject(i);

                    if (carouselItem != null) {

                        mInfo = parseVideoMedia(carouselItem);

                        if (mInfo != null) {

                            // Carousel entries get the index as a suffix on the id and a prefix on
                            // the title. Index 2 gives "<mediaId>_2" and "2_<title>".
                            Media fd = new Media(mediaId + "_" + i, argument, label, i + "_" + title);

                            fd.setDuration(mInfo.duration);
                            fd.setDescription(desc);
                            fd.setUploaderName(uploaderName);
                            fd.setUploaderImageUrl(uploaderImageUrl);
                            fd.setUploaderWebId(uploaderId);
                            fd.setUploaderUrl(uploaderUrl);
                            fd.setLikeCount(likeCount);
                            fd.setViewCount(viewCount);
                            fd.setReleaseDate(timestamp);

                            if (mInfo.images != null && mInfo.images.size() > 0)
                                fd.setThumbnailUrls(HttpUtils.pickSmallestUrl(mInfo.images));

                            // Videos are placed before images in the format list handed to
                            // buildMediaResult.
                            List<ExtractionInfo> allFormats = new ArrayList<>();

                            if (mInfo.videos != null)
                                allFormats.addAll(mInfo.videos);
                            if (mInfo.images != null)
                                allFormats.addAll(mInfo.images);

                            list.add(HttpUtils.buildMediaResult(fd, allFormats));
                        }
                    }

                }
            } else {
                //parse single media
                mInfo = parseVideoMedia(object);

                if (mInfo != null) {

                    Media fd = new Media(mediaId, argument, label, title);

                    fd.setDuration(mInfo.duration);
                    fd.setDescription(desc);
                    fd.setUploaderName(uploaderName);
                    fd.setUploaderImageUrl(uploaderImageUrl);
                    fd.setUploaderWebId(uploaderId);
                    fd.setUploaderUrl(uploaderUrl);
                    fd.setLikeCount(likeCount);
                    fd.setViewCount(viewCount);
                    fd.setReleaseDate(timestamp);

                    if (mInfo.images != null && mInfo.images.size() > 0)
                        fd.setThumbnailUrls(HttpUtils.pickSmallestUrl(mInfo.images));

                    List<ExtractionInfo> allFormats = new ArrayList<>();

                    if (mInfo.videos != null)
                        allFormats.addAll(mInfo.videos);
                    if (mInfo.images != null)
                        allFormats.addAll(mInfo.images);

                    list.add(HttpUtils.buildMediaResult(fd, allFormats));
                }

            }
            return list;
        }

        /**
         * Collects the formats of one API media object: each video_versions entry, every format
         * parsed from an inline DASH manifest, and each image candidate. Returns null when neither
         * videos nor images are found, and callers use that to skip the item.
         */
        public MediaInfo parseVideoMedia(JSONObject object) {

            String shortcode = object.optString("code");
            String pk = object.optString("pk");

            // The code field is used as the id, falling back to the converted pk when code is
            // invalid.
            String id = StringUtils.isInvalid(shortcode) ? decodeMediaId(pk) : shortcode;

            String codec = object.optString("video_codec");
            String dashManifest = object.optString("video_dash_manifest");

            //videos
            JSONArray versions = object.optJSONArray("video_versions");

            List<ExtractionInfo> videoList = new ArrayList<>();

            if (versions != null && versions.length() != 0) {

                for (int i = 0; i < versions.length(); i++) {

                    JSONObject resObj = versions.optJSONObject(i);

                    if (resObj != null) {
                        ExtractionInfo format = new ExtractionInfo();

                        String url = resObj.optString("url");

                        format.setChannels(resObj.optInt("width"));
                        format.setFrameRate(resObj.optInt("height"));

                        format.setUrl(url);
                        format.setDescription(codec);
                        // The version's numeric type is stored as text, so 101 becomes "101". A
                        // missing type gives "0", because optInt defaults to 0.
                        format.setThumbnail("" + resObj.optInt("type"));
                        format.setAutoPlay(true);
                        format.setDrm(true);
                        format.setTitle("mp4");

                        videoList.add(format);
                    }

                }

            }

            //parse dash manifest
            if (!StringUtils.isInvalid(dashManifest))
                videoList.addAll(
                        HttpUtils.parseDashManifest(context, dashManifest, null, null));

            List<ExtractionInfo> thumbList = new ArrayList<>();

            //thumbnails
            JSONArray thumbnails =
                    JsonUtils.getAs(object, "image_versions2,candidates", JSONArray.class);

            if (thumbnails != null) {

                // add thumbnails
                for (int i = 0; i < thumbnails.length(); i++) {

                    JSONObject resObj = thumbnails.optJSONObject(i);

                    if (resObj != null) {

                        ExtractionInfo thumbnail = new ExtractionInfo();

                        String url = resObj.optString("url");
                        int resW = resObj.optInt("width");
                        int resH = resObj.optInt("height");

                        thumbnail.setHeight(resW);
                        thumbnail.setWidth(resH);
                        thumbnail.setUrl(url);
                        thumbnail.setSubtitled(true);
                        thumbnail.setThumbnail(String.format("%s_%s", resW, resH));
                        thumbnail.setTitle(HttpUtils.getExtensionOrDefault(url, "jpg"));

                        thumbList.add(thumbnail);

                    }

                }
            }

            if (videoList.size() == 0 && thumbList.size() == 0)
                return null;

            // The parsed float is cast to long, which drops the fraction: 12.7 becomes 12.
            float duration = HttpUtils.parseDuration(object.optString("video_duration"));

            return new MediaInfo(id, videoList, thumbList, (long) duration);
        }

        /**
         * Reads dimensions,<dimen> from the JSON. If that is missing, it falls back to
         * og:video:<dimen> or video:<dimen> meta content in script. For "width" the keys are
         * "dimensions,width", "og:video:width" and "video:width".
         */
        public int parseDimension(String dimen, JSONObject object, String script) {
            Integer result = JsonUtils.getAs(object, String.format("dimensions,%s", dimen), Integer.class);

            if (result == null) {
                result = StringUtils.parseInt(HttpUtils.extractMetaContent(new String[]{String.format("og:video:%s", dimen),
                        String.format("video:%s", dimen)}, script, null));
            }

            return result;
        }

        //inner class
        class MediaInfo {
            public String shortcode;
            public List<ExtractionInfo> videos;
            public List<ExtractionInfo> images;
            public long duration;

            /**
             * A plain holder for the result of parseVideoMedia. The lists are stored as given, not
             * copied.
             */
            public MediaInfo(String id, List<ExtractionInfo> videos, List<ExtractionInfo> images, long duration) {
                this.shortcode = id;
                this.videos = videos;
                this.images = images;
                this.duration = duration;
            }
        }
    }

    /**
     * Post concern
     */
    class PostResolver extends MediaParser {

        /**
         * Handles /p/, /tv/ and /reel/ links, which may have one extra path segment before them.
         * With a sessionid cookie it first tries the private media-info API. Otherwise, or when
         * that call gives no item, it queries GraphQL, then falls back to the post page and its
         * /embed/ page. It finally builds one Media from the shortcode_media object, or hands
         * sidecar children to buildMediaList.
         */
        public LoginResult resolve(String url) {

            NamedMatchResult matcher = NamedPattern
                    .compile("(?<url>https?://(?:www\\.)?instagram\\.com(?:/[^/]+)?/(?:p|tv|reel)/(?<id>[^/?#&]+))")
                    .matcher(url);

            boolean foundMatch = matcher.find();
            if (!foundMatch)
                return new LoginResult(new ExtractionError(2));

            // valid source url
            String id = matcher.groupOrNull("id");
            String baseUrl = matcher.group2("url");

            // parse cookies
            String cookieStr = CookieManager.getInstance().getCookie(baseUrl);
            final Map<String, String> cookies = HttpUtils.parseCookieString(cookieStr);

            // parse media by authentication
            if (cookies != null && !StringUtils.isInvalid(cookies.get("sessionid"))) {

                String apiUrl = String.format("%s/media/%s/info/", "https://i.instagram.com/api/v1",
                        InstagramExtractor.encodeMediaId(id));
                String jsonStr = HttpUtils.getWithCookies(context, apiUrl, defaultHeaders);
                JSONObject json = JsonUtils.parseObject(jsonStr);
                JSONObject media = JsonUtils.getAs(json, "items,0", JSONObject.class);

                if (media != null) {

                    // parse media item
                    List<LoginResult> mediaList = parseMediaList(media);

                    if (mediaList.size() > 1)
                        return pickItem(mediaList);

                    return mediaList.get(0);
                }

            }

            // fall back to the public GraphQL query
            String rulingUrl =
                    String.format("%s/web/get_ruling_for_content/?content_type=MEDIA&target_id=%s",
                            "https://i.instagram.com/api/v1", encodeMediaId(id));

            // The ruling response only decides whether the CSRF token is kept; a status other than
            // "ok" drops it. An unparsable response becomes an empty object with an empty status,
            // which also drops the token.
            String rulingJson = HttpUtils.getWithCookies(context, rulingUrl, defaultHeaders);
            JSONObject ruling = JsonUtils.parseObjectOrDefault(rulingJson,
                    new JSONObject());

            String csrfToken = cookies == null ? null : cookies.get("csrftoken");

            if (StringUtils.isInvalid(csrfToken))
                AppUtils.LogUtils.writeInfo("No csrf token set by Instagram API");
            else if (!ruling.optString("status").equals("ok"))
                csrfToken = null;

            // A fixed query hash, sent as query_hash. The variables ask for the post by shortcode
            // together with comment counts.
            String graphqlHash = "9f8827793ef34641b2fb195d4d41151c";

            List<Pair<String, String>> graphqlParams = new ArrayList<>();

            JSONObject graphqlVariables = new JSONObject();

            // JSONObject.put declares JSONException, which is ignored here. putOpt leaves
            // shortcode out when id is null.
            try {
                graphqlVariables.putOpt("shortcode", id);
                graphqlVariables.put("child_comment_count", "3");
                graphqlVariables.put("fetch_comment_count", "40");
                graphqlVariables.put("parent_comment_count", "24");
                graphqlVariables.put("has_threaded_comments", "true");
            } catch (Exception ignored) {

            }

            graphqlParams.add(new Pair<>("query_hash", graphqlHash));
            graphqlParams.add(new Pair<>("variables", graphqlVariables.toString()));

            String postUrl = HttpUtils.appendQueryParams("https://www.instagram.com/graphql/query", graphqlParams);
            String output = "";

            // A copy, so the CSRF, X-Requested-With and Referer headers do not reach
            // defaultHeaders used by later requests.
            final List<HttpHeader> headers = new ArrayList<>(defaultHeaders);

            // A missing token is sent as an empty header value rather than left out.
            headers.add(new HttpHeader("X-CSRFToken", csrfToken == null ? "" : csrfToken));
            headers.add(new HttpHeader("X-Requested-With", "XMLHttpRequest"));
            headers.add(new HttpHeader("Referer", url));

            // retrieve graphql data
            String response = HttpUtils.getWithCookies(context, postUrl, headers);

            JSONObject json = JsonUtils.parseObject(response);
            JSONObject target = JsonUtils.getAs(json, "data,shortcode_media", JSONObject.class);

            // An unparsable GraphQL response falls back to scraping the post page. That page's
            // window._sharedData blob is used unless it is absent or the response redirects to the
            // login page. In either of those cases the /embed/ page's __additionalDataLoaded data
            // is tried instead.
            if (json == null) {
                HttpResponse apiResponse = HttpUtils.getResponse(context, baseUrl, HttpUtils.createDefaultHeaders(null), false);
                String linkHeader = apiResponse == null ? null : apiResponse.getHeaderValue("location");

                output = apiResponse == null ? null : apiResponse.getStringContent();
                String dataStr = HttpUtils.getGroup("window\\._sharedData\\s*=", output, 0);

                if (dataStr == null || (linkHeader != null && linkHeader.contains("https://www.instagram.com/accounts/login"))) {

                    String embedUrl = String.format("%s/embed/", baseUrl);
                    output = HttpUtils.getWithCookies(context, embedUrl, HttpUtils.createDefaultHeaders(null));

                    dataStr = HttpUtils.getGroup("window\\.__additionalDataLoaded\\s*\\(\\s*[^,]+,", output, 0);

                    // Embed data in private-API shape (items,0) goes through parseMediaList.
                    // Otherwise a shortcode_media object is looked up under graphql, then at the
                    // top level.
                    if (dataStr != null || target != null) {

                        JSONObject media = JsonUtils.getAs(dataStr, "items,0", JSONObject.class);

                        if (media != null) {
                            List<LoginResult> mediaList = parseMediaList(media);

                            if (mediaList.size() > 1)
                                return pickItem(mediaList);

                            return mediaList.get(0);
                        }

                        target = JsonUtils.getAs(dataStr, "graphql,shortcode_media", JSONObject.class);

                        if (target == null)
                            target = JsonUtils.getAs(dataStr, "shortcode_media", JSONObject.class);
                    } else
                        return new LoginResult(
                                new ExtractionError(14, "Requested content is not available, rate-limit reached or login required"));

                } else {

                    // The page data keeps the post under entry_data.PostPage[0], either as
                    // graphql.shortcode_media or as media.
                    target = JsonUtils.getAs(dataStr, "entry_data,PostPage,0,graphql,shortcode_media", JSONObject.class);

                    if (target == null)
                        target = JsonUtils.getAs(dataStr, "entry_data,PostPage,0,media", JSONObject.class);
                }
            }

            if (target == null) {
                return new LoginResult(
                        new ExtractionError(14, "Requested content is not available, rate-limit reached or login required"));
            }

            // Owner fields come from target. A missing username is searched for in the raw page
            // text, which stays empty when GraphQL succeeded.
            String username = JsonUtils.getAs(target, "owner,username", String.class);
            String uploaderImageUrl =
                    JsonUtils.getAs(target, "owner,profile_pic_url", String.class);

            if (StringUtils.isInvalid(username))
                username = HttpUtils.getNamedGroup("\"owner\"\\s*:\\s*{\\s*\"username\"\\s*:\\s*\"(.+?)\"", output, "1");

            String desc =
                    JsonUtils.getAs(target, "edge_media_to_caption,edges,0,node,text", String.class);

            // The description falls back from the caption edge, to a plain caption field, to a
            // regex over the page text.
            if (StringUtils.isInvalid(desc))
                desc = target.optString("caption");

            if (StringUtils.isInvalid(desc))
                desc = HttpUtils.getNamedGroup("\"caption\"\\s*:\\s*\"(.+?)\"", output, "1");// reg search

            String title = target.optString("title");

            // The title falls back from title, to the first 80 characters of the description with
            // newlines turned into spaces, then to "<id>_Video by <username>".
            if (desc != null) {
                if (StringUtils.isInvalid(title))
                    title = StringUtils.truncate(desc.replaceAll("\n", " "), 80, false);
            }

            if (StringUtils.isInvalid(title))
                title = id + "_" + "Video by " + username;

            String url1 = target.optString("video_url");

            // Without a direct video URL, a sidecar post with at least one child node goes to
            // buildMediaList. Only when there are no usable children is the page text scanned for
            // a video URL.
            if (StringUtils.isInvalid(url1)) {

                JSONArray children =
                        JsonUtils.getAs(target, "edge_sidecar_to_children,edges", JSONArray.class);

                List<JSONObject> nodes = new ArrayList<>();

                if (children != null) {

                    for (int i = 0; i < children.length(); i++) {

                        JSONObject child = children.optJSONObject(i);
                        JSONObject picture = child == null ? null : child.optJSONObject("node");

                        if (picture != null) {
                            nodes.add(picture);
                        }
                    }

                    if (!nodes.isEmpty())
                        return buildMediaList(target, nodes, true);
                }

                url1 = HttpUtils.extractVideoUrl(output);
            }

            List<ExtractionInfo> formats = new ArrayList<>();

            if (!StringUtils.isInvalid(url1)) {
                // return matching format
                ExtractionInfo f0 = new ExtractionInfo();
                f0.setUrl(url1);
                f0.setChannels(parseDimension("width", target, output));
                f0.setFrameRate(parseDimension("height", target, output));
                f0.setTitle(HttpUtils.getExtensionOrDefault(f0.getUrl(), "mp4"));
                f0.setDrm(true);
                f0.setAutoPlay(true);
                formats.add(f0);

            }

            // work with dash source
            String dashSrc = JsonUtils.getAs(target, "dash_info,video_dash_manifest", String.class);

            // DASH formats are appended after the direct video, so the direct URL stays first in
            // the list.
            if (!StringUtils.isInvalid(dashSrc)) {
                List<ExtractionInfo> dashFormats =
                        HttpUtils.parseDashManifest(context, dashSrc, null, null);

                formats.addAll(dashFormats);

            }

            // Images come from display_resources when present. Otherwise one image format without
            // dimensions is built from display_src, display_url or an image URL found in the page
            // text.
            JSONArray resources = target.optJSONArray("display_resources");

            if (resources != null) {

                // add thumbnails
                for (int i = 0; i < resources.length(); i++) {

                    JSONObject resObj = resources.optJSONObject(i);

                    if (resObj != null) {

                        ExtractionInfo f = new ExtractionInfo();

                        String imageUrl = resObj.optString("src");
                        int resW = resObj.optInt("config_width");
                        int resH = resObj.optInt("config_height");

                        f.setHeight(resW);
                        f.setWidth(resH);
                        f.setUrl(imageUrl);
                        f.setSubtitled(true);
                        f.setThumbnail(String.format("%s_%s", resW, resH));
                        f.setTitle(HttpUtils.getExtensionOrDefault(imageUrl, "jpg"));

                        formats.add(f);
                    }

                }

            } else {
                // add final thumbnails
                String thumbnail = JsonUtils.optFirstNonBlankString(target, "display_src","display_url");

                if (thumbnail == null)
                    thumbnail = HttpUtils.extractImageUrl(output);

                ExtractionInfo f = new ExtractionInfo();
                f.setUrl(thumbnail);
                f.setSubtitled(true);
                f.setTitle(HttpUtils.getExtensionOrDefault(thumbnail, "jpg"));

                formats.add(f);
            }

            // The single Media is keyed by the shortcode. optLong yields 0 for a missing duration
            // or timestamp.
            Media fd = new Media(id, argument, label, title);

            fd.setDescription(desc);
            fd.setUploaderName(username);
            fd.setUploaderImageUrl(uploaderImageUrl);
            fd.setDuration(target.optLong("video_duration"));
            fd.setThumbnailUrls(HttpUtils.pickSmallestUrl(formats));
            fd.setReleaseDate(HttpUtils.formatDate(target.optLong("taken_at_timestamp")));

            return HttpUtils.buildMediaResult(fd, formats);
        }

    }

    /**
     * Story concern
     */
    class StoryResolver extends MediaParser {

        /**
         * Handles /stories/<user>/<id> links, including highlights. It scrapes the user object
         * from the story page to learn the user id, then queries reels_media for either the
         * highlight or the user's reel. Every returned item goes through parseMediaList.
         */
        public LoginResult resolve(String url) {

            NamedMatchResult matcher = NamedPattern
                    .compile("https?://(?:www\\.)?instagram\\.com/stories/(?<user>[^/]+)/(?<id>\\d+)")
                    .matcher(url);

            boolean foundMatch = matcher.find();
            if (!foundMatch)
                return new LoginResult(new ExtractionError(2));

            // valid source url
            String id = matcher.groupOrNull("id");
            String usr = matcher.group2("user");

            String userJson = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));

            String jsonStr = HttpUtils.getNamedGroup("\"user\":\\s*(?<json>\\{(?s:.+?)\\})", userJson, "json");
            JSONObject jsonObj = JsonUtils.parseObject(jsonStr);

            if (jsonObj == null)
                return new LoginResult(
                        new ExtractionError(14, "This content is unreachable"));

            // id is preferred over pk. /stories/highlights/123 queries "highlight:123", while any
            // other user segment queries the scraped user id.
            String displayUserId = JsonUtils.optFirstNonBlankString(jsonObj, "id", "pk");
            String queryId = usr.equals("highlights") ? "highlight:" + id : displayUserId;

            String storyUrl = String.format("%s/feed/reels_media/?reel_ids=%s", "https://i.instagram.com/api/v1", queryId);

            jsonStr = HttpUtils.getWithCookies(context, storyUrl, defaultHeaders);

            // An unparsable body becomes an empty object, and its missing reels key leads to the
            // login error below.
            jsonObj = JsonUtils.parseObjectOrDefault(jsonStr, new JSONObject());
            jsonObj = jsonObj == null ? null : jsonObj.optJSONObject("reels");

            if (jsonObj == null)
                return new LoginResult(
                        new ExtractionError(14, "You need to log in to access this content"));

            // Reels are keyed by the queried id. When that key is absent, the user id key is tried
            // for the name and for the items.
            String username = JsonUtils.getAs(jsonObj, queryId + ",user,full_name", String.class);

            if (StringUtils.isInvalid(username))
                username = JsonUtils.getAs(jsonObj, displayUserId + ",user,full_name", String.class);

            String title = JsonUtils.getAs(jsonObj, queryId + ",title", String.class);
            JSONArray itemsArray = JsonUtils.getAs(jsonObj, queryId + ",items", JSONArray.class);

            if (itemsArray == null)
                itemsArray = JsonUtils.getAs(jsonObj, displayUserId + ",items", JSONArray.class);

            List<LoginResult> mediaList = new ArrayList<>();

            if (itemsArray != null) {

                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject media = itemsArray.optJSONObject(i);
                    List<LoginResult> list = parseMediaList(media);

                    mediaList.addAll(list);
                }
            }

            // Items from all reels are flattened into one list. Several go to pickItem and a
            // single one is returned. An empty list returns an error result.
            if (mediaList.isEmpty())
                return new LoginResult(
                        new ExtractionError(14, "This content is unreachable"));

            if (mediaList.size() > 1)
                return pickItem(mediaList);

            return mediaList.get(0);
        }

    }

    /**
     * tv video concern
     */

    class TvLinkResolver extends MediaParser {

        public LoginResult resolve(String sourceUrl) {

            NamedMatchResult matcher =
                    NamedPattern.compile("instagram://media\\?id=(?<id>[\\d_]+)").matcher(sourceUrl);

            boolean foundMatch = matcher.find();
            if (!foundMatch)
                return new LoginResult(new ExtractionError(2));

            String id = matcher.groupOrNull("id");

            // The result carries a tv URL built from the shortcode of the id instead of resolved media.
            String tvUrl = "http://instagram.com/tv/" + decodeMediaId(id);

            return new LoginResult(new ExtractionError(tvUrl));
        }

    }
}
