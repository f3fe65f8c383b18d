/*
 * Receives the four events FfmpegTask dispatches: start, per-line progress, error and completion.
 */
package ffmpeg.task;

public interface FfmpegTaskListener {
    void onStart(FfmpegTask task);

    void onProgress(FfmpegTask task);

    void onError(FfmpegTask task);

    void onComplete(FfmpegTask task);
}
