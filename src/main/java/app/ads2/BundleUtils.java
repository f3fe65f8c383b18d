package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
    /**
     * Never returns null. A missing or non-Bundle entry yields a new empty Bundle that is not
     * stored back.
     */
    public static Bundle getBundle(Bundle bundle, String str) {
        Bundle bundle2 = bundle.getBundle(str);
        if (bundle2 == null) {
            return new Bundle();
        }
        return bundle2;
    }

    public static void putBundle(Bundle bundle, String str, Bundle bundle2) {
        if (bundle2 != null) {
            bundle.putBundle(str, bundle2);
        }
    }

    /**
     * The flag decides whether the key is written. A null Boolean or Integer with a true flag
     * throws on unboxing.
     */
    public static void putBoolean(Bundle bundle, String str, Boolean bool, boolean condition) {
        if (condition) {
            bundle.putBoolean(str, bool);
        }
    }

    public static void putInt(Bundle bundle, String str, Integer num, boolean condition) {
        if (condition) {
            bundle.putInt(str, num);
        }
    }

    public static void putStringIfEnabled(Bundle bundle, String str, String str2, boolean condition) {
        if (condition) {
            bundle.putString(str, str2);
        }
    }

    public static void putNonNullString(Bundle bundle, String str, String str2) {
        if (str2 != null) {
            bundle.putString(str, str2);
        }
    }

    public static void putStringList(Bundle bundle, String str, List<String> list) {
        if (list != null) {
            // Stores a copy, so later changes to the list do not reach the bundle.
            bundle.putStringArrayList(str, new ArrayList<>(list));
        }
    }

}
