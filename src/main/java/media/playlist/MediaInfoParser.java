/*
 * parse reads the whole stream into trimmed, non-empty lines and decides master or media in that
 * same pass. It then checks the header and gives the line list to parseMaster or parseMedia.
 * parseMaster pairs each #EXT-X-STREAM-INF with the next URI line and collects #EXT-X-MEDIA
 * renditions. parseMedia carries tag state forward until a URI line turns it into a Segment.
 * attribute and parseInt are shared by both; they give null and -1 for a missing or unreadable
 * value.
 */
package media.playlist;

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

import media.ArtworkInfo;

/**
 * Reads an HLS playlist: a master playlist (variants, audio and subtitle renditions) when it
 * carries #EXT-X-STREAM-INF or #EXT-X-MEDIA tags, a media playlist (segments) otherwise. URIs are
 * kept as written; callers resolve them against baseUrl.
 */
public class MediaInfoParser {
    /**
     * Matches NAME=value pairs. A quoted value may hold commas, and the group keeps its quotes.
     * For CODECS="avc1,mp4a",BANDWIDTH=800 it finds CODECS and BANDWIDTH.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public MediaInfo parse(Uri uri, InputStream inputStream) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        boolean master = false;
        // The stream is read to its end and is not closed here.
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // One such tag anywhere makes the whole playlist a master. The colon after
            // #EXT-X-MEDIA keeps #EXT-X-MEDIA-SEQUENCE, a media playlist tag, from matching.
            if (line.startsWith("#EXT-X-STREAM-INF") || line.startsWith("#EXT-X-MEDIA:")) {
                master = true;
            }
            lines.add(line);
        }
        // Checked against the first kept line, so blank lines and spaces before the header are
        // tolerated. An empty stream also fails here.
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header.");
        }
        String baseUrl = uri.toString();
        return master ? parseMaster(baseUrl, lines) : parseMedia(baseUrl, lines);
    }

    private static MasterPlaylist parseMaster(String baseUrl, List<String> lines) {
        List<MasterPlaylist.Variant> variants = new ArrayList<>();
        List<MasterPlaylist.Variant> audios = new ArrayList<>();
        List<MasterPlaylist.Variant> subtitles = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String url = null;
                // Takes the first following line that is not a tag as the variant's URI, skipping
                // tags in between. Advancing i keeps the outer loop from reading that line again.
                while (i + 1 < lines.size() && url == null) {
                    String next = lines.get(++i);
                    if (!next.startsWith("#")) {
                        url = next;
                    }
                }
                // A STREAM-INF with no URI after it ends the scan, and the variants and renditions
                // collected so far are kept.
                if (url == null) {
                    break;
                }
                int width = -1;
                int height = -1;
                String resolution = attribute(line, "RESOLUTION");
                // RESOLUTION=1280x720 gives width 1280 and height 720. A part that is not a number
                // becomes -1 through parseInt.
                if (resolution != null && resolution.contains("x")) {
                    String[] size = resolution.split("x");
                    width = parseInt(size[0]);
                    height = parseInt(size[1]);
                }
                // A missing or non-numeric BANDWIDTH gives -1.
                int bitrate = parseInt(attribute(line, "BANDWIDTH"));
                ArtworkInfo format = new ArtworkInfo(attribute(line, "CODECS"), bitrate, width, height,
                        Integer.toString(variants.size()), null);
                // Id and label are the variant's position, read before the add, so the first
                // variant is "0", the second "1".
                variants.add(new MasterPlaylist.Variant(Integer.toString(variants.size()), url, format, null, null, null));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attribute(line, "TYPE");
                String url = attribute(line, "URI");
                String name = attribute(line, "NAME");
                String language = attribute(line, "LANGUAGE");
                // Renditions of any other TYPE are skipped. url and language stay null when the
                // tag lacks them.
                if ("AUDIO".equals(type)) {
                    ArtworkInfo format = new ArtworkInfo(null, -1, -1, -1, name, language);
                    audios.add(new MasterPlaylist.Variant(name, url, format, null, null, null));
                } else if ("SUBTITLES".equals(type)) {
                    // The mime type is set to text/vtt without reading the rendition itself.
                    ArtworkInfo format = new ArtworkInfo("text/vtt", -1, -1, -1, name, language);
                    subtitles.add(new MasterPlaylist.Variant(name, url, format, null, null, null));
                }
            }
        }
        return new MasterPlaylist(baseUrl, variants, audios, subtitles, null, null);
    }

    private static MediaPlaylist parseMedia(String baseUrl, List<String> lines) {
        // Playlist-wide values. A tag anywhere in the list sets them, and the defaults stand when
        // it is absent.
        int mediaSequence = 0;
        long targetDurationUs = -1;
        int version = 1;
        long startOffsetUs = Long.MIN_VALUE;
        boolean hasEndTag = false;
        boolean hasDiscontinuity = false;
        boolean hasProgramDateTime = false;
        int discontinuitySequence = 0;
        MediaPlaylist.Segment initSegment = null;
        List<MediaPlaylist.Segment> segments = new ArrayList<>();

        // Per-segment state: tags before a URI line set it, and that line consumes it.
        long segmentDurationUs = 0;
        boolean segmentDiscontinuity = false;
        // Key values are not reset after a segment, so one #EXT-X-KEY applies to every later
        // segment until the next one.
        String keyUri = null;
        String keyIv = null;
        long byteOffset = 0;
        long byteLength = -1;
        long relativeStartUs = 0;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                // #EXT-X-TARGETDURATION:10 gives 10000000 µs. substring(22) is the text after the
                // colon.
                targetDurationUs = parseInt(line.substring(22)) * 1000000L;
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = parseInt(line.substring(22));
            } else if (line.startsWith("#EXT-X-VERSION:")) {
                version = parseInt(line.substring(15));
            } else if (line.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE:")) {
                discontinuitySequence = parseInt(line.substring(30));
            } else if (line.startsWith("#EXT-X-START:")) {
                String offset = attribute(line, "TIME-OFFSET");
                if (offset != null) {
                    // TIME-OFFSET=2.5 gives 2500000 µs. Without an offset, startOffsetUs stays
                    // Long.MIN_VALUE.
                    startOffsetUs = (long) (Double.parseDouble(offset) * 1000000);
                }
            } else if (line.startsWith("#EXT-X-MAP:")) {
                // A later #EXT-X-MAP replaces this one, so only the last is kept.
                initSegment = new MediaPlaylist.Segment(attribute(line, "URI"), 0, -1);
            } else if (line.startsWith("#EXTINF:")) {
                // #EXTINF:6.5,title gives 6500000 µs. The title after the comma is dropped.
                String duration = line.substring(8).split(",")[0];
                segmentDurationUs = (long) (Double.parseDouble(duration) * 1000000);
            } else if (line.startsWith("#EXT-X-KEY:")) {
                // METHOD=NONE clears the key. Any other method takes URI and IV, each null when
                // absent.
                boolean none = "NONE".equals(attribute(line, "METHOD"));
                keyUri = none ? null : attribute(line, "URI");
                keyIv = none ? null : attribute(line, "IV");
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                // #EXT-X-BYTERANGE:1000@500 sets length 1000 at offset 500. Without @, the range
                // starts where the previous one ended, through the byteOffset carried below.
                String[] range = line.substring(17).split("@");
                byteLength = Long.parseLong(range[0]);
                if (range.length > 1) {
                    byteOffset = Long.parseLong(range[1]);
                }
            } else if (line.equals("#EXT-X-DISCONTINUITY")) {
                segmentDiscontinuity = true;
                hasDiscontinuity = true;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                hasProgramDateTime = true;
            } else if (line.equals("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (!line.startsWith("#")) {
                // The segment's number is mediaSequence plus the count so far: with sequence 100
                // the third segment is 102. relativeStartUs is the sum of the earlier durations.
                segments.add(new MediaPlaylist.Segment(line, segmentDurationUs, mediaSequence + segments.size(),
                        relativeStartUs, segmentDiscontinuity, keyUri, keyIv, byteOffset, byteLength));
                relativeStartUs += segmentDurationUs;
                // Only a segment with a byte range moves the offset. The length is reset so the
                // next segment needs its own BYTERANGE.
                if (byteLength != -1) {
                    byteOffset += byteLength;
                }
                byteLength = -1;
                // Duration and discontinuity apply to one segment only.
                segmentDurationUs = 0;
                segmentDiscontinuity = false;
            }
        }
        return new MediaPlaylist(mediaSequence, baseUrl, startOffsetUs, targetDurationUs, hasDiscontinuity,
                discontinuitySequence, version, -1, 0, hasEndTag, hasProgramDateTime, initSegment, segments);
    }

    private static String attribute(String line, String name) {
        // Only the text after the first colon is scanned, so the tag name is not read as an
        // attribute.
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            // The first pair with the wanted name wins.
            if (matcher.group(1).equals(name)) {
                String value = matcher.group(2);
                // Strips the surrounding quotes: URI="a.m3u8" gives a.m3u8.
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int parseInt(String value) {
        try {
            // Null and non-numeric text both give -1, the same as a literal -1.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
