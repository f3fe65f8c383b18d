/*
 * Turns a video page URL into a media result. The id taken from the URL selects a page that is
 * fetched once and scraped with regexes for title, duration, description, thumbnail and uploader.
 * The page is then narrowed to an embedded JSON array of stream entries. Direct entries each
 * become one stream, and a default HLS entry is expanded into its variants. An unmatched URL or an
 * empty stream list ends in an error result instead of a media item.
 */
package brimeto;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrimeToExtractor extends PostPickerExtractor {

    /**
     * Matches brimeto.com/{digits}, with or without www, or embed.brimeto.com with an id=
     * parameter anywhere in its query. "id" captures the digits.
     */
    private static final NamedPattern BRIMETO_ID_PATTERN = NamedPattern.compile("(?:https?://)?(?:(?:www\\.)?redtube\\.com/|embed\\.redtube\\.com/\\?.*?\\bid=)(?<id>[0-9]+)");

    public BrimeToExtractor(Context context, String url, String plugin) {
        super(context, url, plugin);
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult m = BRIMETO_ID_PATTERN.matcher(argument);

        if (m.find()) {
            String id = m.group2("id");
            // A fixed desktop browser User-Agent is sent through the cookie-aware getter. The id
            // is rebuilt into one canonical page URL, so every matched URL form, embed or not,
            // fetches the same page.
            HttpHeader userAgent = HttpUtils.makeHeader("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(userAgent);
            String pageUrl = String.format("http://www.brimeto.com/%s", id);
            LoginResult result;
            String data = HttpUtils.getWithCookies(context, pageUrl, headers);
            long longData;
            int intData;
            String title;

            // A page that loads but carries the removed notice ends early with error 12, before
            // any scraping is done.
            if (data.contains(">This video has been removed")) {
                return new LoginResult(new ExtractionError(12, "This video has been removed"));
            }

            // Title sources are tried in order: the h1 with class video-title, a videoTitle script
            // value, the title tag, and finally "BrimeTo video - " plus the id.
            title = HttpUtils.extractNamedGroup("<\\s*h1[^>]*?class\\s*=\\s*\"[^\"]*video-title[^\"]*\"[^>]*?>(?<title>[^<]+)<\\s*/h1>", data, "title");

            if (StringUtils.isInvalid(title)) {
                title = HttpUtils.extractNamedGroup("video[tT]itle\\s*?:\\s*?[\"'](?<title>[^'\"]+)['\"]", data, "title");
            }
            if (StringUtils.isInvalid(title)) {
                title = HttpUtils.extractNamedGroup("<\\s*title\\s*>(?<title>[^<]+)<\\s*/\\s*title\\s*>", data, "title");
            }
            if (StringUtils.isInvalid(title)) {
                title = "BrimeTo video - " + id;
            }

            // Duration first comes from a videoDuration field followed by a comma. When that
            // yields 0, a looser pattern is tried that accepts Duration or duration, an optional
            // quote and line breaks. Its int value is then widened into longData.
            longData = StringUtils.parseLong(HttpUtils.extractNamedGroup("videoDuration\\s*?:\\s*?(?<duration>\\d+)\\s*?,", data, "duration"));
            if (longData == 0) {
                intData = StringUtils.parseInt(HttpUtils.extractNamedGroup("[Dd]uration[\\s\\n]*?:[\\s\\n]*[\"']?(?<duration>[\\d]+)", data, "duration"));
                longData = intData;
            }

            String description = HttpUtils.extractMetaContent("description", data, null);
            String thumbnailUrl = HttpUtils.extractImageUrl(data);
            if (thumbnailUrl.startsWith("//")) {
                thumbnailUrl = "http:" + thumbnailUrl;
            }
            // The (?s) flag lets the lazy .*? cross line breaks between the uploader-name element
            // and the first link after it, and that link's text becomes the uploader.
            String uploaderName = HttpUtils.extractNamedGroup("(?s)class\\s*?=\\s*?\"\\s*video-infobox-uploader-name\\s*?\"[^>]*?>.*?<a.*?>(?<uploader>.*?)</a>", data, "uploader");
            List<ExtractionInfo> streams = new ArrayList<>();
            String hlsDefaultUrl = null;
            // From here on, data holds only the bracketed JSON between mediaDefinition and poster,
            // so all page scraping has to happen above this line. The greedy .* runs to the last
            // closing bracket before poster.
            data = HttpUtils.extractNamedGroup("media[Dd]efinition[\\s\\n]*?[:=][\\s\\n]*?(?<json>\\[.*\\])[,\\s\\n]*poster", data, "json");
            JSONArray jsonData;

            // intData is reused as the loop index. This is fine because its duration value was
            // already copied into longData. The null check covers an array that is missing or
            // fails to parse.
            for (jsonData = JsonUtils.parseArray(data), intData = 0; jsonData != null && intData < jsonData.length(); intData++) {
                JSONObject stream = jsonData.optJSONObject(intData);
                if (stream == null) {
                    continue;
                }

                String videoUrl = stream.optString("videoUrl");
                if (StringUtils.isInvalid(videoUrl)) {
                    continue;
                }

                String format = stream.optString("format");
                if (StringUtils.isInvalid(format)) {
                    format = null;
                }

                // For HLS, only entries flagged defaultQuality are expanded. If several are
                // flagged, hlsDefaultUrl keeps the last one whose expansion succeeded.
                if ("hls".equals(format)) {
                    if (!stream.optBoolean("defaultQuality", false)) {
                        continue;
                    }

                    List<ExtractionInfo> playbacks = HttpUtils.getHlsFormats(context, videoUrl);

                    if (playbacks == null) {
                        continue;
                    }

                    streams.addAll(playbacks);
                    hlsDefaultUrl = videoUrl;
                } else {
                    // Numeric qualities get a p suffix, for example "720" becomes "720p", while
                    // "SD" (the default when absent) or other text stays unchanged. The URL's file
                    // extension, or mp4 when there is none, becomes the title.
                    String quality = stream.optString("quality", "SD");

                    if (quality.matches("\\d+")) {
                        quality += "p";
                    }

                    format = HttpUtils.getExtension(videoUrl);
                    if (StringUtils.isInvalid(format)) {
                        format = "mp4";
                    }

                    ExtractionInfo playback = new ExtractionInfo();
                    playback.setTitle(format);
                    playback.setUrl(videoUrl);
                    playback.setContentType(quality);
                    playback.setDrm(true);
                    playback.setAutoPlay(true);
                    playback.setThumbnail(quality);
                    streams.add(playback);
                }
            }

            // hlsDefaultUrl stays null unless an HLS entry was expanded, and buildMediaResult
            // receives it as given.
            if (streams.size() > 0) {
                Media item = new Media(id, argument, label, title);
                item.setDescription(description);
                item.setUploaderName(uploaderName);
                item.setThumbnailUrls(thumbnailUrl);
                item.setDuration(longData);
                item.setDescription(description);
                result = HttpUtils.buildMediaResult(item, streams, null, hlsDefaultUrl, null);
            } else {
                result = new LoginResult(new ExtractionError(8));
            }

            return result;
        } else {
            // An argument that the id pattern does not match gives the same error 8 as a page with
            // no usable streams.
            return new LoginResult(new ExtractionError(8));
        }
    }
}
