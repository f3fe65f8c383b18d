/*
 * Base of typed flags that each hold a name, a type number and a default, and know how to read
 * their value from preferences, a Bundle or JSON and write it to a preferences editor. Creating
 * any flag registers it through GlobalServices.getRequestTracker(), so the static factories below
 * both build and register flags.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Abstract flag definition.
 */
public abstract class FlagDefinition<T> {

	private final int flagType;
	private final String flagName;
	private final T defaultValue;

	FlagDefinition(int type, String name, T defaultValue) {
		this.flagType = type;
		this.flagName = name;
		this.defaultValue = defaultValue;
		// Registration happens in the constructor, so a flag built anywhere, including through the
		// factories, is tracked without a separate call.
		GlobalServices.getRequestTracker().addFlag(this);
	}

	public abstract void putValue(SharedPreferences.Editor editor, T value);

	public final String getName() {
		return this.flagName;
	}

	public final int getType() {
		return this.flagType;
	}

	protected abstract T getFromPreferences(SharedPreferences preferences);

	public abstract T getFromBundle(Bundle bundle);

	protected abstract T getFromJson(JSONObject json);

	/**
	 * Returns the default value of the current flag.
	 */
	public final T getDefaultValue() {
		return this.defaultValue;
	}

	public static FlagDefinition<Integer> intFlag(int type, String name, int defaultValue) {
		return new IntFlag(1, name, defaultValue);
	}

	public static FlagDefinition<Float> floatFlag(int type, String name, float defaultValue) {
		return new FloatFlag(1, name, defaultValue);
	}

	public static FlagDefinition<Boolean> booleanFlag(int type, String name, Boolean defaultValue) {
		return new BooleanFlag(type, name, defaultValue);
	}

	public static FlagDefinition<String> stringFlag(int type, String name, String defaultValue) {
		return new StringFlag(1, name, defaultValue);
	}

	/**
	 * Builds a string flag with a null default, which the constructor already registers as an
	 * ordinary flag, then adds it a second time to the registered-string list.
	 */
	public static FlagDefinition<String> registeredStringFlag(int type, String name) {
		FlagDefinition<String> flagString = stringFlag(1, name, (String)null);
		GlobalServices.getRequestTracker().addRegisteredStringFlag(flagString);
		return flagString;
	}

	public static FlagDefinition<Long> longFlag(int type, String name, long defaultValue) {
		return new LongFlag(1, name, defaultValue);
	}
}
