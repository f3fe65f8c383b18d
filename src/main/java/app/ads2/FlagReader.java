/*
 * Source of flag values by key; each getter takes a default, which Flag.get passes from its own
 * field.
 */
package app.ads2;

public interface FlagReader {
    Boolean getBoolean(String key, boolean defaultValue);

    Double getDouble(String key, double defaultValue);

    Long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);
}
