/*
 * Package-private class with no state, only a no-argument constructor.
 */
package app.ads2;

final class EmptyHolder4 {
    EmptyHolder4() {
    }
}
