/*
 * Final class with no members, so it holds no state or behavior.
 */
package app.ads2;

public final class AdsUtils {
}
