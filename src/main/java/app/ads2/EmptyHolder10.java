/*
 * Declares an empty package-private final class with no members.
 */
package app.ads2;

final class EmptyHolder10 {}
