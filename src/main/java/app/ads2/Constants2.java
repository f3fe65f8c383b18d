/*
 * Holds the current version number, 2, which ClientProvider uses, along with the supported
 * versions 1 and 2.
 */
package app.ads2;

public final class Constants2 {
    public static final int VERSION = 2;
    private static final int[] SUPPORTED_VERSIONS = new int[]{1, 2};
}
