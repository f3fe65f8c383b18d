/*
 * Refreshes a cached configuration with a four-hour lifetime and reports CACHE_EMPTY when nothing
 * is cached afterwards; shouldRun always returns false.
 */
package app.intent;

import android.content.Context;

import app.media4.ConfigFetcher;
import app.task3.AsyncJob;

public class CacheExpiryTask extends AsyncJob<Void, PluginFetchTask> implements ExtractorCondition {
    private ConfigFetcher cache   = new ConfigFetcher();
    /**
     * 1000 × 60 × 60 × 4 = 14,400,000 ms, which is four hours.
     */
    private long cacheDuration = 1000 * 60 * 60 * 4;

    public CacheExpiryTask(Context context) {
        super(context, null);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }

    @Override
    protected PluginFetchTask compute() {

        cache.fetchConfig(context, cacheDuration);

        if (cache.loadCachedConfig(-1L) == null) {
            return new PluginFetchTask(new FetchError(FetchError.CACHE_EMPTY), this);
        }

        return new PluginFetchTask(this);
    }
}
