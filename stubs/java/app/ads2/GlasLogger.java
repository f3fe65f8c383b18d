// Stand-in for one event of the ad SDK's event log client: the event's
// bytes and code; logging it writes a debug line, as no log service is rebuilt.
package app.ads2;

public final class GlasLogger {
    private final String logSource;
    private final byte[] event;
    private int eventCode;

    GlasLogger(String logSource, byte[] event) {
        this.logSource = logSource;
        this.event = event;
    }

    public final GlasLogger setEventCode(int eventCode) {
        this.eventCode = eventCode;
        return this;
    }

    public final void log() {
        AdLog.debug(this.logSource + " event " + this.eventCode + " (" + this.event.length + " bytes)");
    }
}
