/*
 * Declares an empty package-private class with no members or behavior.
 */
package app.ads2;

final class EmptyHelper {}
