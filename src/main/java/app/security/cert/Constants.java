/*
 * Declares an empty final class with no members or behavior.
 */
package app.security.cert;

final class Constants {
}
