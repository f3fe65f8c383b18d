/*
 * Reads an m3u8 text line by line, carrying the current key, IV, init segment and byte range
 * forward from tag lines to the next URI line, which becomes a Segment. Any variant stream tag
 * marks the file as a master playlist; then URI lines are skipped and only the base URL is
 * returned. Otherwise the segments and the summed EXTINF durations, in microseconds, form a
 * Playlist. The reader is closed on every path. A missing header throws IOException, and a
 * malformed number throws from its parse call.
 */
package app.hls;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an m3u8 file. A media playlist gives a {@link Playlist}; a master playlist (variant
 * streams only) gives a plain {@link ParsedPlaylist}.
 */
public class PlaylistParser {

    /**
     * Matches NAME=value pairs, where a quoted value may hold commas. For example,
     * METHOD=AES-128,URI="k?a=1,b=2" gives METHOD and URI with its comma kept.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public ParsedPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        String baseUrl = uri.toString();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            String line = reader.readLine();
            // Whitespace is allowed around the header, and an empty input fails the same way as a
            // wrong first line.
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                throw new IOException("Input does not start with the #EXTM3U header");
            }
            List<Playlist.Segment> segments = new ArrayList<>();
            boolean master = false;
            Playlist.Segment initSegment = null;
            String keyUri = null;
            String iv = null;
            long rangeStart = 0;
            long rangeLength = -1;
            long nextRangeStart = 0;
            long duration = 0;
            // This is the media sequence of the next segment. It starts at 0 unless the playlist
            // sets it, and each segment URI adds one.
            long sequence = 0;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    sequence = Long.parseLong(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()).trim());
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    // Seconds become microseconds with the fraction cut off, so "#EXTINF:4.5,"
                    // adds 4500000.
                    duration += (long) (Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000000);
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    // Once set, the flag holds for the rest of the file: later URIs are skipped,
                    // and segments already read are dropped at the end.
                    master = true;
                } else if (line.startsWith("#EXT-X-KEY")) {
                    String method = attribute(line, "METHOD");
                    // A key tag applies to every following segment until the next key tag.
                    // METHOD=NONE clears both the key URI and the IV.
                    if ("NONE".equals(method)) {
                        keyUri = null;
                        iv = null;
                    } else {
                        keyUri = attribute(line, "URI");
                        iv = attribute(line, "IV");
                    }
                } else if (line.startsWith("#EXT-X-MAP")) {
                    long mapStart = 0;
                    long mapLength = -1;
                    // BYTERANGE is "length@offset", for example "720@0". Without "@offset" the map
                    // starts at 0.
                    String range = attribute(line, "BYTERANGE");
                    if (range != null) {
                        String[] parts = range.split("@");
                        mapLength = Long.parseLong(parts[0]);
                        if (parts.length > 1) {
                            mapStart = Long.parseLong(parts[1]);
                        }
                    }
                    // The init segment takes the key in force at this tag and is then shared by
                    // every later segment until the next map tag.
                    initSegment = new Playlist.Segment(attribute(line, "URI"), null, keyUri, iv, mapStart, mapLength);
                } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                    String[] parts = line.substring("#EXT-X-BYTERANGE:".length()).split("@");
                    rangeLength = Long.parseLong(parts[0]);
                    // Without "@offset" a range starts where the previous ranged segment ended:
                    // "1000@0" and then "500" give the second range offset 1000.
                    rangeStart = parts.length > 1 ? Long.parseLong(parts[1]) : nextRangeStart;
                } else if (!line.startsWith("#")) {
                    if (master) {
                        continue;
                    }
                    // Without an IV attribute, an AES-128 segment's IV is its media sequence number.
                    String segmentIv = iv != null || keyUri == null ? iv : String.format("0x%032x", sequence);
                    segments.add(new Playlist.Segment(line, initSegment, keyUri, segmentIv, rangeStart, rangeLength));
                    sequence++;
                    // Only a ranged segment moves the next default offset. The range fields are
                    // then reset, so a segment without its own byte range tag covers its whole
                    // resource.
                    if (rangeLength > 0) {
                        nextRangeStart = rangeStart + rangeLength;
                    }
                    rangeStart = 0;
                    rangeLength = -1;
                }
            }
            if (master) {
                return new ParsedPlaylist(baseUrl);
            }
            return new Playlist(baseUrl, segments, duration);
        } finally {
            reader.close();
        }
    }

    private static String attribute(String line, String name) {
        // Pairs are read only after the first colon, so the tag name is never taken as an
        // attribute.
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                String value = matcher.group(2);
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
