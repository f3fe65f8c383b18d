/*
 * Empty package-private final class with no declared members.
 */
package app.ads2;

final class Utils3 {
}
