/*
 * Keeps the ordered home tab list under one cache key in CacheStore, stored with a Gson
 * list-of-Channel type. load reads it back asynchronously, and notifyResult turns the outcome into
 * exactly one of two callbacks.
 */
package app.hometabs;

import java.util.List;

import app.channel3.Channel;
import app.storage2.CacheStore;

import com.google.gson.reflect.TypeToken;

public class HomeTabsCache {
    private static final String CACHE_KEY="home_tabs_order_cache_key";

    public interface LoadCallback{
        void onLoaded(List<Channel> tabs);

        void onEmpty();
    }


    /**
     * A null result and an empty list both count as empty.
     */
    private static void notifyResult(LoadCallback callback,List<Channel> items){
        if (items != null && items.size() > 0) {
            callback.onLoaded(items);
        }else{
            callback.onEmpty();
        }
    }

    public void clear(){
        CacheStore.containsAsync(false,CACHE_KEY,null);
    }


    public void load(LoadCallback callback){
        CacheStore.<List<Channel>>getAsync(false, CACHE_KEY, new TypeToken<List<Channel>>(){}.getType(), result -> notifyResult(callback,result));
    }

    public void save(List<Channel> items){
        CacheStore.put(false,CACHE_KEY,items,new TypeToken<List<Channel>>(){}.getType());
    }
}
