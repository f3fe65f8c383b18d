/*
 * Declares an empty final class with no members, so it holds no constants and cannot be
 * subclassed.
 */
package app.errors;

public final class Constants {
}
