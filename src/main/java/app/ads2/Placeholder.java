/*
 * Declares an empty final class with no members or behavior.
 */
package app.ads2;

final class Placeholder {
}
