/*
 * Float flag type that reads its value from shared preferences, from a Bundle under a prefixed
 * key, or from JSON, using the default when absent, and writes it to a preferences editor.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class FloatFlag extends FlagDefinition {

	FloatFlag(int i, String str, Float f) {
		super(i, str, f);
	}

	@Override    
	public final void putValue(SharedPreferences.Editor editor, Object obj) {
		editor.putFloat(super.getName(), (Float)obj);
	}

	@Override
	public final Object getFromPreferences(SharedPreferences prefs) {
		return prefs.getFloat(super.getName(), (Float)super.getDefaultValue());
	}

	@Override
	public final Object getFromBundle(Bundle bundle) {
		String flagName = "com.google.android.gms.ads.flag.".concat(String.valueOf(super.getName()));
		if (bundle.containsKey(flagName)) {
			return bundle.getFloat("com.google.android.gms.ads.flag.".concat(String.valueOf(super.getName())));
		}
		return (Float) super.getDefaultValue();
	}

	@Override
	public final Object getFromJson(JSONObject json) {
		// JSON numbers are read as double and narrowed to float, so 0.1 in the JSON becomes the
		// nearest float; a missing key yields the default.
		return (float)json.optDouble(super.getName(), (Float)super.getDefaultValue());
	}
}
