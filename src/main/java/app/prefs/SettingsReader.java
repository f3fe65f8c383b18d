package app.prefs;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads three of the device's developer settings: developer options on (one), USB debugging on
 * (two), activities not kept (three). Values read once are kept for the process unless the cache
 * is turned off.
 */
public class SettingsReader {
    private static final Map<String, Boolean> cache = new HashMap<>();

    private final Context context;
    private boolean cacheEnabled = true;

    public SettingsReader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean readFlagOne() {
        return read(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    public boolean readFlagTwo() {
        return read(Settings.Global.ADB_ENABLED);
    }

    public boolean readFlagThree() {
        return read(Settings.Global.ALWAYS_FINISH_ACTIVITIES);
    }

    private boolean read(String name) {
        synchronized (cache) {
            if (cacheEnabled && cache.containsKey(name)) {
                return cache.get(name);
            }
        }
        boolean value = Settings.Global.getInt(context.getContentResolver(), name, 0) != 0;
        synchronized (cache) {
            cache.put(name, value);
        }
        return value;
    }
}
