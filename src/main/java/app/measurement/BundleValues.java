/*
 * Helpers that write a value into a Bundle under the key "value" and read a Bundle entry with a
 * type check.
 */
package app.measurement;

import android.os.Bundle;

public final class BundleValues {
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            // Anything other than Double or Long is stored as its string form; a null value throws
            // here.
            bundle.putString("value", value.toString());
        }
    }

    public static <T> T getTypedValue(Bundle bundle, String key, Class<T> cls, T defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // Subclasses of the requested type pass too; asking for Long when an Integer is stored
        // throws.
        if (cls.isAssignableFrom(value.getClass())) {
            return cls.cast(value);
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, cls.getCanonicalName(), value.getClass().getCanonicalName()));
    }
}
