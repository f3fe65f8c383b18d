/*
 * Extracts images and videos from a Reddit post URL through the site's .json endpoint.
 * computeResult checks the network and cancellation, then calls fetchPost. fetchPost downloads the
 * post JSON, retries once on the other host when parsing fails, maps 403 reasons to errors and
 * reads the first child post. Gallery posts go to parseGallery, which builds one result per
 * media_metadata entry and asks the user to pick when there are several. Posts with a reddit_video
 * object get DASH and HLS formats, and any other post yields the preview images built by
 * parseImage.
 */
package extractor.reddit;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpURLConnection;
import java.net.URL;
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

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedditExtractor extends PostPickerExtractor {

    /**
     * host keeps any subdomain, so the JSON request goes back to the same host. slug runs from the
     * optional r/<name>/ or user/<name>/ prefix through comments/<id>, and id stops at /, ?, # or
     * &.
     */
    private static final NamedPattern URL_PATTERN = NamedPattern.compile(
            "https?://(?<host>(?:\\w+\\.)?reddit(?:media)?\\.com)/" +
                    "(?<slug>(?:(?:r|user)/[^/]+/)?comments/(?<id>[^/?#&]+))");

    public RedditExtractor(Context context, String query, String siteName) {
        super(context, query, siteName);
    }

    /**
     * Builds one image format from object, reading the URL, width and height under the given key
     * names: u/x/y in gallery metadata, url/width/height in previews. It returns null only when
     * object is null. A missing URL key gives optString's empty string, and missing sizes give 0.
     * The thumbnail field holds width_height, for example "640_480".
     */
    private ExtractionInfo parseImage(JSONObject object, String url, String width, String height) {
        String urlString = object == null ? null : object.optString(url);
        if (urlString == null) {
            return null;
        }

        url = HtmlDecoder.decode(urlString);
        int frameWidth = object.optInt(width);
        int frameHeight = object.optInt(height);

        ExtractionInfo extractionInfo = new ExtractionInfo();
        extractionInfo.setSubtitled(true);
        extractionInfo.setUrl(url);
        extractionInfo.setWidth(frameWidth);
        extractionInfo.setHeight(frameHeight);
        extractionInfo.setFormats(HttpUtils.getBrowserHeaders(null));
        extractionInfo.setThumbnail(frameWidth + "_" + frameHeight);

        return extractionInfo;
    }

    /**
     * Builds one LoginResult per media_metadata entry, each on a copy of baseMedia. Image entries
     * take the s source followed by every p preview. RedditVideo entries take DASH then HLS
     * formats. Non-object entries and other types are skipped. The method returns error 2 when
     * nothing was built, the single result when there is one, or pickItem over several.
     */
    private LoginResult parseGallery(String postId, Media baseMedia, JSONObject mediaMetadata) {
        List<LoginResult> results = new ArrayList<>();

        Iterator<String> iterator = mediaMetadata.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject item = mediaMetadata.optJSONObject(key);
            if (item == null) continue;

            String type = item.optString("e");
            switch (type) {
                case "Image": {
                    List<ExtractionInfo> imageFormats = new ArrayList<>();

                    ExtractionInfo source = parseImage(item.optJSONObject("s"), "u", "x", "y");
                    if (source != null) {
                        imageFormats.add(source);
                    }

                    JSONArray images = item.optJSONArray("p");
                    if (images != null && images.length() > 0) {
                        for (int i = 0; i < images.length(); i++) {
                            ExtractionInfo e = parseImage(images.optJSONObject(i), "u", "x", "y");
                            if (e != null) {
                                imageFormats.add(e);
                            }
                        }
                    }

                    Media media = new Media(baseMedia);
                    // The entry key suffixes both the title and the id. For example, post 1x2y3z
                    // with key abc gets id 1x2y3z_abc.
                    media.setTitle(media.getTitle() + "_" + key);
                    media.setWebIdAndEtag(postId + "_" + key, label);
                    media.setDuration(item.optLong("duration"));

                    if (!imageFormats.isEmpty()) {
                        media.setThumbnailUrls(imageFormats.get(0).getUrl());
                    }

                    results.add(HttpUtils.buildMediaResult(media, imageFormats));
                    break;
                }
                case "RedditVideo": {
                    List<ExtractionInfo> videoFormats = new ArrayList<>();

                    String videoUrl = item.optString("dash_url");
                    String m3u8Url = item.optString("hls_url");

                    List<ExtractionInfo> formats = HttpUtils.getFormatsFromUrl(context, videoUrl);
                    if (!formats.isEmpty())
                        videoFormats.addAll(formats);

                    formats = HttpUtils.getHlsFormats(context, m3u8Url);
                    if (!formats.isEmpty())
                        videoFormats.addAll(formats);

                    Media media = new Media(baseMedia);
                    media.setTitle(media.getTitle() + "_" + key);
                    media.setWebIdAndEtag(postId + "_" + key, label);
                    media.setDuration(item.optLong("duration"));

                    // Both manifest URLs are passed to buildMediaResult along with the parsed
                    // formats, HLS first and then DASH.
                    results.add(HttpUtils.buildMediaResult(media, videoFormats, null, m3u8Url, videoUrl));
                    break;
                }
            }
        }

        //merge all results
        if (results.isEmpty()) {
            return new LoginResult(new ExtractionError(2));
        }
        return results.size() > 1 ? pickItem(results) : results.get(0);
    }

    private LoginResult fetchPost() {
        final NamedMatchResult matcher = URL_PATTERN.matcher(argument);
        if (matcher.find()) {
            // sortAndSlug receives the host group, such as old.reddit.com, and is reused as the
            // request host.
            String sortAndSlug = matcher.groupOrNull("host");
            String postSlug = matcher.groupOrNull("slug");
            String postId = matcher.groupOrNull("id");

            // Get the data using the Reddit JSON API
            String url = String.format("https://%s/%s/.json", sortAndSlug, postSlug);
            String content = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));

            // If the response can't be parsed, retry with the other Reddit host.
            Object jsonObject = JsonUtils.parseJsonOrNull(content);
            if (jsonObject == null) {
                content = HttpUtils.getWithCookies(context, String.format("https://%s/%s/.json",
                        sortAndSlug.equals("old.reddit.com") ? "www.reddit.com" : "old.reddit.com",
                        postSlug), HttpUtils.createDefaultHeaders(null));

                jsonObject = JsonUtils.parseArray(content);
            }

            if (jsonObject == null) {
                return new LoginResult(new ExtractionError(9));
            }

            // A 403 response maps the quarantined and private reasons to code 14 with a message,
            // and any other reason to code 8.
            Integer error = JsonUtils.getAs(jsonObject, "error", Integer.class);
            if (error != null && HttpURLConnection.HTTP_FORBIDDEN == error) {
                String reason = ((JSONObject) jsonObject).optString("reason");
                if ("quarantined".equals(reason)) {
                    return new LoginResult(new ExtractionError(14, "Quarantined subreddit; an account that has opted in is required"));
                } else if ("private".equals(reason)) {
                    return new LoginResult(new ExtractionError(14, "Private subreddit; an account that has been approved is required"));
                } else {
                    return new LoginResult(new ExtractionError(8, String.format("HTTP Error %d Forbidden; reason given: %s", error, reason)));
                }
            }

            // The path 0,data,children,0,data selects the first child of the first listing, which
            // is the post itself.
            JSONObject data = JsonUtils.getAs(jsonObject, "0,data,children,0,data", JSONObject.class);
            if (data == null) {
                return new LoginResult(new ExtractionError(9));
            }

            List<ExtractionInfo> imageFormats = new ArrayList<>();
            // Each preview image contributes its source followed by its resolutions, so the first
            // format, which is used as the thumbnail, is the first source image.
            JSONArray images = JsonUtils.getAs(data, "preview,images", JSONArray.class);
            if (images != null && images.length() > 0) {
                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = images.optJSONObject(i);
                    if (image != null) {
                        ExtractionInfo source = parseImage(image.optJSONObject("source"), "url", "width", "height");
                        if (source != null) {
                            imageFormats.add(source);
                        }

                        JSONArray resolutions = image.optJSONArray("resolutions");
                        if (resolutions != null) {
                            for (int j = 0; j < resolutions.length(); j++) {
                                ExtractionInfo e = parseImage(resolutions.optJSONObject(j), "url", "width", "height");
                                if (e != null) {
                                    imageFormats.add(e);
                                }
                            }
                        }
                    }
                }
            }

            Media media = new Media(postId, argument, label, data.optString("title"));
            if (!imageFormats.isEmpty()) {
                media.setThumbnailUrls(imageFormats.get(0).getUrl());
            }
            media.setUploaderName(data.optString("author"));
            media.setLikeCount(data.optInt("ups"));
            media.setDislikeCount(data.optInt("downs"));

            // A post whose url points back to a reddit.com path containing its id is handled only
            // through media_metadata. Without media_metadata it gets error 2.
            URL videoUrl = HttpUtils.toUrl(data.optString("url"));
            if (videoUrl.getHost().contains("reddit.com") && videoUrl.getPath().contains(postId)) {
                JSONObject mediaMetadata = data.optJSONObject("media_metadata");
                if (mediaMetadata != null) {
                    return parseGallery(postId, media, mediaMetadata);
                }
                return new LoginResult(new ExtractionError(2));
            }

            JSONObject mediaObj = JsonUtils.optFirstObject(data, "secure_media", "media");
            JSONObject redditVideo = mediaObj == null ? null : mediaObj.optJSONObject("reddit_video");
            if (redditVideo != null) {
                String dashUrl, videoId, m3u8Url;

                // The v.redd.it id from fallback_url builds the default manifest URLs. These are
                // used only when dash_url or hls_url is absent, since optString returns its
                // fallback only for a missing key.
                videoId = HttpUtils.getNamedGroup("https?://v\\.redd\\.it/(?<id>[^/?#&]+)",
                        redditVideo.optString("fallback_url"), "id");

                dashUrl = redditVideo.optString("dash_url", String.format("https://v.redd.it/%s/DASHPlaylist.mpd", videoId));
                m3u8Url = redditVideo.optString("hls_url", String.format("https://v.redd.it/%s/HLSPlaylist.m3u8", videoId));

                // DASH formats are appended after any preview images, then the HLS formats after
                // them.
                List<ExtractionInfo> formats = HttpUtils.getFormatsFromUrl(context, dashUrl);
                if (!formats.isEmpty())
                    imageFormats.addAll(formats);

                formats = HttpUtils.getHlsFormats(context, m3u8Url);
                if (!formats.isEmpty())
                    imageFormats.addAll(formats);

                media.setDuration(redditVideo.optLong("duration"));

                return HttpUtils.buildMediaResult(media, imageFormats, null, m3u8Url, dashUrl);
            }

            // A v.redd.it link without reddit_video metadata gets code 8 with a processing
            // message.
            if (videoUrl.getHost().contains("v.redd.it")) {
                return new LoginResult(new ExtractionError(8, "This video is processing"));
            }

            // Any other post is returned with its preview images only, which may be an empty list.
            return HttpUtils.buildMediaResult(media, imageFormats);
        }

        return new LoginResult(new ExtractionError(2));
    }

    /**
     * Returns code 1 when isNetworkMatching(context, 1) is false and code 9 when isCancelled2
     * reports true, both before any request is made.
     */
    @Override
    protected LoginResult computeResult() {
        if (!NetworkUtils.isNetworkMatching(context, 1))
            return new LoginResult(new ExtractionError(1));

        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }

        return fetchPost();
    }
}
