/*
 * FlagReader backed by the SharedPreferences held in a FlagPreferences object; each getter passes
 * the key and default straight through.
 */
package app.ads2;

final class SharedPrefsFlagReader implements FlagReader {
    private final FlagPreferences prefs;

    SharedPrefsFlagReader(FlagPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return prefs.sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, double defaultValue) {
        // Doubles are kept as floats, so the default is narrowed and the result widened; 0.1 comes
        // back as 0.10000000149011612.
        return (double) prefs.sharedPreferences.getFloat(key, (float) defaultValue);
    }

    @Override
    public final Long getLong(String key, long defaultValue) {
        // A value stored as an int makes getLong throw ClassCastException, so the int is read
        // instead, with the default truncated; 5000000000L becomes 705032704.
        try {
            return prefs.sharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException unused) {
            return (long) prefs.sharedPreferences.getInt(key, (int) defaultValue);
        }
    }
}
