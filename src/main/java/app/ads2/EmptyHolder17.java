/*
 * A final class with no fields and only a package-private no-argument constructor.
 */
package app.ads2;

final class EmptyHolder17 {
    EmptyHolder17() {
    }
}
