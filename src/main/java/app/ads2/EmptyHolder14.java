/*
 * An empty package-private class with no fields, methods or behavior.
 */
package app.ads2;

final class EmptyHolder14 {
}
