/*
 * Callback receiving one string key together with its string value.
 */
package app.ads2;

public interface KeyValueCallback {
    public void onKeyValue(String key, String value);
}
