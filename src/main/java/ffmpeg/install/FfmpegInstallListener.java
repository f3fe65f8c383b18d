/*
 * Callbacks for an install's start, progress, finish and error, each receiving the
 * VideoTaskExecutor involved.
 */
package ffmpeg.install;

public interface FfmpegInstallListener {
    void onStart(VideoTaskExecutor videoTaskExecutor);

    void onFinish(VideoTaskExecutor videoTaskExecutor);

    void onError(VideoTaskExecutor videoTaskExecutor);

    void onProgress(VideoTaskExecutor videoTaskExecutor);
}
