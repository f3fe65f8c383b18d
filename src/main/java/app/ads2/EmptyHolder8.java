/*
 * Declares a final class with no fields or declared methods.
 */
package app.ads2;

public final class EmptyHolder8 {}
