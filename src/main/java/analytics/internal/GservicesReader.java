/*
 * Reads single string settings by name from a settings content provider and caches each answer,
 * including absence, in a static map guarded by the class lock. On first use it registers
 * GservicesObserver, whose onChange sets cacheDirty. The next read then clears every cache and
 * starts a fresh cacheToken. The provider is queried outside the lock, and cacheValue stores the
 * answer only if the token is unchanged, so a result read before a reset can't refill the new
 * cache.
 */
package analytics.internal;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class GservicesReader {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri PREFIX_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    static final AtomicBoolean cacheDirty = new AtomicBoolean();
    /**
     * Case-insensitive, so "TRUE" and "Yes" also match.
     */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    /**
     * Anchored and case-insensitive, so "No" matches but "no way" does not.
     */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);
    static final String[] EMPTY_STRING_ARRAY = new String[0];
    static HashMap<String, String> cache;
    private static Object cacheToken;
    private static boolean cacheInvalidated;
    static final HashMap<String, Boolean> booleanCache = new HashMap();
    static final HashMap<String, Integer> intCache = new HashMap();
    static final HashMap<String, Long> longCache = new HashMap();
    static final HashMap<String, Float> floatCache = new HashMap();


    public final static String getGservicesValue(ContentResolver resolver, String name, String defaultVal) {
        Object cacheKey;
        String resolved;
        synchronized (GservicesReader.class) {
            if (cache == null) {
                // Clears any earlier flag so the freshly built cache isn't reset on the next read.
                cacheDirty.set(false);
                cache = new HashMap();
                cacheToken = new Object();
                cacheInvalidated = false;
                resolver.registerContentObserver(CONTENT_URI, true, new GservicesObserver(null));
            } else if (cacheDirty.getAndSet(false)) {
                cache.clear();
                booleanCache.clear();
                intCache.clear();
                longCache.clear();
                floatCache.clear();
                cacheToken = new Object();
                cacheInvalidated = false;
            }
            // a value read from the provider is only cached if the cache was not reset meanwhile
            cacheKey = cacheToken;
            if (cache.containsKey(name)) {
                resolved = cache.get(name);
                return resolved != null ? resolved : null;
            }
        }

        Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[]{name}, null);
        // A null cursor returns null without caching, so the next call queries the provider again.
        if (cursor == null) {
            return null;
        }
        try {
            // No row is cached as null, and a cached null is then returned without another query.
            if (!cursor.moveToFirst()) {
                cacheValue(cacheKey, name, null);
                return null;
            }
            // Reads the value from column 1 of the first row.
            String stringResult = cursor.getString(1);
            String value = (stringResult==null || !stringResult.equals(null)) ? stringResult : null;
            cacheValue(cacheKey, name, value);
            return value != null ? value : null;
        } finally {
            cursor.close();
        }
    }

    private static void cacheValue(Object cacheKey, String name, String value) {
        synchronized (GservicesReader.class) {
            if (cacheKey == cacheToken) {
                cache.put(name, value);
            }
        }
    }
}
