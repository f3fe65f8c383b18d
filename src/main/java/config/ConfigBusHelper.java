/*
 * Keeps one process-wide hub that refreshes account settings and passes them to keyed listeners.
 * init() must run before getInstance(). start() launches a YtApiTask, and its result makes
 * onResult reload AccountSettings from AccountPrefs, post the listener broadcast through
 * EventDispatcher and clear PluginInfoCache when no user is set. Listeners are deduplicated by
 * getKey(), and the listener list is the lock shared by add, remove and dispatch.
 */
package config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.cache.PluginInfoCache;

import app.intent2.YtApiTask;

import app.task3.AsyncJob;

import app.taskmanager.EventDispatcher;

import org.json.JSONObject;

public class ConfigBusHelper implements AsyncJob.ResultCallback<JSONObject> {
    /**
     * Set only by init(); a second init() replaces the instance and drops its registered
     * listeners.
     */
    private static ConfigBusHelper instance;

    public interface ConfigListener {
        String getKey();

        void onConfigChanged(AccountSettings accountSettings);
    }

    private Context appContext;
    /**
     * Guarded by synchronizing on the list itself, and holds at most one listener per key.
     */
    private final List<ConfigListener> listeners = new ArrayList<>();
    private YtApiTask loader;

    private ConfigBusHelper(Context context) {
        this.appContext = context;
    }

    private void clearCacheIfNoUser(AccountSettings accountSettings) {
        if (!accountSettings.hasUser()) {
            PluginInfoCache.getInstance().clear();
        }
    }

    public static void init(Context context) {
        instance = new ConfigBusHelper(context);
    }

    private void notifyListeners(AccountSettings accountSettings) {
        // The lock is held while each callback runs, so add or remove calls from other threads
        // wait until every listener has been notified.
        synchronized (this.listeners) {
            for (ConfigListener next : this.listeners) {
                next.onConfigChanged(accountSettings);
            }
        }
    }

    public static ConfigBusHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        // Calling before init() fails fast instead of handing out null.
        throw new IllegalStateException("YTConfigBusHelper must be init in application class before using");
    }

    public void start() {
        // A task that is still running is kept rather than started twice; a finished or absent one
        // is replaced.
        if (this.loader != null && this.loader.isRunning()) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("channel", "website");
            this.loader = new YtApiTask(this.appContext, new YtApiTask.ApiParams(0, null));
            this.loader.setCallback(this);
            this.loader.start();
        } catch (Exception e) {
        }
    }

    public void stop() {
        if (this.loader != null) {
            this.loader.cancel();
            // Clearing both the callback and the reference lets the next start() build a fresh
            // task.
            this.loader.setCallback(null);
            this.loader = null;
        }
    }

    @Override
    public void onResult(JSONObject response) {
        // The response itself is not read; settings come from stored preferences, and a null
        // result skips both the notification and the cache clearing.
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(this.appContext, false);
        if (settings != null) {
            postNotify(settings);
            clearCacheIfNoUser(settings);
        }
    }

    public void postNotify(final AccountSettings accountSettings) {
        // Listeners run later through EventDispatcher, not directly inside this call.
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(accountSettings);
            }
        });
    }

    public void addListener(ConfigListener configListener) {
        boolean exists;
        synchronized (this.listeners) {
            Iterator<ConfigListener> it = this.listeners.iterator();
            while (true) {
                if (!it.hasNext()) {
                    exists = false;
                    break;
                } else if (it.next().getKey().equals(configListener.getKey())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                this.listeners.add(configListener);
            }
        }
    }

    public void removeListener(ConfigListener configListener) {
        synchronized (this.listeners) {
            Iterator<ConfigListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                // Every entry with the same key is removed, whether or not it is the object passed
                // in.
                if (it.next().getKey().equals(configListener.getKey())) {
                    it.remove();
                }
            }
        }
    }
}
