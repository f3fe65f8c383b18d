/*
 * Holds a key with either a string value (kind 1, ref null) or a NativeImage (kind 2, value null);
 * kind tells which one is set.
 */
package app.ads2;

public final class KeyValuePair {
    public final String key;
    public final String value;
    public final int kind;
    public final NativeImage ref;

    public KeyValuePair(String key, String value) {
        this.kind = 1;
        this.key = key;
        this.value = value;
        this.ref = null;
    }

    public KeyValuePair(String key, NativeImage ref) {
        this.kind = 2;
        this.key = key;
        this.value = null;
        this.ref = ref;
    }
}
