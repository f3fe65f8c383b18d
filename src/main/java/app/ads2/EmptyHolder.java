package app.ads2;

/**
 * Declares no fields and no methods.
 */
final class EmptyHolder {
}
