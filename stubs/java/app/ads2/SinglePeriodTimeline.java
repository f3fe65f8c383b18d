package app.ads2;

// Stand-in for the ad SDK's single-period timeline: one window and one
// period of the given duration, seekable or not.
final class SinglePeriodTimeline extends Timeline {
    private static final Object ID = new Object();
    private final long durationUs;
    private final boolean isSeekable;

    SinglePeriodTimeline(long durationUs, boolean isSeekable) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final BufferInfo getWindowInternal(int windowIndex, BufferInfo window, boolean setTag, long positionOffset) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        window.timestampUs = durationUs;
        window.keyFrame = isSeekable;
        window.encrypted = false;
        window.deadlineUs = 0;
        window.durationUs = 0;
        return window;
    }

    @Override
    public final Sample getPeriod(int periodIndex, Sample period, boolean setIds) {
        if (periodIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        Object id = setIds ? ID : null;
        return period.initialize(id, id, 0, durationUs, 0, false);
    }

    @Override
    public final int getIndexOfPeriod(Object id) {
        return ID.equals(id) ? 0 : -1;
    }
}
