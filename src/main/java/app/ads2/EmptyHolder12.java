/*
 * Empty package-private class with no fields and a no-argument constructor.
 */
package app.ads2;

final class EmptyHolder12 {
  EmptyHolder12() {
  }
}
