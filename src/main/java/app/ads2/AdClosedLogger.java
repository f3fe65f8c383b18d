/*
 * Sends one report per closed ad: logAdClosed builds an event from the shared context, tags it
 * with the secondary server info, adds fixed action and format fields, then sends it.
 */
package app.ads2;

public final class AdClosedLogger {
    private final EventReportingContext logger;
    private final FieldPair fieldPair;

    public AdClosedLogger(EventReportingContext logger, FieldPair fieldPair) {
        this.logger = logger;
        this.fieldPair = fieldPair;
    }

    /**
     * show_time is the decimal text of the given milliseconds, so 1500 is sent as "1500".
     */
    public final void logAdClosed(long showTimeMillis) {
        logger.createBuilder()
            .setServerInfo(fieldPair.secondary.common)
            .put("action", "ad_closed")
            .put("show_time", String.valueOf(showTimeMillis))
            .put("ad_format", "appopen")
            .send();
    }
}
