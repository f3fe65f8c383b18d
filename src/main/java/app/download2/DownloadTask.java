/*
 * Downloads one file described by a PlaylistInfo, splitting its byte range into segments that each
 * run as a ChunkDownloadTask on its own thread. start builds the task and runs it on a new thread.
 * run either writes a data: URL directly, or restores saved state and runs a NetworkInfoTask whose
 * WorkerListener resumes, starts or finishes the segments. Chunk callbacks drive throttled speed,
 * save, split and progress updates. When every segment completes, the result is merged by a
 * ChunkMerger, moved or copied into place. The playlist object is the lock shared by this
 * coordinator, the chunk threads and the merger, and DownloadTaskStore persists state so a later
 * run can resume.
 */
package app.download2;

import android.content.Context;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.downloader.db.DownloadDatabaseHelper;
import app.downloader.db.DownloadTaskStore;

import app.error3.PlaylistException;
import app.error3.SegmentException;

import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;

import app.file.DocumentFile;

/**
 * Coordinator for one download; the constructor is private, so instances come only from start,
 * which also launches the thread.
 */
public final class DownloadTask implements Runnable {

    private final PlaylistInfo playlist;
    private final Context context;
    private final DownloadListener listener;
    private final DownloadTaskStore store;
    /**
     * These listener fields are inner-class instances that route callbacks from the chunk tasks,
     * the merger and the network probe back into this object's shared state.
     */
    private final ChunkMerger.MergeListener mergeListener = new ProbeListener();
    private final ChunkDownloadTask.ChunkDownloadListener chunkListener = new ChunkListener();
    private final NetworkInfoTask.NetworkInfoListener networkListener = new WorkerListener();

    /**
     * Multiplies the downloaded byte count when canProceed estimates the space needed.
     */
    private float bufferFactor;
    private final NetworkTypes networkTypes;

    /**
     * The timestamps start at -1 (lastSaveTime at 0), so the first call of each throttled method
     * always passes its interval check.
     */
    private long lastSizeUpdateTime = -1;
    private long lastNanoTime = -1;
    private long lastSegmentCheckTime = -1;
    private long lastCallbackTime = -1;
    private long lastSaveTime = 0;

    /**
     * Start of the current speed-measuring window used by updateSpeed; -1 means no window has been
     * opened yet.
     */
    private long speedStartBytes = -1;
    private long speedStartNanos = -1;

    private NetworkInfoTask networkInfoTask;
    private List<ChunkDownloadTask> chunkTasks;
    /**
     * Set only by cancel. Once it is true, cleanup does nothing and restoreState, resumeSegments
     * and splitLargestSegment return early.
     */
    private volatile boolean stopped;
    /**
     * Ensures the completion handling in ChunkListener.onComplete runs once, even when several
     * chunk threads finish at nearly the same moment.
     */
    private boolean finishing = false;
    private ChunkMerger merger;

    /**
     * Added to the current time so that names generated within the same millisecond still differ.
     */
    private int suffixCounter = 0;
    /**
     * Ensures only the first chunk error cancels the download and reaches the listener.
     */
    private boolean errored = false;

    private DownloadTask(PlaylistInfo playlist,
                         float bufferFactor,
                         NetworkTypes networkTypes,
                         Context context,
                         DownloadListener listener) {
        this.playlist = playlist;
        this.bufferFactor = bufferFactor;
        // A null argument falls back to NetworkTypes(1), so networkTypes is never null later.
        this.networkTypes = networkTypes != null ? networkTypes : new NetworkTypes(1);
        this.context = context;
        this.listener = listener;
        this.store = new DownloadTaskStore();
        this.chunkTasks = new ArrayList<>();
    }

    /**
     * Start, complete and progress callbacks receive a new PlaylistInfo built from the shared one,
     * while notifyError passes the shared instance itself.
     */
    private void notifyStart() {
        listener.onStart(new PlaylistInfo(playlist));
    }

    private void notifyError(Throwable error) {
        listener.onError(playlist, error);
    }

    private void notifyComplete() {
        listener.onComplete(new PlaylistInfo(playlist));
    }

    private void notifyProgress() {
        listener.onProgress(new PlaylistInfo(playlist));
    }

    /**
     * Reconciles in-memory segments with the store before chunks are started, then persists the
     * result.
     */
    private void restoreState() {
        synchronized (playlist) {
            if (stopped) return;
            // Known size and complete flag: reuse the saved segment list if one exists, otherwise
            // let the store load chunk records into the playlist.
            if (playlist.hasDownloadedBytes() && playlist.isComplete()) {
                PlaylistInfo saved = store.getTask(playlist.getCacheKey());
                if (saved != null) {
                    playlist.setSegments(saved.getSegments());
                    playlist.setResumable(saved.isResumable());
                    playlist.updateTotalSize();
                } else {
                    store.loadChunks(playlist);
                }
            } else {
                // Without a known, complete size, earlier segments cannot be trusted, so cleanup
                // deletes their files and the stored record.
                cleanup();
            }
            store.saveTask(playlist);
        }
    }

    /**
     * A null or empty segment list counts as not finished, so a download with no segments never
     * looks complete here.
     */
    private boolean areAllSegmentsComplete() {
        synchronized (playlist) {
            List<SegmentRange> segments = playlist.getSegments();
            if (segments == null || segments.size() == 0) {
                return false;
            }
            for (SegmentRange segment : segments) {
                if (!segment.checkComplete()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True only when the size is known and the destination exists as a file of exactly
     * getDownloadedBytes length.
     */
    private boolean isFileComplete() {
        synchronized (playlist) {
            if (playlist.hasDownloadedBytes()) {
                DocumentFile destinationFile = playlist.buildSource();
                return destinationFile.exists() && destinationFile.isFile() &&
                        destinationFile.length() == playlist.getDownloadedBytes();
            }
            return false;
        }
    }

    // Drops segments past the known size and shortens the one that crosses it.
    private void trimSegments() {
        synchronized (playlist) {
            List<SegmentRange> segments = playlist.getSegments();
            if (segments == null || segments.size() == 0) {
                return;
            }

            boolean needsUpdate = false;
            Iterator<SegmentRange> iterator = segments.iterator();

            while (iterator.hasNext()) {
                SegmentRange segment = iterator.next();

                // With 1000 downloaded bytes, a segment 900..1200 is cut to 900..999 and a segment
                // 1000..1500 is removed; 0..899 is untouched.
                if (segment.getFirstIndex() >= playlist.getDownloadedBytes() || segment.getLastIndex() >= playlist.getDownloadedBytes()) {
                    if (segment.getFirstIndex() < playlist.getDownloadedBytes() &&
                            segment.getLastIndex() >= playlist.getDownloadedBytes()) {
                        segment.setLastIndex(playlist.getDownloadedBytes() - 1);
                        needsUpdate = true;
                    } else if (segment.getFirstIndex() >= playlist.getDownloadedBytes() &&
                            segment.getLastIndex() >= playlist.getDownloadedBytes()) {
                        iterator.remove();
                        needsUpdate = true;
                    }
                }
            }

            if (needsUpdate) {
                playlist.setSegments(segments);
                // The stored record is deleted before saving, so the persisted segment list
                // matches the trimmed one.
                store.deleteTask(playlist.getCacheKey());
                store.saveTask(playlist);
            }
        }
    }

    /**
     * Same test as areAllSegmentsComplete but without taking the lock.
     */
    private boolean allSegmentsDone() {
        List<SegmentRange> segments = playlist.getSegments();
        if (segments == null || segments.size() <= 0) {
            return false;
        }

        for (SegmentRange segment : segments) {
            if (!segment.checkComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resumable downloads keep segments beside the target under getBaseUrl; others get a separate
     * folder at baseUrl/.data/cacheKey.
     */
    private String segmentPath() {
        synchronized (playlist) {
            return playlist.isResumable() ? playlist.getBaseUrl() :
                    playlist.getBaseUrl() + DocumentFile.separator +
                            ".data" + DocumentFile.separator +
                            playlist.getCacheKey();
        }
    }

    /**
     * Resumable segments share one file named after the target plus the temp extension. Otherwise
     * each call bumps suffixCounter and returns a fresh time-based name.
     */
    private String segmentFileName() {
        synchronized (playlist) {
            if (playlist.isResumable()) {
                return playlist.getFileName() + tempExtension();
            } else {
                suffixCounter++;
                return String.valueOf(System.currentTimeMillis() + suffixCounter);
            }
        }
    }

    private String tempExtension() {
        return ".vddl";
    }

    // Halves the largest unfinished segment when fewer segments are active than allowed threads.
    private void splitLargestSegment() {
        // Runs at most once per second, however often chunk progress is reported.
        if (System.currentTimeMillis() - lastSegmentCheckTime > 1000) {
            lastSegmentCheckTime = System.currentTimeMillis();
            synchronized (playlist) {
                if (stopped) return;
                // Splitting needs a fixed last index, so it is done only when the size is known
                // and complete.
                if (playlist.hasDownloadedBytes() && playlist.isComplete()) {
                    List<SegmentRange> segments = playlist.getSegments();
                    if (segments == null || segments.size() == 0) {
                        return;
                    }

                    int activeSegments = 0;
                    for (SegmentRange segment : segments) {
                        if (!segment.checkComplete()) {
                            activeSegments++;
                        }
                    }

                    // Splitting stops once the unfinished segments already use every allowed
                    // thread.
                    if (activeSegments >= playlist.getThreadCount()) {
                        return;
                    }

                    int largestIndex = -1;
                    long largestRemainingSize = 0;

                    for (int i = 0; i < segments.size(); i++) {
                        SegmentRange segment = segments.get(i);
                        if (!segment.checkComplete()) {
                            // Remaining work is measured from currentIndex, so bytes already
                            // fetched in a segment are not counted.
                            long remaining = segment.getLastIndex() - segment.getCurrentIndex();
                            if (remaining > largestRemainingSize) {
                                largestRemainingSize = remaining;
                                largestIndex = i;
                            }
                        }
                    }

                    if (largestRemainingSize < 409600L) {
                        return;
                    }

                    SegmentRange largestSegment = segments.get(largestIndex);
                    // Example: current 0, last 1,000,000 gives midPoint 500,000, so the old
                    // segment keeps 0..500,000 and the new one takes 500,001..1,000,000.
                    long midPoint = largestSegment.getCurrentIndex() + (long)((largestSegment.getLastIndex() - largestSegment.getCurrentIndex()) / 2.0f);
                    long newFirstIndex = midPoint + 1;
                    long newLastIndex = largestSegment.getLastIndex();

                    String basePath = segmentPath();
                    String fileName = segmentFileName();
                    // In resumable mode the chunk gets its own time-based name but shares
                    // fileName; otherwise the fresh fileName doubles as the chunk name.
                    String newChunkName = playlist.isResumable() ? String.valueOf(System.currentTimeMillis() + (++suffixCounter)) : fileName;

                    SegmentRange newSegment = new SegmentRange(playlist.getCacheKey(), basePath, newChunkName, fileName,
                            newFirstIndex, newLastIndex);
                    // The old segment now ends at midPoint and the new one starts right after it,
                    // so the two ranges are contiguous and do not overlap.
                    largestSegment.setLastIndex(midPoint);
                    segments.add(newSegment);

                    playlist.setSegments(segments);
                    store.saveTask(playlist);

                    ChunkDownloadTask chunkTask = new ChunkDownloadTask(playlist, newSegment.getName(),
                            networkTypes, context, chunkListener);
                    // Recorded in chunkTasks so that cancel also reaches the new thread.
                    chunkTasks.add(chunkTask);
                    new Thread(chunkTask).start();
                }
            }
        }
    }

    /**
     * Refreshes total size and transfer rate at most once per second, under the playlist lock.
     */
    private void updateSpeed() {
        if (System.currentTimeMillis() - lastSizeUpdateTime > 1000) {
            lastSizeUpdateTime = System.currentTimeMillis();
            synchronized (playlist) {
                playlist.updateTotalSize();

                if (lastNanoTime == -1) {
                    lastNanoTime = System.nanoTime();
                } else {
                    long currentNanoTime = System.nanoTime();
                    playlist.setExpectedSize(playlist.getExpectedSize() + (long)
                            ((currentNanoTime - lastNanoTime) / 1000000f));
                    lastNanoTime = currentNanoTime;
                }

                if (speedStartNanos == -1) {
                    speedStartNanos = System.nanoTime();
                    speedStartBytes = playlist.getTotalSize();
                } else {
                    long currentNanoTime = System.nanoTime();
                    long elapsedNanos = currentNanoTime - speedStartNanos;
                    if (elapsedNanos >= 1000000000) {
                        // The rate covers the window since speedStartNanos: 3,000,000 bytes over
                        // 1.5e9 ns gives 2,000,000 bytes per second. That value goes to
                        // setStartTime, and the window restarts.
                        double bytesPerSecond = (double) (playlist.getTotalSize() - speedStartBytes) / elapsedNanos * 1000000000.0;
                        playlist.setStartTime((long) bytesPerSecond);
                        speedStartBytes = playlist.getTotalSize();
                        speedStartNanos = currentNanoTime;
                    }
                }
            }
        }
    }

    /**
     * The snapshot is taken under the lock but the callback runs outside it, so listener code
     * never holds the playlist lock.
     */
    private void reportProgress() {
        if (System.currentTimeMillis() - lastCallbackTime > 800) {
            lastCallbackTime = System.currentTimeMillis();

            PlaylistInfo info;
            synchronized (playlist) {
                info = new PlaylistInfo(playlist);
            }
            listener.onProgress(info);
        }
    }

    private void saveStateThrottled() {
        // lastSaveTime is updated only after the save, so at least 1200 ms pass between the end of
        // one save and the start of the next.
        if (System.currentTimeMillis() - lastSaveTime > 1200) {
            synchronized (playlist) {
                store.saveTask(playlist);
            }
            lastSaveTime = System.currentTimeMillis();
        }
    }

    // Checks that the target location has room for the download.
    private boolean canProceed() {
        synchronized (playlist) {
            try {
                // With an unknown size no space estimate is possible, so the download is allowed
                // to go ahead.
                if (!playlist.hasDownloadedBytes()) return true;

                long downloadedBytes = playlist.isResumable() ? 0 : playlist.getDownloadedBytes();
                // Non-resumable: 100 downloaded, factor 1.0, total 40 needs 100 + (100 - 40) =
                // 160. Resumable with the same numbers needs 100 + (0 - 40) = 60.
                long requiredSpace = (long) (playlist.getDownloadedBytes() * bufferFactor) +
                        (downloadedBytes - playlist.getTotalSize());

                DocumentFile parentDirectory = playlist.buildSource().getParentDocument();
                long availableSpace = parentDirectory.lastModified();
                return availableSpace <= 0L || availableSpace > requiredSpace;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Starts chunk threads either for a fresh single open-ended segment or for every known
     * segment.
     */
    private void resumeSegments() {
        synchronized (playlist) {
            if (stopped) return;
            // Without a complete, known size, the old state is cleared and one segment with range
            // -1..-1 is started, after another onStart notification.
            if (!playlist.isComplete() || !playlist.hasDownloadedBytes()) {
                cleanup();
                SegmentRange newSegment = new SegmentRange(playlist.getCacheKey(), segmentPath(),
                        String.valueOf(System.currentTimeMillis()), segmentFileName(), -1, -1);
                playlist.addSegment(newSegment);
                store.saveTask(playlist);
                notifyStart();
                ChunkDownloadTask chunkTask = new ChunkDownloadTask(playlist, newSegment.getName(),
                        networkTypes, context, chunkListener);
                chunkTasks.add(chunkTask);
                new Thread(chunkTask).start();
            } else {
                List<SegmentRange> segments = playlist.getSegments();
                if (segments == null || segments.size() == 0) {
                    // Known size but no segments: one segment covers the whole file, e.g. 5000
                    // bytes gives 0..4999.
                    addSegment(0, playlist.getDownloadedBytes() - 1);
                } else {
                    List<SegmentRange> existingSegments = playlist.getSegments();
                    for (SegmentRange segment : existingSegments) {
                        // A segment whose file is missing is reset to firstIndex - 1 so it is
                        // fetched from its start again; e.g. 2000..3999 gets current index 1999.
                        if (!segment.buildSource().exists()) {
                            segment.setCurrentIndex(segment.getFirstIndex() - 1);
                        }
                    }
                    playlist.setSegments(existingSegments);
                    store.saveTask(playlist);
                    // One thread is started per segment, including segments already complete.
                    for (SegmentRange segment : playlist.getSegments()) {
                        ChunkDownloadTask chunkTask = new ChunkDownloadTask(playlist, segment.getName(),
                                networkTypes, context, chunkListener);
                        chunkTasks.add(chunkTask);
                        new Thread(chunkTask).start();
                    }
                }
            }
        }
    }

    /**
     * Creates, persists and starts one segment for the given inclusive byte range, naming it the
     * same way splitLargestSegment does.
     */
    private void addSegment(long firstIndex, long lastIndex) {
        synchronized (playlist) {
            String basePath = segmentPath();
            String fileName = segmentFileName();
            String newChunkName = playlist.isResumable() ? String.valueOf(System.currentTimeMillis() + (++suffixCounter)) : fileName;

            SegmentRange segment = new SegmentRange(playlist.getCacheKey(), basePath, newChunkName,
                    fileName, firstIndex, lastIndex);
            playlist.addSegment(segment);
            store.saveTask(playlist);

            ChunkDownloadTask chunkTask = new ChunkDownloadTask(playlist, segment.getName(),
                    networkTypes, context, chunkListener);
            chunkTasks.add(chunkTask);
            new Thread(chunkTask).start();
        }
    }

    /**
     * The merger runs on its own thread and reports through ProbeListener; the field lets cancel
     * stop it.
     */
    private void startMerger() {
        merger = new ChunkMerger(playlist, mergeListener);
        new Thread(merger).start();
    }

    /**
     * Takes the playlist lock so that it cannot interleave with a split or resume that is adding
     * chunk tasks.
     */
    public void cancel() {
        synchronized (playlist) {
            stopped = true;
            if (networkInfoTask != null) {
                networkInfoTask.cancel();
            }
            if (merger != null) {
                merger.cancel();
            }
            if (chunkTasks != null) {
                for (ChunkDownloadTask chunkTask : chunkTasks) {
                    chunkTask.cancel();
                }
            }
        }
    }

    /**
     * Does nothing after cancel. Otherwise it deletes segment data, clears the segment list, and
     * replaces the stored record with the cleared state.
     */
    public void cleanup() {
        if (!stopped) {
            try {
                List<SegmentRange> segments = playlist.getSegments();
                if (playlist.isResumable()) {
                    if (segments != null) {
                        for (SegmentRange segment : segments) {
                            segment.buildSource().delete();
                        }
                    }
                } else {
                    if (segments != null && segments.size() > 0) {
                        // For segments created here, the first segment's base URL is the shared
                        // folder built by segmentPath, so only that one path is deleted.
                        new DocumentFile(segments.get(0).getBaseUrl()).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            playlist.setSegments(null);
            store.deleteTask(playlist.getCacheKey());
            store.saveTask(playlist);
        }
    }

    private void writeDataUrl() {
        try {
            String base64Data = playlist.getName();
            // Takes the text after the first comma; with no comma, indexOf gives -1, so the whole
            // name is decoded.
            String base64EncodedData = base64Data.substring(base64Data.indexOf(",") + 1);
            byte[] data = Base64.decode(base64EncodedData, Base64.DEFAULT);

            DocumentFile sourceFile = playlist.buildSource();
            if (sourceFile.exists()) {
                sourceFile.delete();
            }

            // Any existing file is removed and parent folders are created before the decoded bytes
            // are written in one go.
            sourceFile.mkdirs();
            FileOutputStream outputStream = sourceFile.openOutputStream(false);
            try {
                outputStream.write(data);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // Wait up to about 8 seconds for the written size to become visible.
            long waitCount = 0;
            // waitCount adds the measured sleep time, not a fixed 300 ms, so the loop ends after
            // about 8000 ms of real waiting.
            while (sourceFile.length() <= 0 && waitCount < 8000) {
                try {
                    long startTime = System.currentTimeMillis();
                    Thread.sleep(300);
                    waitCount += (System.currentTimeMillis() - startTime);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            // Both sizes take the final file length, so a later isFileComplete comparison on the
            // same file matches.
            playlist.setTotalSize(sourceFile.length());
            playlist.setDownloadedBytes(sourceFile.length());
            notifyComplete();
        } catch (Throwable t) {
            t.printStackTrace();
            notifyError(t);
        }
    }

    /**
     * Data URLs skip networking. Other downloads first take stored segments, size and complete
     * flag, then check the network before probing.
     */
    @Override
    public void run() {
        if (playlist.getName().startsWith("data:")) {
            writeDataUrl();
            return;
        }

        PlaylistInfo storedTask = store.getTask(playlist.getCacheKey());
        if (storedTask != null) {
            playlist.setSegments(storedTask.getSegments());
            playlist.updateTotalSize();
            playlist.setDownloadedBytes(storedTask.getDownloadedBytes());
            playlist.setComplete(storedTask.isComplete());
        }

        notifyStart();
        // With no usable network, the error is reported and no chunk thread is ever started.
        if (!networkTypes.hasAvailableNetwork(context)) {
            notifyError(new SegmentException());
            return;
        }

        try {
            chunkTasks = new ArrayList<>();
            networkInfoTask = new NetworkInfoTask(playlist, networkListener);
            // NetworkInfoTask.run executes on this thread, and its WorkerListener carries the flow
            // on from here.
            networkInfoTask.run();
        } catch (Exception e) {
            notifyError(e);
        }
    }

    /**
     * Returns the handle at once; the work runs on a new thread, and the handle can be used to
     * cancel.
     */
    public static DownloadTask start(PlaylistInfo playlist,
                                     float bufferFactor,
                                     NetworkTypes networkTypes,
                                     Context context,
                                     DownloadListener listener) {
        DownloadTask downloadTask = new DownloadTask(playlist, bufferFactor, networkTypes, context, listener);
        new Thread(downloadTask).start();
        return downloadTask;
    }

    /**
     * Sets up the HTTP client, database and file helpers with the context; neither start nor run
     * calls this.
     */
    public static void init(Context context) {
        HttpClientManager.init(context);
        DownloadDatabaseHelper.init(context);
        DocumentFile.init(context);
    }

    /**
     * Receives callbacks from every chunk thread, so its methods can run concurrently.
     */
    class ChunkListener implements ChunkDownloadTask.ChunkDownloadListener {

        @Override
        public void onComplete() {
            // finishing is checked before and again inside the lock, so only one thread goes on to
            // finish the download.
            if (areAllSegmentsComplete() && !finishing) {
                synchronized (playlist) {
                    if (finishing) return;
                    finishing = true;
                    store.saveTask(playlist);
                }

                // Non-resumable downloads of known size have separate chunk files that must be
                // merged into the destination.
                if (playlist.hasDownloadedBytes() && playlist.isComplete() && !playlist.isResumable()) {
                    startMerger(); // Merge the segments into the destination file
                } else {
                    if (playlist.isResumable() && playlist.hasDownloadedBytes()) {
                        try {
                            // Resumable chunks write into one temp file under getBaseUrl; it is
                            // moved to the destination unless both paths are the same.
                            DocumentFile sourceFile = new DocumentFile(playlist.getBaseUrl(), segmentFileName());
                            DocumentFile destFile = playlist.buildSource();
                            if (!sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
                                sourceFile.moveTo(destFile, true);
                            }
                           // Rename single chunk on completion
                            notifyComplete();
                        } catch (Exception e) {
                            notifyError(new IOException("Unable to rename file from .vddl extension"));
                        }
                    } else {
                        try {
                            // The remaining case is a single open-ended segment: its file is
                            // copied into place and its byte count becomes the downloaded size.
                            SegmentRange firstChunk = playlist.getSegments().get(0);
                            DocumentFile sourceFile = firstChunk.buildSource();
                            sourceFile.copyTo(playlist.buildSource(), true);
                            playlist.setDownloadedBytes(firstChunk.getCount());
                            playlist.updateTotalSize();
                            store.saveTask(playlist);
                            notifyComplete();
                        } catch (Exception e) {
                            notifyError(new IOException("Unable to rename file from .vddl extension"));
                        }
                    }
                }
            }
        }

        @Override
        public void onProgress() {
            updateSpeed();
            saveStateThrottled();
            splitLargestSegment();
            reportProgress();
        }

        @Override
        public void onError(Throwable error) {
            if (!errored) {
                synchronized (playlist) {
                    if (errored) return;
                    errored = true;
                    cancel();
                    notifyError(error);
                }
            }
        }
    }

    /**
     * Handles the result of the network probe run from run.
     */
    class WorkerListener implements NetworkInfoTask.NetworkInfoListener {

        @Override
        public void onComplete() {
            // Trimming happens first, so the file and segment checks below use ranges clamped to
            // the probed size.
            trimSegments();
            if (isFileComplete()) {
                if (!stopped) {
                    cleanup();
                    notifyComplete();
                }
            } else if (canProceed()) {
                restoreState();
                // If restored segments are already all complete, the normal chunk completion path
                // finishes the job without starting threads.
                if (allSegmentsDone()) {
                    chunkListener.onComplete();
                } else {
                    resumeSegments();
                }
            } else {
                // Not enough space at the target stops the download with a PlaylistException.
                notifyError(new PlaylistException());
            }
        }

        @Override
        public void onError(Throwable error) {
            notifyError(error);
        }
    }

    /**
     * Receives merger callbacks.
     */
    class ProbeListener implements ChunkMerger.MergeListener {

        @Override
        public void onComplete() {
            // After a successful merge, chunk files and the stored record are removed before
            // completion is reported.
            cleanup();
            notifyComplete();
        }

        @Override
        public void onProgress() {
            reportProgress();
        }

        @Override
        public void onError(Throwable error) {
            // Any merge failure cancels every remaining task before the error is reported.
            cancel();
            notifyError(error);
        }
    }

    /**
     * Callbacks may arrive on chunk, merger or coordinator threads, not the thread that called
     * start.
     */
    public interface DownloadListener {

        void onProgress(PlaylistInfo info);

        void onStart(PlaylistInfo info);

        void onComplete(PlaylistInfo info);

        void onError(PlaylistInfo info, Throwable error);
    }

    /**
     * Ignores every callback, for callers that need no notifications.
     */
    public static class NoOpListener implements DownloadListener {

        @Override
        public void onProgress(PlaylistInfo info) {}

        @Override
        public void onStart(PlaylistInfo info) {}

        @Override
        public void onComplete(PlaylistInfo info) {}

        @Override
        public void onError(PlaylistInfo info, Throwable t) {}
    }
}
