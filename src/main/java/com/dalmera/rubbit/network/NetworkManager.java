/*
 * Builds and shares two OkHttp clients: a default one and a cached one that adds a 10 MiB disk
 * cache in the app's private okhttp_cache directory. Both use a cookie jar backed by the platform
 * CookieManager, 60-second connect and read timeouts, and retry on connection failure. The execute
 * methods run a call synchronously, optionally on a copy whose redirect setting differs, and
 * report any IOException to the crash reporter before returning null.
 */
package com.dalmera.rubbit.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.clip.CrashReporter;
import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client. Requests run on the calling thread; a request that fails to complete
 * gives null. Cookies are kept in the platform cookie manager, the same store the web views and
 * the extractors' cookie requests use.
 */
public class NetworkManager {
    private static OkHttpClient defaultClient;
    private static OkHttpClient cachedClient;

    /**
     * Only the first call builds the clients; if the cache cannot be created, cachedClient stays
     * null and cached requests fall back to the default client.
     */
    public static synchronized void init(Context context) {
        if (defaultClient == null) {
            defaultClient = newBuilder().build();
            try {
                // Deriving from defaultClient through newBuilder keeps its cookie jar, timeouts
                // and retry setting.
                cachedClient = defaultClient.newBuilder()
                        .cache(new Cache(context.getDir("okhttp_cache", Context.MODE_PRIVATE), 10L * 1024 * 1024))
                        .build();
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .cookieJar(new ManagerCookieJar())
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);
    }

    private static synchronized OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = newBuilder().build();
        }
        return defaultClient;
    }

    /**
     * Reads the field once so the null check and the return see the same value; before init, or
     * after the cache failed, this yields the default client.
     */
    private static OkHttpClient getCachedClient() {
        OkHttpClient client = cachedClient;
        return client != null ? client : getDefaultClient();
    }

    public static Response executeDefault(Request request) {
        return execute(getDefaultClient(), request);
    }

    public static Response executeRequest(Request request, boolean followRedirects) {
        return execute(withRedirects(getDefaultClient(), followRedirects), request);
    }

    public static Response executeOnCachedClient(Request request, boolean followRedirects) {
        return execute(withRedirects(getCachedClient(), followRedirects), request);
    }

    /**
     * Returns the client unchanged when its redirect flag already matches; otherwise builds a copy
     * with both plain and HTTP-to-HTTPS redirects set to the flag. OkHttp follows redirects by
     * default, so passing true normally reuses the shared client.
     */
    private static OkHttpClient withRedirects(OkHttpClient client, boolean followRedirects) {
        if (client.followRedirects() == followRedirects) {
            return client;
        }
        return client.newBuilder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects)
                .build();
    }

    /**
     * Null means the call threw an IOException; HTTP error statuses still come back as a Response.
     */
    private static Response execute(OkHttpClient client, Request request) {
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    /**
     * Reads and writes cookies through the platform cookie manager.
     */
    private static class ManagerCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (Cookie cookie : cookies) {
                // Each cookie is written in Set-Cookie form against the full request URL.
                cookieManager.setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The manager returns one "a=1; b=2" header; each part is parsed back as a cookie for
            // this URL, and parts that fail to parse are dropped.
            String header = CookieManager.getInstance().getCookie(url.toString());
            if (TextUtils.isEmpty(header)) {
                return Collections.emptyList();
            }
            List<Cookie> cookies = new ArrayList<>();
            for (String part : header.split(";")) {
                Cookie cookie = Cookie.parse(url, part.trim());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }
    }
}
