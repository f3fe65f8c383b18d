/*
 * Post-processes a finished task. For simple downloads whose extension contains m4a, it runs an
 * ffmpeg audio conversion on a new thread into a timestamped temporary file in the download
 * directory. It then moves that file over the task's output file and reports progress, completion
 * or error to a Listener. Any other task is reported complete at once. cancel sets a flag that
 * silences all later callbacks and stops a running conversion.
 */
package app.download7;


import android.content.Context;

import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.ffmpeg.core.FileSpec;
import app.file.DocumentFile;

import audio.conversion.AudioConversionTask;
import audio.conversion.ConversionOptions;

import ffmpeg.install.FfmpegHelper;
import ffmpeg.task.FfmpegTaskListener;
import ffmpeg.task.FfmpegTask;
import app.util2.AppUtils;

public class DownloadTask implements FfmpegTaskListener, Runnable {

    private Listener listener;
    private RubbitTask task;
    private Context context;
    /**
     * Volatile because cancel may come from another thread than run; once true, notifyListener
     * drops every event.
     */
    private volatile boolean cancelled = false;
    private boolean completed = false;
    private int progress = 0;
    /**
     * Assigned on the run thread and read by cancel, hence volatile; it is null until run builds
     * it, so an earlier cancel only sets the flag.
     */
    private volatile AudioConversionTask worker;

    /**
     * Target file and temporary conversion output, both set in run; the field named downloader
     * holds the temporary file.
     */
    DocumentFile outputFile, downloader;

    public DownloadTask(Context context, RubbitTask rubbitTask, Listener listener) {
        this.context = context;
        this.task = rubbitTask;
        this.listener = listener;
    }

    enum State {
        progress, complete, error
    }

    private void notifyListener(State state) {

        // The cancel check covers error and complete too, so a cancelled task never reports how it
        // ended.
        if (cancelled || listener == null) {
            return;
        }

        switch (state) {
            case complete:
                listener.onComplete(this);
                break;
            case error:
                listener.onError(this);
                break;
            case progress:
                listener.onProgress(this);
                break;
        }

    }

    public void cancel() {
        cancelled = true;
        if (worker != null) {
            worker.cancel();
        }
    }

    @Override
    public void onComplete(FfmpegTask request) {

        try {

            // Move the converted temporary file over the original output.
            downloader.moveTo(outputFile, true, new DocumentFile.ProgressListener() {

                // While the file moves, completed is forced true and progress takes the copy
                // percent, so reports after this point track the move rather than ffmpeg.
                @Override
                public void onProgress(int percent) {
                    completed = true;
                    progress = percent;
                    notifyListener(State.progress);
                }

            });

            // Removes whatever is left at the temporary path once the move returns.
            downloader.deleteQuietly();

            notifyListener(State.complete);

        } catch (Exception e) {

            // On a failed move the temporary file is deleted and the error is reported; outputFile
            // is left as moveTo left it.
            downloader.deleteQuietly();

            CrashReporter.reportError(e);

            notifyListener(State.error);

        }

    }

    @Override
    public void onStart(FfmpegTask request) {
        progress = request.getOutputLog().getPercent();
        notifyListener(State.progress);
    }

    @Override
    public void onProgress(FfmpegTask request) {
        // Both the percent and the completion flag come from the ffmpeg output log.
        progress = request.getOutputLog().getPercent();
        completed = request.getOutputLog().isCompleted();
        notifyListener(State.progress);
    }

    @Override
    public void onError(FfmpegTask request) {
        notifyListener(State.error);
    }

    public int getProgress() {
        return progress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void start() {
        // The check uses contains, not equals. With extension m4a the conversion thread starts,
        // while mp3 goes straight to complete with progress 0 and completed false. A null task
        // also completes at once.
        if (task != null && task.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD) && task.getSimpleHackedDownload().getFormatInfo().getExtension().contains("m4a")) {
            new Thread(this).start();
        } else {
            notifyListener(State.complete);
        }

    }

    @Override
    public void run() {

        try {

            // First cancel check runs before any file or worker is created.
            if (cancelled) {
                return;
            }

            outputFile = task.getSimpleHackedDownload().getOutputFile();

            String path = task.getSimpleHackedDownload().getDownloadLocation();

            // Example: at time 1234 with file name song and extension m4a, name is 1234_song and
            // the temporary file is path/1234_song.m4a; an empty extension adds no dot.
            String name = System.currentTimeMillis() + "_" + task.getSimpleHackedDownload().getFileName();
            String extension = task.getSimpleHackedDownload().getFormatInfo().getExtension();

            // Temporary target in the same directory, named with a timestamp prefix.
            downloader = new DocumentFile(path + DocumentFile.separator + name
                    + (AppUtils.StringUtils.isEmpty(extension) ? "" : "." + extension));

            // The input spec is the original name and extension under the output file's parent,
            // and the output spec is the prefixed name in the download location. The timestamp
            // prefix keeps the two paths apart even when both directories match.
            worker = new AudioConversionTask(
                    context,
                    FfmpegHelper.getFfmpegPlugin(context),
                    DownloadTask.this,
                    new ConversionOptions(
                            new FileSpec(outputFile.getParent(), task.getSimpleHackedDownload().getFileName(), task.getSimpleHackedDownload().getFormatInfo().getExtension()),
                            new FileSpec(path, name, extension),
                            true
                    ),
                    AppUtils.createDownloadCallback()
            );

            // This second check catches a cancel that arrived while the worker was being built,
            // when worker was still null and could not be cancelled.
            if (cancelled) {
                return;
            }

            // Runs on this thread. Results arrive through the FfmpegTaskListener methods above.
            worker.run();

        } catch (Exception e) {

            // Setup or conversion failures are reported, the temporary file is removed if it was
            // created, and error is sent unless cancelled.
            CrashReporter.reportError(e);

            if (downloader != null) {
                downloader.deleteQuietly();
            }

            notifyListener(State.error);

        }

    }

    /**
     * Events from run's catch block arrive on the conversion thread; the immediate complete in
     * start arrives on the caller's thread.
     */
    public interface Listener {
        void onComplete(DownloadTask request);

        void onProgress(DownloadTask request);

        void onError(DownloadTask request);
    }
}
