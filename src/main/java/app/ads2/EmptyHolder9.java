/*
 * Empty package-private class with no members or behaviour.
 */
package app.ads2;

final class EmptyHolder9 {
}
