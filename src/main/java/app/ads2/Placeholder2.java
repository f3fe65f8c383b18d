/*
 * Empty package-private class with no fields, methods or state.
 */
package app.ads2;

final class Placeholder2 {
}
