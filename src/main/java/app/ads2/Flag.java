/*
 * Typed feature flag: each instance holds a key, a default and a type code from FlagType. get()
 * reads the current value through the process-wide FlagReader in FlagRegistry2 and passes the
 * default for the reader to use. The static factories fix the type code to match T, which get()
 * relies on when it casts the default and the result.
 */
package app.ads2;

public class Flag<T> {
    private final String name;
    private final T defaultValue;
    private final int type;

    protected Flag(String flagName, Object value, int typeCode) {
        name = flagName;
        defaultValue = (T) value;
        type = typeCode;
    }

    /**
     * Throws until FlagRegistry2.setReader has given a non-null reader; a type code outside the
     * four known ones also throws.
     */
    public T get() {
        FlagReader reader = FlagRegistry2.getReader();
        if (reader == null) {
            throw new IllegalStateException("Flag is not initialized.");
        } else if (type == FlagType.BOOLEAN) {
            return (T) reader.getBoolean(name, (Boolean) defaultValue);
        } else {
            if (type == FlagType.LONG) {
                return (T) reader.getLong(name, (Long) defaultValue);
            }
            if (type == FlagType.DOUBLE) {
                return (T) reader.getDouble(name, (Double) defaultValue);
            }
            if (type == FlagType.STRING) {
                return (T) reader.getString(name, (String) defaultValue);
            }
            throw new IllegalStateException();
        }
    }

    public static Flag<Double> doubleFlag(String name, double value) {
        return new Flag<>(name, value, FlagType.DOUBLE);
    }

    public static Flag<Long> longFlag(String name, long value) {
        return new Flag<>(name, value, FlagType.LONG);
    }

    public static Flag<Boolean> booleanFlag(String name, boolean value) {
        return new Flag<>(name, value, FlagType.BOOLEAN);
    }

    public static Flag<String> stringFlag(String name, String value) {
        return new Flag<>(name, value, FlagType.STRING);
    }
}
