/*
 * Final class with no members; it holds no state or behavior.
 */
package app.ads2;

public final class Defaults {
}
