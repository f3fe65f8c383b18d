/*
 * Empty final class with no members; it only names a type.
 */
package app.ads2;

public final class StubHolder {}
