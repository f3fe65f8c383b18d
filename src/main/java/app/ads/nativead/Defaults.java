/*
 * Declares an empty final class visible only within its own package.
 */
package app.ads.nativead;

final class Defaults {
}
