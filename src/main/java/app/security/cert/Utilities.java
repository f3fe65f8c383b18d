/*
 * Declares an empty public final class with no members.
 */
package app.security.cert;

public final class  Utilities {
}
