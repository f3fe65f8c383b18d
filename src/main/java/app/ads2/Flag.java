package app.ads2;

/**
 * Typed flag: a key plus a default, looked up through FlagRegistry2's reader on every get() call.
 */
public class Flag<T> {
    private final String name;
    private final T vale;
    private final int type;

    /**
     * The factories pair each value type with its FlagType code, and get() casts by that code. A
     * mismatched pair fails with ClassCastException.
     */
    protected Flag(String str, Object value, int i) {
        name = str;
        vale = (T) value;
        type = i;
    }

    public T get() {
        FlagReader reader = FlagRegistry2.getReader();
        // Throws until setReader supplies a reader; setReader(null) brings this back.
        if (reader == null) {
            throw new IllegalStateException("Flag is not initialized.");
        } else if (type == FlagType.BOOLEAN) {
            return (T) reader.getBoolean(name, (Boolean) vale);
        } else {
            if (type == FlagType.LONG) {
                return (T) reader.getLong(name, (Long) vale);
            }
            if (type == FlagType.DOUBLE) {
                return (T) reader.getDouble(name, (Double) vale);
            }
            if (type == FlagType.STRING) {
                return (T) reader.getString(name, (String) vale);
            }
            // Reached only for a type code outside the four FlagType constants.
            throw new IllegalStateException();
        }
    }

    public static Flag<Double> doubleFlag(String str, double value) {
        return new Flag<>(str, value, FlagType.DOUBLE);
    }

    public static Flag<Long> longFlag(String str, long value) {
        return new Flag<>(str, value, FlagType.LONG);
    }

    public static Flag<Boolean> booleanFlag(String str, boolean value) {
        return new Flag<>(str, value, FlagType.BOOLEAN);
    }

    public static Flag<String> stringFlag(String str, String value) {
        return new Flag<>(str, value, FlagType.STRING);
    }
}
