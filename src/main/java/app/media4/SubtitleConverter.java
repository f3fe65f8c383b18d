/*
 * Turns a subtitle file into a list of timed cues and sends them to the server, which writes the
 * output and replies asynchronously. Files with mime type text/bcc are read as JSON; every other
 * type goes through an ExoPlayer decoder, whose private fields are read by reflection to reach the
 * parsed cues. convertToSrt picks the output directory, parses, builds the request and starts it;
 * finishConversion runs on the reply, copies the output back when the app temp directory was used,
 * optionally deletes the source and reports to the callback. Parse failures are rethrown unchecked
 * through sneakyThrow so convertToSrt reports them as ErrorInfo(1).
 */
package app.media4;

import android.content.Context;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.ffmpeg.core.FileSpec;
import app.file.DocumentFile;
import app.server.ServerRequest;
import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import extractor.subtitle.JsonResultBase;
import extractor.subtitle.ResultEnvelope;
import extractor.subtitle.SubtitleCue;
import extractor.subtitle.SubtitleConversionResult;
import extractor.subtitle.ErrorInfo;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class SubtitleConverter {

    /**
     * Appends into the caller's list. A subclass has its own simple name, so it falls to the
     * event-time path.
     */
    private void collectCues(List<SubtitleCue> output, Subtitle subtitle) {
        // Dispatches on the runtime simple class name. Any other subtitle type is read through its
        // event times.
        if (subtitle.getClass().getSimpleName().equals("WebvttSubtitle")) {
            collectWebvttCues(output, subtitle);
        } else if (subtitle.getClass().getSimpleName().equals("TtmlSubtitle")) {
            collectTtmlCues(output, subtitle);
        } else {
            collectEventCues(output, subtitle);
        }
    }

    /**
     * Builds one window per pair of adjacent event times and takes the cues active at each
     * window's start, so fewer than two event times yield nothing and a cue active across several
     * windows is added once per window. For example, times 0, 1000000 and 3000000 µs give windows
     * 0–1 s and 1–3 s.
     */
    private void collectEventCues(List<SubtitleCue> output, Subtitle subtitle) {
        for (int i = 0; i < subtitle.getEventTimeCount() - 1; i++) {
            long startTimeUs = subtitle.getEventTime(i);
            long endTimeUs = subtitle.getEventTime(i + 1);
            for (Cue cue : subtitle.getCues(startTimeUs)) {
                output.add(new SubtitleCue(cue.text.toString(), cue.textAlignment, cue.line, cue.lineType, cue.lineAnchor, cue.position, cue.positionAnchor, cue.size, cue.windowColorSet, cue.windowColor, startTimeUs, endTimeUs));
            }
        }
    }

    private void collectTtmlCues(List<SubtitleCue> output, Subtitle subtitle) {
        try {
            // Reads a private field by reflection. If the field is missing, the exception is
            // rethrown.
            Field eventTimesField = subtitle.getClass().getDeclaredField("eventTimesUs");
            eventTimesField.setAccessible(true);
            // A null or empty array adds no cues.
            long[] eventTimes = (long[]) eventTimesField.get(subtitle);

            if (eventTimes != null && eventTimes.length > 0) {
                // Each pair of adjacent entries bounds one window. For example, [0, 2000000,
                // 5000000] gives windows 0–2 s and 2–5 s.
                for (int i = 0; i < eventTimes.length - 1; i++) {
                    long startTimeUs = eventTimes[i];
                    long endTimeUs = eventTimes[i + 1];
                    // For each event time pair, try to get cues
                    for (Cue cue : subtitle.getCues(startTimeUs)) {
                        output.add(new SubtitleCue(cue.text.toString(), cue.textAlignment, cue.line, cue.lineType, cue.lineAnchor, cue.position, cue.positionAnchor, cue.size, cue.windowColorSet, cue.windowColor, startTimeUs, endTimeUs));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows the original exception unchanged, so convertToSrt's catch reports
            // ErrorInfo(1) rather than an empty list being sent.
            throw sneakyThrow(e);
        }
    }

    private void collectWebvttCues(List<SubtitleCue> output, Subtitle subtitle) {
        try {
            // Get cues directly
            Field cuesField = subtitle.getClass().getDeclaredField("cueInfos");
            cuesField.setAccessible(true);
            // Each entry carries its own start and end time, so no window pairing is needed here;
            // a null list adds nothing.
            List<?> cues = (List<?>) cuesField.get(subtitle);
            if (cues != null) {
                for (int i = 0; i < cues.size(); i++) {
                    // Assumes every element is a WebvttCueInfo. Any other element throws and the
                    // exception is rethrown.
                    WebvttCueInfo cueInfo = (WebvttCueInfo) cues.get(i);
                    Cue cue = cueInfo.cue;
                    output.add(new SubtitleCue(cue.text.toString(), cue.textAlignment, cue.line, cue.lineType, cue.lineAnchor, cue.position, cue.positionAnchor, cue.size, cue.windowColorSet, cue.windowColor, cueInfo.startTimeUs, cueInfo.endTimeUs));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the whole file named base name plus extension in the subtitle's directory, for example
     * movie and bcc give movie.bcc, and parses it as a JSON object whose body array holds the
     * cues. Unparsable text or a missing body returns an empty list rather than failing.
     */
    private List<SubtitleCue> parseBccSubtitles(FileSpec subtitle, String mimeType) {
        StringBuilder inputSubtitleFileName = new StringBuilder();
        inputSubtitleFileName.append(subtitle.getBaseName());
        if (!AppUtils.StringUtils.isEmpty(subtitle.getExtension())) {
            inputSubtitleFileName.append("." + subtitle.getExtension());
        }

        // Create the entity
        List<SubtitleCue> cues = new ArrayList<>();

        // Concat the source file name and get it
        String inputBccSubtitle = AppUtils.Digests.readText(new DocumentFile(subtitle.getDirectory(), inputSubtitleFileName.toString()).getFile());

        // Parse subtitle
        JSONObject subtitleJson = AppUtils.JsonUtils.parseObject(inputBccSubtitle);
        JSONArray events = subtitleJson == null ? null : subtitleJson.optJSONArray("body");
        if (events == null) {
            return cues;
        }

        // Collect cues
        for (int counter = 0; counter < events.length(); counter++) {
            JSONObject event = events.optJSONObject(counter);
            String text = event.optString("content");
            // from and to are seconds as doubles, scaled to microseconds and truncated: 1.25
            // becomes 1250000, and a missing value becomes 0.
            long startTimeUs = (long) (event.optDouble("from", 0) * 1000000);
            long endTimeUs = (long) (event.optDouble("to", 0) * 1000000);
            cues.add(new SubtitleCue(text, startTimeUs, endTimeUs));
        }

        return cues;
    }

    /**
     * Feeds the whole file as one UTF-8 input buffer to the decoder the default factory creates
     * for mimeType, waits for one output buffer and reads the decoded Subtitle from it. The
     * decoder is released in finally on every path, including when parsing throws.
     */
    private List<SubtitleCue> parseSubtitleWithExoPlayer(FileSpec subtitle, String mimeType) {
        SubtitleDecoder decoder = null;
        try {
            StringBuilder inputSubtitleFileName = new StringBuilder();
            inputSubtitleFileName.append(subtitle.getBaseName());
            if (!AppUtils.StringUtils.isEmpty(subtitle.getExtension())) {
                inputSubtitleFileName.append("." + subtitle.getExtension());
            }
            // Concat the source file name
            String inputVttSubtitle = AppUtils.Digests.readText(new DocumentFile(subtitle.getDirectory(), inputSubtitleFileName.toString()).getFile());

            // Create subtitle decoder
            SubtitleDecoderFactory decoderFactory = SubtitleDecoderFactory.DEFAULT;
            decoder = decoderFactory.createDecoder(Format.createTextSampleFormat(null, mimeType, 0, "en"));
            SubtitleInputBuffer inputBuffer = decoder.dequeueInputBuffer();
            inputBuffer.data = ByteBuffer.wrap(inputVttSubtitle.getBytes("UTF-8"));

            // Queue parsing
            decoder.queueInputBuffer(inputBuffer);
            decoder.setPositionUs(0);

            // Wait for parsing
            int retries = 0;
            SubtitleOutputBuffer outputBuffer = decoder.dequeueOutputBuffer();
            // Polls every 100 ms; retries is tested after each poll, so there are at most 101
            // sleeps, about 10 seconds. If no buffer appears, outputBuffer stays null and the
            // reflective read below throws.
            while (outputBuffer == null) {
                Thread.sleep(100);
                outputBuffer = decoder.dequeueOutputBuffer();
                if (outputBuffer != null || retries >= 100) break;
                retries++;
            }

            // The Subtitle is taken from the output buffer's private subtitle field; a missing
            // field throws NoSuchFieldException, rethrown below.
            Field subtitleField = SubtitleOutputBuffer.class.getDeclaredField("subtitle");
            subtitleField.setAccessible(true);
            Subtitle subtitleObj = (Subtitle) subtitleField.get(outputBuffer);
            List<SubtitleCue> cues = new ArrayList<>();
            if (subtitleObj != null) {
                // Parse cues
                collectCues(cues, subtitleObj);
            }

            return cues;
        } catch (Throwable throwable) {
            // Catches every Throwable, including InterruptedException from the sleep, and rethrows
            // it unchecked so the method needs no throws clause.
            throw sneakyThrow(throwable);
        } finally {
            if (decoder != null) {
                decoder.release();
            }
        }
    }

    /**
     * The callback receives ErrorInfo(1) on local failures and otherwise the server's result.
     */
    public void convertToSrt(Context context, FileSpec subtitle, String mimeType, FileSpec outputSubtitle, boolean deleteOriginal, AsyncJob.ResultCallback<ResultEnvelope> callback) {
        try {
            // Config
            JSONObject content = new JSONObject();

            // Clean up output if output and original are not same
            if (!outputSubtitle.toFile().getAbsolutePath().equals(subtitle.toFile().getAbsolutePath())) {
                // Removing an earlier output first keeps a leftover file from passing the size
                // check in finishConversion.
                outputSubtitle.toFile().deleteQuietly();
            }

            // Create output directories
            try {
                // Failures here are only logged; writability is decided just below by canWrite.
                outputSubtitle.toFile().getParentFile().createNewFile();
                outputSubtitle.toFile().mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean usingAppFolder = false;
            String outputDirectory;
            // When the output cannot be written, the server is pointed at the app's private temp
            // directory and finishConversion copies the result to the real output path afterwards.
            if (!outputSubtitle.toFile().canWrite()) {
                // Use app internal directory
                usingAppFolder = true;
                outputDirectory = context.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath();
            } else {
                outputDirectory = outputSubtitle.getDirectory();
            }

            // Object creation
            List<SubtitleCue> cues;
            // Only an exact text/bcc uses the JSON reader; a null mimeType throws here and is
            // reported as ErrorInfo(1).
            if (mimeType.equals("text/bcc")) {
                cues = parseBccSubtitles(subtitle, mimeType);
            } else {
                cues = parseSubtitleWithExoPlayer(subtitle, mimeType);
            }
            // The directory may be the temp one while base name and extension always come from the
            // requested output, so finishConversion can find the temp file by the output's name.
            SubtitleConversionResult result = new SubtitleConversionResult(cues, outputDirectory, outputSubtitle.getBaseName(), outputSubtitle.getExtension());

            result.writeToJson(content);

            JSONObject paramsContent = new JSONObject();
            paramsContent.put("convertToSrtArgument", content);
            ServerRequest.Params params = new ServerRequest.Params(0, paramsContent);
            ServerRequest request = new ServerRequest(context, params);
            // Copied into a final local because the lambda can capture only effectively final
            // variables and usingAppFolder is reassigned above.
            final boolean finalUsingAppFolder = usingAppFolder;
            request.setCallback(response -> finishConversion(finalUsingAppFolder, context, outputSubtitle,
                    deleteOriginal, subtitle, callback, response));
            // start() returns before the reply, so convertToSrt returns at once and the callback
            // fires later from finishConversion.
            request.start();
        } catch (Exception e) {
            // Any failure before the request starts, including rethrown parse errors, reports
            // ErrorInfo(1) on the caller's thread.
            callback.onResult(new ResultEnvelope(new ErrorInfo(1)));
            e.printStackTrace();
        }
    }

    // Finish up the conversion
    private static void finishConversion(boolean usingAppFolder, Context context, FileSpec outputSubtitle, boolean deleteOriginal, FileSpec subtitleFile, AsyncJob.ResultCallback callback, JSONObject response) {
        try {
            TaskResult<JsonResultBase, ErrorInfo> result = new ResultEnvelope(response);
            if (result.getStatus() && usingAppFolder) {
                // The temp file carries the output's file name inside the app temp directory,
                // matching where convertToSrt pointed the server.
                DocumentFile outputSrtFile = new DocumentFile(context.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath(), outputSubtitle.toFile().getName());
                DocumentFile documentFile = outputSubtitle.toFile();
                outputSrtFile.copyTo(documentFile, true);
                outputSrtFile.deleteQuietly();
                // Checked after the temp copy is deleted; an absent or zero-length output throws,
                // and the catch reports ErrorInfo(1) instead of the server's success.
                if (!(documentFile.exists() && documentFile.length() > 0)) {
                    throw new Exception("Not able to finish up workaround");
                }
            }

            // Delete original file
            if (deleteOriginal && result.getStatus() && !outputSubtitle.toFile().getAbsolutePath().equals(subtitleFile.toFile().getAbsolutePath())) {
                // The original is deleted only on success and when it is not the output.
                subtitleFile.toFile().deleteQuietly();
            }

            // Callback with proper status
            callback.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(new ResultEnvelope(new ErrorInfo(1)));
        }
    }

    /**
     * The cast to T is unchecked and erased, so a checked exception passes through undeclared. The
     * RuntimeException return type lets callers write throw sneakyThrow(e), which marks the path
     * as ending for the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
