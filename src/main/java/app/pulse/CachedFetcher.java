/*
 * Runs an OkHttp request through NetworkManager up to its retry count and parses the first
 * successful reply as JSON of the given type. When the request asks for it, that result is stored
 * in CacheStore under the request URL. When every attempt fails, a cached request falls back to
 * whatever CacheStore holds for that URL.
 */
package app.pulse;

import com.dalmera.rubbit.network.NetworkManager;

import java.lang.reflect.Type;

import app.storage2.CacheStore;
import app.util2.AppUtils.JsonUtils;
import okhttp3.Response;

/**
 * Sends a request to the app's server and reads the JSON reply as the given type. A request may be
 * tried more than once; with the cache on, a reply read is kept under the request's URL and given
 * back when no reply can be had.
 */
public class CachedFetcher {

    public static <T> T fetch(Request request, Type type) {
        // Math.max makes a retry count of 0 or below still send one attempt; a count of 3 sends at
        // most three.
        for (int attempt = 0; attempt < Math.max(1, request.retryCount); attempt++) {
            Response response = NetworkManager.executeDefault(request.request);
            // A null response counts as a failed attempt and moves on to the next one.
            if (response == null) {
                continue;
            }
            if (!response.isSuccessful()) {
                // Closed before retrying so the unread body's connection is released.
                response.close();
                continue;
            }
            T result = JsonUtils.fromStream(response, type);
            // A reply that can't be parsed into the type also falls through to the next attempt.
            if (result != null) {
                if (request.useCache) {
                    // The fresh result replaces the cached one for this URL, with the request's
                    // ttl.
                    CacheStore.putWithExpiry(false, request.getCacheKey(), result, type, request.ttl);
                }
                return result;
            }
        }
        // Reached only after all attempts fail; null when the cache is off.
        return request.useCache ? CacheStore.<T>get(false, request.getCacheKey(), type) : null;
    }

    public static class Request {
        final okhttp3.Request request;
        final int retryCount;
        final boolean useCache;
        final long ttl;

        Request(Builder builder) {
            this.request = builder.request;
            this.retryCount = builder.retryCount;
            this.useCache = builder.useCache;
            this.ttl = builder.ttl;
        }

        /**
         * The whole URL, query included, so requests differing only in parameters get separate
         * entries.
         */
        String getCacheKey() {
            return request.url().toString();
        }

        public static class Builder {
            private final okhttp3.Request request;
            private int retryCount = 1;
            private boolean useCache;
            /**
             * Defaults: one attempt, cache off, and a ttl of -1 handed to CacheStore as is.
             */
            private long ttl = -1L;

            public Builder(okhttp3.Request request) {
                this.request = request;
            }

            public Builder policy(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public Builder setRetryCount(int retryCount) {
                return policy(retryCount);
            }

            public Builder useCache(boolean useCache) {
                this.useCache = useCache;
                return this;
            }

            public Builder setUseCache(boolean useCache) {
                return useCache(useCache);
            }

            public Builder ttl(long ttl) {
                this.ttl = ttl;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
