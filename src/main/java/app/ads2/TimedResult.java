package app.ads2;

/**
 * Immutable value holding a Timeline, a window index and a long position, all set once in the
 * constructor.
 */
final class TimedResult {
    public final Timeline timeline;
    public final int windowIndex;
    public final long positionUs;
    
    public TimedResult(final Timeline timeline, final int windowIndex, final long positionUs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
