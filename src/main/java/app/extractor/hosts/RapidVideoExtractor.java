/*
 * Turns an embed page URL into a media result. It takes the video id from the argument, strips a
 * smuggled referer and sends it as a header, fetches the page, and reads stream entries from a
 * sources array in the page script. HLS playlists are expanded into formats, and mp4 entries are
 * added one by one. If that yields nothing, parseSources scans video and source tags and follows
 * linked embed pages; it also records a poster that later serves as a thumbnail fallback. Title
 * and thumbnail come from page regexes with fallbacks.
 */
package app.extractor.hosts;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONArray;
import org.json.JSONObject;

public class RapidVideoExtractor extends PostPickerExtractor {
    /**
     * The id group takes everything after /e/ up to a question mark or slash, so
     * rapidvideo.com/e/ABC?x gives ABC.
     */
    public static final NamedPattern urlPattern =
            NamedPattern.compile("(?:https?://)?(?:www\\.)?rapidvideo\\.com/e/(?<id>[^\\?/]+)");

    /**
     * Reused for the main page and for every linked page fetched by parseSources; it holds a
     * Referer only when one was smuggled in.
     */
    private List<HttpHeader> headers;
    /**
     * Written as a side effect of parseSources, so it is only set when the HTML fallback ran, and
     * nested calls overwrite it with the last page's poster match.
     */
    private String posterUrl;

    public RapidVideoExtractor(Context c,
                               String playlistSession,
                               String siteName,
                               List<ItemGroup> configs) {
        super(c, playlistSession, siteName, configs);
        this.headers = new ArrayList<>();
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult m = urlPattern.matcher(argument);
        String videoId = null;
        if (m.find()) {
            videoId = m.group2("id");
        }
        // Without an id the argument is not an embed URL, so extraction fails before any network
        // request.
        if (StringUtils.isInvalid(videoId)) {
            return new LoginResult(new ExtractionError(8));
        }
        HttpUtils.SmuggledData parser = new HttpUtils.SmuggledData(argument);
        String referer = parser.get("referer");
        // The referer was read from the unmodified argument on the line above, so the marker can
        // now be removed before the argument is fetched and stored in the media.
        argument = argument.replaceAll("SMUGGLED_REFERER=[^;]+?;", "");
        if (!StringUtils.isInvalid(referer)) {
            headers.add(HttpUtils.makeHeader("Referer", referer));
        }
        String html = HttpUtils.getWithCookies(context, argument, headers);
        if (StringUtils.isInvalid(html)) {
            return new LoginResult(new ExtractionError(8));
        }
        // The capture runs from the first bracket after a sources key to the first closing
        // bracket; a null or empty parsed array skips the loop and leads to the HTML fallback
        // below.
        String sources = HttpUtils.getNamedGroup("(?s)sources[\\s\\n]*?\":[\\s\\n]*?(?<sources>\\[([^\\]]*?)\\])", html, "sources");
        JSONArray sourcesArr = JsonUtils.parseArray(sources);
        List<ExtractionInfo> extractedInfo = new ArrayList<>();
        if (sourcesArr != null && sourcesArr.length() > 0) {
            for (int i = 0; i < sourcesArr.length(); i++) {
                JSONObject obj = sourcesArr.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String url = obj.optString("file");
                if (StringUtils.isInvalid(url)) {
                    continue;
                }
                // Protocol-relative URLs such as //host/v.mp4 are made absolute with http before
                // the extension is read.
                url = HttpUtils.resolveProtocolRelative(url, "http");
                String ext = HttpUtils.getExtension(url);
                if (StringUtils.isInvalid(ext)) {
                    continue;
                }
                // The first playlist that yields formats ends the loop and skips the remaining
                // entries; an empty playlist result moves on to the next entry.
                if (ext.equals("m3u8")) {
                    List<ExtractionInfo> cur = HttpUtils.getHlsFormats(context, url);
                    if (cur != null && cur.size() > 0) {
                        extractedInfo.addAll(cur);
                        break;
                    }
                } else if (ext.equals("mp4")) {
                    String label = obj.optString("label");
                    int rate = obj.optInt("res");
                    // Without a label, res 720 gives 720p, while a missing res (optInt returns 0)
                    // or 999 gives SD.
                    if (StringUtils.isInvalid(label)) {
                        if (rate == 0 || rate == 999) {
                            label = "SD";
                        } else {
                            label = rate + "p";
                        }
                    }
                    ExtractionInfo info = new ExtractionInfo();
                    info.setThumbnail(label);
                    info.setUrl(url);
                    info.setContentType(label);
                    info.setFrameRate(rate);
                    info.setAutoPlay(true);
                    info.setDrm(true);
                    info.setTitle(ext);
                    extractedInfo.add(info);
                }
            }
        }
        // The tag scan and linked pages are tried only when the sources array produced nothing.
        if (extractedInfo.size() == 0) {
            List<ExtractionInfo> cur = parseSources(html, true);
            if (cur != null && cur.size() > 0) {
                extractedInfo.addAll(cur);
            }
        }
        if (extractedInfo.size() <= 0) {
            return new LoginResult(new ExtractionError(8));
        }
        Media media = new Media(videoId, argument, getLabel());
        // The thumbnail tries an image key in the page script, then the poster recorded by
        // parseSources, then a general image lookup in the HTML.
        String thumb = HttpUtils.extractNamedGroup("image[\\s\\n]*?:[\\s\\n]*?['\"](?<url>[^\"']*+)['\"]", html, "url");
        if (StringUtils.isInvalid(thumb)) {
            thumb = posterUrl;
        }
        if (StringUtils.isInvalid(thumb)) {
            thumb = HttpUtils.extractImageUrl(html);
        }
        thumb = HttpUtils.resolveProtocolRelative(thumb, "http");
        media.setThumbnailUrls(thumb);
        // The title tries a title key, then the HTML title tag, then a name built from the id, so
        // the media never gets an empty title.
        String title = HttpUtils.extractNamedGroup("title[\\s\\n]*?:[\\s\\n]*?['\"](?<title>[^\"']*+)['\"]", html, "title");
        if (StringUtils.isInvalid(title)) {
            title = HttpUtils.extractNamedGroup("(?s)<title>(?<title>[^<]+)</title", html, "title");
        }
        if (StringUtils.isInvalid(title)) {
            title = "RapidVideo Video " + videoId;
        }
        media.setTitle(title);
        return HttpUtils.buildMediaResult(media, extractedInfo);
    }

    /**
     * Uses only the first source tag that has a data-res attribute. With recurse true, it also
     * fetches each anchor pointing to another embed URL with a q parameter. Formats from this page
     * and from every linked page are concatenated.
     */
    private List<ExtractionInfo> parseSources(String html, boolean recurse) {
        List<ExtractionInfo> extractedInfo = new ArrayList<>();
        if (StringUtils.isInvalid(html)) {
            return extractedInfo;
        }
        // The optional leading group captures a poster on an enclosing video tag together with the
        // source.
        NamedMatchResult m = NamedPattern.compile("(<video[^>]*?(?:poster=\"(?<poster>https?[^\"]*?)\")[^>]*?>.*)?<source[^>]*?src=\"(?<source>https?[^\"]*?)\"[^>]*?data-res=\"(?<res>\\d+)\"")
                .matcher(html);
        if (m.find()) {
            posterUrl = m.group2("poster");
            String source = m.group2("source");
            String label = m.group2("res");
            // Uses the same label rule as the sources array: data-res 480 becomes 480p, and 999
            // becomes SD.
            if (StringUtils.isInvalid(label) || label.equals("999")) {
                label = "SD";
            } else {
                label += "p";
            }
            if (!StringUtils.isInvalid(source)) {
                source = HttpUtils.resolveProtocolRelative(source, "http");
                String ext = HttpUtils.getExtension(source);
                if (!StringUtils.isInvalid(ext)) {
                    if (ext.equals("m3u8")) {
                        List<ExtractionInfo> cur = HttpUtils.getHlsFormats(context, source);
                        if (cur != null && cur.size() > 0) {
                            extractedInfo.addAll(cur);
                        }
                    } else if (ext.equals("mp4")) {
                        ExtractionInfo info = new ExtractionInfo();
                        info.setThumbnail(label);
                        info.setUrl(source);
                        info.setContentType(label);
                        info.setAutoPlay(true);
                        info.setDrm(true);
                        info.setTitle(ext);
                        extractedInfo.add(info);
                    }
                }
            }
        }
        // follow linked video pages once, without further recursion
        if (recurse) {
            m = NamedPattern.compile("<a[^>]*?href=\"(?<url>[^\"]*?www.rapidvideo.com/e/[^&\"]*?&q=[^\"]*?)\"")
                    .matcher(html);
            while (m.find()) {
                String url = m.group2("url");
                if (StringUtils.isInvalid(url)) {
                    continue;
                }
                // Reassigning html leaves the matcher untouched, so it keeps scanning the original
                // page for further links.
                html = HttpUtils.getWithCookies(context, url, headers);
                List<ExtractionInfo> cur = parseSources(html, false);
                if (cur != null && cur.size() > 0) {
                    extractedInfo.addAll(cur);
                }
            }
        }
        return extractedInfo;
    }
}
