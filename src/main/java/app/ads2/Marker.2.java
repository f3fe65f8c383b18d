package app.ads2;

/**
 * Empty final class with no members; only its type or identity can matter.
 */
public final class Marker {}
