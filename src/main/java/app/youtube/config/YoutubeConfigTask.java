/*
 * Obtains a YouTube desktop page, scrapes its innertube client settings with regular expressions
 * and saves each into ExtractorPrefs. computeResult drives the flow: it stops with status 2 when
 * offline, otherwise uses page text carried in the endpoint's path or fetches the base URL, then
 * hands the text to parseConfig. Success hinges on the API key alone; the other fourteen settings
 * are stored whether or not they were found. The inherited argument, executor and context fields
 * supply the endpoint, the HTTP executor and the preferences store.
 */
package app.youtube.config;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.extractor.ExtractorPrefs;
import app.extractor.HttpUtils;

import app.text.HtmlDecoder;

import app.network.NetworkTask;
import app.network.RequestResult;

import youtube.parser.YoutubeParser;
import app.util2.AppUtils;


public class YoutubeConfigTask extends NetworkTask<YoutubeEndpoint, ConfigResult> {
    public YoutubeConfigTask(Context context, YoutubeEndpoint requestEndpoint) {
        super(context, requestEndpoint);
    }

    /**
     * Sends one request to the base URL with the cookie provider's web headers; returns the body
     * text, or null after logging when there was no reply or the body is invalid.
     */
    private String fetchDesktopPage() {
        HttpRequest request = new HttpRequest();
        request.setUrl(argument.getBaseUrl());
        request.setHeaders(executor.getCookieProvider().buildWebHeaders(null));

        RequestResult result = executor.execute(request);
        String page;
        // getResponded is checked first, so the body is read only when a reply came back; an
        // invalid body counts as no reply.
        if (result.getResponded() && !AppUtils.StringUtils.isInvalid(result.getResponse().getStringContent())) {
            page = result.getResponse().getStringContent();
        } else {
            page = null;
            AppUtils.LogUtils.logInfo("Fetch desktop page failed");
        }

        return page;
    }

    /**
     * An invalid page returns false before any preference is written, so values saved from an
     * earlier page survive.
     */
    private boolean parseConfig(String page) {
        if (AppUtils.StringUtils.isInvalid(page)) {
            return false;
        }

        // Each setting is taken from a group named value, and findFirstMatch gets alternative
        // patterns for other key spellings. Here an optional quote may follow the name and
        // whitespace may surround the colon, so "INNERTUBE_CLIENT_NAME": "WEB" yields WEB.
        String key = HtmlDecoder.decode(HttpUtils.getNamedGroup("INNERTUBE_CLIENT_NAME['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']", page, "value"));
        String version = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "INNERTUBE_CONTEXT_CLIENT_VERSION['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']",
                "innertubeContextClientVersion['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]",
                "INNERTUBE_CLIENT_VERSION['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]",
                "clientVersion['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]",
                "interfaceVersion[\\s\\n]*['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]"
        }, page, "value"));
        String apiKey = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "INNERTUBE_API_KEY['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']",
                "innertubeApiKey['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]"}, page, "value"));
        String visitorData = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "visitorData['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']",
                "VISITOR_DATA['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]"}, page, "value"));
        String appInstallData = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "appInstallData['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']",
                "SERIALIZED_CLIENT_CONFIG_DATA['\"][\\s\\n]*:[\\s\\n]*['\"](?<value>[^\\n'\"]+)[\\s\\n]*['\"]"}, page, "value"));
        // Only the player script URL is also passed through normalizeUrl after HTML decoding.
        String playerJsUrl = YoutubeParser.normalizeUrl(HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "PLAYER_JS_URL['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']",
                "jsUrl['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)[\"']"}, page, "value")));
        // PAGE_CL, like sts below, is matched as bare unquoted digits.
        String pageCl = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "PAGE_CL['\"][\\s\\n]*?:[\\s\\n]*?(?<value>\\d+)"}, page, "value"));
        String pageLabel = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "PAGE_BUILD_LABEL['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)['\"]"}, page, "value"));
        String idToken = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "ID_TOKEN['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+)['\"]"}, page, "value"));
        // The fallback reads the checksum from a script string whose quotes are literal \x22
        // escapes, e.g. variants.checksum\x22,\x22value\x22:\x22abc\x22 gives abc.
        String variantsChecksum = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "VARIANTS_CHECKSUM['\"]?[\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^\"']+)['\"]",
                "variants\\.checksum\\\\x22\\s*,\\s*\\\\x22value\\\\x22\\s*:\\s*\\\\x22(?<value>.+?)\\\\x22"}, page, "value"));
        String sts = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "(?i)['\"]sts['\"]\\s*:\\s*(?<value>\\d+)"}, page, "value"));
        // (?is) makes matching case-insensitive and lets dot cross newlines; the first pattern
        // also accepts an empty token.
        String xsrf = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "(?is)\"[\\s\\n]*?XSRF_TOKEN[\\s\\n]*?\"[\\s\\n]*?:[\\s\\n]*?\"[\\s\\n]*?(?<value>[^\"]*?)\"",
                "(?is)\"xsrf_token\"\\s*:\\s*\"(?<value>[^\"]+)\""}, page, "value"));
        String csn = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "(?is)['\"][\\s\\n]*?csn[\\s\\n]*?['\"][\\s\\n]*?:[\\s\\n]*?['\"](?<value>[^'\"]+?)['\"]"}, page, "value"));
        // Both the upper-case and camel-case spelling of the session id key are accepted.
        String delegatedSessionId = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "(?is)\"(:?DELEGATED_SESSION_ID|delegatedSessionId)\"[\\s\\n]*?:[\\s\\n]*?\"(?<value>[^\"]*?)\""}, page, "value"));
        String sessionIndex = HtmlDecoder.decode(HttpUtils.findFirstMatch(new String[]{
                "(?is)\"sessionIndex\"[\\s\\n]*?:[\\s\\n]*?\"?(?<value>\\d+)\"?"}, page, "value"));
        // All fifteen settings are written on every parsed page, found or not, so a setting
        // missing here replaces the stored one.
        ExtractorPrefs.putPref(context, "yt.api.client.name", key);
        ExtractorPrefs.putPref(context, "yt.api.client.version", version);
        ExtractorPrefs.putPref(context, "yt.api.key", apiKey);
        ExtractorPrefs.putPref(context, "yt.api.visitor.id", visitorData);
        ExtractorPrefs.putPref(context, "yt.api.app.install.data", appInstallData);
        ExtractorPrefs.putPref(context, "yt.api.player.js.url", playerJsUrl);
        ExtractorPrefs.putPref(context, "yt.api.page.cl", pageCl);
        ExtractorPrefs.putPref(context, "yt.api.page.label", pageLabel);
        ExtractorPrefs.putPref(context, "yt.api.identity.token", idToken);
        ExtractorPrefs.putPref(context, "yt.api.variants.checksum", variantsChecksum);
        ExtractorPrefs.putPref(context, "yt.api.sts", sts);
        ExtractorPrefs.putPref(context, "yt.api.xsrf", xsrf);
        ExtractorPrefs.putPref(context, "yt.api.csn", csn);
        ExtractorPrefs.putPref(context, "yt.api.delegated.session.id", delegatedSessionId);
        ExtractorPrefs.putPref(context, "yt.api.session.index", sessionIndex);
        // The save time is 0 when no API key was found, otherwise the current epoch milliseconds.
        ExtractorPrefs.putLong2(context, "yt.api.keys.saved.at",
                AppUtils.StringUtils.isInvalid(apiKey) ? 0 : System.currentTimeMillis());

        // Only the API key decides success; a page lacking client name or version still counts as
        // parsed.
        return !AppUtils.StringUtils.isInvalid(apiKey);
    }

    /**
     * Connectivity is checked first, so even a page supplied through the endpoint yields status 2
     * while offline.
     */
    @Override
    protected ConfigResult computeResult() {
        ConfigResult result;
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // 2: no network connection
            result = new ConfigResult(new StatusCode(2));
        } else {
            // A valid path is taken as ready page content and skips the fetch; otherwise the base
            // URL is downloaded.
            String pageContent = argument.getPath();
            if (AppUtils.StringUtils.isInvalid(pageContent)) {
                pageContent = fetchDesktopPage();
            }

            if (parseConfig(pageContent)) {
                // On success the value is the whole page text, not one setting.
                result = new ConfigResult(new ConfigValue(pageContent));
            } else {
                // 1: page missing or config not found
                result = new ConfigResult(new StatusCode(1));
            }
        }

        return result;
    }
}
