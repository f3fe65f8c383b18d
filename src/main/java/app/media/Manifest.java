/*
 * Mutable holder for a list of segments, an identifier string and a base URL string. Each segment
 * pairs a header string pair with a long offset.
 */
package app.media;

import android.util.Pair;

import java.util.List;

public class Manifest {
    public List<Segment> segments;
    public String manifestId;
    public String baseUrl;

    /**
     * The list reference is stored as given, so later changes to the caller's list are visible
     * here.
     */
    public Manifest(List<Segment> segments, String manifestId, String baseUrl) {
        this.segments = segments;
        this.manifestId = manifestId;
        this.baseUrl = baseUrl;
    }

    public static class Segment {
        public Pair<String, String> header;
        public long offset;
        public Segment(Pair<String, String> header, long offset) {
            this.header = header;
            this.offset = offset;
        }
    }
}
