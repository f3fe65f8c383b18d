/*
 * An immutable description of one playlist of media segments, with sequence numbers, target
 * durations, discontinuity and end flags, an optional init segment and the ordered segment list.
 * Each Segment carries its url, timing, encryption values and byte range, and can be compared with
 * a time in microseconds. The constructor derives the total duration from the last segment and
 * then resolves the start offset, which may count back from that total.
 */
package media.playlist;

import java.util.Collections;
import java.util.List;

public final class MediaPlaylist extends MediaInfo {

    /** Stores information about a particular media segment. */
    public static final class Segment implements Comparable<Long> {

        /** The url of the segment. */
        public final String  url;
        public final long    durationUs;
        public final int     sequence;
        /** The offset from the beginning. */
        public final long    relativeStartUs;
        public final boolean hasDiscontinuity;
        public final String  encryptionKey;

        public final String encryptionIv;

        public final long byteOffset;

        public final long byteLength;

        public Segment( String url,
                        long durationUs,
                        int  sequence,
                        long relativeStartUs,
                        boolean hasDiscontinuity,
                        String encryptionKey,
                        String encryptionIv,
                        long byteOffset,
                        long byteLength) {
            this.url = url;
            this.durationUs = durationUs;
            this.sequence = sequence;
            this.relativeStartUs = relativeStartUs;
            this.hasDiscontinuity = hasDiscontinuity;
            this.encryptionKey = encryptionKey;
            this.encryptionIv = encryptionIv;
            this.byteOffset = byteOffset;
            this.byteLength = byteLength;
        }

        public Segment(String url,
                long byteOffset,
                long byteLength)
        {
            // Builds a segment that only has a byte range: duration 0, sequence -1, no key or IV,
            // and Long.MIN_VALUE as the start, which marks the start as unset. Such a segment
            // compares below every time except Long.MIN_VALUE.
            this(   url,
                    0,
                    -1,
                    Long.MIN_VALUE,
                    false,
                    null,
                    null,
                    byteOffset,
                    byteLength );
        }

        // Compares this segment's start offset with the given time
        @Override
        public int compareTo(Long relativeStartUs) {
            // Because it implements Comparable<Long>, a start-ordered segment list can be searched
            // by time, for example with Collections.binarySearch(segments, timeUs). Explicit
            // comparisons are used because subtracting against the Long.MIN_VALUE start would
            // overflow. A null argument throws NullPointerException on unboxing.
            return this.relativeStartUs > relativeStartUs
                    ? 1
                    : (this.relativeStartUs < relativeStartUs ? -1 : 0);
        }
    }

    public final int mediaSequence;
    public final long targetDurationUs;
    public final boolean hasDiscontinuity;
    public final int discontinuitySequence;
    public final int versionNumber;
    public final int partTargetDuration;
    public final long partStartOffset;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    public final Segment initSegment;
    public final List<Segment> segments;
    /**
     * The end time of the last segment, or 0 when there are no segments.
     */
    public final long durationUs;
    /**
     * Either a non-negative offset from the start, a value resolved from a negative input, or
     * Long.MIN_VALUE when no offset was given.
     */
    public final long startOffsetUs;

    public MediaPlaylist(
            int mediaSequence,
            String baseUri,
            long startOffsetUs,
            long targetDurationUs,
            boolean hasDiscontinuity,
            int discontinuitySequence,
            int versionNumber,
            int partTargetDuration,
            long partStartOffset,
            boolean hasEndTag,
            boolean hasProgramDateTime,
            Segment initSegment,
            List<Segment> segments)
    {
        super(baseUri, 1);
        this.mediaSequence = mediaSequence;
        this.targetDurationUs = targetDurationUs;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuitySequence = discontinuitySequence;
        this.versionNumber = versionNumber;
        this.partTargetDuration = partTargetDuration;
        this.partStartOffset = partStartOffset;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.initSegment = initSegment;
        this.segments = Collections.unmodifiableList(segments);

        // This relies on the segments being in start order. For example, a last segment starting
        // at 20,000,000 with a duration of 6,000,000 gives 26,000,000.
        if (!segments.isEmpty()) {
            Segment last = segments.get(segments.size() - 1);
            durationUs = last.relativeStartUs + last.durationUs;
        } else {
            durationUs = 0;
        }
        // a negative offset counts back from the end of the playlist
        if (startOffsetUs != Long.MIN_VALUE) {
            this.startOffsetUs = startOffsetUs >= 0 ? startOffsetUs : durationUs + startOffsetUs;
        } else {
            this.startOffsetUs = Long.MIN_VALUE;
        }
    }
}
