/*
 * Stores values in a CacheManager as JSON strings and reads them back, in synchronous and
 * callback-based forms. Every method builds a fresh CacheManager with the caller's expired flag,
 * so no state is kept between calls. Writes serialize with JsonUtils.toJson using the given Type
 * and wrap the blob in a CacheEntry with an expiry. Reads deserialize the entry's blob with the
 * given Type and yield null when no entry comes back.
 */
package app.storage2;

import java.lang.reflect.Type;

import app.util2.AppUtils.JsonUtils;
import app.task3.AsyncJob;
import app.task3.AsyncJob.ResultCallback;
import cache.store.CacheEntry;
import cache.store.CacheManager;

public class CacheStore {
    public static <T> void getAsync(boolean expired, final String key, final Type type, ResultCallback<T> callback) {
        new CacheManager(expired).getAsync(key, new ResultCallback<CacheEntry>() {
            @Override
            public void onResult(CacheEntry cacheEntry) {
                deliverResult(callback, type, cacheEntry);
            }
        });
    }

    public static <T> void putAsyncWithExpiry(boolean expired, final String key, final T value, final Type type, long expiryInMillis, ResultCallback<Boolean> callback) {
        // A null value or a failed serialization ends the call without invoking the callback, so a
        // caller waiting on it gets no result at all.
        if (value == null) {
            return;
        }
        final String blob = JsonUtils.toJson(value, type);
        if (blob == null) {
            return;
        }
        new CacheManager(expired).putAsync(new CacheEntry(key, blob, expiryInMillis), callback);
    }

    public static <T> void putAsync(boolean expired, final String key, final T value, final Type type, ResultCallback<Boolean> callback) {
        // Same as putAsyncWithExpiry with expiryInMillis fixed at -1; put does the same for
        // putWithExpiry.
        putAsyncWithExpiry(expired, key, value, type, -1, callback);
    }

    public static <T> void put(boolean expired, final String key, final T value, final Type type) {
        putWithExpiry(expired, key, value, type, -1);
    }

    public static boolean isEmpty(boolean expired) {
        return new CacheManager(expired).clear();
    }

    public static <T> void putWithExpiry(boolean expired, final String key, final T value, final Type type, final long expiryInMillis) {
        if (value == null) {
            return;
        }
        final String blob = JsonUtils.toJson(value, type);
        if (blob == null) {
            return;
        }
        new CacheManager(expired).put(new CacheEntry(key, blob, expiryInMillis));
    }

    public static void containsAsync(final boolean expired, String key, ResultCallback<Boolean> callback) {
        new AsyncJob<String, Boolean>(key, callback) {
            @Override
            protected Boolean compute() {
                return contains(expired, key);
            }
        }.executeAsync();
    }

    public static boolean contains(boolean expired, String key) {
        return new CacheManager(expired).removeByKey(key);
    }

    /**
     * The Type must describe T, because fromJson's result is returned as T without any check.
     */
    public static <T> T get(boolean expired, String key, Type type) {
        CacheEntry cacheEntry = new CacheManager(expired).get(key);
        return cacheEntry != null ? JsonUtils.<T>fromJson(cacheEntry.getBlobAsString(), type) : null;
    }

    /**
     * The callback is raw, so the deserialized Object reaches the caller's ResultCallback<T>
     * unchecked; a missing entry is passed on as null rather than skipped.
     */
    private static void deliverResult(final ResultCallback callback, final Type type,
            final CacheEntry result) {

        callback.onResult(result == null ? null : JsonUtils.<Object>fromJson(result.getBlobAsString(), type));
    }
}
