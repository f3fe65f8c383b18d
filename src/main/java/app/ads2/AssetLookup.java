/*
 * Looks up ByteArrayCipher assets by name, with a separate presence check.
 */
package app.ads2;

public interface AssetLookup {
    ByteArrayCipher getAsset(String name);

    boolean hasAsset(String name);
}
