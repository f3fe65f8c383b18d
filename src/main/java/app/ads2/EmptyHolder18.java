/*
 * Package-private final class with no members; it declares nothing to use.
 */
package app.ads2;

final class EmptyHolder18 {
}
