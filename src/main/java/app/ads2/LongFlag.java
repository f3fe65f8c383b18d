package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Long-typed flag with the same storage and lookup scheme as the other flag types. Its generic
 * type removes the casts, so putValue takes a Long directly.
 */
final class LongFlag extends FlagDefinition<Long> {
    LongFlag(int i, String str, Long l) {
        super(i, str, l);
    }

    @Override
    public final void putValue(SharedPreferences.Editor editor, Long obj) {
        // Unboxes the value, so a null obj throws NullPointerException.
        editor.putLong(getName(), obj.longValue());
    }

    @Override
    public final Long getFromPreferences(SharedPreferences sharedPreferences) {
        return Long.valueOf(sharedPreferences.getLong(getName(), getDefaultValue().longValue()));
    }

    @Override
    public final Long getFromBundle(Bundle bundle) {
        String name = String.valueOf(getName());
        // The key is the fixed flag prefix joined to the name; an empty name leaves just the
        // prefix.
        if (bundle.containsKey(name.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name) : new String("com.google.android.gms.ads.flag."))) {
            String name2 = String.valueOf(getName());
            return Long.valueOf(bundle.getLong(name2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name2) : new String("com.google.android.gms.ads.flag.")));
        }
        // Reached only when the bundle lacks the prefixed key.
        return getDefaultValue();
    }

    @Override
    public final Long getFromJson(JSONObject json) {
        // optLong returns the default when the name is missing or the value is not numeric.
        return Long.valueOf(json.optLong(getName(), getDefaultValue().longValue()));
    }
}
