/*
 * Caches cookies this process has just set, so that reads made right after a write see them, and
 * layers them over what the Android CookieManager returns. addCookie writes a Set-Cookie string to
 * the manager, flushes it, then records the cookie in a static map keyed by a lowercased dotted
 * domain. getCookies reads the manager for a URI, then overlays cached cookies whose domain key is
 * a suffix of the host and whose path matches. Cached entries count for 3500 ms and are pruned
 * during both reads and writes, under a lock on the class because all instances share the map.
 * Expiring a cookie writes a max-age=0 cookie through the same path.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.extractor.HttpUtils;

/**
 * Keeps recently set cookies in memory and merges them over the cookies stored in the cookie manager
 */
public class CookieCache {
    /**
     * Maps a domain key such as ".example.com" to cookies, each paired with the millisecond time
     * it was cached. Each list holds at most one entry per cookie name, because addCookie removes
     * same-name entries before it adds.
     */
    private static final Map<String, List<Pair<HttpCookie, Long>>> cookiesByDomain = new HashMap<>();

    /**
     * A null or "/" cookie path matches everything. Otherwise the URI path must start with the
     * cookie path and then either end or continue with '/'. So "/a" matches "/a" and "/a/b", but
     * not "/ab", where the character after the prefix is 'b'.
     */
    private static boolean pathMatches(URI uri, String cookiePath) {
        if (cookiePath == null || cookiePath.equals("/"))
            return true;

        // An empty URI path counts as the root.
        String uriPath = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();
        if (!uriPath.startsWith(cookiePath)) {
            return false;
        }
        return (uriPath.length() == cookiePath.length() || (uriPath.charAt(cookiePath.length()) == '/'));
    }

    private static String toSetCookieString(HttpCookie cookie, long currentTimeMillis) {
        String HEADER_DOMAIN = "domain";
        String HEADER_PATH = "path";
        String HEADER_MAX_AGE = "max-age";
        // -1 keeps a session cookie with no max-age attribute, and any other negative value
        // becomes 0. Otherwise the age is reduced by the whole seconds elapsed since
        // currentTimeMillis: max-age 3600 with a timestamp taken 10 s earlier gives -10 + 3600 =
        // 3590. addCookie passes the current time, so the age is normally unchanged.
        long kMaxAge = cookie.getMaxAge() == -1 ? -1 : (cookie.getMaxAge() < -1 ? 0 : (currentTimeMillis - System.currentTimeMillis()) / 1000 + cookie.getMaxAge());
        StringBuilder parseCookieToString = new StringBuilder()
            .append(cookie.getName()).append("=").append(cookie.getValue());
        if (cookie.getDomain() != null) {
            parseCookieToString.append("; ").append(HEADER_DOMAIN).append("=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            parseCookieToString.append("; ").append(HEADER_PATH).append("=").append(cookie.getPath());
        }
        if (kMaxAge != -1) {
            parseCookieToString.append("; ").append(HEADER_MAX_AGE).append("=").append(kMaxAge);
        }
        // Cookies whose names start with the __Secure or __Host prefixes also get the Secure
        // attribute.
        if (cookie.getSecure() || cookie.getName().startsWith("__Secure") || cookie.getName().startsWith("__Host")) {
            parseCookieToString.append("; Secure");
        }
        // HttpCookie.isHttpOnly exists only from API 24, so on older devices HttpOnly is never
        // written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (cookie.isHttpOnly()) {
                parseCookieToString.append("; HttpOnly");
            }
        }
        return parseCookieToString.toString();
    }

    private static String cookieDomain(URI uri, HttpCookie cookie) {
        if ((cookie == null) || (cookie.getDomain() == null)) {
            return uri == null ? null : "." + uri.getHost();
        }

        String domain = cookie.getDomain();
        if (!domain.startsWith("."))
            domain = "." + domain;

        return domain;
    }

    /**
     * Marks every cookie of the specified domain as expired.
     *
     * @param domain affected domain
     */
    public void expireCookies(String domain) {
        // The names come from both the manager and the cache, so cookies set moments ago are
        // expired too.
        URI domainURI = URI.create("https://" + domain);
        Map<String, String> domainCookies = getCookies(domainURI);

        for (String key : domainCookies.keySet()) {
            expireCookie(domainURI, domain, key);
        }
    }

    /**
     * Get cookies in domain scope
     *
     * @param uri link of page
     * @return String map of domain cookies
     */
    public Map<String, String> getCookies(URI uri) {
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return new HashMap<>();
        }

        String dataStoreKey = "." + uri.getHost().toLowerCase();

        Map<String, String> result = HttpUtils.parseCookieString(CookieManager.getInstance().getCookie(uri.toString()));
        // A null parse result is replaced so that the merge below always has a map to write into.
        if (result == null) result = new HashMap<>();

        synchronized (CookieCache.class) {
            // Every matching domain key is merged, in map iteration order, before returning.
            for (String key : cookiesByDomain.keySet()) {
                if (!dataStoreKey.endsWith(key)) {
                    continue;
                }
                List<Pair<HttpCookie, Long>> cookieList = cookiesByDomain.get(key);
                if (cookieList == null) {
                    continue;
                }

                long currentTime = System.currentTimeMillis();

                ListIterator<Pair<HttpCookie, Long>> iterator = cookieList.listIterator();
                while (iterator.hasNext()) {
                    Pair<HttpCookie, Long> cookieEntry = iterator.next();
                    // Entries cached more than 3500 ms ago are removed from the list and no longer
                    // override the manager's values.
                    if (cookieEntry.second + 3500L < currentTime) {
                        iterator.remove();
                        continue;
                    }
                    if (pathMatches(uri, cookieEntry.first.getPath())) {
                        // A cached expired cookie, such as the max-age=0 one written by
                        // expireCookie, removes that name from the result even if the manager
                        // still returns it.
                        if (cookieEntry.first.hasExpired()) {
                            result.remove(cookieEntry.first.getName());
                            continue;
                        }
                        result.put(cookieEntry.first.getName(), cookieEntry.first.getValue());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Mark cookie as expired
     *
     * @param uri  uri the cookie is set for
     * @param host cookie's domain
     * @param key  cookie key
     */
    public void expireCookie(URI uri, String host, String key) {
        // The value is empty, the path is root and max-age is 0. The parsed maxAge of 0 makes
        // hasExpired true, and toSetCookieString emits max-age=0.
        HttpCookie cookie = HttpCookie.parse(key + "=; domain=." + host + "; path=/; max-age=0; Secure").get(0);
        addCookie(uri, cookie);
    }

    /**
     * Writes the cookie to the cookie manager and replaces a cached cookie with the same name
     *
     * @param cookie cookie
     */
    public void addCookie(URI uri, HttpCookie cookie) {
        String kCookie = toSetCookieString(cookie, System.currentTimeMillis());
        CookieManager.getInstance().setCookie(uri.toString(), kCookie);
        // The write is flushed to persistent storage before the cache is updated.
        CookieManager.getInstance().flush();

        String dataStoreKey = cookieDomain(uri, cookie);
        if (dataStoreKey == null) {
            return;
        }
        // Lowercased to match the key that getCookies builds.
        dataStoreKey = dataStoreKey.toLowerCase();

        synchronized (CookieCache.class) {
            List<Pair<HttpCookie, Long>> cookies = cookiesByDomain.get(dataStoreKey);
            if (cookies == null) {
                cookies = new ArrayList<>();
                cookiesByDomain.put(dataStoreKey, cookies);
            }

            long currentTime = System.currentTimeMillis();
            ListIterator<Pair<HttpCookie, Long>> iterator = cookies.listIterator();
            while (iterator.hasNext()) {
                Pair<HttpCookie, Long> cookieEntry = iterator.next();
                // Stale entries are pruned on every write, and an older copy with the same name is
                // replaced, so the newest value wins.
                if (cookieEntry.second + 3500L < currentTime
                    || cookie.getName().equals(cookieEntry.first.getName())) {
                    iterator.remove();
                }
            }

            cookies.add(new Pair<>(cookie, currentTime));
        }
    }
}
