/*
 * Runs as an AsyncJob: compute writes one numbered block per cue to a single UTF-8 file and
 * returns a ResultEnvelope holding either an empty JsonResultBase or an ErrorInfo. formatTime
 * turns each cue's microsecond start and end into the stamps the blocks need.
 */
package extractor.convert;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.task3.AsyncJob;

import extractor.subtitle.ErrorInfo;
import extractor.subtitle.JsonResultBase;
import extractor.subtitle.ResultEnvelope;
import extractor.subtitle.SubtitleConversionResult;
import extractor.subtitle.SubtitleCue;

/**
 * Writes the cues the app parsed as a SubRip file at the location, name and extension given.
 * Any failure gives error 1.
 */
public class SubtitleConverter extends AsyncJob<SubtitleConversionResult, ResultEnvelope> {

    public SubtitleConverter(Context context, SubtitleConversionResult argument) {
        super(context, argument);
    }

    @Override
    protected ResultEnvelope compute() {
        // Name and extension are joined with a dot, and FileOutputStream truncates any file
        // already at that path.
        File output = new File(argument.getOutputFileLocation(),
                argument.getOutputFileName() + "." + argument.getOutputFileExtension());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(output), StandardCharsets.UTF_8)) {
            // SubRip blocks are numbered from 1, in the order the cues are listed.
            int index = 1;
            for (SubtitleCue cue : argument.getCues()) {
                writer.write(index++ + "\n");
                writer.write(formatTime(cue.startTime) + " --> " + formatTime(cue.endTime) + "\n");
                writer.write(cue.text + "\n\n");
            }
        } catch (Exception e) {
            // A partly written file is removed, so a failed run leaves no truncated output. A
            // failure to open the file also lands here.
            output.delete();
            return new ResultEnvelope(new ErrorInfo(1));
        }
        return new ResultEnvelope(new JsonResultBase());
    }

    /**
     * Microseconds as SubRip time: 3723004000 gives "01:02:03,004".
     */
    static String formatTime(long timeUs) {
        // Integer division drops sub-millisecond parts, and hours are not wrapped at 24, so 100
        // hours prints as "100".
        long millis = timeUs / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d,%03d",
                millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
