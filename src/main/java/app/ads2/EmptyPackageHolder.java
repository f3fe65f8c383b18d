/*
 * Package-private final class with no members, visible only within app.ads2.
 */
package app.ads2;

final class EmptyPackageHolder {
}
