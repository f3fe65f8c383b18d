package app.hls;

import java.util.List;

/**
 * An HLS media playlist: its segments in order, each with its byte range, key and init segment.
 */
public class Playlist extends ParsedPlaylist {

    public final List<Segment> segments;
    // total of the segment durations, in microseconds
    public final long duration;

    public Playlist(String baseUrl, List<Segment> segments, long duration) {
        super(baseUrl);
        this.segments = segments;
        this.duration = duration;
    }

    public static class Segment {
        public final String uri;
        public final Segment initSegment;
        // AES-128 key URI, null when the segment is not encrypted
        public final String keyUri;
        public final String iv;
        public final long rangeStart;
        // -1 when the whole resource is the segment
        public final long rangeLength;

        public Segment(String uri, Segment initSegment, String keyUri, String iv, long rangeStart, long rangeLength) {
            this.uri = uri;
            this.initSegment = initSegment;
            this.keyUri = keyUri;
            this.iv = iv;
            this.rangeStart = rangeStart;
            this.rangeLength = rangeLength;
        }
    }
}
