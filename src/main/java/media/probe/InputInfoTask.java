/*
 * Describes a media file by running a command made of inputFile's path, -hide_banner, -i and
 * inputFile3's path, with no output file, so ffmpeg only prints its description of the input to
 * stderr. When the run ends, through either onFileDone or handleFailure, the stderr lines kept in
 * outputLog are parsed by parseInfo into a MediaInfo that getMediaInfo returns. parseInfo walks
 * the lines once with a single forward index: container header, container metadata, duration line,
 * then each stream with its own metadata, handing key-value blocks to parseMetadata.
 */
package media.probe;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.file.DocumentFile;
import app.util2.Logger2;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

public class InputInfoTask extends FfmpegTask {


    private DocumentFile inputFile3;

    /**
     * Result of the last parse; null until a run ends, or when the output had no usable Input #0
     * header.
     */
    private MediaInfo mediaInfo;

    public InputInfoTask(Context context, DocumentFile inputFile, DocumentFile inputFile3, FfmpegTaskListener listener, FfmpegTask.TaskCallback callback) {
        super(context, inputFile, true, listener);

        this.inputFile3 = inputFile3;

        // No line cap, so every stderr line from the run stays available to parseInfo.
        this.outputLog.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Returns null for empty output, or when no line starts with Input #0 and carries a format.
     * Otherwise it returns a MediaInfo whose duration fields stay null when the Duration line does
     * not match, and whose stream list may be empty. Each section starts where the previous one
     * stopped.
     */
    private MediaInfo parseInfo(List<String> lines) {
        if (lines.isEmpty()) {
            return null;
        }


        // parse format
        int linePtr = 0;

        do {
            while (linePtr < lines.size()) {
                if (lines.get(linePtr).startsWith("Input #0")) {
                    break;
                }

                linePtr++;
            }
        } while (false);

        if (linePtr >= lines.size()) {
            return null;
        }

        // The lazy match takes text up to the first ", from": "Input #0, mov,mp4,m4a, from
        // 'a.mp4':" gives the format "mov,mp4,m4a".
        Pattern pattern = Pattern.compile("Input #0, (.+?), from");
        Matcher matcher = pattern.matcher(lines.get(linePtr));

        String format;
        if (matcher.find()) {
            format = matcher.group(1);
        } else {
            return null;
        }

        // Steps past the "Input #0" line and a following "Metadata:" line, if any. Container
        // metadata then runs until the "Duration:" line.
        linePtr++;
        // parse data metadata
        // skip this line
        if (linePtr < lines.size() && lines.get(linePtr).contains("Metadata:")) {
            linePtr++;
        }
        Map<String, String> metadata = parseMetadata(
                lines, linePtr,
                Pattern.compile(
                        "^\\s*Duration:"
                )
        );
        // Advances past every line that parseMetadata consumed.
        Pattern durationLine = Pattern.compile("^\\s*Duration:");
        // This is the same key-value shape parseMetadata accepts, so the loop stops on the same
        // line it stopped on: the Duration line, or the first line not of the form key: value.
        Pattern metadataLine = Pattern.compile("^([^:]+):\\s(.+)$");
        while (linePtr < lines.size()
                && !durationLine.matcher(lines.get(linePtr)).find()
                && metadataLine.matcher(lines.get(linePtr)).find()) {
            linePtr++;
        }


        // parse duration
        {
            String duration = null, start = null, bitrate = null;
            // Example: "  Duration: 00:01:02.50, start: 0.000000, bitrate: 1205 kb/s" gives
            // duration 00:01:02.50, start 0.000000 and bitrate 1205. With "bitrate: N/A" nothing
            // matches, and all three stay null.
            pattern = Pattern.compile("^\\s*Duration: ([^,]+), start: ([^,]+), bitrate: ([\\d\\.]+)");
            matcher = pattern.matcher(lines.get(linePtr));
            if (matcher.find()) {
                duration = matcher.group(1);
                start = matcher.group(2);
                bitrate = matcher.group(3);
            }

            // parse streams
            {
                List<StreamInfo> streamInfos = new ArrayList<>();
                // Example: "    Stream #0:1(eng): Audio: aac (LC), 44100 Hz" gives group 2 Audio
                // and group 3 "aac (LC), 44100 Hz", so codec holds the whole rest of the line, not
                // just the codec name.
                pattern = Pattern.compile("^\\s*Stream #0:\\d+\\s*(\\(\\w+\\))?:\\s*(\\w+): (.*)$");

                // skip duration line
                linePtr++;

                while (linePtr < lines.size()) {
                    matcher = pattern.matcher(lines.get(linePtr));
                    if (!matcher.find()) {
                        linePtr++;
                        continue;
                    }

                    // stream info

                    int type;
                    // These codes match the ones StreamInfo uses. The kind is lowercased first, so
                    // Video and video both map to 0.
                    String typeString = matcher.group(2).toLowerCase();
                    if (typeString.contains("video")) {
                        type = 0; // video
                    } else if (typeString.contains("audio")) {
                        type = 1; // audio
                    } else if (typeString.contains("subtitle")) {
                        type = 2; // subtitles
                    } else {
                        // Any other stream kind is skipped and not recorded.
                        linePtr++;
                        continue;
                    }

                    String codec = matcher.group(3);

                    // meta data
                    Map<String, String> streamMetadata;
                    linePtr++;
                    String nextLine = lines.get(linePtr);
                    // Stream metadata is read only when the line right after the stream header is
                    // a Metadata: line. It ends at the next Stream #0 line or at the first line
                    // that is not key-value.
                    if(nextLine.contains("Metadata:")) {
                        linePtr++;
                        streamMetadata = parseMetadata(
                                lines, linePtr,
                                Pattern.compile("^\\s*Stream #0")

                        );
                    } else {
                        streamMetadata = Collections.emptyMap();
                    }
                    // Skips one line per metadata entry collected, moving linePtr past the block
                    // before the next loop pass.
                    linePtr += streamMetadata.size();

                    streamInfos.add(new StreamInfo(
                            type,
                            codec,
                            streamMetadata
                    ));
                }

                return new MediaInfo(
                    format,
                    metadata,
                    duration,
                    start,
                    bitrate,
                    streamInfos
                );
            }
        }


    }

    /**
     * Collects key: value lines from start onward into a new map, trimming both sides. It stops at
     * the first line matching stopPattern, at a line of any other shape, or at the end of the
     * list; an immediate stop yields an empty map. The key is everything before the first colon,
     * so "    comment         : a:b" gives key comment and value a:b. A repeated key keeps its
     * last value.
     */
    private Map<String, String> parseMetadata(List<String> lines, int start, Pattern stopPattern) {
        Pattern pattern;
        Matcher matcher;
        Map<String, String> metadata = new HashMap<>();
        int linePtr = start;
        pattern = Pattern.compile("^([^:]+):\\s(.+)$");


        for (; linePtr < lines.size(); linePtr++) {
            String line = lines.get(linePtr);

            matcher = stopPattern.matcher(line);
            if(matcher.find()) {
                break;
            }

            matcher = pattern.matcher(line);
            if (matcher.find()) {
                metadata.put(
                        matcher.group(1).trim(),
                        matcher.group(2).trim()
                );
            } else {
                break;
            }
        }


        return metadata;
    }

    /**
     * ffmpeg ends with an error when given an input but no output, so the description is still
     * parsed here from the logged stderr.
     */
    @Override
    protected boolean handleFailure(int returnCode) {
        Logger2.log("GrabInputInfoTask", String.format("Error shell lines: \n %s", TextUtils.join("\n", outputLog.getStderrLines())));
        mediaInfo = parseInfo(outputLog.getStderrLines());
        return false;
    }

    @Override
    protected List<List<String>> buildCommands() {
        List<String> args = new ArrayList<>();

        args.add(inputFile.getAbsolutePath());
        args.add("-hide_banner");
        args.add("-i");
        args.add(inputFile3.getAbsolutePath());

        List<List<String>> input = new ArrayList<>();
        input.add(args);


        return input;
    }

    @Override
    public String getTaskName() {
        return "grab_input_info";
    }


    @Override
    protected void onFileDone(int returnCode) {
        Logger2.log("GrabInputInfoTask", String.format("Error shell lines: \n %s", TextUtils.join("\n", outputLog.getStderrLines())));
        mediaInfo = parseInfo(outputLog.getStderrLines());
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
