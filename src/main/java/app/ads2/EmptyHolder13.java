/*
 * Declares an empty final class with no members or behavior.
 */
package app.ads2;

public final class EmptyHolder13 {
}
