/*
 * Four ad format constants, with ordinals 0 for BANNER up to 3 for NATIVE.
 */
package app.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
