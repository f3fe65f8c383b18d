/*
 * Queues metadata for each sample (time, byte offset, size, flags, crypto data, format) in
 * parallel circular arrays. readIndex points at the oldest unread sample, writeIndex at the next
 * free slot, and queueLength counts the samples between them. addSample appends on the write side
 * once a keyframe has arrived and an upstream format is set. readData, seekTo and discardToEnd
 * consume from the read side. readCount counts every sample consumed since the last reset, so
 * readCount + queueLength is an absolute write position. The arrays grow by 1000 slots whenever
 * they fill, and most methods lock the instance.
 */
package app.ads2;

import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData;
import com.google.android.exoplayer2.util.Util;

final class SampleRingBuffer {
    /**
     * Length of every parallel array; it starts at 1000 and rises by 1000 each time the queue
     * becomes full.
     */
    private int capacity = 1000;
    /**
     * Absolute count of samples consumed by reads, seeks or discards since reset; unlike readIndex
     * it never wraps.
     */
    private int readCount;
    private int[] sampleAuxFlags = new int[capacity];
    private long[] offsets = new long[capacity];
    private long[] timesUs = new long[capacity];
    private int[] sampleFlags = new int[capacity];
    private int[] sampleSizes = new int[capacity];
    private CryptoData[] drmInitData = new CryptoData[capacity];
    private MediaTrackFormat[] sampleFormats = new MediaTrackFormat[capacity];
    private int readIndex;
    private int writeIndex;
    private int queueLength;
    /**
     * Starting at Long.MIN_VALUE lets the first Math.max take any real timestamp.
     */
    private long largestReadTimeUs = Long.MIN_VALUE;
    private long largestQueuedTimeUs = Long.MIN_VALUE;
    /**
     * Stays true until setUpstreamFormat receives a non-null format; while true, the state check
     * in addSample fails.
     */
    private boolean upstreamFormatRequired = true;
    /**
     * While set, addSample drops every sample whose flag bit 1 is clear, so the queue always
     * begins at a keyframe after construction or reset.
     */
    private boolean waitingForKeyframe = true;
    private MediaTrackFormat currentFormat;

    public SampleRingBuffer() {
    }

    /**
     * Example: 5 samples consumed and 3 still queued gives 8, wherever the wrapping indices happen
     * to sit.
     */
    public final int getWriteIndex() {
        return readCount + queueLength;
    }

    // Returns -4 when a buffer was filled, -5 when a format was delivered, -3 when nothing was read.
    public final synchronized int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired, boolean loadingFinished, MediaTrackFormat mediaTrackFormat, SampleExtrasHolder extrasHolder) {
        // With an empty queue and loading finished, flag 4 is added to the buffer and a filled
        // buffer is reported without consuming anything.
        if (!hasData()) {
            if (loadingFinished) {
                buffer.addFlag(4);
                return -4;
            } else if (currentFormat == null || !(formatRequired || currentFormat != mediaTrackFormat)) {
                return -3;
            } else {
                formatHolder.format = currentFormat;
                return -5;
            }
        } else if (formatRequired || sampleFormats[readIndex] != mediaTrackFormat) {
            formatHolder.format = sampleFormats[readIndex];
            return -5;
        } else if (buffer.data == null) {
            return -3;
        } else {
            // Note the holder's fields: flags receives the sample size and timeUs receives the
            // byte offset.
            buffer.timeUs = timesUs[readIndex];
            buffer.addFlag(sampleFlags[readIndex]);
            extrasHolder.flags = sampleSizes[readIndex];
            extrasHolder.timeUs = offsets[readIndex];
            extrasHolder.cryptoData = drmInitData[readIndex];
            largestReadTimeUs = Math.max(largestReadTimeUs, buffer.timeUs);
            --queueLength;
            ++readIndex;
            ++readCount;
            // Wrap the read position back to slot 0 after the last array slot.
            if (readIndex == capacity) {
                readIndex = 0;
            }

            // Example: a last sample at offset 500 with size 200 and nothing left queued gives
            // 700; otherwise the next queued sample's offset is used.
            extrasHolder.nextTimeUs = queueLength > 0 ? offsets[readIndex] : extrasHolder.timeUs + extrasHolder.flags;
            return -4;
        }
    }

    public final synchronized void addSample(long time, int flags, long offset, int size, CryptoData cryptoData) {
        int localWriteIndex;
        if (waitingForKeyframe) {
            if ((flags & 1) == 0) {
                return;
            }

            waitingForKeyframe = false;
        }

        // setUpstreamFormat must have received a non-null format before samples can be queued.
        Preconditions.checkState(!upstreamFormatRequired);
        updateLargestQueuedTime(time);
        localWriteIndex = writeIndex;
        timesUs[localWriteIndex] = time;
        offsets[localWriteIndex] = offset;
        sampleSizes[localWriteIndex] = size;
        sampleFlags[localWriteIndex] = flags;
        drmInitData[localWriteIndex] = cryptoData;
        // Each sample keeps the format that was current when it was written, so readData can spot
        // a format change by reference.
        sampleFormats[localWriteIndex] = currentFormat;
        sampleAuxFlags[localWriteIndex] = 0;
        ++queueLength;
        if (queueLength == capacity) {
            // Buffer is full: grow it and unwrap the contents so they start at index 0.
            localWriteIndex = capacity + 1000;
            int[] newSampleAuxFlags = new int[localWriteIndex];
            long[] newOffsets = new long[localWriteIndex];
            long[] newTimesUs = new long[localWriteIndex];
            int[] newSampleFlags = new int[localWriteIndex];
            int[] newSampleSizes = new int[localWriteIndex];
            CryptoData[] newDrmInitData = new CryptoData[localWriteIndex];
            MediaTrackFormat[] newSampleFormats = new MediaTrackFormat[localWriteIndex];
            // Example: capacity 1000 and readIndex 300 copy slots 300–999 (700 samples) to 0–699
            // and slots 0–299 to 700–999. Here localWriteIndex holds the new length, 2000.
            int beforeWrap = capacity - readIndex;
            System.arraycopy(offsets, readIndex, newOffsets, 0, beforeWrap);
            System.arraycopy(timesUs, readIndex, newTimesUs, 0, beforeWrap);
            System.arraycopy(sampleFlags, readIndex, newSampleFlags, 0, beforeWrap);
            System.arraycopy(sampleSizes, readIndex, newSampleSizes, 0, beforeWrap);
            System.arraycopy(drmInitData, readIndex, newDrmInitData, 0, beforeWrap);
            System.arraycopy(sampleFormats, readIndex, newSampleFormats, 0, beforeWrap);
            System.arraycopy(sampleAuxFlags, readIndex, newSampleAuxFlags, 0, beforeWrap);
            int afterWrap = readIndex;
            System.arraycopy(offsets, 0, newOffsets, beforeWrap, afterWrap);
            System.arraycopy(timesUs, 0, newTimesUs, beforeWrap, afterWrap);
            System.arraycopy(sampleFlags, 0, newSampleFlags, beforeWrap, afterWrap);
            System.arraycopy(sampleSizes, 0, newSampleSizes, beforeWrap, afterWrap);
            System.arraycopy(drmInitData, 0, newDrmInitData, beforeWrap, afterWrap);
            System.arraycopy(sampleFormats, 0, newSampleFormats, beforeWrap, afterWrap);
            System.arraycopy(sampleAuxFlags, 0, newSampleAuxFlags, beforeWrap, afterWrap);
            sampleAuxFlags = newSampleAuxFlags;
            offsets = newOffsets;
            timesUs = newTimesUs;
            sampleFlags = newSampleFlags;
            sampleSizes = newSampleSizes;
            drmInitData = newDrmInitData;
            sampleFormats = newSampleFormats;
            readIndex = 0;
            // A full queue filled every slot, so after unwrapping, the old capacity is both the
            // sample count and the next free index.
            writeIndex = capacity;
            queueLength = capacity;
            capacity = localWriteIndex;
        } else {
            // Advance the write position and wrap to slot 0 at the array end.
            localWriteIndex = writeIndex + 1;
            writeIndex = localWriteIndex;
            if (localWriteIndex == capacity) {
                writeIndex = 0;
            }
        }
    }

    // Skips ahead to the last key frame at or before the given time; returns its offset or -1.
    public final synchronized long seekTo(long timeUs, boolean allowTimeBeyondBuffer) {
        long result = -1L;
        // Nothing happens if the queue is empty or the target lies before the oldest queued
        // sample.
        if (hasData() && timeUs >= timesUs[readIndex]) {
            // A target past the largest queued time is accepted only when allowTimeBeyondBuffer is
            // set.
            if (timeUs <= largestQueuedTimeUs || allowTimeBeyondBuffer) {
                int keyframeOffset = -1;
                int index = readIndex;

                int count;
                // The scan runs from readIndex until writeIndex or the first sample later than
                // timeUs, remembering how far away the last keyframe was. Example: times 0, 10,
                // 20, 30 with keyframes at 0 and 20, seeking 25, stops at 30 with keyframeOffset
                // 2.
                for (count = 0; index != writeIndex && timesUs[index] <= timeUs; ++count) {
                    if ((sampleFlags[index] & 1) != 0) {
                        keyframeOffset = count;
                    }

                    ++index;
                    index %= capacity;
                }

                // When no keyframe lies within range, positions stay untouched and -1 is returned.
                // An offset of 0 keeps readIndex but still returns its byte offset.
                if (keyframeOffset != -1) {
                    int newReadIndex = (readIndex + keyframeOffset) % capacity;
                    readIndex = newReadIndex;
                    readCount += keyframeOffset;
                    queueLength -= keyframeOffset;
                    result = offsets[newReadIndex];
                }
            }
        }

        return result;
    }

    public final synchronized void updateLargestQueuedTime(long timeUs) {
        largestQueuedTimeUs = Math.max(largestQueuedTimeUs, timeUs);
    }

    public final synchronized long getLargestQueuedTimeUs() {
        // Stays Long.MIN_VALUE if nothing was queued or read since construction or
        // resetLargestTimes.
        return Math.max(largestReadTimeUs, largestQueuedTimeUs);
    }

    public final synchronized boolean setUpstreamFormat(MediaTrackFormat format) {
        boolean changed;
        // A null format blocks addSample again but keeps currentFormat; getUpstreamFormat reports
        // null meanwhile.
        if (format == null) {
            upstreamFormatRequired = true;
            changed = false;
        } else {
            upstreamFormatRequired = false;
            // Util.areEqual compares with equals and handles null, so passing an equal format
            // reports no change and keeps the existing instance.
            if (Util.areEqual(format, currentFormat)) {
                changed = false;
            } else {
                currentFormat = format;
                changed = true;
            }
        }

        return changed;
    }

    public final void reset() {
        // Only positions and the keyframe wait are reset. Capacity, array contents, formats,
        // upstreamFormatRequired and the largest times all stay as they are.
        readCount = 0;
        readIndex = 0;
        writeIndex = 0;
        queueLength = 0;
        waitingForKeyframe = true;
    }

    public final void resetLargestTimes() {
        largestReadTimeUs = Long.MIN_VALUE;
        largestQueuedTimeUs = Long.MIN_VALUE;
    }

    public final boolean hasData() {
        boolean hasData;
        synchronized (this) {
            hasData = queueLength != 0;
        }

        return hasData;
    }

    public final synchronized MediaTrackFormat getUpstreamFormat() {
        return upstreamFormatRequired ? null : currentFormat;
    }

    // Drops all queued samples; returns the end offset of the last one or -1.
    public final synchronized long discardToEnd() {
        long endOffset;
        if (!hasData()) {
            endOffset = -1L;
        } else {
            // Example: capacity 1000, readIndex 998 and queueLength 5 give last index 2 and a new
            // readIndex of 3.
            int lastIndex = (readIndex + queueLength - 1) % capacity;
            readIndex = (readIndex + queueLength) % capacity;
            readCount += queueLength;
            queueLength = 0;
            // The end offset is the last sample's offset plus its size, for example 900 + 100 =
            // 1000.
            endOffset = offsets[lastIndex] + (long)sampleSizes[lastIndex];
        }

        return endOffset;
    }
}
