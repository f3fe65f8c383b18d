/*
 * Deletes each cache file listed by argument's listEntries whose age exceeds getMaxAgeMillis and
 * returns no result; a delete that throws is skipped so the remaining files are still tried.
 */
package app.cache2;

import android.content.Context;

import java.util.List;

import app.task3.AsyncJob;

public class CacheCleanupTask extends AsyncJob<ManifestCache, Void> {
    public CacheCleanupTask(Context context, ManifestCache param) {
        super(context, param);
    }

    @Override
    protected Void compute() {
        List<ManifestCache.CacheEntry> cacheEntries = argument.listEntries();
        long maxAgeMillis = argument.getMaxAgeMillis();
        for (ManifestCache.CacheEntry cacheEntry : cacheEntries) {
            // Strictly greater: a file aged exactly maxAgeMillis is kept here, although lookups
            // already refuse it.
            if (System.currentTimeMillis() - cacheEntry.getTimestamp() > maxAgeMillis) {
                try {
                    cacheEntry.getFile().delete();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return null;
    }
}
