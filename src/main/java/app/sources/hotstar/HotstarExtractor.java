package app.sources.hotstar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import app.auth.TokenProvider;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.ExtractionInfo;
import app.media3.RequestHeader;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class HotstarExtractor extends PostPickerExtractor {

    /**
     * Two alternatives: id1 is a 10-digit id that follows "hotstar.com/" or ends a path segment
     * after "/" or "-", as in ".../some-show-1000123456". id2 takes the id from a URL-encoded
     * returnURL query value, where "%2F" comes right before the 10 digits.
     */
    public static final NamedPattern urlPattern = NamedPattern.compile("((?:https?://)?(?:www\\.)?hotstar\\.com/(?:.+?[/-])?(?<id1>\\d{10})|returnURL=[^&]*?hotstar.com[^&]*?%2F(?<id2>\\d{10}))");
    private boolean drmProtected;

    public HotstarExtractor(Context contextReference, String inputUrl, String configJson, List<ItemGroup> configuredItems) {
        super(contextReference, inputUrl, configJson, configuredItems);
    }

    private String chooseVariant(Pair<String, Map<String, String>> playlistInfo) {
        List<HttpHeader> headers = new ArrayList<>();

        if (playlistInfo.second != null && playlistInfo.second.size() > 0) {
            Set<String> keys = playlistInfo.second.keySet();

            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    String value = playlistInfo.second.get(key);

                    if (!AppUtils.StringUtils.isInvalid(key) && !AppUtils.StringUtils.isInvalid(value)) {
                        headers.add(HttpUtils.makeHeader(key, value));
                    }
                }
            }
        }

        JSONObject playlistJson = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, playlistInfo.first, headers));
        List<Pair<String, String>> trackVariants = parseLanguageTracks(playlistJson);

        if (!AppUtils.CollectionUtils.isNullOrEmpty(trackVariants)) {
            Pair<String, String> firstEntry = trackVariants.get(0);

            // "no_chosen" is a marker, returned only for a null first entry; extract turns it into
            // the pick-a-language error. The returned string is the playback URL, not the language
            // label.
            return (firstEntry == null) ? "no_chosen" : firstEntry.first;
        } else {
            return null;
        }
    }

    /**
     * The error half of the returned pair is always null here. Any exception returns null for the
     * whole result, and extract then skips variant selection.
     */
    private Pair<Pair<String, Map<String, String>>, ExtractionError> buildPlayUrl(String contentId) {
        try {
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            headers.add(HttpUtils.makeHeader("hotstarauth", new TokenProvider().createAuthToken()));
            headers.add(HttpUtils.makeHeader("Origin", "https://www.hotstar.com"));
            headers.add(HttpUtils.makeHeader("Referer", argument));

            // Keyed by header name, so a repeated name would keep only its last value.
            Map<String, String> headerMap = new HashMap<>();

            for (HttpHeader h : headers) {
                headerMap.put(h.getName(), h.getValue());
            }

            // Language comes from a "lang=" parameter of exactly three word characters in the page
            // URL. Without one, no language term is sent and the server picks.
            String lang = HttpUtils.getNamedGroup("lang=(?<lang>[\\w]{3})", argument, "lang");

            if (AppUtils.StringUtils.isInvalid(lang)) {
                lang = null;
            }

            // The deviceId suffix is nextInt(9999) + 10000, which ranges from 10000 to 19998 and
            // is always five digits; a draw of 42 gives 10042.
            String playUrl = "https://api.hotstar.com/h/v2/play/in/contents/" + contentId +
                    "?desiredConfig=ads:non_ssai;dvr:short;encryption:plain;ladder:tv;" +
                    ((!AppUtils.StringUtils.isInvalid(lang)) ? ("language:" + lang + ";") : "") +
                    "package:hls&client=web&clientVersion=6.26.0&deviceId=" + "d9ffb66c-ae54-4b18-bc56-f9134b1" + (new Random().nextInt(9999) + 10000) + "&osName=Mac%20OS&osVersion=10.14.5";

            return new Pair<>(new Pair<>(playUrl, headerMap), null);
        } catch (Exception ex) {
            return null;
        }
    }

    private Media fetchContentInfo(String videoId) {
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("accept-language", "en-US,en;q=0.9,hi-IN;q=0.8,hi;q=0.7"));
        headers.add(HttpUtils.makeHeader("cache-control", "no-cache"));
        headers.add(HttpUtils.makeHeader("hotstarauth", new TokenProvider().createAuthToken()));
        headers.add(HttpUtils.makeHeader("origin", "https://www.hotstar.com"));
        headers.add(HttpUtils.makeHeader("pragma", "no-cache"));
        headers.add(HttpUtils.makeHeader("referer", argument));
        headers.add(HttpUtils.makeHeader("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(HttpUtils.makeHeader("x-country-code", "IN"));
        headers.add(HttpUtils.makeHeader("x-platform-code", "TABLET"));
        headers.add(HttpUtils.makeHeader("x-region-code", "undefined"));

        final String urlString = String.format("https://api.hotstar.com/o/v1/multi/get/content?ids=%s", videoId);
        JSONObject playerConfig = AppUtils.JsonUtils.parseObject(HttpUtils.requestString(context, urlString, headers));

        if (playerConfig == null) {
            return null;
        }

        JSONObject data = playerConfig.optJSONObject("body");
        JSONObject result = (data == null) ? null : data.optJSONObject("results");
        JSONObject extracted = (result == null) ? null : result.optJSONObject("map");
        extracted = (extracted == null) ? null : extracted.optJSONObject(videoId);

        if (extracted == null) {
            return null;
        } else {
            String title = extracted.optString("title");
            int duration = extracted.optInt("duration");
            String uploader = extracted.optString("contentProvider");
            int episodeNo = extracted.optInt("episodeNo");
            boolean isVip = extracted.optBoolean("encrypted", false);
            String license = isVip ? "paid" : "free";
            long publishedOn = extracted.optLong("broadCastDate");
            String showName = extracted.optString("showName");

            // An item with an episode number but no show name yields no content.
            if (TextUtils.isEmpty(showName) && episodeNo != 0) {
                return null;
            }

            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append(TextUtils.isEmpty(title) ? "" : title);

            if (!TextUtils.isEmpty(showName)) {
                // Joined with " - " only when a title is already present; "Episode 3" and "Show"
                // give "Episode 3 - Show".
                titleBuilder.append((TextUtils.isEmpty(titleBuilder)) ? "" : " - ").append(showName).toString();
            }

            String videoTitle = titleBuilder.toString();

            // An unusable title replaces the whole result, show name included, with "Hotstar Video
            // " plus the id.
            if (AppUtils.StringUtils.isInvalid(title)) {
                videoTitle = "Hotstar Video " + videoId;
            }

            String formattedDate = null;

            // Zero or a missing date leaves the release date null. A value of 1560000000 is read
            // as seconds and becomes 1560000000000 ms.
            if (publishedOn > 0L) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
                    long millis;

                    // values below this are in seconds
                    if (publishedOn < 10000000000L) {
                        millis = publishedOn * 1000L;
                    } else {
                        millis = publishedOn;
                    }

                    formattedDate = sdf.format(new Date(millis));
                } catch (Exception ex) {
                    formattedDate = null;
                }
            }

            Media content = new Media(videoId, argument, label, videoTitle);
            content.setDuration(duration);
            content.setReleaseDate(formattedDate);
            content.setLicense(license);
            content.setUploaderName(uploader);
            content.setThumbnailUrls(fetchPageSource());

            return content;
        }
    }

    /**
     * Returns the response body, not a URL, as the first element, with the joined cookies as the
     * second. Null when the network check fails, the body is empty, or anything throws.
     */
    private Pair<String, String> fetchManifest(String manifestUrl) {
        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
                return null;
            }

            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            headers.add(HttpUtils.makeHeader("Origin", "https://www.hotstar.com"));
            headers.add(HttpUtils.makeHeader("Referer", argument));
            // The fragment is dropped before the request; only the part before the first "#" is
            // fetched.
            manifestUrl = manifestUrl.split("#", 2)[0];

            HttpResponse response = HttpUtils.getResponse(context, manifestUrl, headers, false);
            String fixedUrl = null;
            String cookieString = null;

            if (response != null && !TextUtils.isEmpty(response.getStringContent())) {
                cookieString = extractCookies(response);
                fixedUrl = response.getStringContent();
            }

            fixedUrl = (AppUtils.StringUtils.isInvalid(fixedUrl)) ? null : fixedUrl;

            return (fixedUrl == null) ? null : new Pair<>(fixedUrl, cookieString);
        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);

            return null;
        }
    }

    /**
     * Joins name=value pairs from every Set-Cookie header, matched case-insensitively, into "a=1;
     * b=2", and drops cookie attributes. Null when there are no headers or no cookie parses.
     * HttpCookie.parse throws on a malformed header, and that reaches fetchManifest's catch.
     */
    private String extractCookies(HttpResponse response) {
        List<HttpHeader> headers = (response == null) ? null : response.getHeaders();

        if (headers != null) {
            String cookieString = null;
            List<String> cookies = new ArrayList<>();

            for (int i = 0; i < headers.size(); i++) {
                HttpHeader header = headers.get(i);

                if (header.getName().toLowerCase().equals("set-cookie")) {
                    cookies.add(header.getValue());
                }
            }

            if (cookies.size() > 0) {
                List<HttpCookie> cookieList = new ArrayList<>();

                for (String cookie : cookies) {
                    List<HttpCookie> tempList = HttpCookie.parse(cookie);

                    if (tempList != null && tempList.size() > 0) {
                        cookieList.addAll(tempList);
                    }
                }

                if (cookieList.size() > 0) {
                    cookieString = "";

                    for (HttpCookie cookie : cookieList) {
                        if (!AppUtils.StringUtils.isInvalid(cookieString)) {
                            cookieString += "; ";
                        }

                        cookieString += cookie.getName() + "=" + cookie.getValue();
                    }
                }
            }

            return cookieString;
        } else {
            return null;
        }
    }

    private List<Pair<String, String>> parseLanguageTracks(JSONObject playerConfig) {
        ArrayList<RequestHeader> headers = new ArrayList<>();
        headers.add(new RequestHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(new RequestHeader("Origin", "https://www.hotstar.com"));
        headers.add(new RequestHeader("Referer", argument));

        JSONObject body = (playerConfig == null) ? null : playerConfig.optJSONObject("body");
        JSONObject result = (body == null) ? null : body.optJSONObject("results");
        JSONArray playbackSets = (result == null) ? null : result.optJSONArray("playBackSets");
        // Reset to true on every parse and cleared only when some playback set has plain
        // encryption. With no playback sets at all it stays true, so extract reports a DRM error
        // when no URL is chosen.
        drmProtected = true;

        if (playbackSets != null && playbackSets.length() > 0) {
            List<Pair<String, String>> urls = new ArrayList<>();
            List<String> langList = new ArrayList<>();

            for (int i = 0; i < playbackSets.length(); i++) {
                JSONObject curVideo = playbackSets.optJSONObject(i);

                if (curVideo != null) {
                    String playbackUrl = curVideo.optString("playbackUrl");
                    String tagsCombination = curVideo.optString("tagsCombination");

                    if (!AppUtils.StringUtils.isInvalid(playbackUrl) && !AppUtils.StringUtils.isInvalid(tagsCombination)) {
                        String lang = HttpUtils.getGroup("language:([\\w]+);?", tagsCombination, 1);
                        String pkg = HttpUtils.getGroup("package:([\\w]+);?", tagsCombination, 1);
                        String encryption = HttpUtils.getGroup("encryption:([\\w]+);?", tagsCombination, 1);
                        String ads = HttpUtils.getGroup("ads:([\\w]+);?", tagsCombination, 1);
                        String ladder = HttpUtils.getGroup("ladder:([\\w]+);?", tagsCombination, 1);
                        String quality = HttpUtils.getGroup("dvr:([\\w]+);?", tagsCombination, 1);

                        if (AppUtils.StringUtils.isInvalid(lang)) {
                            lang = "def";
                        }

                        if (AppUtils.StringUtils.isInvalid(ads)) {
                            ads = "non_ssai";
                        }

                        if (AppUtils.StringUtils.isInvalid(ladder)) {
                            ladder = "tv";
                        }

                        if (AppUtils.StringUtils.isInvalid(quality)) {
                            quality = "short";
                        }

                        if (AppUtils.StringUtils.isInvalid(encryption)) {
                            encryption = "plain";
                        }

                        if (AppUtils.StringUtils.equalsNullSafe(encryption, "plain")) {
                            drmProtected = false;
                        }

                        // A set is kept only if it matches the requested config and its URL is
                        // reachable, with one entry per language. The first reachable set for a
                        // language wins. Missing ads, ladder, dvr and encryption tags default to
                        // the requested values, but the package tag has no default, so it must say
                        // hls.
                        if (AppUtils.StringUtils.equalsNullSafe(pkg, "hls")
                                && AppUtils.StringUtils.equalsNullSafe(encryption, "plain")
                                && AppUtils.StringUtils.equalsNullSafe(ads, "non_ssai")
                                && AppUtils.StringUtils.equalsNullSafe(ladder, "tv")
                                && AppUtils.StringUtils.equalsNullSafe(quality, "short")
                                && AppUtils.NetworkUtils.checkUrlReachable(context, playbackUrl, headers) && !langList.contains(lang)) {
                            urls.add(new Pair<>(playbackUrl, lang));
                            langList.add(lang);
                        }
                    }
                }
            }

            // Fallback uses only the first playback set. It is kept only if plain, labelled "def",
            // and is not checked for reachability.
            if (AppUtils.CollectionUtils.isNullOrEmpty(urls)) {
                JSONObject curVideo = playbackSets.optJSONObject(0);

                if (curVideo != null) {
                    String playbackUrl = curVideo.optString("playbackUrl");
                    String tagsCombination = curVideo.optString("tagsCombination");
                    String encryption = HttpUtils.getGroup("encryption:([\\w]+);?", tagsCombination, 1);

                    if (AppUtils.StringUtils.isInvalid(encryption)) {
                        encryption = "plain";
                    }

                    if (AppUtils.StringUtils.equalsNullSafe(encryption, "plain")) {
                        drmProtected = false;
                    }

                    if (!AppUtils.StringUtils.isInvalid(playbackUrl) && AppUtils.StringUtils.equalsNullSafe(encryption, "plain")) {
                        urls.add(new Pair<>(playbackUrl, "def"));
                    }
                }
            }

            if (!AppUtils.CollectionUtils.isNullOrEmpty(urls)) {
                // Language codes are turned into display names only when there is more than one
                // entry, so a single entry keeps its raw code such as "def". Codes not found in
                // the map, and "def", become "Default".
                if (urls.size() > 1) {
                    // three-letter language codes mapped to their locales, for display names
                    String[] isoLanguages = Locale.getISOLanguages();
                    // Tag languages are three-letter codes, so locales are keyed by ISO3 code, for
                    // example "hin" to the locale whose display language is Hindi.
                    Map<String, Locale> localesByIso3 = new HashMap<>(isoLanguages.length);

                    for (String language : isoLanguages) {
                        Locale locale = new Locale(language);
                        localesByIso3.put(locale.getISO3Language(), locale);
                    }

                    for (int i = 0; i < urls.size(); i++) {
                        Pair<String, String> entry = urls.get(i);
                        Locale locale = localesByIso3.get(entry.second);
                        urls.set(i, new Pair<>(entry.first,
                                !entry.second.equals("def") && locale != null ? locale.getDisplayLanguage() : "Default"));
                    }
                }

                // Reversed so that chooseVariant, which takes index 0, picks the last entry added,
                // the last matching set in response order.
                Collections.reverse(urls);

                return urls;
            }
        }

        return null;
    }

    private String fetchPageSource() {
        InputStream in = null;

        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
                return "";
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(argument).openConnection();
            conn.setRequestMethod("GET");

            List<HttpHeader> headers = new ArrayList<>();
            headers.add(HttpUtils.makeHeader("Accept-Encoding", "gzip"));
            headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));

            for (HttpHeader h : headers) {
                conn.setRequestProperty(h.getName(), h.getValue());
            }

            in = conn.getInputStream();
            BufferedInputStream bis = "gzip".equals(conn.getContentEncoding()) ? new BufferedInputStream(new GZIPInputStream(in)) : new BufferedInputStream(in);
            BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
            StringBuffer pageSource = new StringBuffer();

            while (true) {
                String line = reader.readLine();

                if (line == null) {
                    break;
                }

                pageSource.append(line).append("\n");

                String imageUrl = HttpUtils.extractImageUrl(pageSource.toString());

                if (!AppUtils.StringUtils.isInvalid(imageUrl)) {
                    return null;
                }
            }
        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);

            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }

        return null;
    }

    @Override
    protected LoginResult computeResult() {
        // The id is taken from the URL as given, before redirects are resolved.
        NamedMatchResult match = urlPattern.matcher(argument);
        boolean urlValid = match.find();
        String chosenUrl = null;
        String videoId = null;

        if (urlValid) {
            videoId = match.groupOrNull("id1");

            if (AppUtils.StringUtils.isInvalid(videoId)) {
                videoId = match.groupOrNull("id2");
            }
        }

        if (AppUtils.StringUtils.isInvalid(videoId)) {
            return new LoginResult(new ExtractionError(8));
        }

        List<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("authority", "www.hotstar.com"));
        headers.add(HttpUtils.makeHeader("pragma", "no-cache"));
        headers.add(HttpUtils.makeHeader("cache-control", "no-cache"));
        headers.add(HttpUtils.makeHeader("upgrade-insecure-requests", "1"));
        headers.add(HttpUtils.makeHeader("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(HttpUtils.makeHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"));
        headers.add(HttpUtils.makeHeader("referer", "https://www.hotstar.com/"));
        headers.add(HttpUtils.makeHeader("accept-language", "en-US,en;q=0.9,hi-IN;q=0.8,hi;q=0.7"));

        // At most 2 redirects are followed. The resolved URL replaces PlaylistSession, so every
        // later Referer header carries it.
        String resolvedUrl = HttpUtils.resolveRedirects(context, argument, headers, 2);

        if (!AppUtils.StringUtils.isInvalid(resolvedUrl)) {
            argument = resolvedUrl;
        }

        if (AppUtils.StringUtils.isInvalid(videoId)) {
            return new LoginResult(new ExtractionError(8));
        }

        // Ids of the form 14400007NN, except 1440000726, end here with an error that carries a
        // fixed URL instead of a code.
        if (videoId != null && videoId.matches("14400007\\d{2}") && !videoId.equals("1440000726")) {
            return new LoginResult(new ExtractionError("https://www.hotstar.com/sports/cricket/icc-cricket-world-cup-england-and-wales-2019/india-vs-new-zealand-m190782/live-streaming/1440000726"));
        }

        Media content = fetchContentInfo(videoId);

        // Content marked encrypted is refused before any play request is made. If the content
        // lookup failed, extraction still goes on.
        if (content != null && "paid".equals(content.getLicense())) {
            return new LoginResult(new ExtractionError(5));
        }

        Pair<Pair<String, Map<String, String>>, ExtractionError> playUrl = buildPlayUrl(videoId);

        if (playUrl != null) {
            chosenUrl = chooseVariant(playUrl.first);
        }

        // Checked before the DRM test, so a null first variant always gives the language message.
        if (AppUtils.StringUtils.equalsNullSafe("no_chosen", chosenUrl)) {
            return new LoginResult(new ExtractionError(12, "You need to pick the language variant you want to consume"));
        }

        if (AppUtils.StringUtils.isInvalid(chosenUrl) && playUrl != null && playUrl.second != null) {
            return new LoginResult(playUrl.second);
        }

        // The DRM message appears only when no URL was chosen and no plain playback set was seen.
        if (AppUtils.StringUtils.isInvalid(chosenUrl) && drmProtected) {
            return new LoginResult(new ExtractionError(12, "DRM protected video. Cannot be downloaded"));
        }

        List<ExtractionInfo> formats = new ArrayList<>();
        boolean fileDRM = false;

        if (!AppUtils.StringUtils.isInvalid(chosenUrl)) {
            // Matches a host that contains "drm" followed by any character. A matched URL is never
            // fetched and ends in the DRM error below.
            NamedPattern p = NamedPattern.compile("https?://[^/]*drm[^/]/*");
            fileDRM = p.matcher(chosenUrl).find();

            if (!fileDRM) {
                String extension = HttpUtils.getExtension(chosenUrl);

                if (extension.contains("m3u8")) {
                    Pair<String, String> manifestInfo = fetchManifest(chosenUrl);

                    if (manifestInfo != null && !AppUtils.StringUtils.isInvalid(manifestInfo.first)) {
                        String playlistURL = manifestInfo.first;
                        List<ExtractionInfo> videoFormats = (playlistURL == null) ? null : HttpUtils.getFormatsWithData(context, playlistURL, manifestInfo.second, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");

                        if (videoFormats != null && videoFormats.size() > 0) {
                            for (int i = 0;i < videoFormats.size();i++) {
                                ExtractionInfo eInfo = videoFormats.get(i);
                                // Each format carries the same Referer and Origin that the page
                                // requests used.
                                eInfo.getFormats().add(new RequestHeader("Referer", argument));
                                eInfo.getFormats().add(new RequestHeader("Origin", "https://www.hotstar.com"));
                            }

                            formats.addAll(videoFormats);
                        }
                    }
                } else if (extension.contains("f4m")) {

                }
            }
        }

        // Nothing is returned as a result without both content info and at least one format. Live
        // content whose first format is unreachable gives error 8.
        if (content != null && formats.size() > 0) {
            if (content.isLive() && !AppUtils.NetworkUtils.checkUrlReachable(context, formats.get(0).getUrl(), formats.get(0).getFormats())) {
                return new LoginResult(new ExtractionError(8));
            }

            if (!content.isLive()) {
                // Shown only for content that is not live.
                new HotstarNoticeDialog().showNoticeOnce(context);
            }

            return HttpUtils.buildMediaResult(content, formats);
        }

        if (videoId != null && videoId.toLowerCase().contains("access denied")) {
            return new LoginResult(new ExtractionError(12, "This video is unavailable in your country. Acme Grabber team is working on a workaround for this."));
        } else if (fileDRM) {
            return new LoginResult(new ExtractionError(12, "DRM protected video. Cannot be downloaded"));
        }

        return new LoginResult(new ExtractionError(8));
    }
}
