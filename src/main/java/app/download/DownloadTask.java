/*
 * Downloads a fragmented media resource on its own thread. run restores saved progress by
 * checksum, checks the network through PlatformRequirements, then loads the fragment playlist,
 * whose callback resumes or resets the output file and fetches each segment in turn with
 * FragmentDownloader. The MediaResource passed in is the shared state: it is changed in place with
 * the fragment index, bytes read, duration and speed, and saved through TaskDao. Progress, speed
 * and saving are each throttled by wall-clock timers. cancel sets a volatile flag and cancels the
 * active loader or downloader, and several callbacks then report success instead of an error.
 */
package app.download;

import android.content.Context;

import app.util2.Logger2;
import app.dash.store.DashDownloaderDbHelper;
import app.dash.store.TaskDao;
import app.error2.ClosedException;
import app.error2.RangeException;
import app.file.DocumentFile;
import app.media.Manifest;
import app.media.MediaResource;

import java.io.IOException;

public final class DownloadTask implements Runnable {
    /**
     * Set by FragmentCallback.onError for a fragment outside the last four; downloadFragments
     * checks it after each synchronous run and leaves the loop.
     */
    private boolean fragmentFailed = false;
    private long lastSpeedUpdateMs = -1;
    private long lastProgressUpdateMs = -1;
    private Listener listener;
    private Context context;
    /**
     * lastSampleNanos and currentSampleNanos measure the time added to the duration total; -1
     * means no sample has been taken yet.
     */
    private long lastSampleNanos = -1;
    /**
     * Written by cancel on the caller's thread and read by the worker thread, which is why it is
     * volatile.
     */
    private volatile boolean stopped;
    private long currentSampleNanos = -1;
    private long lastProgressNotifyMs = 0;
    /**
     * lastSampleBytes and lastSampleStartNanos open the current speed window and speedSampleNanos
     * closes it; -1 means the window is not open yet.
     */
    private long lastSampleBytes = -1;
    private long lastSampleStartNanos = -1;
    private long speedSampleNanos = -1;
    private Manifest playlist;
    private FragmentPlaylistLoader playlistFetcher;
    /**
     * Both callbacks are inner classes, so they read and write this task's fields directly.
     */
    private FragmentPlaylistLoader.Listener playlistListener = new PlaylistCallback();
    private FragmentDownloader.Listener fragmentListener = new FragmentCallback();
    private final PlatformRequirements requirements;
    private FragmentDownloader fragmentTask;
    /**
     * Shared with the caller and changed in place; shouldStop synchronizes on it.
     */
    private final MediaResource downloadState;
    private TaskDao progressNotifier;


    /**
     * Runs at most once per second of wall-clock time and does two jobs. It adds the nanoTime
     * elapsed since its previous run, in milliseconds, to the duration. Once a speed window spans
     * at least one second, it stores bytes per second through setTimestamp. The first run only
     * sets both baselines.
     */
    private void updateSpeed() {
        if (System.currentTimeMillis() - lastSpeedUpdateMs > 1000) {
            lastSpeedUpdateMs = System.currentTimeMillis();

            long prevSampleNanos = lastSampleNanos;
            long currentNanos = System.nanoTime();

            if (prevSampleNanos != -1) {
                currentSampleNanos = currentNanos;
                // Dividing nanoseconds by 1e6 gives milliseconds; the cast to long truncates the
                // fraction only after the addition.
                float elapsedTimeMs = (currentSampleNanos - lastSampleNanos)
                        / 1000000f;

                downloadState.setDuration((long) (downloadState.getDuration()
                        + elapsedTimeMs));
                lastSampleNanos = currentSampleNanos;
            } else {
                lastSampleNanos = currentNanos;
            }
            long lastSampleStartNanosSnapshot = lastSampleStartNanos;

            long sampleStartNanos = System.nanoTime();
            if (lastSampleStartNanosSnapshot == -1) {
                lastSampleStartNanos = sampleStartNanos;
                lastSampleBytes = downloadState.getBytesRead();
            } else {
                speedSampleNanos = sampleStartNanos;
                if (speedSampleNanos - lastSampleStartNanos >= 1000 * 1000 * 1000) {

                    // Example: bytes read grew from 2,000,000 to 3,500,000 over 1,500,000,000 ns,
                    // so 1,500,000 / 1.5e9 * 1e9 gives 1,000,000 bytes per second.
                    downloadState.setTimestamp((long) ((double) (downloadState
                            .getBytesRead()
                            - lastSampleBytes) / (double) (speedSampleNanos - lastSampleStartNanos)
                            * 1000 * 1000 * 1000));
                    lastSampleBytes = downloadState.getBytesRead();
                    lastSampleStartNanos = speedSampleNanos;
                }
            }
        }
    }

    /**
     * At most once per 800 ms, hands the listener a newly constructed MediaResource built from the
     * state, rather than the object the worker keeps changing.
     */
    private void notifyProgress() {
        if (System.currentTimeMillis() - lastProgressUpdateMs > 800) {
            lastProgressUpdateMs = System.currentTimeMillis();
            listener.onProgress(new MediaResource(downloadState));
        }
    }

    /**
     * Returns false only when the state is ready and the output's parent document has a positive
     * lastModified that is no greater than twice the ready position minus bytes read. Any
     * exception yields true. Example: ready position 100 and bytes read 40 give a limit of 160, so
     * 150 returns false and 170 returns true. onLoaded aborts with ClosedException when this
     * returns false.
     */
    private boolean shouldStop() {
        synchronized (downloadState) {
            try {
                if (!downloadState.isReady()) {
                    return true;
                }
                long sizePrev = downloadState.getReadyPosition() * 2L
                        - downloadState.getBytesRead();

                DocumentFile documentFile = downloadState
                        .createException().getParentDocument();
                if (0L >= documentFile.lastModified()) {
                    return true;
                }
                if (documentFile.lastModified() > sizePrev) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    /**
     * Saves the state through TaskDao at most once per 1200 ms; the time is recorded after the
     * insert.
     */
    private void reportState() {
        if (System.currentTimeMillis() - lastProgressNotifyMs > 1200) {
            progressNotifier.insertTask(downloadState);

            lastProgressNotifyMs = System.currentTimeMillis();
        }
    }

    class FragmentCallback implements FragmentDownloader.Listener {

        @Override
        public void onComplete() {
            Logger2.log("RubbitLog", "Fragment complete: index" + downloadState.getStatusCode());

        }

        @Override
        public void onProgress() {
            Logger2.log("RubbitLog", "Fragment Downloading: index" + downloadState.getStatusCode());
            // While the task runs, each tick refreshes speed, saving and listener progress, each
            // under its own throttle; once stopped, every tick reports success.
            if (!stopped) {
                updateSpeed();
                reportState();
                notifyProgress();
            } else {
                notifySuccess();
            }
        }

        @Override
        public void onError(Throwable e) {

            Logger2.log("RubbitLog", "Fragment onError: index" + downloadState.getStatusCode() + e.getMessage());

            // errors in the last four fragments are ignored
            if (downloadState.getStatusCode() < downloadState.getRetryCount() - 4) {
                // Example: with 10 segments, only fragment indexes 0 to 5 set the flag. The
                // temporary .ts file is removed whether or not the task was stopped.
                fragmentFailed = true;
                if (!stopped) {
                    finalizeFragmentFile();
                    notifyError(e);

                } else {
                    finalizeFragmentFile();
                    notifySuccess();

                }
            }
        }
    }

    class PlaylistCallback implements FragmentPlaylistLoader.Listener {

        @Override
        public void onError3(Exception e) {
            Logger2.log("RubbitLog", "Playlist onFaied:" + e.getMessage());
            // A playlist failure is an error unless the task was cancelled, in which case it is
            // reported as success.
            if (!stopped) {
                notifyError(e);
            } else {
                notifySuccess();
            }
        }

        @Override
        public void onLoaded(Manifest lines) {
            Logger2.log("RubbitLog", "Playlist onFetchSuccess:" + lines);

            // Stored before validation because downloadFragments reads its segments later.
            playlist = lines;
            if (!stopped) {
                if (lines == null || lines.segments == null
                        || lines.segments.size() == 0) {
                    notifyError(new IOException("on scucess got invalid result"));
                } else {
                    // The segment count is kept through setRetryCount, and getStatusCode serves as
                    // the index of the next fragment to fetch.
                    downloadState.setRetryCount(lines.segments.size());
                    DocumentFile newFile = downloadState
                            .createException();
                    // Resume rules: a later index with no output file restarts from zero; an
                    // existing file at index zero is deleted and counting starts from zero; an
                    // existing file at a later index resumes with its length as bytes read.
                    if (downloadState.getStatusCode() > 0
                            && !newFile.exists()) {
                        downloadState.setBytesRead(0L);
                        downloadState.setStatusCode(0);
                        downloadState.setDuration(0L);
                    }
                    if (newFile.exists()
                            && downloadState.getStatusCode() == 0) {
                        newFile.deleteQuietly();
                        downloadState.setBytesRead(0L);
                    }
                    if (newFile.exists() && downloadState.getStatusCode() > 0) {
                        downloadState.setBytesRead(newFile.length());
                    }
                    if (!stopped) {
                        progressNotifier.insertTask(downloadState);
                        // An index at or past the segment count means every fragment was fetched
                        // earlier, so the task succeeds without downloading.
                        if (downloadState.getStatusCode() >= lines.segments.size()) {
                            notifySuccess();
                            return;
                        }
                        // Only a true result from shouldStop lets the download go ahead.
                        if (!shouldStop()) {
                            notifyError(new ClosedException());
                            return;
                        }
                        downloadFragments();
                    } else {
                        notifySuccess();
                    }
                }
            }
        }
    }

    private DownloadTask(MediaResource downloadState,
                         PlatformRequirements requirements,
                         Context context,
                         Listener listener) {
        this.downloadState = downloadState;
        // A null requirements object falls back to PlatformRequirements(1), which isSupported
        // accepts on any connected network.
        this.requirements = requirements == null ? new PlatformRequirements(1)
                : requirements;
        this.context = context;
        this.listener = listener;
        this.progressNotifier = new TaskDao();
    }

    /**
     * The constructor is private, so this is how tasks are made. It starts the worker thread at
     * once and returns the task so the caller can cancel it.
     */
    public static DownloadTask start2(MediaResource state, PlatformRequirements platformRequirements, Context context2, Listener eventListener) {
        DownloadTask task = new DownloadTask(state, platformRequirements, context2, eventListener);
        new Thread(task).start();
        return task;
    }

    private void notifyError(Throwable e) {
        listener.onError2(downloadState, e);
    }

    private void notifyStart() {
        listener.onStart(downloadState);
    }

    /**
     * Fetches fragments one at a time, running each FragmentDownloader synchronously on this
     * thread. After each fragment that neither failed nor was stopped, it advances and saves the
     * index. When the loop ends normally, the ready position and bytes read take the output file's
     * length, or the current bytes read if reading the length throws.
     */
    private void downloadFragments() {
        if (!stopped) {
            while (downloadState.getStatusCode() < playlist.segments.size()) {
                fragmentTask = new FragmentDownloader(playlist,
                        downloadState,
                        playlist.segments.get(downloadState.getStatusCode()),
                        downloadState.createException(),
                        requirements,
                        context,
                        fragmentListener);
                fragmentTask.run();
                if (fragmentFailed || stopped) {
                    break;
                } else {
                    downloadState.setStatusCode(downloadState.getStatusCode() + 1);
                    progressNotifier.insertTask(downloadState);
                }
            }
            if (!fragmentFailed && !stopped) {
                downloadState.setRetryCount(playlist.segments.size());
                try {
                    downloadState.setReadyPosition(downloadState.createException().length());
                    downloadState.setBytesRead(downloadState.getReadyPosition());
                } catch (Exception e) {
                    downloadState.setReadyPosition(downloadState.getBytesRead());
                }
                progressNotifier.insertTask(downloadState);
                notifySuccess();
            }
        } else {
            notifySuccess();
        }
        // Runs on every path, including after success.
        finalizeFragmentFile();
    }

    private void notifySuccess() {
        listener.onSuccess(downloadState);
    }

    /**
     * Deletes the file named by the checksum plus .ts in the category's .data directory; any
     * failure is ignored.
     */
    private void finalizeFragmentFile() {
        try {
            DocumentFile documentFile = new DocumentFile(downloadState.getCategory()
                    + DocumentFile.separator
                    + ".data",
                    downloadState.getChecksum()
                            + ".ts");
            documentFile.delete();
        } catch (Exception e) {

        }
    }

    public void cancel() {
        // Set first so the worker sees the flag when the cancelled loader or downloader returns;
        // either may still be null if its phase has not begun.
        stopped = true;
        if (playlistFetcher != null) {
            playlistFetcher.cancel();
        }
        if (fragmentTask != null) {
            fragmentTask.cancel();
        }
    }

    @Override
    public void run() {
        // Restores duration, ready position, bytes read and fragment index saved under the same
        // checksum, so that onLoaded can resume.
        MediaResource existing = progressNotifier.getTask(downloadState.getChecksum());
        if (existing != null) {
            downloadState.setDuration(existing.getDuration());
            downloadState.setReadyPosition(existing.getReadyPosition());
            downloadState.setBytesRead(existing.getBytesRead());
            downloadState.setStatusCode(existing.getStatusCode());
        }
        notifyStart();
        // The playlist loader runs on this worker thread through run, not on a new thread. If the
        // requirements fail, a RangeException is reported and nothing is fetched.
        if (requirements.isSupported(context)) {
            playlistFetcher = new FragmentPlaylistLoader(downloadState.getResourceId(),
                    playlistListener);
            playlistFetcher.run();
        } else {
            notifyError(new RangeException());
        }
    }

    public interface Listener {
        void onError2(MediaResource state, Throwable error2);

        void onStart(MediaResource state);

        void onSuccess(MediaResource downloadState);

        void onProgress(MediaResource task);
    }

    /**
     * Sets up the HTTP client manager and the database helper with the given context.
     */
    public static void initialize(Context context) {
        HttpClientManager.init(context);
        DashDownloaderDbHelper.init(context);
    }

}
