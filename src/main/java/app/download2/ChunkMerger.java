/*
 * Joins a task's downloaded segment files, sorted by first byte index, into one output file named
 * from the task's base path, file name and extension. run() copies each segment through an 8 KB
 * buffer and reports throttled progress, storing the percentage through task.setRetryCount. The
 * task's sequential flag is set while copying and cleared on completion or on a caught
 * IOException. Nothing is reported once cancel() has been called.
 */
package app.download2;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;
import app.util2.AppUtils;

public class ChunkMerger implements Runnable {
    private final PlaylistInfo task;
    private final MergeListener listener;
    private long lastProgressTime = -1L;
    private volatile boolean cancelled;

    public ChunkMerger(PlaylistInfo task, MergeListener listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Compares first byte indexes only. Equal starts return 0 and keep their list order, because
     * Collections.sort is stable.
     */
    private static int compareChunks(SegmentRange one, SegmentRange other) {
        if (one.getFirstIndex() > other.getFirstIndex()) return 1;
        else if (one.getFirstIndex() < other.getFirstIndex()) return -1;
        return 0;
    }

    /**
     * Reports at most once per 400 ms. The percentage goes into the task's retry count: 250 of
     * 1000 total bytes stores 25.
     */
    private void reportProgress(long readBytes) {
        if ((System.currentTimeMillis() - lastProgressTime) > 400) {
            lastProgressTime = System.currentTimeMillis();
            task.setRetryCount((int) (((float) readBytes / task.getDownloadedBytes()) * 100));
            listener.onProgress();
        }
    }

    @Override
    public void run() {

        if (cancelled) return;

        BufferedOutputStream sequentialWriter = null;
        try {
            List<SegmentRange> chunks = task.getSegments();

            // Resumable tasks and tasks with no segments fail through the same onError path as
            // copy failures.
            if (task.isResumable() || chunks == null || chunks.size() == 0)
                throw new IOException("Rebuilder -- served with random access based, null chunks or zero chunks equipped fast download task");

            Collections.sort(chunks, ChunkMerger::compareChunks);

            if (cancelled) return;

            File baseFile = new File(task.getBaseUrl());

            if (!baseFile.exists()) baseFile.mkdirs();

            File outputFile = new File(task.getBaseUrl(), task.getFileName() + (TextUtils.isEmpty(task.getFileExtension()) ? "" : "." + task.getFileExtension()));

            // The writer opens the file in append mode, so a leftover file is deleted first;
            // otherwise new bytes would be added after its old content.
            if (outputFile.exists()) {
                outputFile.delete();
            }

            outputFile.createNewFile();

            if (cancelled) {
                return;
            }
            task.setSequential(true);
            task.setRetryCount(0);
            sequentialWriter = new BufferedOutputStream(new FileOutputStream(outputFile, true));

            // failures while copying the chunks close the writer and are reported through onError
            try {
                byte[] buffer = new byte[8192];

                int read;
                long progress = 0;

                if (cancelled) {
                    AppUtils.closeQuietly(sequentialWriter);
                    return;
                }

                for (SegmentRange chunk : chunks) {
                    listener.onProgress();

                    FileInputStream chunkInput = (chunk.buildSource()).openInputStream();

                    if (cancelled) {
                        AppUtils.closeQuietly(chunkInput);
                        AppUtils.closeQuietly(sequentialWriter);
                        return;
                    }

                    // A missing segment stream goes straight to onError and ends the merge.
                    if (chunkInput == null) {
                        AppUtils.closeQuietly(sequentialWriter);
                        listener.onError(new IOException());
                        return;
                    }
                    try {
                        while ((read = chunkInput.read(buffer)) > 0) {

                            sequentialWriter.write(buffer, 0, read);

                            if (cancelled) {
                                AppUtils.closeQuietly(chunkInput);
                                AppUtils.closeQuietly(sequentialWriter);
                                return;
                            }

                            progress += read;
                            reportProgress(progress);
                        }
                    } catch (IOException e) {
                        AppUtils.closeQuietly(chunkInput);
                        throw e;
                    }
                    AppUtils.closeQuietly(chunkInput);
                    try {
                        // Pushes each segment's bytes out before the next segment is opened;
                        // errors here are ignored.
                        sequentialWriter.flush();
                    } catch (Exception ignored) {
                    }

                    if (cancelled) {
                        AppUtils.closeQuietly(sequentialWriter);
                        return;
                    }
                }

                // The bytes copied must reach the task's total; a shorter merge is reported as an
                // error.
                if (progress < task.getDownloadedBytes())
                    throw new IOException("Rebuilder -- reached the end of loop without error but percentage is not 100");

                task.setRetryCount(100);
                AppUtils.closeQuietly(sequentialWriter);

                if (!cancelled) {
                    task.setSequential(false);
                    listener.onComplete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.closeQuietly(sequentialWriter);
                throw e;
            }
        } catch (IOException e) {
            // A failure after cancel() ends without any callback.
            if (cancelled) return;

            task.setSequential(false);
            listener.onError(e);
        }
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public interface MergeListener {
        void onComplete();

        void onProgress();

        void onError(Throwable throwable);
    }
}
