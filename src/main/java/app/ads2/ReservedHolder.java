/*
 * Empty final class with no members and no behavior.
 */
package app.ads2;

public final class ReservedHolder {}
