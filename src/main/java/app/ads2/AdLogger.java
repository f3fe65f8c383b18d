/*
 * Declares four severity levels, each tagged with its event source. Only logError also carries a
 * throwable.
 */
package app.ads2;

/**
 * Interface for logging for ad entries.
 */
public interface AdLogger {

    void logDebug(AdEventSource source, String message);

    void logInfo(AdEventSource source, String message);

    void logError(AdEventSource source, String message, Throwable error);

    void logWarning(AdEventSource source, String message);
}
