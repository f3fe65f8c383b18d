/*
 * Extracts the stream formats and page metadata for one video from a video-page URL on the main
 * site, its premium or onion hosts, or the thumbzilla host. computeResult takes the id from the
 * URL and fetches the view page with an age-verification cookie. It then gathers stream URLs into
 * a map keyed by URL, trying three sources in order: the flashvars JSON, the inline media/quality
 * variables, and a second fetch with a TV platform cookie. parseVariables and resolveValue rebuild
 * JavaScript string variables that are joined with +, and createFormats turns each stream URL into
 * ExtractionInfo entries. The title and counters are scraped from the first page only.
 */
package extractor.pornhub;

import android.content.Context;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;

import util.StringUtils;

import app.util2.AppUtils.JsonUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class PornhubExtractor extends PostPickerExtractor {

    /**
     * Matches view_video.php or video/show with a viewkey query, or an embed/ path, on any
     * subdomain of the listed hosts, plus thumbzilla video paths. The id group takes only digits
     * and lowercase letters.
     */
    private static final NamedPattern URL_PATTERN = NamedPattern.compile(
            "https?://(?:(?:[^/]+\\.)?(?:" +
                    "(?<host>pornhub(?:premium)?\\.(?:com|net|org))" +
                    "|pornhubthbh7ap3u\\.onion)/(?:(?:view_video\\.php|video/show)\\?viewkey=|embed/)|" +
                    "(?:www\\.)?thumbzilla\\.com/video/)(?<id>[\\da-z]+)");

    public PornhubExtractor(Context context, String url, String siteName) {
        super(context, url, siteName);
    }

    /**
     * Builds the formats for one stream URL. A URL with an mpd or m3u8 extension is expanded by
     * HttpUtils into its DASH or HLS variants. Any other URL becomes a single ExtractionInfo, and
     * content carries its quality label.
     */
    private List<ExtractionInfo> createFormats(String url, String content) {
        String ext = HttpUtils.getExtension(url);
        if ("mpd".equalsIgnoreCase(ext)) {
            return HttpUtils.getFormatsFromUrl(context, url);
        } else if ("m3u8".equalsIgnoreCase(ext)) {
            return HttpUtils.getHlsFormats(context, url);
        }

        // With no quality known, the height is taken from a URL segment. For example,
        // .../720P_4000K_123.mp4 yields "720".
        if (TextUtils.isEmpty(content))
            content = HttpUtils.getNamedGroup("(?<height>\\d+)[pP]?_\\d+[kK]", url, "height");

        List<ExtractionInfo> formats = new ArrayList<>();

        ExtractionInfo extractionInfo = new ExtractionInfo();
        extractionInfo.setDrm(true);
        extractionInfo.setAutoPlay(true);
        extractionInfo.setUrl(url);
        // The same quality string goes into both the thumbnail field and the content-type field.
        extractionInfo.setThumbnail(content);
        // The title holds the file extension, or "mp4" when getExtension gives an invalid value.
        extractionInfo.setTitle(AppUtils.isInvalid(ext) ? "mp4" : ext);
        extractionInfo.setContentType(content);

        formats.add(extractionInfo);

        return formats;
    }

    /**
     * Parses JavaScript var statements into a map from name to value. Group 0 of regex selects the
     * text, which is split on semicolons. Each statement loses its var keyword and is split at the
     * first equals sign. Its right side is resolved against the variables parsed so far, so a
     * value can refer to an earlier variable but not to a later one. The method returns an empty
     * map when regex does not match.
     */
    private Map<String, String> parseVariables(String content, String regex) {
        Map<String, String> keyValues = new HashMap<>();

        content = HttpUtils.getGroup(regex, content, 0);
        if (content == null) return keyValues;

        String[] segments = content.split(";");
        for (String segment : segments) {
            segment = StringUtils.strip(segment, " \n\r");
            if (AppUtils.isInvalid(segment))
                continue;

            // The limit of 2 keeps any further = signs, such as those in a URL query string,
            // inside the value.
            String[] parts = segment.replaceAll("var\\s+", "").split("=", 2);
            if (parts.length < 2)
                continue;
            // A repeated name overwrites the earlier value.
            keyValues.put(parts[0], resolveValue(keyValues, parts[1]));
        }

        return keyValues;
    }


    private String resolveValue(Map<String, String> parsed, String content) {
        // Remove comments
        content = content.replaceAll("/\\*(?:(?!\\*/).)*?\\*/", "");

        if (content.contains("+")) {
            String[] parts = content.split("\\+", 2);
            if (parts.length == 2) {
                return resolveValue(parsed, parts[0]) + resolveValue(parsed, parts[1]);
            }
        }

        // The stripped token is looked up as a variable name; if it is not a known name, it is
        // treated as a literal.
        content = StringUtils.strip(content, " \n\r");
        if (parsed.containsKey(content))
            return parsed.get(content);

        return HttpUtils.unquote(content);
    }

    /**
     * Returns a media result when at least one format was built. It returns an ExtractionError
     * with code 12 carrying the page's own error text, or code 8 when the URL does not match or no
     * format is found.
     */
    @Override
    protected LoginResult computeResult() {
        final NamedMatchResult matcher = URL_PATTERN.matcher(argument);
        if (matcher.find()) {
            String videoId = matcher.group2("id");

            // The cookie header object is mutated later for the TV retry, so every request that
            // uses headers after that retry, including get_media fetches, sends platform=tv.
            HttpHeader cookie = HttpUtils.makeHeader("Cookie", "age_verified=1; platform=pc");
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(cookie);

            // The page is always requested from the www host over http, whatever host the input
            // URL used.
            String webpage = HttpUtils.getWithCookies(context, "http://www.pornhub.com/view_video.php?viewkey=" + videoId, headers);
            // Takes the inner text of a div whose class contains removed or userMessageSection.
            // Whitespace runs are collapsed to single spaces in the returned message.
            String errorMsg = HttpUtils.getNamedGroup("(?s)<div[^>]+class=([\"\\'])(?:(?!\\1).)*\\b(?:removed|userMessageSection)\\b(?:(?!\\1).)*\\1[^>]*>(?<error>.+?)</div>", webpage, "error");
            if (!AppUtils.isInvalid(errorMsg)) {
                return new LoginResult(new ExtractionError(12, errorMsg.replaceAll("\\s+", " ")));
            }

            List<Subtitle> subtitles = new ArrayList<>();
            Set<String> alreadyAdded = new HashSet<>();

            // Maps each stream URL to its quality label, which is empty when unknown. Because it
            // is a HashMap, the downloads come out in no particular order.
            Map<String, String> urls = new HashMap<>();

            // Takes the first flashvars_<digits> object literal, matched non-greedily up to the
            // first }; sequence.
            JSONObject flashVars = JsonUtils.parseObject(HttpUtils.getNamedGroup(
                    "var\\s+flashvars_\\d+\\s*=\\s*(?<flashvars>\\{.+?\\});", webpage, "flashvars"));
            if (flashVars != null) {
                String subUrl = flashVars.optString("closedCaptionsFile");
                if (!AppUtils.isInvalid(subUrl)) {
                    subtitles.add(new Subtitle(videoId, "srt", subUrl, "en", null, false, "english", null, false, false));
                }

                JSONArray defs = flashVars.optJSONArray("mediaDefinitions");
                if (defs != null) {
                    for (int i = 0; i < defs.length(); i++) {
                        JSONObject item = defs.optJSONObject(i);

                        // Each mediaDefinitions entry with a non-empty videoUrl is kept with its
                        // quality, and the first quality seen for a URL wins.
                        String url = HttpUtils.unquote(item.optString("videoUrl"));

                        String quality = item.optString("quality");
                        if (!TextUtils.isEmpty(url)) {
                            if (!alreadyAdded.contains(url)) {
                                alreadyAdded.add(url);
                                urls.put(url, quality);
                            }
                        }
                    }
                }
            }

            // qualityItems_ values are JSON arrays whose url fields are collected. media_ and
            // quality_ values are whole URLs once concatenation is resolved. Their quality stays
            // empty, so createFormats falls back to the height found in the URL.
            if (urls.isEmpty()) {
                //get media_%s or quality_%s or qualityItems_%s
                String[] keys = new String[]{"media", "quality", "qualityItems"};

                // Without DOTALL, the match runs from the first matching var to the end of that
                // line, so only statements on that line are parsed. Unrelated vars on the line are
                // ignored by the prefix checks below.
                Map<String, String> variables = parseVariables(webpage, "(var\\s+(?:media|quality|qualityItems)_.+)");
                for (Map.Entry<String, String> entry : variables.entrySet()) {
                    String key = entry.getKey();
                    String content = entry.getValue();
                    // qualityItems must be tested before quality, because a qualityItems_ name
                    // also starts with quality.
                    if (key.startsWith(keys[2])) {
                        JSONArray qualities = JsonUtils.parseArray(content);
                        if (qualities != null) {
                            for (int i = 0; i < qualities.length(); i++) {
                                String url = HttpUtils.unquote(qualities.optJSONObject(i).optString("url"));
                                if (!TextUtils.isEmpty(url)) {
                                    if (!alreadyAdded.contains(url)) {
                                        alreadyAdded.add(url);
                                        urls.put(url, "");
                                    }
                                }
                            }
                        }
                    } else if (key.startsWith(keys[0]) || key.startsWith(keys[1])) {
                        String url = HttpUtils.unquote(content);
                        if (url != null) {
                            if (!alreadyAdded.contains(url)) {
                                alreadyAdded.add(url);
                                urls.put(url, "");
                            }
                        }
                    }
                }
            }

            if (urls.isEmpty()) {
                // Retry with the TV platform cookie
                cookie.setValue("age_verified=1; platform=tv");
                String tvWebpage = HttpUtils.getWithCookies(context, "http://www.pornhub.com/view_video.php?viewkey=" + videoId, headers);
                // Parses from the first var whose text leads to mediastring up to the closing
                // script tag. The resolved mediastring value is taken as a single stream URL.
                Map<String, String> params = parseVariables(tvWebpage, "(var.+?mediastring.+?)</script>");
                String mediaString = HttpUtils.unquote(params.get("mediastring"));
                if (mediaString != null) {
                    if (!alreadyAdded.contains(mediaString)) {
                        alreadyAdded.add(mediaString);
                        urls.put(mediaString, "");
                    }
                }
            }

            List<ExtractionInfo> downloads = new ArrayList<>();
            for (Map.Entry<String, String> entry : urls.entrySet()) {
                String url = entry.getKey();
                String quality = entry.getValue();
                // get_media URLs return a JSON array whose videoUrl entries are each expanded
                // through createFormats with the parent's quality. Other URLs are expanded
                // directly.
                if (url.contains("/video/get_media")) {
                    JSONArray videoInfos = JsonUtils.parseArray(HttpUtils.getWithCookies(context, url, headers));
                    if (videoInfos != null) {
                        for (int i = 0; i < videoInfos.length(); i++) {
                            JSONObject item = videoInfos.optJSONObject(i);
                            String itemUrl = item.optString("videoUrl");
                            if (!TextUtils.isEmpty(itemUrl)) {
                                downloads.addAll(createFormats(itemUrl, quality));
                            }
                        }
                    }
                } else {
                    downloads.addAll(createFormats(url, quality));
                }


            }

            // video title
            String videoTitle = HttpUtils.getNamedGroup("<h1>(?<title>[^>]+)</h1>", webpage, "title");
            // The title falls back from the h1 text to the twitter:title meta tag, then to three
            // patterns tried in order. If all of them fail, the video id is used as the title.
            if (AppUtils.isInvalid(videoTitle)) {
                videoTitle = HttpUtils.extractMetaContent("twitter:title", webpage, videoTitle);
                if (AppUtils.isInvalid(videoTitle)) {
                    videoTitle = HttpUtils.findFirstNamedGroup(new String[]{
                            "<h1[^>]+class=[\"\\']title[\"\\'][^>]*>(?<title>[^<]+)",
                            "<div[^>]+data-video-title=([\"\\'])(?<title>.+?)\\1",
                            "shareTitle\\s*=\\s*([\"\\'])(?<title>.+?)\\1"}, webpage, "title");
                }
            }

            String image = flashVars != null ? flashVars.optString("image_url") : null;
            // Without flashvars, the image is null and the duration is 0.
            long duration = flashVars != null ? AppUtils.parseLong(flashVars.optString("video_duration")) : 0;

            String uploaderName = HttpUtils.getNamedGroup("(?s)From:&nbsp;.+?<(?:a href=\"/users/|a href=\"/channels/|span class=\"username)[^>]+>(?<uploader>.+?)<", webpage, "uploader");
            // The counts are captured with their comma or dot separators, and their conversion is
            // left to AppUtils.parseLong.
            long numViews = AppUtils.parseLong(HttpUtils.getNamedGroup("<span class=\"count\">(?<views>[\\d,\\.]+)</span> [Vv]iews", webpage, "views"));
            long likeCount = AppUtils.parseLong(HttpUtils.getNamedGroup("<span[^>]+\\bclass=\"votesUp\"[^>]*>(?<likes>[\\d,\\.]+)</span>", webpage, "likes"));
            long dislikeCount = AppUtils.parseLong(HttpUtils.getNamedGroup("<span[^>]+\\bclass=\"votesDown\"[^>]*>(?<dislikes>[\\d,\\.]+)</span>", webpage, "dislikes"));

            // Metadata is attached only when a format exists; otherwise execution falls through to
            // error 8.
            if (downloads.size() > 0) {
                Media media = new Media(videoId, argument, label, AppUtils.isInvalid(videoTitle) ? videoId : videoTitle);
                media.setThumbnailUrls(image);
                media.setDuration(duration);
                media.setUploaderName(uploaderName);
                media.setViewCount(numViews);
                media.setLikeCount(likeCount);
                media.setDislikeCount(dislikeCount);

                return HttpUtils.buildMediaResult(media, downloads);
            }
        }

        return new LoginResult(new ExtractionError(8));
    }
}
