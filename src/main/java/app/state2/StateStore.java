/*
 * Keeps an object's saved state outside its instance-state Bundle. saveState puts only a generated
 * id into savedInstanceState, lets the callback fill a separate bundle, caches that bundle in
 * memory and writes a Base64 copy to SharedPreferences on a background thread. restoreState reads
 * the id back, takes the bundle from memory or preferences, deletes it from both, and hands it to
 * the callback. Lifecycle callbacks track whether any activity is started or changing
 * configuration; when neither holds, a save waits up to five seconds for pending writes.
 */
package app.state2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.parcel.BundleBitmaps;

import app.bundle.BundleCodec;

class StateStore {
    private static final String prefsName = "o000oooO".concat(".o00O0O00");
    /**
     * Released when the last pending write finishes, and replaced by a new latch when none exists
     * or the previous one was already released.
     */
    private volatile CountDownLatch latch = null;
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Copy-on-write because worker threads remove finished writes while saveAsync adds new ones.
     */
    private List<Runnable> pendingSaves = new CopyOnWriteArrayList<>();
    /**
     * Activities started minus activities stopped; a value above zero means some activity is
     * visible.
     */
    private int startedCount = 0;
    private boolean finishing = false;
    private boolean changingConfig = false;
    private boolean firstLaunch = true;
    private SharedPreferences prefs;
    private StateCallback callback;
    /**
     * Bundles saved in this process, keyed by id; restoreBundle checks these before reading
     * preferences.
     */
    private Map<String, Bundle> memoryBundles = new HashMap<>();
    /**
     * Weak keys, so remembering an object's id does not keep the object alive.
     */
    private Map<Object, String> keys = new WeakHashMap<>();

    StateStore(Context context, StateCallback callback, StateTag tag) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.callback = callback;
        registerLifecycle(context);
    }

    /**
     * Each bundle can be restored only once, because restoreBundle calls this to delete it from
     * memory and preferences.
     */
    private void removeBundle(String uuid) {
        memoryBundles.remove(uuid);
        removePersisted(uuid);
    }

    private void removePersisted(String uuid) {
        prefs.edit().remove(bundleKey(uuid)).apply();
    }

    /**
     * The key depends only on the class name, so it is "uuid_" followed by the fully qualified
     * class name of the object.
     */
    private String uuidKey(Object object) {
        return String.format("uuid_%s", object.getClass().getName());
    }

    private String bundleKey(String uuid) {
        return String.format("bundle_%s", uuid);
    }

    /**
     * An object keeps the same id across saves, so repeated saves overwrite one entry. A new
     * random UUID is made only for an object seen for the first time.
     */
    private String getOrCreateId(Object object) {
        String uuid = keys.get(object);

        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            keys.put(object, uuid);
        }

        return uuid;
    }

    /**
     * Prefers the in-memory copy, which exists only in the process that saved it; after a process
     * restart the Base64 copy is decoded from preferences instead. Bitmaps wrapped at save time
     * are unwrapped before the bundle is returned.
     */
    private Bundle restoreBundle(String uuid) {
        Bundle bundle;

        if (memoryBundles.containsKey(uuid)) {
            bundle = memoryBundles.get(uuid);

        } else {
            bundle = loadBundle(uuid);
        }

        if (bundle != null) {
            BundleBitmaps.unwrapBitmaps(bundle);
        }

        // Deletes the entry whether or not a bundle was found, so a second restore with the same
        // id returns null.
        removeBundle(uuid);

        return bundle;
    }

    /**
     * True while any activity is started or the last paused activity was changing configuration;
     * in that case saveAsync returns without waiting.
     */
    private boolean isAppVisible() {
        return startedCount > 0 || changingConfig;
    }

    /**
     * An id already known for this live object takes precedence over the one in
     * savedInstanceState. An id read from the bundle is remembered so later saves reuse it.
     */
    private String restoreId(Object o, Bundle savedInstanceState) {
        String uuid;

        if (keys.containsKey(o)) {
            uuid = keys.get(o);

        } else {
            uuid = savedInstanceState.getString(uuidKey(o), null);
        }

        if (uuid != null) {
            keys.put(o, uuid);
        }

        return uuid;
    }

    /**
     * Each write removes itself from pendingSaves and releases the current latch only when the
     * list becomes empty, so one latch covers every write in flight.
     */
    private void saveAsync(String uuid, Bundle bundle) {
        final Runnable runnable = new Runnable() {
            @Override public void run() {
                persistBundle(uuid, bundle);
                pendingSaves.remove(this);

                CountDownLatch current = latch;

                if (pendingSaves.isEmpty() && current != null) {
                    current.countDown();
                }
            }
        };

        // A released latch is replaced, so a new batch of writes can be waited on.
        if (latch == null || latch.getCount() == 0) {
            latch = new CountDownLatch(1);
        }

        pendingSaves.add(runnable);
        executor.execute(runnable);

        if (isAppVisible()) {
            return;
        }

        // App is going away: wait a bounded time for pending writes
        try {
            // Returns as soon as all pending writes finish or after five seconds, whichever comes
            // first. An interrupt ends the wait early and is swallowed.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }

        // Cleared so the next save starts with a new latch.
        latch = null;
    }

    /**
     * Bitmaps are wrapped in place before caching. The background write gets a shallow copy, so
     * top-level keys added to the cached bundle later do not reach the persisted one.
     */
    private void cacheBundle(String uuid, Bundle bundle) {
        BundleBitmaps.wrapBitmaps(bundle);
        memoryBundles.put(uuid, bundle);

        saveAsync(uuid, new Bundle(bundle));
    }

    @SuppressLint("NewApi")
    private void registerLifecycle(Context context) {
        Application app = (Application) context.getApplicationContext();

        app.registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
            // Only the first activity creation in the process takes part in the check below. If
            // that activity has no saved state, the app started fresh, so every bundle persisted
            // by an earlier run is cleared.
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                finishing = true;
                changingConfig = false;

                if (!firstLaunch) {
                    return;
                }

                firstLaunch = false;

                if (savedInstanceState == null) {
                    prefs.edit().clear().apply();
                }
            }

            @Override public void onActivityDestroyed(Activity activity) {
                finishing = activity.isFinishing();
            }

            @Override public void onActivityPaused(Activity activity) {
                // Recorded on pause so that a save during a configuration change, when the started
                // count can drop to zero, does not block.
                changingConfig = activity.isChangingConfigurations();
            }

            // Together with onActivityStopped, this keeps startedCount equal to the number of
            // activities started and not yet stopped.
            @Override public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override public void onActivityStopped(Activity activity) {
                startedCount--;
            }
        });
    }

    /**
     * A missing key returns null, which restoreState turns into an empty bundle.
     */
    private Bundle loadBundle(String uuid) {
        String key = bundleKey(uuid);
        String value = prefs.getString(key, null);

        if (value == null) {
            return null;
        }

        return BundleCodec.fromBase64(value);
    }

    private void persistBundle(String uuid, Bundle bundle) {
        String value = BundleCodec.toBase64(bundle);
        prefs.edit().putString(bundleKey(uuid), value).apply();
    }

    /**
     * Returns a new empty bundle instead of null when there is no saved state, no id or no stored
     * bundle. The callback runs only when a stored bundle is found.
     */
    Bundle restoreState(Object o, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return new Bundle();
        }

        String uuid = restoreId(o, savedInstanceState);

        if (uuid == null) {
            return new Bundle();
        }

        Bundle bundle = restoreBundle(uuid);

        if (bundle == null) {
            return new Bundle();
        }

        callback.onRestoreState(o, bundle);
        return bundle;
    }

    /**
     * The id is written into savedInstanceState before the callback runs, even when the callback
     * leaves the bundle empty; in that case nothing is cached or persisted. A null outBundle is
     * replaced by a new one.
     */
    void saveState(Object o, Bundle savedInstanceState, Bundle outBundle) {
        String uuid = getOrCreateId(o);
        savedInstanceState.putString(uuidKey(o), uuid);

        if (outBundle == null) {
            outBundle = new Bundle();
        }

        callback.onSaveState(o, outBundle);

        if (outBundle.isEmpty()) {
            return;
        }

        cacheBundle(uuid, outBundle);
    }
}
