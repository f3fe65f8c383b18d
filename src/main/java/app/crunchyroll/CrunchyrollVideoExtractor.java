/*
 * Extracts Crunchyroll episode streams. `computeResult` takes the numeric media id from the URL
 * and works out the desktop page URL, reading it from the canonical link on mobile pages. It
 * fetches the page with skip_wall=1 and a desktop User-Agent, and turns trailer notices, error
 * message boxes and the age gate into errors. It collects quality labels from showmedia tokens,
 * maps each known label to a quality/format pair and makes two RPC calls to the XML endpoint per
 * label. Streams are de-duplicated by `video_encode_id`, and each http file URL is expanded into
 * HLS formats. When formats exist it scrapes metadata. Otherwise it returns error 12 with the
 * notice if logged in, or 8.
 */
package app.crunchyroll;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.PostData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.text.HtmlDecoder;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONObject;
import app.util2.AppUtils;

public class CrunchyrollVideoExtractor extends PostPickerExtractor {
    public CrunchyrollVideoExtractor(Context context, String siteUrl, String siteName) {
        super(context, siteUrl, siteName);
    }

    /**
     * A null URL is returned as is; any other URL gets the query parameter skip_wall=1 appended.
     */
    private String addSkipWall(String url) {
        if (url == null)
            return url;

        ArrayList<Pair<String, String>> parameters = new ArrayList();
        parameters.add(new Pair("skip_wall", "1"));
        return HttpUtils.appendQueryParams(url, parameters);
    }

    /**
     * Appends req=RpcApi plus the method name to the caller's list, so
     * "VideoPlayer_GetStandardConfig" is sent as req=RpcApiVideoPlayer_GetStandardConfig. A null
     * list is replaced by a new one. The form is posted with the desktop User-Agent and a
     * form-encoded Content-Type.
     */
    private String postRpcRequest(String rpcApi, ArrayList<PostData> values) {
        if (values == null)
            values = new ArrayList();

        values.add(new PostData("req", "RpcApi" + rpcApi));
        List<HttpHeader> headers = createUserAgentHeaders();
        headers.add(HttpUtils.makeHeader("Content-Type", "application/x-www-form-urlencoded"));
        return HttpUtils.postWithData(context, "http://www.crunchyroll.com/xml/", headers, values);
    }

    /**
     * Returns the whole first `<stream_info>...</stream_info>` block (group 0), matched across
     * line breaks, or null for invalid text.
     */
    private String extractStreamInfo(String text) {
        if (AppUtils.StringUtils.isInvalid(text))
            return null;

        return HttpUtils.getGroup("(?s)<stream_info>.*?</stream_info>", text, 0);
    }

    private String extractXmlValue(String text, String tag) {
        String StreamInfoPattern = String.format("(?s)%s>(?<value>[^>]+?)</%s", tag, tag);
        return HtmlDecoder.decode(HttpUtils.getNamedGroup(StreamInfoPattern, text, "value"));
    }

    /**
     * A new mutable list is built on every call, so `postRpcRequest` can add Content-Type without
     * affecting the headers used for the page fetch.
     */
    private List<HttpHeader> createUserAgentHeaders() {
        ArrayList headers = new ArrayList();
        headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        return headers;
    }

    /**
     * The WebView cookies are read afresh on every call, so the answer reflects the current
     * sign-in state.
     */
    protected LoginInfo checkLogin() {
        CrunchyrollLoginChecker checker = new CrunchyrollLoginChecker();
        LoginInfo info = checker.getLoginInfo();
        return info;
    }

    @Override
    protected LoginResult computeResult() {
        String video_id = null;
        String webpage_url = null;
        NamedPattern video_idPattern = NamedPattern.compile("https?://(?:(?<prefix>www|m)\\.)?(?<url>crunchyroll\\.(?:com|fr)/(?:media(?:-|/\\?id=)|[^/]*/[^/?&]*?)(?<videoid>[0-9]+))(?:[/?&]|$)");
        NamedMatchResult matcher = video_idPattern.matcher(argument);

        if (!matcher.find())
            return new LoginResult(new ExtractionError(8));

        video_id = matcher.groupOrNull("videoid");

        if (AppUtils.StringUtils.isInvalid(video_id))
            return new LoginResult(new ExtractionError(8));

        String videoPrefix = matcher.groupOrNull("prefix");

        if ("m".equals(videoPrefix)) {
            String html = HttpUtils.getWithCookies(context, argument, null);

            if (AppUtils.StringUtils.isInvalid(html))
                return new LoginResult(new ExtractionError(8));

            webpage_url = HttpUtils.getNamedGroup("<link rel=\"canonical\" href=\"([^\"]+)\" />", html, "1");
        } else {
            webpage_url = "http://www." + matcher.groupOrNull("url");
        }

        if (AppUtils.StringUtils.isInvalid(webpage_url))
            return new LoginResult(new ExtractionError(8));

        String url_t = addSkipWall(webpage_url);
        String webpage = HttpUtils.getWithCookies(context, url_t, createUserAgentHeaders());

        if (AppUtils.StringUtils.isInvalid(webpage))
            return new LoginResult(new ExtractionError(8));

        // A trailer notice means the full video is unavailable. Signed-in users get error 12
        // carrying the notice text, and everyone else gets error 8.
        String message = HttpUtils.getGroup("<div class=\"showmedia-trailer-notice\">(.+?)</div>", webpage, 1);
        LoginResult result;

        if (!AppUtils.StringUtils.isInvalid(message))
        {
            LoginInfo loginInfo = checkLogin();
            return loginInfo.isLoggedIn() ? new LoginResult(new ExtractionError(12, message)) : new LoginResult(new ExtractionError(8));
        }
        else
        {
            // The JSON object inside the page's `addItems([...])` call. A box that is present but
            // not valid JSON is treated like a notice and reuses `message`, which failed the
            // validity check above.
            String messageBox = HttpUtils.getNamedGroup("Page\\.messaging_box_controller\\.addItems\\(\\[(?<msg>\\{.+?\\})\\]\\)", webpage, "msg");
            JSONObject nest = AppUtils.JsonUtils.parseObject(messageBox);

            if (nest == null && messageBox != null)
            {
                LoginInfo loginInfo = checkLogin();
                return loginInfo.isLoggedIn() ? new LoginResult(new ExtractionError(12, message)) : new LoginResult(new ExtractionError(8));
            }
            else
            {
                // An error-type box returns its `message_body` as error 12 without a login check;
                // an empty body falls back to error 8.
                if (nest != null && "error".equals(nest.optString("type")))
                {
                    String text = nest.optString("message_body");

                    if (AppUtils.StringUtils.isInvalid(text))
                        result = new LoginResult(new ExtractionError(8));
                    else
                        result = new LoginResult(new ExtractionError(12, text));

                    return result;
                }
                else
                {
                    // The age-gate text is checked when there is no message box or it is not an
                    // error.
                    if (webpage.contains("To view this, please log in to verify you are 18 or older")) {
                        result = new LoginResult(new ExtractionError(8));
                        return result;
                    }
                }
            }
        }

        // Only anchors whose href is present and does not contain "/freetrial" contribute their
        // quality, for example "720" from token "showmedia.720p".
        NamedPattern videoTokenPa = NamedPattern.compile("<a[^>]+token=[\"\\']showmedia\\.([0-9]{3,4})p[\"\\'][^>]+>");
        matcher = videoTokenPa.matcher(webpage);
        ArrayList<String> video_quality_list = new ArrayList();

        while (matcher.find()) {
            String token = matcher.group(0);
            String quality = matcher.group(1);
            String href = HttpUtils.getGroup("href=\"([^\"]+)\"", token, 1);

            if (!AppUtils.StringUtils.isInvalid(href) && !href.contains("/freetrial")) {
                video_quality_list.add(quality);
            }
        }

        // When no anchor qualified, the two looser patterns are tried in order and the first that
        // yields any label wins. Labels may repeat here.
        if (video_quality_list.isEmpty()) {
            String[] arr = new String[]{
                    "token=[\"\\']showmedia\\.([0-9]{3,4})p\"",
                    "showmedia\\.([0-9]{3,4})p"
            };
            NamedPattern video_quality_pa;

            for (String i : arr) {
                video_quality_pa = NamedPattern.compile(i);
                matcher = video_quality_pa.matcher(webpage);

                while (matcher.find()) {
                    video_quality_list.add(matcher.group(1));
                }

                if (!video_quality_list.isEmpty()) {
                    break;
                }
            }
        }

        // Quality label -> (video_quality, video_format)
        Map<String, Pair<String, String>> video_quality_to_id = new HashMap<>();
        // Labels missing from this map, such as "240", are skipped in the loop below. For example,
        // "720" sends video_quality 62 with video_format 106.
        video_quality_to_id.put("360", new Pair("60", "106"));
        video_quality_to_id.put("480", new Pair("61", "106"));
        video_quality_to_id.put("720", new Pair("62", "106"));
        video_quality_to_id.put("1080", new Pair("80", "108"));

        ArrayList<String> stream_ids = new ArrayList<>();
        List<ExtractionInfo> videoInfos = new ArrayList<>();
        String stream_info;

        for (String video_quality : video_quality_list) {
            List<String> xmls = new ArrayList<>();
            Pair<String, String> id = video_quality_to_id.get(video_quality);

            if (id == null)
                continue;

            // The first RPC asks for the player config of this page and keeps only its
            // `stream_info` block.
            ArrayList<PostData> params = new ArrayList<>();
            params.add(new PostData("media_id", video_id));
            params.add(new PostData("video_format", id.second));
            params.add(new PostData("video_quality", id.first));
            params.add(new PostData("current_page", argument));
            stream_info = postRpcRequest("VideoPlayer_GetStandardConfig", params);

            if (!AppUtils.StringUtils.isInvalid(stream_info))
            {
                String stream_info2 = extractStreamInfo(stream_info);

                if (stream_info2 != null)
                    xmls.add(stream_info2);
            }

            // The second RPC uses `video_encode_quality` instead of `video_quality` and keeps the
            // whole response.
            params = new ArrayList<>();
            params.add(new PostData("media_id", video_id));
            params.add(new PostData("video_format", id.second));
            params.add(new PostData("video_encode_quality", id.first));
            stream_info = postRpcRequest("VideoEncode_GetStreamInfo", params);

            if (!AppUtils.StringUtils.isInvalid(stream_info))
                xmls.add(stream_info);

            // `stream_ids` spans all labels and both RPC calls. A `video_encode_id` seen before,
            // or an invalid one, is skipped, so repeated labels and overlapping responses add no
            // duplicate formats.
            for (String stream : xmls) {
                String stream_id = extractXmlValue(stream, "video_encode_id");

                if (AppUtils.StringUtils.isInvalid(stream_id) || stream_ids.contains(stream_id))
                    continue;

                stream_ids.add(stream_id);
                String video_url = extractXmlValue(stream, "file");
                // Only file values beginning with "http" are expanded through the HLS playlist; an
                // empty or null format list adds nothing.
                boolean videoExists = !AppUtils.StringUtils.isInvalid(video_url) && video_url.startsWith("http");

                if (videoExists) {
                    List<ExtractionInfo> pValues = HttpUtils.getHlsFormats(context, video_url);

                    if (pValues != null && pValues.size() > 0)
                        videoInfos.addAll(pValues);
                }
            }
        }

        if (videoInfos.size() > 0) {
            ArrayList<PostData> params = new ArrayList();
            params.add(new PostData("media_id", video_id));
            // The metadata response is kept in `stream_info` so the episode image can be read from
            // it further down.
            stream_info = postRpcRequest("VideoPlayer_GetMediaMetadata", params);

            // Series and episode details are looked up but not used
            HttpUtils.getGroup("(?s)<h\\d[^>]+\\bid=[\"\\']showmedia_about_episode_num[^>]+>(.+?)</h\\d", webpage, 1);
            extractXmlValue(stream_info, "series_title");
            extractXmlValue(stream_info, "episode_title");
            extractXmlValue(stream_info, "episode_number");
            HttpUtils.getGroup("(?s)<h\\d[^>]+id=[\"\\']showmedia_about_episode_num[^>]+>.+?</h\\d>\\s*<h4>\\s*Season (\\d+)", webpage, 1);

            // The title comes from an h1 containing an itemprop="title" span. Runs of two or more
            // whitespace characters become one space, so "A  \n B" becomes "A B".
            String title = HttpUtils.getGroup("(?s)<h1[^>]*>((?:(?!<h1).)*?<span[^>]+itemprop=[\"\\']title[\"\\'][^>]*>(?:(?!<h1).)+?)</h1>", webpage, 1);

            if (!AppUtils.StringUtils.isInvalid(title))
                title = title.replaceAll("\\s{2,}", " ");

            // The description is taken from a quoted "description": "..." value in the page, with
            // CRLF line endings turned into LF.
            String description = HttpUtils.getGroup("['\"]description['\"][\\s\\n]*?:[\\s\\n]*?\"([^\"]+)\"", webpage, 1);

            if (!AppUtils.StringUtils.isInvalid(description))
                description = description.replaceAll("\\r\\n", "\n");

            // The release date is the free-user availability text if present. Otherwise it is a
            // span whose text ends in a four-digit year.
            String uplode_date = HttpUtils.getGroup("(?s)<div>Availability for free users:(.+?)</div>", webpage, 1);

            if (AppUtils.StringUtils.isInvalid(uplode_date))
                uplode_date = HttpUtils.getGroup("(?s)<div>[^<>]+<span>\\s*(.+?\\d{4})\\s*</span></div>", webpage, 1);

            // The publisher name comes from a /publisher/ link, falling back to a "Publisher:"
            // span.
            String uploaderName = HttpUtils.getGroup("(?s)<a[^>]+href=\"/publisher/[^\"]+\"[^>]*>([^<]+)</a>", webpage, 1);

            if (AppUtils.StringUtils.isInvalid(uploaderName))
                uploaderName = HttpUtils.getGroup("<div>\\s*Publisher:\\s*<span>\\s*(.+?)\\s*</span>\\s*</div>", webpage, 1);

            // The episode image from the metadata RPC is preferred, and the page's image URL is
            // used when it is missing.
            String thumbnail = extractXmlValue(stream_info, "episode_image_url");

            if (AppUtils.StringUtils.isInvalid(thumbnail))
                thumbnail = HttpUtils.extractImageUrl(webpage);

            // Without a scraped title the media is named after its id, for example "Crunchyroll
            // Video 123456".
            String videoTitle = AppUtils.StringUtils.isInvalid(title) ? "Crunchyroll Video " + video_id : title;
            Media media = new Media(video_id, webpage_url, label, videoTitle);
            media.setDescription(description);
            media.setThumbnailUrls(thumbnail);
            media.setUploaderName(uploaderName);
            media.setReleaseDate(uplode_date);
            return HttpUtils.buildMediaResult(media, videoInfos);

        } else {
            // No formats were found, so the result follows the same login rule as a trailer
            // notice: error 12 with `message` if signed in, otherwise 8.
            LoginInfo loginInfo = checkLogin();
            return loginInfo.isLoggedIn() ? new LoginResult(new ExtractionError(12, message)) : new LoginResult(new ExtractionError(8));
        }
    }
}
