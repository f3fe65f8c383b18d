/*
 * Mutable static timings: a 10 s retry delay and a 60 s load timeout.
 */
package app.ads2;

final class AdTimeouts {
    static int RETRY_DELAY_MS = 10_000;
    static int LOAD_TIMEOUT_MS = 60_000;
}
