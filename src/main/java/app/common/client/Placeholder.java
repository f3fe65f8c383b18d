package app.common.client;

/**
 * Holds no state or behaviour.
 */
final class Placeholder {
}
