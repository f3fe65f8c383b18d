/*
 * Timeline that holds no windows and no periods. Both counts are zero, a uid lookup returns -1,
 * and any index access throws IndexOutOfBoundsException, since no index is valid.
 */
package app.ads2;

final class EmptyTimeline extends Timeline {
    @Override // app.ads2.Timeline
    public final BufferInfo getWindowInternal(int index, BufferInfo bufferInfo, boolean setTag, long positionOffset) {
        throw new IndexOutOfBoundsException();
    }

    @Override // app.ads2.Timeline
    public final int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override // app.ads2.Timeline
    public final Sample getPeriod(int index, Sample sample, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override // app.ads2.Timeline
    public final int getWindowCount() {
        return 0;
    }

    @Override // app.ads2.Timeline
    public final int getPeriodCount() {
        return 0;
    }
}
