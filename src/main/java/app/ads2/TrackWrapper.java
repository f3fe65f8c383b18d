/*
 * Exposes one track of an ExtractorMediaPeriod as a PlaybackChannel by passing its fixed index to
 * the owner's per-track methods; flush instead calls the owner's cancelLoading, which takes no
 * index.
 */
package app.ads2;

final class TrackWrapper implements PlaybackChannel {
    final int index;
    private final ExtractorMediaPeriod owner;

    @Override
    public final void flush() {
        this.owner.cancelLoading();
    }

    @Override
    public final boolean isEnded() {
        return this.owner.isReady(this.index);
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, boolean z) {
        return this.owner.readData(this.index, formatHolder, decoderInputBuffer, z);
    }

    @Override
    public final void seekTo(long j) {
        this.owner.skipData(this.index, j);
    }

    public TrackWrapper(ExtractorMediaPeriod extractorMediaPeriod, int i) {
        this.owner = extractorMediaPeriod;
        this.index = i;
    }
}
