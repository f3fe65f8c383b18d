/*
 * Wraps one process-wide SharedPreferences file behind static getters and setters. init must run
 * first: it keeps the first Context given, opens a private preferences file from it, and ignores
 * any later call. Every other method reads or edits that shared instance, and all writes go
 * through apply.
 */
package app.storage3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPrefs {

    /**
     * Null until init runs, so any get or put before init throws NullPointerException.
     */
    private static SharedPreferences preferences;

    /**
     * Non-null marks init as done; the first Context passed stays held for the life of the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and saves to disk in the background without
        // reporting errors.
        editor.apply();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * A missing key gives 0.
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * A missing key gives null.
     */
    public static Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    public static synchronized void init(Context context) {
        if (SharedPrefs.appContext == null) {
            SharedPrefs.appContext = context;
            preferences = SharedPrefs.appContext.getSharedPreferences("AppCenter", Context.MODE_PRIVATE);
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }
}
