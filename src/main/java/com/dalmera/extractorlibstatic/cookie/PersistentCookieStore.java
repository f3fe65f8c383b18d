/*
 * Implements java.net.CookieStore over a private shared-preferences file, storing each cookie's
 * value under a "host|name" key. add and remove build that key from the cookie's domain, minus a
 * leading dot, or else from the URI host. get scans every stored key and rebuilds cookies whose
 * domain equals the request host or is a dot-suffix of it. Only the name, value and domain are
 * kept, so expiry, path and the other attributes are lost.
 */
package com.dalmera.extractorlibstatic.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cookie store kept in shared preferences, one entry per host and cookie name, so cookies a site
 * set stay for later requests to the same host.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "extractor_cookies";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String hostOf(URI uri) {
        return uri == null || uri.getHost() == null ? "" : uri.getHost();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // A domain of ".example.com" gives key prefix "example.com"; a cookie with no domain uses
        // the request host, or the empty string when the URI or its host is null.
        String host = cookie.getDomain() != null ? cookie.getDomain().replaceFirst("^\\.", "") : hostOf(uri);
        String key = host + "|" + cookie.getName();
        // A cookie that arrives already expired deletes the stored entry under the same key
        // instead of being written.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, cookie.getValue()).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        List<HttpCookie> cookies = new ArrayList<>();
        String host = hostOf(uri);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            int sep = key.indexOf('|');
            String domain = key.substring(0, sep);
            // Host "m.site.org" matches stored domain "site.org" through the dot suffix, while
            // "xsite.org" matches neither test.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                HttpCookie cookie = new HttpCookie(key.substring(sep + 1), String.valueOf(entry.getValue()));
                cookie.setDomain(domain);
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (URI uri : getURIs()) {
            cookies.addAll(get(uri));
        }
        return cookies;
    }

    @Override
    public List<URI> getURIs() {
        Set<String> hosts = new HashSet<>();
        for (String key : prefs.getAll().keySet()) {
            hosts.add(key.substring(0, key.indexOf('|')));
        }
        List<URI> uris = new ArrayList<>();
        for (String host : hosts) {
            // Each distinct stored domain becomes an https URI that get can match back to its
            // entries, which is how getCookies collects them.
            uris.add(URI.create("https://" + host));
        }
        return uris;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        String host = cookie.getDomain() != null ? cookie.getDomain().replaceFirst("^\\.", "") : hostOf(uri);
        String key = host + "|" + cookie.getName();
        // Checks for the key before deleting it; apply writes to disk asynchronously.
        boolean had = prefs.contains(key);
        prefs.edit().remove(key).apply();
        return had;
    }

    @Override
    public boolean removeAll() {
        boolean had = !prefs.getAll().isEmpty();
        prefs.edit().clear().apply();
        return had;
    }
}
