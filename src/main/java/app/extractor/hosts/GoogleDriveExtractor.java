/*
 * Turns a Google Drive, Docs or video.google.com link into playable stream entries plus title,
 * thumbnail, description and duration. computeResult pulls the file id from the link, fetches the
 * file page through fetchPage, and reads the stream map and format list out of the page text;
 * parseFormats turns those into ExtractionInfo entries. When that yields nothing,
 * fetchConfirmedFile asks the uc endpoint for a confirm token and takes the URL reached by the
 * confirmed request. fetchPage stores every response's Set-Cookie values in PersistentCookieStore,
 * and buildCookieString reads them back, so each request carries cookies from the requests made
 * before it.
 */
package app.extractor.hosts;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.cookie.PersistentCookieStore;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.extractor2.FormatSelector;
import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;
import app.text.HtmlDecoder;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

public class GoogleDriveExtractor extends PostPickerExtractor {
    private Map<String, String> keyMappings;
    private List<String> urls;

    public GoogleDriveExtractor(Context context, String url, String name, List<ItemGroup> subztitleGroups) {
        super(context, url, name, subztitleGroups);
        HashMap hashMap = new HashMap();
        this.keyMappings = hashMap;
        hashMap.put("subtitles", "track");
        this.keyMappings.put("automatic_captions", "target");
        this.urls = new ArrayList();
    }

    /**
     * Referer is the very URL being requested. The Cookie header is always added, with an empty
     * value when no cookies can be read.
     */
    private List<HttpHeader> buildRequestHeaders(String url) {
        List<HttpHeader> requestHeaders = new ArrayList<>();
        requestHeaders.add(HttpUtils.makeHeader("referer", url));

        requestHeaders.add(HttpUtils.makeHeader("Cookie", buildCookieString(url)));
        return requestHeaders;
    }

    /**
     * Each response entry is "itag|url" and each fmtList entry starts with "itag/WxH". Returns
     * null only when either array is null; it returns an empty list when no entry passes. Only
     * entries that FormatSelector.applyItagProfile accepts are kept, with the itag passed to
     * setThumbnail and the headers to setFormats as they stand.
     */
    private List<ExtractionInfo> parseFormats(List<RequestHeader> requestHeaders, String[] response, String[] fmtList) {
        if (response == null || fmtList == null) {
            return null;
        }
        Map<String, List<Integer>> sizesByFormat = new HashMap<>();
        for (String fmt : fmtList) {
            // Matches at the start only, so "22/1280x720/9/0/115" maps "22" to [1280, 720]; an
            // uppercase X is also accepted, and entries without a size are dropped.
            NamedMatchResult namedMatcher = NamedPattern.compile("^(?<formatId>\\d+)/(?<width>\\d+)[xX](?<height>\\d+)").matcher(fmt);
            if (namedMatcher.find()) {
                List<Integer> arrayList = new ArrayList<>();
                arrayList.add(StringUtils.parseInt(namedMatcher.group2("width")));
                arrayList.add(StringUtils.parseInt(namedMatcher.group2("height")));
                sizesByFormat.put(namedMatcher.group2("formatId"), arrayList);
            }
        }
        FormatSelector formatSelector = new FormatSelector();
        List<ExtractionInfo> arrayList3 = new ArrayList<>();
        for (String streamItem : response) {
            String[] split = streamItem.split("\\|");
            // Entries with no '|' are skipped. If the URL itself holds a '|', only the text before
            // it is used.
            if (split.length >= 2) {
                String itagStr = split[0];
                String streamUrl = split[1];
                ExtractionInfo extractionInfo2 = new ExtractionInfo();
                extractionInfo2.setUrl(HtmlDecoder.unescape(streamUrl));
                extractionInfo2.setThumbnail(itagStr);
                extractionInfo2.setFormats(requestHeaders);
                if (formatSelector.applyItagProfile(itagStr, extractionInfo2)) {
                    // Width and height are set only when fmt_list listed this itag; otherwise the
                    // defaults are left.
                    List<Integer> list = sizesByFormat.get(itagStr);
                    if (list != null) {
                        extractionInfo2.setWidth(list.get(0));
                        extractionInfo2.setHeight(list.get(1));
                    }
                    arrayList3.add(extractionInfo2);
                }
            }
        }
        return arrayList3;
    }

    /**
     * Collects the stored cookies for this URL into a name-to-value map (a repeated name keeps its
     * last value) and formats them with HttpUtils.toCookieString. Returns "" when the store gives
     * null or any step throws.
     */
    private String buildCookieString(String url) {
        try {
            List<HttpCookie> list = new PersistentCookieStore(context).get(URI.create(url));
            if (list != null) {
                Map hashMap = new HashMap();
                for (HttpCookie httpCookie : list) {
                    hashMap.put(httpCookie.getName(), httpCookie.getValue());
                }
                return HttpUtils.toCookieString(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private List<ExtractionInfo> fetchConfirmedFile(List<RequestHeader> requestHeaders, String id, String title) {
        String url = String.format("https://drive.google.com/uc?id=%s", id);
        HttpResponse response = fetchPage(url, buildRequestHeaders(url));
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        // The token runs up to the next '&', double quote or single quote.
        String confirmToken = HttpUtils.getGroup("confirm=([^&\"\\']+)", response.getStringContent(), 1);
        if (StringUtils.isInvalid(confirmToken)) {
            return null;
        }
        HttpResponse response2 = HttpUtils.getResponse(context, String.format("%s&confirm=%s", url, confirmToken), buildRequestHeaders(url), true);
        if (response2 == null || !response2.isSuccessful()) {
            return null;
        }
        List<ExtractionInfo> formats = new ArrayList<>();
        if (!StringUtils.isInvalid(response2.getCurrentUrl())) {
            ExtractionInfo extractionInfo = new ExtractionInfo();
            extractionInfo.setUrl(response2.getCurrentUrl());
            extractionInfo.setContentType("HD");
            StringUtils.isInvalid(HttpUtils.getExtension(title));
            // The entry's title field is the fixed "mp4" and its content type "HD", as in the
            // Openload extractor.
            extractionInfo.setTitle("mp4");
            extractionInfo.setAutoPlay(true);
            extractionInfo.setDrm(true);
            extractionInfo.setFormats(requestHeaders);
            formats.add(extractionInfo);
        }
        return formats;
    }

    private List<RequestHeader> buildCookieHeaders(String url) {
        List<RequestHeader> headers = new ArrayList<>();
        headers.add(new RequestHeader("Cookie", buildCookieString(url)));
        return headers;
    }

    /**
     * Only headers named exactly "set-cookie" or "Set-Cookie" are read, so other casings are
     * ignored. Each cookie is stored under the requested URL. A malformed header makes
     * HttpCookie.parse throw, and the catch drops any cookies not yet stored.
     */
    private static void saveCookies(HttpResponse response, Context context, String url) {
        try {
            List<HttpHeader> headers = response.getHeaders();
            if (headers != null && headers.size() > 0) {
                for (HttpHeader header : headers) {
                    if ("set-cookie".equals(header.getName()) || "Set-Cookie".equals(header.getName())) {
                        List<HttpCookie> cookies = HttpCookie.parse(header.getValue());
                        if (cookies != null) {
                            for (int i = 0; i < cookies.size(); i++) {
                                HttpCookie httpCookie = cookies.get(i);
                                new PersistentCookieStore(context).add(URI.create(url), httpCookie);
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A null header list becomes an empty one. Cookies are saved from any non-null response,
     * including unsuccessful ones. Exceptions are passed to the communicator's logException and
     * turned into a null return.
     */
    protected HttpResponse fetchPage(String url, List<HttpHeader> headers) {
        try {
            if (headers == null) {
                headers = new ArrayList<>();
            }
            HttpResponse response = HttpUtils.getResponse(context, url, headers, true);
            if (response != null) {
                saveCookies(response, context, url);
            }
            return response;
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            return null;
        }
    }

    @Override
    protected LoginResult computeResult() {
        // Without a network the result is error 1 before any parsing.
        if (!NetworkUtils.isNetworkConnected(this.context)) {
            return new LoginResult(new ExtractionError(1));
        }
        // Accepts docs./drive.google.com with uc?…id=, open?…id= or file/d/, and
        // video.google.com/get_player?…docid=. The id must be at least 28 letters, digits, '_' or
        // '-', e.g. drive.google.com/open?id=<28-char id>.
        NamedMatchResult namedMatcher = NamedPattern.compile("(?:https?://)?(?:(?:docs|drive)\\.google\\.com/(?:(?:uc|open)\\?.*?id=|file/d/)|video\\.google\\.com/get_player\\?.*?docid=)(?<id>[a-zA-Z0-9_-]{28,})").matcher(this.argument);
        if (namedMatcher.find()) {
            String id = namedMatcher.group2("id");
            String url = String.format("https://drive.google.com/file/d/%s", id);
            HttpResponse response = fetchPage(url, buildRequestHeaders(url));
            if (response != null && response.isSuccessful()) {
                String content = response.getStringContent();
                // The title comes from a "title","…" pair in the page, or from the meta title when
                // that pair is missing.
                String pageTitle = HttpUtils.getGroup("\"title\"\\s*,\\s*\"([^\"]+)", content, 1);
                if (StringUtils.isInvalid(pageTitle)) {
                    pageTitle = HttpUtils.extractMetaTitle(content);
                }
                String title = pageTitle;
                int duration = StringUtils.parseInt(HttpUtils.getGroup("\"length_seconds\"\\s*,\\s*\"([^\"]+)", content, 1));
                String streamMap = HttpUtils.getGroup("\"fmt_stream_map\"\\s*,\\s*\"([^\"]+)", content, 1);
                // A missing stream map leaves streams null, so parseFormats returns null and the
                // confirm path runs.
                String[] streams = !StringUtils.isInvalid(streamMap) ? streamMap.split(",") : null;
                String formatListText = HttpUtils.getGroup("\"fmt_list\"\\s*,\\s*\"([^\"]+)", content, 1);
                String[] formatList = !StringUtils.isInvalid(formatListText) ? formatListText.split(",") : null;
                // Built after the page fetch, so it includes cookies that fetch just saved. Both
                // the stream-map path and the confirm path share it.
                List<RequestHeader> buildCookieHeaders = buildCookieHeaders(url);
                List parseFormats = parseFormats(buildCookieHeaders, streams, formatList);
                if (parseFormats == null || parseFormats.isEmpty()) {
                    parseFormats = fetchConfirmedFile(buildCookieHeaders, id, title);
                }
                if (parseFormats == null || parseFormats.isEmpty()) {
                    // The page's "reason" text, if any, is sent along with error 8.
                    String reason = HttpUtils.getGroup("\"reason\"\\s*,\\s*\"([^\"]+)", content, 1);
                    return new LoginResult(new ExtractionError(8, reason));
                }
                Media media = new Media(id, this.argument, this.label, title);
                media.setThumbnailUrls(HttpUtils.extractImageUrl(content));
                media.setDescription(HttpUtils.extractMetaDescription(content));
                media.setDuration(duration);
                return HttpUtils.buildMediaResult(media, parseFormats);
            }
        }
        // Reached when the link does not match or the file page fails to load.
        return new LoginResult(new ExtractionError(8));
    }
}
