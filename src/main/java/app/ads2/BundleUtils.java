/*
 * Static helpers that guard Bundle writes and reads, either with an explicit condition flag or by
 * skipping null values.
 */
package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
    public static Bundle getBundle(Bundle bundle, String key) {
        Bundle value = bundle.getBundle(key);
        if (value == null) {
            // This fresh empty Bundle is not stored in the parent, so writes into it are lost to
            // the parent.
            return new Bundle();
        }
        return value;
    }

    public static void putBundle(Bundle bundle, String key, Bundle value) {
        if (value != null) {
            bundle.putBundle(key, value);
        }
    }

    public static void putBoolean(Bundle bundle, String key, Boolean value, boolean condition) {
        if (condition) {
            // The Boolean is unboxed here, so a null value with condition true throws
            // NullPointerException.
            bundle.putBoolean(key, value);
        }
    }

    public static void putInt(Bundle bundle, String key, Integer value, boolean condition) {
        if (condition) {
            // Same unboxing as above: a null Integer throws when condition is true.
            bundle.putInt(key, value);
        }
    }

    public static void putStringIfEnabled(Bundle bundle, String key, String value, boolean condition) {
        if (condition) {
            bundle.putString(key, value);
        }
    }

    public static void putNonNullString(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    public static void putStringList(Bundle bundle, String key, List<String> list) {
        if (list != null) {
            // The list is copied because putStringArrayList accepts only an ArrayList.
            bundle.putStringArrayList(key, new ArrayList<>(list));
        }
    }

}
