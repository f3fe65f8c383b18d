package app.ads2;

/**
 * Final class with no members; it holds no state and does nothing.
 */
public final class Placeholder4 {
}
