/*
 * Keeps lists of flag definitions and uses them to persist flag values and gather string flag
 * values. writeFlags copies type-1 flags from a JSON configuration into a preferences editor along
 * with the raw JSON, while the string getters read each flag's current value through
 * GlobalServices storage and append fixed values from FlagDefaults.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Registry class that exposes all methods to manage the registered flags.
 */
public final class FlagRegistry {

	private final Collection<FlagDefinition<?>> flags = new ArrayList<>();
	private final Collection<FlagDefinition<String>> stringFlags = new ArrayList<>();
	private final Collection<FlagDefinition<String>> registeredStringFlags = new ArrayList<>();

	public final void writeFlags(SharedPreferences.Editor editor, int flags, JSONObject json) {
		Iterator<FlagDefinition<?>> i = this.flags.iterator();
		while (i.hasNext()) {
			FlagDefinition<?> flagDefinition = i.next();
			// Only flags with type 1 are written, each taking its value from the JSON or its
			// default when the key is missing.
			if (flagDefinition.getType() == 1) {
				((FlagDefinition)flagDefinition).putValue(editor, flagDefinition.getFromJson(json));
			}
		}

		// The whole JSON is also kept as text under flag_configuration.
		if (json != null) {
			editor.putString("flag_configuration", json.toString());
		} else {
			AdLog.warn("Flag Json is null.");
		}
	}

	public final void addFlag(FlagDefinition flag) {
		flags.add(flag);
	}

	public final void addStringFlag(FlagDefinition<String> flag) {
		stringFlags.add(flag);
	}

	public final void addRegisteredStringFlag(FlagDefinition<String> flag) {
		registeredStringFlags.add(flag);
	}

	public final List<String> getAllStringFlags() {
		// Result order is plain string flag values, then FlagDefaults.stringValues(), then
		// registered flag values, then FlagDefaults.registeredStringValues().
		List<String> items = getStringFlags();
		Iterator<FlagDefinition<String>> i = this.registeredStringFlags.iterator();

		while (i.hasNext()) {
			FlagDefinition<String> flagDefinition = i.next();
			String value = GlobalServices.getStorage().get(flagDefinition);
			// Null or empty values are dropped, while duplicates are kept.
			if (!TextUtils.isEmpty(value)) {
				items.add(value);
			}
		}

		items.addAll(FlagDefaults.registeredStringValues());
		return items;
	}

	public final List<String> getStringFlags() {
		List<String> items = new ArrayList<>();
		Iterator<FlagDefinition<String>> i = stringFlags.iterator();

		while (i.hasNext()) {
			FlagDefinition<String> flagDefinition = i.next();
			String value = GlobalServices.getStorage().get(flagDefinition);
			if (!TextUtils.isEmpty(value)) {
				items.add(value);
			}
		}

		items.addAll(FlagDefaults.stringValues());
		return items;
	}
}
