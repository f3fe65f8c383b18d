/*
 * Remembers a boolean per channel for ten minutes, keyed by the first element that
 * YoutubeParser.parseChannelUrl extracts from a URL. One lazily created instance owns the map.
 * Exceptions in either path go to CrashReporter and are swallowed.
 */
package app.cache;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;

import app.util2.AppUtils.StringUtils;

import youtube.parser.YoutubeParser;

import app.clip.CrashReporter;

public class PluginInfoCache {

    private HashMap<String,CacheEntry> cache=new HashMap<>();

    private PluginInfoCache(){

    }

    private static PluginInfoCache instance;

    public static PluginInfoCache getInstance() {
        if(instance==null)
            instance=new PluginInfoCache();
        return instance;
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Returns null, not false, when the key does not parse, has no entry, the entry has expired,
     * or an exception occurs. Expired entries are removed on the way.
     */
    public Boolean getCachedFlag(String key){
        try {
            Pair<String, String> p = YoutubeParser.parseChannelUrl(key);
            if(p!=null && !StringUtils.isEmpty(p.first)) {
                CacheEntry cacheEntry = cache.get(p.first);
                if (cacheEntry != null && !cacheEntry.isExpired()) {
                    return cacheEntry.flag;
                } else {
                    cache.remove(p.first);
                }
            }
        }catch (Exception e){
            CrashReporter.reportError(e);
        }
        return null;
    }

    public void putFlag(String key,boolean flag){
        if(StringUtils.isEmpty(key))
            return;

        try {
            // Removes whichever key the HashMap iterator yields first, not the oldest one. At 127
            // entries nothing is removed and the put makes 128; the next put trims back to 127
            // first.
            if (cache.size() > 127) {
                Iterator<String> keys = cache.keySet().iterator();
                if (keys.hasNext())
                    cache.remove(keys.next());
            }

            Pair<String, String> p = YoutubeParser.parseChannelUrl(key);
            if(p!=null && !StringUtils.isEmpty(p.first))
                cache.put(p.first, new CacheEntry(10 * 60 * 1000L, flag));
        }catch (Exception e){
            CrashReporter.reportError(e);
        }
    }

    private static class CacheEntry{
        /**
         * Initialized before the constructor body runs, so expiresAt counts from creation time.
         */
        private long createdAt=System.currentTimeMillis();
        private long expiresAt;
        private boolean flag;

        public CacheEntry(long delay,boolean flag) {
           this.expiresAt=createdAt+delay;
           this.flag=flag;
        }

        public boolean isExpired(){
            // The comparison is strict, so at exactly expiresAt the entry still counts as live.
            return System.currentTimeMillis()>expiresAt;
        }
    }
}
