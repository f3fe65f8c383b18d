/*
 * Keeps a per-instance cookie cache and turns it, together with values saved in app preferences,
 * into the cookies and HTTP headers sent to youtube.com. Cookies flow in through
 * storeResponseCookies or storeCookies, and getCookieHeader reads them back out, first seeding a
 * CONSENT cookie when needed and then tagging the PREF cookie with an app value chosen from the
 * URL. Three header builders share the same browser-style User-Agent and Accept-Language logic;
 * the API and request builders also copy saved client, page, identity and session values from
 * preferences, which clearApiConfig wipes. PREF edits go through setPrefCookie or
 * adjustF2Preference, and buildAuthorization derives an Authorization value from the stored
 * SAPISID cookie.
 */
package app.network;

import static app.extractor.ExtractorPrefs.getPref;
import static app.extractor.ExtractorPrefs.putLong2;
import static app.extractor.ExtractorPrefs.putPref;
import static app.util2.AppUtils.getTimeZoneId;
import static youtube.parser.YoutubeParser.addOrReplaceHeader;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.util2.AppUtils.StringUtils;

import app.extractor.HttpUtils;

import model.RestrictedMode;

import youtube.parser.YoutubeParser;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.language.LanguageHelper;

import extractor.youtube.YoutubeLoginProvider;

public class ChannelContext {
    /**
     * Used for every preference read and write and for looking up the selected language code.
     */
    private Context context;
    /**
     * The single cookie cache that every cookie method here reads and writes; it is created per
     * instance, so two ChannelContext objects do not see each other's cookies.
     */
    private CookieCache cookieStore;

    public ChannelContext(Context context) {
        this.context = context;
        this.cookieStore = new CookieCache();
    }

    /**
     * Headers for plain page fetches; Referer is added only when the given referrer passes
     * StringUtils.isInvalid, so a null or invalid referrer simply leaves it out.
     */
    public List<HttpHeader> buildWebHeaders(String referrer) {
        List<HttpHeader> headers = new ArrayList<>();
        addOrReplaceHeader(headers, HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Host", "www.youtube.com"));
        if (!StringUtils.isInvalid(referrer)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("Referer", referrer));
        }
        // The value from getAccountIdOrDefault leads the Accept-Language list; if it returned
        // "de", the header would be "de,en-US;q=0.8,en;q=0.6".
        String language = YoutubeParser.getAccountIdOrDefault(this.context, LanguageHelper.getSelectedLanguageCode(this.context));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept-Language", String.format("%s,en-US;q=0.8,en;q=0.6", language)));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Connection", "keep-alive"));
        return headers;
    }

    // Adds or strips the f2 flag of the PREF cookie depending on the restricted mode.
    public String adjustF2Preference(String cookieHeader, RestrictedMode restrictedMode) {
        // A null restrictedMode or an invalid header returns the input untouched, so callers can
        // pass the result on without checking.
        if (!StringUtils.isInvalid(cookieHeader) && restrictedMode != null) {
            // Splits on a semicolon followed by at most one whitespace character, so both
            // "a=1;b=2" and "a=1; b=2" give separate parts.
            String[] parts = cookieHeader.split(";\\s?");
            for (int i = 0; i < parts.length; i++) {
                // The limit of 2 keeps '=' signs inside the value: "PREF=hl=en&f2=1" becomes
                // ["PREF", "hl=en&f2=1"]. Parts with no '=' are left as they are.
                String[] pair = parts[i].split("=", 2);
                if (pair.length == 2) {
                    String name = pair[0];
                    String value = pair[1];
                    if (name.equalsIgnoreCase("pref")) {
                        String replaced;
                        // Trace for "hl=en&f2=100": when restricted it becomes "hl=en&f2=8000000";
                        // when not restricted the regex is widened below and the result is
                        // "hl=en".
                        if (NamedPattern.compile("f2=([^&;]*)").matcher(value).find()) {
                            String regex = "f2=([^&;]*)";
                            String replacement = "";
                            if (restrictedMode.isRestricted()) {
                                replacement = "f2=8000000";
                            } else {
                                // The lazy "&*?" still consumes the '&' in front of f2, because
                                // matching begins at the '&' position, so no dangling separator is
                                // left behind.
                                regex = "&*?f2=([^&;]*)";
                            }
                            replaced = value.replaceAll(regex, replacement);
                        } else if (restrictedMode.isRestricted()) {
                            // With no f2 in the value, restriction is added as a new '&'-joined
                            // key at the end.
                            replaced = value + "&f2=8000000";
                        } else {
                            // Reached only when no f2 is present, so this replacement finds
                            // nothing and leaves the value unchanged.
                            replaced = value.replaceAll("&*?f2=([^&;]*)", "");
                        }
                        parts[i] = String.format("%s=%s", name, replaced);
                    }
                }
            }
            // Rejoining always uses "; ", so any separators that were written without a space come
            // out normalized.
            StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                builder.append(part);
                builder.append("; ");
            }
            // Every appended part adds at least two characters, so this trims exactly the trailing
            // "; " whenever there was at least one part.
            int length = builder.length();
            if (length > 0) {
                cookieHeader = builder.substring(0, length - 2);
            }
        }
        return cookieHeader;
    }

    /**
     * Not restricted stores an empty f2 value ("f2=") rather than removing the key, because
     * setPrefCookie only replaces or appends. The result is always true.
     */
    public boolean setF2Preference(boolean restrictedAge) {
        setPrefCookie("f2", restrictedAge ? "8000000" : "");
        return true;
    }

    /**
     * Passes the raw string straight to the cache's expireCookies without parsing it, unlike
     * storeCookies.
     */
    public void setCookies(String cookies) {
        this.cookieStore.expireCookies(cookies);
    }

    /**
     * Clears every stored API value that the header builders read, so the next buildApiHeaders or
     * buildRequestHeaders call sees no saved client, page, identity, session or visitor data.
     */
    public void clearApiConfig() {
        putPref(this.context, "yt.api.client.version", null);
        putPref(this.context, "yt.api.client.name", null);
        putPref(this.context, "yt.api.key", null);
        putPref(this.context, "yt.api.visitor.id", null);
        putPref(this.context, "yt.api.app.install.data", null);
        putPref(this.context, "yt.api.player.js.url", null);
        putPref(this.context, "yt.api.page.cl", null);
        putPref(this.context, "yt.api.page.label", null);
        putPref(this.context, "yt.api.identity.token", null);
        putPref(this.context, "yt.api.variants.checksum", null);
        putPref(this.context, "yt.api.sts", null);
        putPref(this.context, "yt.api.xsrf", null);
        putPref(this.context, "yt.api.csn", null);
        putPref(this.context, "yt.api.delegated.session.id", null);
        putPref(this.context, "yt.api.session.index", null);
        // The saved-at timestamp is reset to 0 rather than nulled, because it is written through
        // putLong2.
        putLong2(this.context, "yt.api.keys.saved.at", 0L);
    }

    // Builds the SAPISIDHASH authorization value from the SAPISID cookie.
    public String buildAuthorization() {
        // The hash uses whole seconds, and the same seconds value is placed before the underscore,
        // so the two parts always agree.
        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        // Going through getCookiesWithConsent means this call can also store new CONSENT cookies
        // as a side effect.
        Map<String, String> cookiesWithConsent = getCookiesWithConsent("https://www.youtube.com");
        String sapisid = cookiesWithConsent.get("SAPISID");
        if (StringUtils.isInvalid(sapisid)) {
            return null;
        }
        String originURL = "https://www.youtube.com";
        return "SAPISIDHASH " + currentTimeSeconds + "_" + StringUtils.sha1(currentTimeSeconds + " " + sapisid + " " + originURL);
    }

    /**
     * A plain substring test on the youtube.com PREF cookie; a null argument, or no PREF cookie at
     * all, gives false.
     */
    public boolean hasPrefValue(String prefValue) {
        if (prefValue == null) {
            return false;
        }
        // Reads the cache directly, so unlike getCookieHeader it never seeds a CONSENT cookie.
        Map<String, String> cookies = this.cookieStore.getCookies(URI.create("https://www.youtube.com"));
        String prefCookie = cookies.get("PREF");
        // Matching is by substring, so hasPrefValue("f2=8000000") is true whenever that text
        // appears anywhere in PREF.
        if (prefCookie == null || !prefCookie.contains(prefValue)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a Cookie request header from the cached cookies for the URL, with CONSENT seeded
     * first for youtube.com URLs.
     */
    public String getCookieHeader(String url) {
        Map<String, String> cookiesWithConsent = getCookiesWithConsent(url);
        String cookieHeader = "";
        if (cookiesWithConsent.size() > 0) {
            // Each cookie is appended as "name=value; ", and the last separator is cut below,
            // giving for example "PREF=hl=en; SID=x".
            for (String name : cookiesWithConsent.keySet()) {
                StringBuilder builder = new StringBuilder();
                builder.append(cookieHeader);
                builder.append(name);
                builder.append("=");
                builder.append(cookiesWithConsent.get(name));
                builder.append("; ");
                cookieHeader = builder.toString();
            }
            if (cookieHeader.endsWith("; ")) {
                cookieHeader = cookieHeader.substring(0, cookieHeader.length() - 2);
            }
        }
        // An empty header, or one with no PREF cookie, is returned as built; only a present PREF
        // gets the app tag.
        if (StringUtils.isInvalid(cookieHeader) || !NamedPattern.compile("PREF=(?<a>.+?);|PREF=(?<b>.+?)$").matcher(cookieHeader).find()) {
            return cookieHeader;
        }
        NamedMatchResult pref = NamedPattern.compile("(PREF=[^;]*?&?app)=\\w*").matcher(cookieHeader);
        String app;
        // Mobile URLs, as judged by YoutubeParser.isMobileYoutubeUrl, tag PREF with "m", and all
        // others with "desktop".
        if (YoutubeParser.isMobileYoutubeUrl(url)) {
            app = "m";
        } else {
            app = "desktop";
        }
        String regex;
        String replacement;
        // An existing app key has its value swapped ("PREF=hl=en&app=m" becomes
        // "PREF=hl=en&app=desktop"); otherwise one is appended ("PREF=hl=en" becomes
        // "PREF=hl=en&app=desktop").
        if (pref.find()) {
            regex = "(PREF=[^;]*?&?app)=\\w*";
            replacement = "$1=" + app;
        } else {
            regex = "(PREF=[^;]+)";
            replacement = "$1&app=" + app;
        }
        // replaceFirst changes only the first PREF match in the header.
        return cookieHeader.replaceFirst(regex, replacement);
    }

    // Seeds a CONSENT cookie for youtube.com and google.com when none has been accepted yet.
    public Map<String, String> getCookiesWithConsent(String url) {
        // URI.create runs before the null check below, so the URL must be a parseable URI string.
        Map<String, String> cookies = this.cookieStore.getCookies(URI.create(url));
        // Only URLs containing "youtube.com" trigger consent seeding; other URLs get the cached
        // cookies unchanged.
        if (url != null && url.contains("youtube.com")) {
            String consent = cookies.get("CONSENT");
            if (consent == null || !consent.startsWith("YES+")) {
                // Each value is "YES+" plus 100 to 599, because nextInt(500) yields 0 to 499; a
                // draw of 37 gives "YES+137".
                Random random = new Random();
                String randomConsent1 = "YES+" + (100 + random.nextInt(500));
                String randomConsent2 = "YES+" + (100 + random.nextInt(500));
                storeCookies("https://www.youtube.com", "CONSENT=" + randomConsent1 + "; Domain=.youtube.com; Expires=Sun, 10-Jan-2038 07:59:59 GMT; Path=/");
                storeCookies("https://www.google.com", "CONSENT=" + randomConsent2 + "; Domain=.google.com; Expires=Sun, 10-Jan-2038 07:59:59 GMT; Path=/");
                // Puts the new youtube value into the returned map so that this call already sees
                // it. The google.com value is only stored, not returned.
                cookies.put("CONSENT", randomConsent1);
            }
        }
        return cookies;
    }

    /**
     * Headers for API calls. The client name is fixed at "1" here, and the saved page, identity,
     * STS and checksum values are added only when present.
     */
    public List<HttpHeader> buildApiHeaders() {
        List<HttpHeader> headers = new ArrayList<>();
        addOrReplaceHeader(headers, HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Host", "www.youtube.com"));
        String language = YoutubeParser.getAccountIdOrDefault(this.context, LanguageHelper.getSelectedLanguageCode(this.context));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept-Language", String.format("%s,en-US;q=0.8,en;q=0.6", language)));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Connection", "keep-alive"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Origin", "https://www.youtube.com"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Client-Name", "1"));
        // Falls back to YoutubeParser.getClientVersion() when no client version has been saved.
        String clientVersion = getPref(this.context, "yt.api.client.version", YoutubeParser.getClientVersion());
        if (!StringUtils.isInvalid(clientVersion)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Client-Version", clientVersion));
        }
        String youtubePageCL = getPref(this.context, "yt.api.page.cl", null);
        if (!StringUtils.isInvalid(youtubePageCL)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Page-Cl", youtubePageCL));
        }
        String youtubePageLabel = getPref(this.context, "yt.api.page.label", null);
        if (!StringUtils.isInvalid(youtubePageLabel)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Page-Label", youtubePageLabel));
        }
        String youtubeIdentityToken = getPref(this.context, "yt.api.identity.token", null);
        if (!StringUtils.isInvalid(youtubeIdentityToken)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Identity-Token", youtubeIdentityToken));
        }
        String youtubeSts = getPref(this.context, "yt.api.sts", null);
        if (!StringUtils.isInvalid(youtubeSts)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Sts", youtubeSts));
        }
        String youtubeVariantsChecksum = getPref(this.context, "yt.api.variants.checksum", null);
        if (!StringUtils.isInvalid(youtubeVariantsChecksum)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Variants-Checksum", youtubeVariantsChecksum));
        }
        return headers;
    }

    /**
     * Same as buildRequestHeaders with no path, so the Referer is the bare site root.
     */
    public List<HttpHeader> buildDefaultHeaders() {
        return buildRequestHeaders(null);
    }

    /**
     * Headers for JSON requests, adding the Referer path, time-zone data, visitor and session IDs,
     * the SAPISID authorization and the login state on top of the shared browser headers.
     */
    public List<HttpHeader> buildRequestHeaders(String path) {
        List<HttpHeader> headers = new ArrayList<>();
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Content-Type", "application/json"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept", "*/*"));
        String language = YoutubeParser.getAccountIdOrDefault(this.context, LanguageHelper.getSelectedLanguageCode(this.context));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Accept-Language", String.format("%s,en-US;q=0.8,en;q=0.6", language)));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Host", "www.youtube.com"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Origin", "https://www.youtube.com"));
        if (StringUtils.isInvalid(path)) {
            path = "";
        }
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Referer", "https://www.youtube.com/" + path));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("Connection", "keep-alive"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Origin", "https://www.youtube.com"));
        String clientVersion = getPref(this.context, "yt.api.client.version", YoutubeParser.getClientVersion());
        if (!StringUtils.isInvalid(clientVersion)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Client-Version", clientVersion));
        }
        // Unlike buildApiHeaders, the client name comes from preferences here, with "1" as the
        // default.
        String clientName = getPref(this.context, "yt.api.client.name", "1");
        if (!StringUtils.isInvalid(clientName)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Client-Name", clientName));
        }
        String youtubePageCL = getPref(this.context, "yt.api.page.cl", null);
        if (!StringUtils.isInvalid(youtubePageCL)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Page-Cl", youtubePageCL));
        }
        String youtubePageLabel = getPref(this.context, "yt.api.page.label", null);
        if (!StringUtils.isInvalid(youtubePageLabel)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Page-Label", youtubePageLabel));
        }
        String youtubeIdentityToken = getPref(this.context, "yt.api.identity.token", null);
        if (!StringUtils.isInvalid(youtubeIdentityToken)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Identity-Token", youtubeIdentityToken));
        }
        String timeZoneId = getTimeZoneId();
        if (!StringUtils.isInvalid(timeZoneId)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Time-Zone", timeZoneId));
        }
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Device", "cbr=Safari&cbrand=apple&cbrver=15.5&ceng=WebKit&cengver=605.1.15&cos=Macintosh&cosver=10_15_7&cplatform=DESKTOP"));
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Utc-Offset", YoutubeParser.getTimezoneOffsetMinutes()));
        String youtubeVisitorId = getPref(this.context, "yt.api.visitor.id", null);
        if (!StringUtils.isInvalid(youtubeVisitorId)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Goog-Visitor-Id", youtubeVisitorId));
        }
        // Authorization is left out when buildAuthorization returns null, which happens whenever
        // no SAPISID cookie is cached.
        String authorization = buildAuthorization();
        if (!StringUtils.isInvalid(authorization)) {
            addOrReplaceHeader(headers, new HttpHeader("Authorization", authorization));
        }
        String youtubeSessionIdx = getPref(this.context, "yt.api.session.index", null);
        if (!StringUtils.isInvalid(youtubeSessionIdx)) {
            addOrReplaceHeader(headers, new HttpHeader("X-Goog-Authuser", youtubeSessionIdx));
        }
        String youtubeSessionGuid = getPref(this.context, "yt.api.delegated.session.id", null);
        if (!StringUtils.isInvalid(youtubeSessionGuid)) {
            addOrReplaceHeader(headers, new HttpHeader("X-Goog-Pageid", youtubeSessionGuid));
        }
        String youtubeSts = getPref(this.context, "yt.api.sts", null);
        if (!StringUtils.isInvalid(youtubeSts)) {
            addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Sts", youtubeSts));
        }
        // A new YoutubeLoginProvider is created on every call, and its current login state becomes
        // the string "true" or "false".
        addOrReplaceHeader(headers, HttpUtils.makeHeader("X-Youtube-Bootstrap-Logged-In", new YoutubeLoginProvider().getLoginInfo().isLoggedIn() ? "true" : "false"));
        return headers;
    }

    public void setCookie(String domain, String name) {
        this.cookieStore.expireCookie(URI.create("https://" + domain), domain, name);
    }

    /**
     * Stores cookies from a single Set-Cookie style string under the given URL; an invalid string
     * stores nothing.
     */
    public void storeCookies(String url, String cookieHeader) {
        if (!StringUtils.isInvalid(cookieHeader)) {
            // HttpCookie.parse reads cookie attributes such as Domain, Expires and Path, and
            // throws IllegalArgumentException on malformed input, which is not caught here.
            List<HttpCookie> parsedCookies = HttpCookie.parse(cookieHeader);
            URI uri = URI.create(url);
            for (int i = 0; i < parsedCookies.size(); i++) {
                this.cookieStore.addCookie(uri, parsedCookies.get(i));
            }
        }
    }

    /**
     * Copies every Set-Cookie header of a response into the cache, tied to the request URL; a null
     * result or a null response is ignored.
     */
    public void storeResponseCookies(RequestResult requestResult) {
        if (requestResult != null && requestResult.getResponse() != null) {
            List<HttpHeader> headers = requestResult.getResponse().getHeaders();
            if (!YoutubeParser.isNullOrEmpty(headers)) {
                // One try block covers the whole loop, so a bad request URL or a malformed cookie
                // stops all remaining headers from being stored and only prints the stack trace.
                try {
                    URI uri = URI.create(requestResult.getRequest().getUrl());
                    for (HttpHeader httpHeader : headers) {
                        // Header names are compared ignoring case, so "Set-Cookie" and
                        // "set-cookie" are both handled.
                        if (!"set-cookie".equalsIgnoreCase(httpHeader.getName())) {
                            continue;
                        }
                        List<HttpCookie> list = HttpCookie.parse(httpHeader.getValue());
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                this.cookieStore.addCookie(uri, list.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Sets or replaces a single key inside the PREF cookie of youtube.com.
    public void setPrefCookie(String key, String value) {
        String originURL = "https://www.youtube.com";
        // A null key or value does nothing; an empty value is allowed and stores "key=".
        if (key != null && value != null) {
            URI uri = URI.create(originURL);
            Map<String, String> cookies = this.cookieStore.getCookies(uri);
            String prefCookie = "PREF";
            String pref = cookies.get(prefCookie);
            if (pref != null) {
                // The key must start PREF or follow an '&', so setting "f2" does not match a key
                // such as "xf2".
                if (NamedPattern.compile("(^|&)" + key + "=[^&;]*").matcher(pref).find()) {
                    // For PREF "hl=en&f2=1", setPrefCookie("f2", "8000000") gives
                    // "hl=en&f2=8000000"; every occurrence of the key is rewritten.
                    pref = pref.replaceAll("((?:^|&)" + key + "=)[^&]*", "$1" + value);
                } else {
                    pref = pref + "&" + key + "=" + value;
                }
            } else {
                // With no PREF cookie cached, a new one holds only this key, for example
                // "f2=8000000".
                pref = key + "=" + value;
            }
            HttpCookie httpCookie = new HttpCookie(prefCookie, pref);
            httpCookie.setDomain("youtube.com");
            httpCookie.setPath("/");
            // The max age is 9999999 seconds, about 115 days, counted from each write.
            httpCookie.setMaxAge(9999999L);
            this.cookieStore.addCookie(uri, httpCookie);
        }
    }
}
