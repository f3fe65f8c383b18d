/*
 * Deprecated, empty final class with no members or behaviour.
 */
package app.ads;

@Deprecated
public final class LegacyStub {}
