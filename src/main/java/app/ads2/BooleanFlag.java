/*
 * Boolean flag type that reads its value from shared preferences, a Bundle or JSON, falling back
 * to the flag's default when the value is absent, and writes it to a preferences editor.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class BooleanFlag extends FlagDefinition {

	BooleanFlag(int i, String str, Boolean bool) {
		super(i, str, bool);
	}

	@Override    
	public final void putValue(SharedPreferences.Editor editor, Object obj) {
		editor.putBoolean(super.getName(), (Boolean)obj);
	}

	@Override
	public final Object getFromPreferences(SharedPreferences prefs) {
		return prefs.getBoolean(super.getName(), (Boolean)super.getDefaultValue());
	}

	@Override
	public final Object getFromBundle(Bundle bundle) {
		// Bundle keys carry a prefix, so a flag named x is looked up under
		// com.google.android.gms.ads.flag.x.
		String flagName = "com.google.android.gms.ads.flag.".concat(String.valueOf(super.getName()));
		if (bundle.containsKey(flagName)) {
			return bundle.getBoolean("com.google.android.gms.ads.flag.".concat(String.valueOf(super.getName())));
		}
		return (Boolean) super.getDefaultValue();
	}

	@Override
	public final Object getFromJson(JSONObject json) {
		return json.optBoolean(super.getName(), (Boolean)super.getDefaultValue());
	}
}
