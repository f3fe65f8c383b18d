package ads.slot;

import android.content.Context;

/**
 * One ad SDK the app can load ads from, found by its id. Loading the SDK starts once per call to
 * load; when the SDK reports it is ready the slot counts as loaded, from that time on.
 */
public abstract class AdSlot {

    public interface LoadCallback {
        void onLoaded();
    }

    private final int id;
    private final String key;
    private Context context;
    private volatile boolean loaded;
    private volatile long loadTime;

    public AdSlot(int id, Context context, String key) {
        this.id = id;
        this.context = context;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void load(String adUnitId, boolean flag) {
        doLoad(adUnitId, flag, new LoadCallback() {
            @Override
            public void onLoaded() {
                loadTime = System.currentTimeMillis();
                loaded = true;
            }
        });
    }

    public abstract void doLoad(String id, boolean flag, LoadCallback loadCallback);
}
