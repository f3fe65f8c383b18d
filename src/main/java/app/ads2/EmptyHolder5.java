/*
 * An empty package-private class with no fields or methods.
 */
package app.ads2;

final class EmptyHolder5 {
}
