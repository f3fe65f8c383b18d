/*
 * Integer flag that stores its value in SharedPreferences and reads it from preferences, a Bundle
 * or JSON, keyed by the flag's name. Every reader falls back to the flag's default when the key is
 * absent.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class IntFlag extends FlagDefinition {
    IntFlag(int i, String str, Integer num) {
        super(i, str, num);
    }

    @Override
    public final void putValue(SharedPreferences.Editor editor, Object obj) {
        // The value must be an Integer; any other type throws ClassCastException.
        editor.putInt(getName(), ((Integer) obj).intValue());
    }

    @Override
    public final Object getFromPreferences(SharedPreferences sharedPreferences) {
        return Integer.valueOf(sharedPreferences.getInt(getName(), ((Integer) getDefaultValue()).intValue()));
    }

    @Override
    public final Object getFromBundle(Bundle bundle) {
        String name = String.valueOf(getName());
        // Bundle keys are the fixed prefix plus the name, e.g. name "foo" gives prefix + "foo". An
        // empty name gives the bare prefix.
        if (bundle.containsKey(name.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name) : new String("com.google.android.gms.ads.flag."))) {
            String name2 = String.valueOf(getName());
            return Integer.valueOf(bundle.getInt(name2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name2) : new String("com.google.android.gms.ads.flag.")));
        }
        // Reached only when the prefixed key is absent from the bundle.
        return (Integer) getDefaultValue();
    }

    @Override
    public final Object getFromJson(JSONObject json) {
        // optInt also returns the default when the JSON value cannot be read as a number.
        return Integer.valueOf(json.optInt(getName(), ((Integer) getDefaultValue()).intValue()));
    }
}
