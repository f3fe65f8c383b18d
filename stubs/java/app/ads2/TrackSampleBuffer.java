package app.ads2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

// Stand-in for the ad SDK's sample queue: one track's queue of extracted
// samples. The extractors of this copy write no samples, so the queue stays empty: it has no format,
// no samples and no timestamps, and a read finds nothing until loading has finished (end of stream).
final class TrackSampleBuffer implements TrackSink {
    TrackSampleBuffer(DefaultAllocator allocator) {
    }

    final void setFormatListener(FormatChangeListener listener) {
    }

    final void disable() {
    }

    final void reset(boolean enable) {
    }

    final boolean advanceTo(long timeUs, boolean allowTimeBeyondBuffer) {
        return false;
    }

    final void advanceToEnd() {
    }

    final long getLargestTimestampUs() {
        return Long.MIN_VALUE;
    }

    final int read(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired, boolean loadingFinished, long decodeOnlyUntilUs) {
        // -4 hands over a buffer flagged as the end of the stream, -3 reads nothing.
        if (loadingFinished) {
            buffer.setFlags(4);
            return -4;
        }
        return -3;
    }

    final MediaTrackFormat getFormat() {
        return null;
    }

    final boolean hasNextSample() {
        return false;
    }

    final int getSampleCount() {
        return 0;
    }
}
