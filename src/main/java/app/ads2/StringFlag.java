/*
 * String flag that mirrors the int and long flags. It reads preferences, Bundle or JSON under the
 * flag's name, with the default used when absent.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class StringFlag extends FlagDefinition {
    StringFlag(int i, String str, String defaultValue) {
        super(i, str, defaultValue);
    }

    @Override
    public final void putValue(SharedPreferences.Editor editor, Object obj) {
        editor.putString(getName(), (String) obj);
    }

    @Override
    public final Object getFromPreferences(SharedPreferences sharedPreferences) {
        // The preferences API returns the default only when the key is missing.
        return sharedPreferences.getString(getName(), (String) getDefaultValue());
    }

    @Override
    public final Object getFromBundle(Bundle bundle) {
        String name = String.valueOf(getName());
        // Key is the fixed prefix plus the name; an empty name yields only the prefix.
        if (bundle.containsKey(name.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name) : new String("com.google.android.gms.ads.flag."))) {
            String name2 = String.valueOf(getName());
            // If the key is present but maps to null or a non-string, getString yields null, not
            // the default.
            return bundle.getString(name2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name2) : new String("com.google.android.gms.ads.flag."));
        }
        return (String) getDefaultValue();
    }

    @Override
    public final Object getFromJson(JSONObject json) {
        // optString also falls back to the default when the name is absent.
        return json.optString(getName(), (String) getDefaultValue());
    }
}
