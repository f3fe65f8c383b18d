/*
 * Writes a list of timed subtitle cues to an SRT file on a worker job and reports success or
 * failure. compute builds the path from the argument and recreates the file empty. It then renders
 * the cues with buildSrt, writes them with writeFile and judges the result by the file on disk.
 * buildSrt changes each cue's text in place: it trims it and removes a leading line repeated from
 * the previous cue.
 */
package app.subtitle2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;


import util.StringUtils;

import extractor.subtitle.ErrorInfo;
import extractor.subtitle.JsonResultBase;
import extractor.subtitle.ResultEnvelope;
import extractor.subtitle.SubtitleConversionResult;
import extractor.subtitle.SubtitleCue;

import app.task3.ThreadJob;
import app.util2.AppUtils;

public class SubtitleExporter extends ThreadJob<SubtitleConversionResult, ResultEnvelope> {
    public SubtitleExporter(Context context, SubtitleConversionResult obj) {
        super(context, obj);
    }

    // Formats a time in microseconds as an SRT timestamp (HH:MM:SS,mmm).
    private String formatTimestamp(long timeInMicros) {
        // Example: 3723456789 µs gives 3723 s, millis 456, seconds 3, minutes 2 and hours 1, which
        // prints "01:02:03,456". Hours wrap at 24, so 25 hours prints as 01.
        long timeInSeconds = timeInMicros / 1000000;
        long millis = (timeInMicros / 1000) % 1000;
        long seconds = timeInSeconds % 60;
        long minutes = (timeInSeconds / 60) % 60;
        long hours = (timeInSeconds / 3600) % 24;
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", hours, minutes, seconds, millis);
    }

    private String buildSrt(List<SubtitleCue> subtitleCues) {
        // A null or empty list yields "", which compute treats as nothing to write.
        if (subtitleCues == null || subtitleCues.size() <= 0) {
            return "";
        }
        for (SubtitleCue subtitleCue : subtitleCues) {
            // All cues are trimmed before the dedup pass, so the comparisons below see trimmed
            // text on both sides.
            if (!StringUtils.isEmpty(subtitleCue.text)) {
                subtitleCue.text = StringUtils.strip(subtitleCue.text, " \n\r,");
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subtitleCues.size(); i++) {
            SubtitleCue subtitleCue2 = subtitleCues.get(i);
            if (i > 0) {
                // Drop text repeated from the last line of the previous cue
                try {
                    // A null text on either cue throws here, and the catch leaves the current cue
                    // unchanged.
                    String[] split = subtitleCues.get(i - 1).text.split("\n");
                    String strip = StringUtils.strip(split[split.length - 1], "\n\r ,");
                    if (!strip.isEmpty() && subtitleCue2.text.startsWith(strip)) {
                        // Removes the repeated line only when it is the whole leading line, along
                        // with the line breaks after it. Pattern.quote makes brackets or dots
                        // in subtitle text match literally. Example: previous "Hi\nHow are you",
                        // current "How are you\nFine" becomes "Fine".
                        String strip2 = StringUtils.strip(subtitleCue2.text.replaceFirst("^" + Pattern.quote(strip) + "([\\r\\n]+|$)", ""), " \n,\r");
                        // If the removal would leave nothing, the cue keeps its full text rather
                        // than becoming empty.
                        if (strip2 != null && strip2.length() > 0) {
                            subtitleCue2.text = strip2;
                        }
                    }
                } catch (Exception unused) {
                }
            }
            // Cues are numbered from 1 in list order; start and end times are neither sorted nor
            // checked.
            sb.append(i + 1);
            sb.append("\n");
            sb.append(formatTimestamp(subtitleCue2.startTime));
            sb.append(" --> ");
            sb.append(formatTimestamp(subtitleCue2.endTime));
            sb.append("\n");
            sb.append(subtitleCue2.text);
            sb.append("\n\n");
        }
        return sb.toString();
    }

    /**
     * Replaces any existing file and writes str through an OutputStreamWriter using the platform
     * default charset. Failures are printed and rethrown so that compute reports them.
     */
    private void writeFile(File file, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
            outputStreamWriter.append(str);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Flush and close run only if the writer was opened; a failure before that point
            // leaves nothing to close.
            if (outputStreamWriter != null) {
                outputStreamWriter.flush();
                outputStreamWriter.close();
            }
        }
    }

    @Override
    protected ResultEnvelope compute() {
        try {
            File file = new File(this.argument.getOutputFileLocation(), this.argument.getOutputFileName() + "." + this.argument.getOutputFileExtension());
            // The file is recreated empty before rendering, so output from an earlier export does
            // not survive a failed run.
            file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();
            String buildSrt = buildSrt(this.argument.getCues());
            // When the cues render to nothing, nothing is written, and the empty file then fails
            // the size check below.
            if (!AppUtils.StringUtils.isInvalid(buildSrt)) {
                writeFile(file, buildSrt);
            }
            // Success is judged from the file on disk; write errors are thrown and handled below.
            // A file that is missing or zero bytes long counts as failure.
            File file2 = new File(this.argument.getOutputFileLocation(), this.argument.getOutputFileName() + "." + this.argument.getOutputFileExtension());
            boolean z = false;
            if (file2.exists() && file2.length() > 0)
                z = true;

            if (z) {
                return new ResultEnvelope(new JsonResultBase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Error code 1 covers both a thrown exception and a file that is missing or empty.
        return new ResultEnvelope(new ErrorInfo(1));
    }
}
