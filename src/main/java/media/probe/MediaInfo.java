/*
 * Holds the parsed probe result: container format, container metadata, duration, start time,
 * bitrate and streams, with the duration text converted to whole seconds on request.
 */
package media.probe;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaInfo {
    private String format;

    private Map<String, String> metadata;

    private String duration;
    private String startTime;
    private String bitrate;


    private List<StreamInfo> streams;

    public MediaInfo(String format, Map<String, String> metadata, String duration, String startTime, String bitrate, List<StreamInfo> streams) {

        this.format = format;
        // Wraps the map and list as read-only views, so the getters offer no way to change them;
        // both arguments must be non-null.
        this.metadata = Collections.unmodifiableMap(metadata);
        this.duration = duration;
        this.startTime = startTime;
        this.bitrate = bitrate;
        this.streams = Collections.unmodifiableList(streams);
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public List<StreamInfo> getStreams() {
        return streams;
    }

    /**
     * Example: 00:01:02.50 gives 0*3600 + 1*60 + 2 = 62 seconds, because a fraction of 50 is not
     * above 50; 00:01:02.51 gives 63. Returns -1 when duration is null or lacks the hh:mm:ss.ff
     * shape. parseInt throws if a matched pair is not digits.
     */
    public long getDurationSeconds() {

        if(duration == null) {
            return -1;
        }

        Pattern pattern = Pattern.compile("(..):(..):(..)\\.(..)");
        Matcher matcher = pattern.matcher(duration);
        if(matcher.find()) {
            int hour = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Integer.parseInt(matcher.group(3));
            if(Integer.parseInt(matcher.group(4)) > 50) {
                hour += 1;
            }

            return hour;
        }

        return -1;
    }
}
