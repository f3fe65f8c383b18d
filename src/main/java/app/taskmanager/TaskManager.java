/*
 * Moves download tasks through three queues held in a TaskManager2 buffer: a downloader queue, a
 * link refresher queue and an ffmpeg queue, each started with its own listener. The public calls
 * refreshTaskList and performAction lazily start a single TaskQueueThread worker and post jobs to
 * it. Every listener callback also becomes a job on that worker, so most buffer changes and the
 * per-listener throttle fields are handled on that one thread. dispatchTask picks a task's first
 * queue from its type and fields, and listener jobs pass tasks on, for example from refresher to
 * downloader to ffmpeg, ending with a media scan, toast and notification. Most jobs end with
 * stopWorkerIfIdle, which quits the worker once the buffer count is zero, and init must run before
 * getInstance.
 */
package app.taskmanager;

import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.ArrayList;
import java.util.List;

import app.util2.Logger2;

import app.adapter5.MediaScanner;
import app.analytics.AnalyticsEvents;
import app.download.error.ConversionError;
import app.download.error.MuxingError;
import app.download.notify.NotificationManagerBase;
import app.download.task.DownloadState;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download8.DownloadController;
import app.download8.DownloadSession;
import app.download8.SessionListener;
import app.download8.TaskListener;
import app.file.DocumentFile;
import app.settings3.AppPreferences;
import app.task3.ThreadJob;
import app.taskcheck.TaskAlreadyCompleteChecker;
import app.taskcheck.TaskErrorMapper;
import ffmpeg.install.FfmpegInstallListener;
import ffmpeg.install.VideoTaskExecutor;
import app.util2.AppUtils;

/**
 * Process-wide object created once by init. The synchronized methods use this instance as the lock
 * that guards the worker field, so starting, posting to and quitting the worker never interleave.
 */
public class TaskManager {

    /**
     * Set by the first init call and never replaced; getInstance throws until then.
     */
    private static TaskManager instance;
    /**
     * Holds the pending and running entries of all three queues; every add, start, remove, drain
     * and count in this class goes through it.
     */
    private TaskManager2 taskBuffer = new TaskManager2();
    /**
     * Passed to every startNext call and to each toast; the media scanner is built from its
     * application context.
     */
    private Context context;
    private Service service;
    /**
     * Created by startWorker and set to null by stopWorkerIfIdle, both under this object's lock,
     * and postToWorker reads it under the same lock. While it is null, listener callbacks are
     * dropped instead of queued.
     */
    private TaskQueueThread worker;

    private TaskManager(Context context) {
        this.context = context;
    }

    /**
     * Shared pattern of the three add methods: set the queue's waiting state, put the task in the
     * buffer, publish the change, then optionally start the next runner. dispatchTask passes false
     * so refreshTaskList can start each queue once after every task is placed; listener jobs pass
     * true because nothing else would start the queue for them.
     */
    private void addToFfmpegBuffer(RubbitTask videoTask, boolean immediately) {
        // The state is set before the task enters the buffer, so the items-changed event posted
        // right after already carries the waiting state.
        setFfmpegWaitingState(videoTask);
        Logger2.debug("TaskManager","Adding a rubbitTask getInstance type ::: " + videoTask.getType().name() + " ::: to FFMPEG Task Buffer");
        this.taskBuffer.addPendingFfmpegTask(videoTask);
        EventDispatcher.getInstance().postItemsChanged(null, videoTask);
        // Each start gets a new FfmpegListener, whose throttle timestamps begin at zero.
        if (immediately) this.taskBuffer.startNextFfmpegTask(this.context, new FfmpegListener());
    }

    /**
     * Same steps as addToFfmpegBuffer for the downloader queue; setDownloadWaitingState leaves a
     * PREFERRED_HACKED_DOWNLOAD task in the state it already had.
     */
    private void addToDownloadBuffer(RubbitTask task, boolean immediately) {
        setDownloadWaitingState(task);
        Logger2.debug("TaskManager","Adding a rubbitTask getInstance type ::: " + task.getType().name() + " ::: to downloads buffer");
        this.taskBuffer.addPendingDownload(task);
        EventDispatcher.getInstance().postItemsChanged(null, task);
        if (immediately) this.taskBuffer.startNextDownloader(this.context, new DownloadListener());
    }

    /**
     * Same steps for the link refresher queue, started with a new LinkRefresherListener when
     * immediately is true.
     */
    private void addToLinkRefresherBuffer(RubbitTask task, boolean immediately) {
        setLinkRefresherWaitingState(task);
        Logger2.debug("TaskManager","Adding a rubbitTask getInstance type ::: " + task.getType().name() + " ::: to LinkRefresher Buffer");
        this.taskBuffer.addPendingLinkRefresh(task);
        EventDispatcher.getInstance().postItemsChanged(null, task);
        if (immediately) this.taskBuffer.startNextLinkRefresher(this.context, new LinkRefresherListener());
    }

    /**
     * Increments both download counters in AppPreferences on every call, even for task types whose
     * switch leaves file null and so skips the scan. Only GENERAL_DOWNLOAD and
     * SIMPLE_HACKED_DOWNLOAD build a file; for the four ffmpeg types handleCompletedTask passes
     * the simple-download copy built by VideoTaskExecutor instead of the original.
     */
    private void addToMediaLibrary(RubbitTask task) {
        MediaScanner scanner = new MediaScanner(context.getApplicationContext());
        AppPreferences.incrementTotalDownloads();
        AppPreferences.incrementAdDownloadsCount();
        // Local callback that only logs; a failed scan changes neither the task nor the counters
        // already incremented above.
        class ScanCallbk implements MediaScanner.ScanCallback {
            @Override
            public void onScanned(Uri uri) {
                Logger2.debug("TaskManager","added to media library");
            }

            @Override
            public void onScanFailed() {
                Logger2.debug("TaskManager","Error adding to media library");
            }
        }
        ScanCallbk cbk = new ScanCallbk();
        DocumentFile file = null;
        switch (task.getType()) {
            case GENERAL_DOWNLOAD:
                // The extension is optional here: file name clip with an empty extension gives
                // clip, and with mp4 gives clip.mp4.
                file = new DocumentFile(task.getGeneralDownload().getDownloadLocation(), task.getGeneralDownload().getFileName() + (TextUtils.isEmpty(task.getGeneralDownload().getFileExtension()) ? "" : "." + task.getGeneralDownload().getFileExtension()));
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                // Here the dot is always added and the extension comes from the format info, so
                // clip with extension webm gives clip.webm.
                file = new DocumentFile(task.getSimpleHackedDownload().getDownloadLocation(), task.getSimpleHackedDownload().getFileName() + "." + task.getSimpleHackedDownload().getFormatInfo().getExtension());
                break;
        }
        if (file != null) {
            scanner.scanFile(file, cbk, true);
        }
    }

    /**
     * True when TaskAlreadyCompleteChecker finds the task's output already finished. dispatchTask,
     * the ffmpeg error job and the link refresher success job use it to go straight to completion
     * handling instead of running the task again.
     */
    private boolean isRecoverable(RubbitTask task) {
        return new TaskAlreadyCompleteChecker(task).checkCompletion();
    }

    /**
     * Tears down only when countTasks(4) returns zero. It cancels task notifications, posts shown,
     * then ends and drops the worker (jobs already due still run; a looper thread does not end on
     * an interrupt). This usually runs at the end of a job on that same worker, so the next
     * startWorker call creates a fresh thread.
     */
    private synchronized void stopWorkerIfIdle() {
        if (this.taskBuffer.countTasks(4) == 0) {
            NotificationManagerBase.getInstance().cancelTaskNotifications();
            EventDispatcher.getInstance().postShown();
            if (this.worker != null) {
                this.worker.quitSafely();
                this.worker = null;
            }
        }
    }

    /**
     * Throws IllegalStateException until init has created the instance; it never creates one
     * itself, since that needs a Context.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Cannot call TaskManager's getInstance without calling handleError from application's onCreate");
        } else {
            return instance;
        }
    }

    /**
     * Posts under the lock that stopWorkerIfIdle holds, so a listener job is either queued before
     * the worker quits or dropped like any callback that finds no worker.
     */
    private synchronized void postToWorker(Runnable job) {
        if (this.worker != null) {
            this.worker.post(job);
        }
    }

    /**
     * Creates at most one thread per idle cycle; a later call reuses it until stopWorkerIfIdle
     * clears the field. start comes before createHandler, and both finish before performAction or
     * refreshTaskList post to the thread.
     */
    private synchronized void startWorker() {
        if (this.worker == null) {
            this.worker = new TaskQueueThread();
            this.worker.start();
            this.worker.createHandler();
        }
    }

    /**
     * Only the first call has any effect; later calls, even with another Context, keep the first
     * instance and its Context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
    }

    /**
     * Finishes a task whose output already exists, as found by isRecoverable. GENERAL_DOWNLOAD and
     * SIMPLE_HACKED_DOWNLOAD update the task itself. The four ffmpeg types run runWrite on the
     * original, build a simple-download copy through VideoTaskExecutor, and scan, toast and notify
     * that copy, posting original and copy together as a pair. Types not listed only get the error
     * clear and the first notification call.
     */
    private void handleCompletedTask(RubbitTask task) {
        TaskErrorMapper.clearError(task);
        NotificationManagerBase.getInstance().showFailedNotification(task);
        // Default toast. The merge, audio and HLS branches switch to R.string.e1 when their copy
        // reports isDirectlyConverted; the mux branch always keeps this one.
        int toastMessage = R.string.f_;
        switch (task.getType()) {

            case GENERAL_DOWNLOAD:
                StringBuilder nameSb = new StringBuilder();
                nameSb.append(task.getGeneralDownload().getFileName());
                String extension = task.getGeneralDownload().getFileExtension();
                if (!TextUtils.isEmpty(extension)) {
                    nameSb.append(".");
                    nameSb.append(extension);
                }
                // Name built as in addToMediaLibrary: the dot and extension are added only when
                // the extension is not empty.
                DocumentFile file = new DocumentFile(task.getGeneralDownload().getDownloadLocation(), nameSb.toString());
                // A finished file counts as one chunk whose current length equals its size: a
                // 5000000-byte file gives size 5000000, chunk sizes {5000000} and current lengths
                // {5000000}. The ffmpeg branches do the same on their copy.
                task.getGeneralDownload().setSize(file.length());
                task.getGeneralDownload().setChunksSizes(new long[] { file.length() });
                task.getGeneralDownload().setChunksCurrentLengths(new long[] { file.length() });
                task.setDetailedState(DownloadState.GENERAL_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(task);
                addToMediaLibrary(task);
                EventDispatcher.getInstance().postItemsChanged(null, task);
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(task);
                break;

            case SIMPLE_HACKED_DOWNLOAD:
                HackedDownload hackedDownload = task.getSimpleHackedDownload();
                // Subtitle files are removed and DASH links cached before the file length is read.
                DownloadTaskUtils.getInstance().removeSubtitleFiles(task);
                DownloadTaskUtils.getInstance().cacheDashUrls(task);
                DocumentFile hackedFile = new DocumentFile(hackedDownload.getDownloadLocation(), hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());
                hackedDownload.setSize(hackedFile.length());
                hackedDownload.setChunksSizes(new long[] {hackedFile.length()});
                hackedDownload.setChunksCurrentLengths(new long[] {hackedFile.length()});
                task.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(task);
                addToMediaLibrary(task);
                EventDispatcher.getInstance().postItemsChanged(null, task);
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(task);
                break;

            // The original is passed to runWrite before its merge files are deleted and before the
            // copy is built; from then on only the copy is sized, scanned, toasted and notified.
            case MULTIPART_DOWNLOAD_MERGE:
                TaskExecutor.getInstance().runWrite(task);
                DownloadTaskUtils.getInstance().deleteMergeFiles(task);
                // The returned output file's length sizes the copy built on the next line.
                DocumentFile mergedFile = VideoTaskExecutor.buildConvertedTaskPair(task.getMultiPartDownloadAndMerge());
                RubbitTask mixedTaskCopy = VideoTaskExecutor.buildMixedTaskCopy(task);
                mixedTaskCopy.getSimpleHackedDownload().setSize(mergedFile.length());
                mixedTaskCopy.getSimpleHackedDownload().setChunksSizes(new long[] {mergedFile.length()});
                mixedTaskCopy.getSimpleHackedDownload().setChunksCurrentLengths(new long[] {mergedFile.length()});
                mixedTaskCopy.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(mixedTaskCopy);
                addToMediaLibrary(mixedTaskCopy);
                EventDispatcher.getInstance().postPair(task, mixedTaskCopy, null);
                if (mixedTaskCopy.getSimpleHackedDownload().isDirectlyConverted()) toastMessage = R.string.e1;
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(mixedTaskCopy);
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                TaskExecutor.getInstance().runWrite(task);
                DownloadTaskUtils.getInstance().removeSubtitleFiles(task);
                DownloadTaskUtils.getInstance().cacheDashUrls(task);
                DocumentFile audioFile = VideoTaskExecutor.buildAudioTaskPair(task.getDownloadAndConvertToAudio());
                RubbitTask bitrateTaskCopy = VideoTaskExecutor.buildBitrateTaskCopy(task);
                bitrateTaskCopy.getSimpleHackedDownload().setSize(audioFile.length());
                bitrateTaskCopy.getSimpleHackedDownload().setChunksSizes(new long[] {audioFile.length()});
                bitrateTaskCopy.getSimpleHackedDownload().setChunksCurrentLengths(new long[] {audioFile.length()});
                bitrateTaskCopy.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(bitrateTaskCopy);
                addToMediaLibrary(bitrateTaskCopy);
                EventDispatcher.getInstance().postPair(task, bitrateTaskCopy, null);
                if (bitrateTaskCopy.getSimpleHackedDownload().isDirectlyConverted()) toastMessage = R.string.e1;
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(bitrateTaskCopy);
                break;

            case HACKED_DOWNLOAD_MUX:
                TaskExecutor.getInstance().runWrite(task);
                DownloadTaskUtils.getInstance().removeSubtitleFiles(task);
                DownloadTaskUtils.getInstance().cacheDashUrls(task);
                DocumentFile muxFile = VideoTaskExecutor.buildSubtitledTaskPair(task.getDownloadAndMux());
                RubbitTask muxTaskCopy = VideoTaskExecutor.buildMuxTaskCopy(task);
                muxTaskCopy.getSimpleHackedDownload().setSize(muxFile.length());
                muxTaskCopy.getSimpleHackedDownload().setChunksSizes(new long[] {muxFile.length()});
                muxTaskCopy.getSimpleHackedDownload().setChunksCurrentLengths(new long[] {muxFile.length()});
                muxTaskCopy.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(muxTaskCopy);
                addToMediaLibrary(muxTaskCopy);
                EventDispatcher.getInstance().postPair(task, muxTaskCopy, null);
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(muxTaskCopy);
                break;

            // Unlike the audio and mux branches, this one caches HLS links and does not remove
            // subtitle files.
            case HLS_TASK:
                TaskExecutor.getInstance().runWrite(task);
                DownloadTaskUtils.getInstance().cacheHlsUrls(task);
                DocumentFile hlsFile = VideoTaskExecutor.buildOutputTaskPair(task.getHlsTask());
                RubbitTask convertedTaskCopy = VideoTaskExecutor.buildConvertedTaskCopy(task);
                convertedTaskCopy.getSimpleHackedDownload().setSize(hlsFile.length());
                convertedTaskCopy.getSimpleHackedDownload().setChunksSizes(new long[] {hlsFile.length()});
                convertedTaskCopy.getSimpleHackedDownload().setChunksCurrentLengths(new long[] {hlsFile.length()});
                convertedTaskCopy.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                TaskExecutor.getInstance().runRead(convertedTaskCopy);
                addToMediaLibrary(convertedTaskCopy);
                EventDispatcher.getInstance().postPair(task, convertedTaskCopy, null);
                if (convertedTaskCopy.getSimpleHackedDownload().isDirectlyConverted()) toastMessage = R.string.e1;
                EventDispatcher.getInstance().postToast(toastMessage, context);
                NotificationManagerBase.getInstance().showTaskNotification(convertedTaskCopy);
                break;
        }
    }

    /**
     * Covers only the four ffmpeg types: isCompleteError becomes true when the last error is a
     * process error or an unknown conversion or muxing error. A null error, any other error value
     * or any other task type leaves it false.
     */
    private void checkProcessErrors(RubbitTask task) {
        boolean isCompleteError = false;
        switch (task.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                ConversionError conversionError = task.getDownloadAndConvertToAudio().getLastError();
                if (conversionError != null) {
                    switch (conversionError) {
                        case CONVERSION_PROCESS_ERROR:
                        case UNKNOWN_CONVERSION_ERROR:
                            isCompleteError = true;
                            break;
                    }
                }
                break;
            case HLS_TASK:
                conversionError = task.getHlsTask().getLastError();
                if (conversionError != null) {
                    switch (conversionError) {
                        case CONVERSION_PROCESS_ERROR:
                        case UNKNOWN_CONVERSION_ERROR:
                            isCompleteError = true;
                            break;
                    }
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                MuxingError muxingError = task.getDownloadAndMux().getLastMuxingError();
                if (muxingError != null) {
                    switch (muxingError) {
                        case MUXING_PROCESS_ERROR:
                        case UNKNOWN_MUXING_ERROR:
                            isCompleteError = true;
                            break;
                    }
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                conversionError = task.getMultiPartDownloadAndMerge().getLastError();
                if (conversionError != null) {
                    switch (conversionError) {
                        case CONVERSION_PROCESS_ERROR:
                        case UNKNOWN_CONVERSION_ERROR:
                            isCompleteError = true;
                            break;
                    }
                }
                break;
        }
        if (isCompleteError) {
            AppPreferences.isFfmpegWorking();
        }
    }

    /**
     * Despite its name, it only posts a toast. The text is the string resource of the task's last
     * error for its type, or toastMessage when there is none; -1 marks no error. Example: a
     * GENERAL_DOWNLOAD with no recorded error, reported by a downloader job, shows R.string.fa.
     * Types not listed always keep -1 and use the fallback.
     */
    private void showStatusNotification(RubbitTask task, int toastMessage) {
        int errorMessageResource = -1;
        switch (task.getType()) {
            case GENERAL_DOWNLOAD:
                errorMessageResource = task.getGeneralDownload().getLastGeneralDownloadError() == null ? -1 : task.getGeneralDownload().getLastGeneralDownloadError().getStringRes();
                break;
            case PREFERRED_HACKED_DOWNLOAD:
                // Preferred errors give their text through getMessageResId rather than
                // getStringRes.
                errorMessageResource = task.getPreferredDownload().getLastPreferredError() == null ? -1 : task.getPreferredDownload().getLastPreferredError().getMessageResId();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                errorMessageResource = task.getSimpleHackedDownload().getLastSimpleHackedError() == null ? -1 : task.getSimpleHackedDownload().getLastSimpleHackedError().getStringRes();
                break;
            case HLS_TASK:
                errorMessageResource = task.getHlsTask().getLastError() == null ? -1 : task.getHlsTask().getLastError().getStringRes();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                errorMessageResource = task.getDownloadAndConvertToAudio().getLastError() == null ? -1 : task.getDownloadAndConvertToAudio().getLastError().getStringRes();
                break;
            case HACKED_DOWNLOAD_MUX:
                errorMessageResource = task.getDownloadAndMux().getLastMuxingError() == null ? -1 : task.getDownloadAndMux().getLastMuxingError().getStringRes();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                errorMessageResource = task.getMultiPartDownloadAndMerge().getLastError() == null ? -1 : task.getMultiPartDownloadAndMerge().getLastError().getStringRes();
                break;
        }
        EventDispatcher.getInstance().postToast(errorMessageResource == -1 ? toastMessage : errorMessageResource, context);
    }

    /**
     * Places one task into its first queue. It returns false only when the output already exists
     * and completion ran instead; refreshTaskList posts hidden if any call returns true. The
     * getWaitingState result is set first, and for each routed type the add method then replaces
     * it with its own queue's waiting state. Every routed type has its last error cleared, so a
     * retried task does not carry its earlier failure.
     */
    private boolean dispatchTask(RubbitTask task) {
        task.setDetailedState(DownloadTaskUtils.getInstance().getWaitingState(task));
        if (isRecoverable(task)) {
            handleCompletedTask(task);
            return false;
        }

        switch (task.getType()) {
            case GENERAL_DOWNLOAD:
                task.getGeneralDownload().setLastGeneralDownloadError(null);
                addToDownloadBuffer(task, false);
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                task.getSimpleHackedDownload().setLastSimpleHackedError(null);
                // An empty or null link, per TextUtils.isEmpty, sends the task to the refresher
                // before it can be downloaded.
                if (TextUtils.isEmpty(task.getSimpleHackedDownload().getDownloadLink())) {
                    addToLinkRefresherBuffer(task, false);
                } else {
                    addToDownloadBuffer(task, false);
                }
                break;
            case PREFERRED_HACKED_DOWNLOAD:
                task.getPreferredDownload().setLastPreferredError(null);
                addToLinkRefresherBuffer(task, false);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.getDownloadAndConvertToAudio().setLastError(null);
                // Direct conversion or the SD card copy workaround sends the task straight to
                // ffmpeg. Otherwise the inner download's link decides between refresher and
                // downloader, as for the simple type.
                if (task.getDownloadAndConvertToAudio().isDirectConvert() || task.getDownloadAndConvertToAudio().isCopyingForSDCardWorkaround()) {
                    addToFfmpegBuffer(task, false);
                } else if (TextUtils.isEmpty(
                        task.getDownloadAndConvertToAudio().getDownload().getDownloadLink()
                )) {
                    addToLinkRefresherBuffer(task, false);
                } else {
                    addToDownloadBuffer(task, false);
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                task.getDownloadAndMux().setLastMuxingError(null);
                // For mux only the SD card workaround flag skips to ffmpeg, and the link checked
                // is that of the video to mux.
                if (task.getDownloadAndMux().isCopyingForSDCardWorkaround()) {
                    addToFfmpegBuffer(task, false);
                } else if (TextUtils.isEmpty(
                        task.getDownloadAndMux().getVideoToMux().getDownloadLink()
                )) {
                    addToLinkRefresherBuffer(task, false);
                } else {
                    addToDownloadBuffer(task, false);
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                task.getMultiPartDownloadAndMerge().setLastError(null);
                if (task.getMultiPartDownloadAndMerge().isCopyingForSDCardWorkaround()) {
                    addToFfmpegBuffer(task, false);
                } else if (TextUtils.isEmpty(
                        task.getMultiPartDownloadAndMerge().getDownload().getDownloadLink()
                )) {
                    addToLinkRefresherBuffer(task, false);
                } else {
                    addToDownloadBuffer(task, false);
                }
                break;
            case HLS_TASK:
                task.getHlsTask().setLastError(null);
                if (task.getHlsTask().isCopyingForSDCardWorkaround()) {
                    addToFfmpegBuffer(task, false);
                } else if (TextUtils.isEmpty(
                        task.getHlsTask().getDownload().getDownloadLink()
                )) {
                    addToLinkRefresherBuffer(task, false);
                } else {
                    addToDownloadBuffer(task, false);
                }
                break;
        }
        return true;
    }

    /**
     * For each ffmpeg-capable type, picks one of two states from AppUtils.hasFfmpegPlugin(): true
     * gives the WAITING_FOR_AUDIO_PLUGIN_INSTALLATION state, false the WAITING_FOR_FFMPEG one.
     * SIMPLE_HACKED_DOWNLOAD is listed because a finished simple download with subtitles ready is
     * sent to the ffmpeg buffer. GENERAL_DOWNLOAD and PREFERRED_HACKED_DOWNLOAD keep their current
     * state.
     */
    private void setFfmpegWaitingState(RubbitTask task) {
        switch (task.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.setDetailedState(
                        AppUtils.hasFfmpegPlugin() ? DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION : DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_FFMPEG
                );
                break;
            case HACKED_DOWNLOAD_MUX:
                task.setDetailedState(
                        AppUtils.hasFfmpegPlugin() ? DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION : DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_FFMPEG
                );
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                task.setDetailedState(
                        AppUtils.hasFfmpegPlugin() ? DownloadState.MULTI_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION : DownloadState.MULTI_TASK_WAITING_FOR_FFMPEG
                );
                break;
            case HLS_TASK:
                task.setDetailedState(
                        AppUtils.hasFfmpegPlugin() ? DownloadState.HLS_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION : DownloadState.HLS_TASK_WAITING_FOR_FFMPEG
                );
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                task.setDetailedState(
                        AppUtils.hasFfmpegPlugin() ? DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION : DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_FFMPEG
                );
                break;
        }
    }

    /**
     * PREFERRED_HACKED_DOWNLOAD has no entry, so the null check leaves its state as it was.
     */
    private void setDownloadWaitingState(RubbitTask task) {
        DownloadState state = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                state = DownloadState.SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN;
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                state = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN;
                break;
            case HLS_TASK:
                state = DownloadState.HLS_TASK_WAITING_FOR_DOWNLOAD_TURN;
                break;
            case HACKED_DOWNLOAD_MUX:
                state = DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_DOWNLOAD_TURN;
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                state = DownloadState.MULTI_TASK_WAITING_FOR_DOWNLOAD_TURN;
                break;
            case GENERAL_DOWNLOAD:
                state = DownloadState.GENERAL_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN;
                break;
        }
        if (state == null) return;
        task.setDetailedState(state);
    }

    /**
     * GENERAL_DOWNLOAD has no entry and keeps its state; dispatchTask never routes that type here.
     */
    private void setLinkRefresherWaitingState(RubbitTask task) {
        DownloadState state = null;
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                state = DownloadState.PREFERRED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                state = DownloadState.SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                state = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case HACKED_DOWNLOAD_MUX:
                state = DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                state = DownloadState.MULTI_TASK_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case HLS_TASK:
                state = DownloadState.HLS_TASK_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
        }
        if (state == null) return;
        task.setDetailedState(state);
    }

    /**
     * Runs a control action on the worker, posted at the front so it runs before listener jobs
     * already waiting. Codes: 1 resumes the given items and starts all three queues, or falls into
     * 2 when there are none; 2 reports the queued download and refresher tasks; 3 and 4 drain
     * every queue with false and true; 5 and 7 drain the ffmpeg queue with false and true; 6
     * starts the next ffmpeg task.
     */
    public synchronized void performAction(final int action, final ItemList argument) {
        // Starting the worker under the same lock that stopWorkerIfIdle takes means the post below
        // never lands on a thread that has already been cleared.
        startWorker();
        if (this.worker != null) {
            this.worker.postAtFront(new ThreadJob<ItemList, Void>(argument) {
                @Override
                protected Void compute() {
                    List<RubbitTask> tasks;
                    switch (action) {

                        case 1:
                            if (argument != null && (!AppUtils.isEmpty(argument.getItems()))) {
                                // resumeTasks returns the tasks it resumed, and only those are
                                // published and notified. The three starts below run whether or
                                // not any task resumed.
                                List<RubbitTask> resumedTasks = taskBuffer.resumeTasks(context, argument.getItems());
                                if (!AppUtils.isEmpty(resumedTasks)) {
                                    RubbitTask[] resumedTasksArray = new RubbitTask[resumedTasks.size()];
                                    resumedTasksArray = resumedTasks.toArray(resumedTasksArray);
                                    EventDispatcher.getInstance().postItemsChanged(null, resumedTasksArray);
                                }
                                taskBuffer.startNextDownloader(context, new DownloadListener());
                                taskBuffer.startNextLinkRefresher(context, new LinkRefresherListener());
                                taskBuffer.startNextFfmpegTask(context, new FfmpegListener());
                                if (!AppUtils.isEmpty(resumedTasks)) {
                                    for (RubbitTask rT : resumedTasks) {
                                        NotificationManagerBase.getInstance().showFailedNotification(rT);
                                        NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                    }
                                }
                                break;
                            }
                            // Falls through when there is nothing to resume.

                        case 2:
                            // Only index 0, the download queue, and index 1, the link refresher
                            // queue, are read from the snapshot.
                            List<RubbitTask>[] queues = taskBuffer.snapshotQueues();
                            List<RubbitTask> downlodQ = queues[0];
                            List<RubbitTask> linkRefresherQ = queues[1];
                            // Each flag is true when its snapshot holds at least one task. At most
                            // one toast is posted: R.string.fi when downloads are queued,
                            // otherwise R.string.rs when only refresher tasks are.
                            boolean downloadQEmpty = downlodQ.size() > 0;
                            boolean linkRefresherQEmpty = linkRefresherQ.size() > 0;
                            if (downloadQEmpty) {
                                EventDispatcher.getInstance().postToast(R.string.fi, context);
                            } else if (linkRefresherQEmpty) {
                                EventDispatcher.getInstance().postToast(R.string.rs, context);
                            }
                            // Download entries come first in the published array, then refresher
                            // entries; two downloads and one refresher task give an array of
                            // three.
                            tasks = new ArrayList<>();
                            tasks.addAll(downlodQ);
                            tasks.addAll(linkRefresherQ);
                            if (tasks.size() > 0) {
                                RubbitTask[] downloadTasks = new RubbitTask[tasks.size()];
                                downloadTasks = tasks.toArray(downloadTasks);
                                EventDispatcher.getInstance().postItemsChanged(null, downloadTasks);
                            }
                            if (!AppUtils.isEmpty(tasks)) {
                                for (RubbitTask rT : tasks) {
                                    NotificationManagerBase.getInstance().showFailedNotification(rT);
                                    NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                }
                            }
                            break;

                        case 3:
                            // drainAllTasks returns the tasks it removed; an empty result posts
                            // nothing and skips the notifications.
                            tasks = taskBuffer.drainAllTasks(false);
                            if (!AppUtils.isEmpty(tasks)) {
                                EventDispatcher.getInstance().postToast(R.string.fi, context);
                                RubbitTask[] downloadTasks = new RubbitTask[tasks.size()];
                                downloadTasks = tasks.toArray(downloadTasks);
                                EventDispatcher.getInstance().postItemsChanged(null, downloadTasks);
                                for (RubbitTask rT : tasks) {
                                    NotificationManagerBase.getInstance().showFailedNotification(rT);
                                    NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                }
                            }
                            break;

                        case 4:
                            // Same as action 3, but passes true and posts the R.string.fc toast.
                            tasks = taskBuffer.drainAllTasks(true);
                            if (!AppUtils.isEmpty(tasks)) {
                                EventDispatcher.getInstance().postToast(R.string.fc, context);
                                RubbitTask[] downloadTasks = new RubbitTask[tasks.size()];
                                downloadTasks = tasks.toArray(downloadTasks);
                                EventDispatcher.getInstance().postItemsChanged(null, downloadTasks);
                                for (RubbitTask rT : tasks) {
                                    NotificationManagerBase.getInstance().showFailedNotification(rT);
                                    NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                }
                            }
                            break;

                        case 5:
                            // Drains only the ffmpeg queue and toasts R.string.rs.
                            tasks = taskBuffer.drainFfmpegTasks(false);
                            if (!AppUtils.isEmpty(tasks)) {
                                EventDispatcher.getInstance().postToast(R.string.rs, context);
                                RubbitTask[] downloadTasks = new RubbitTask[tasks.size()];
                                downloadTasks = tasks.toArray(downloadTasks);
                                EventDispatcher.getInstance().postItemsChanged(null, downloadTasks);
                                for (RubbitTask rT : tasks) {
                                    NotificationManagerBase.getInstance().showFailedNotification(rT);
                                    NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                }
                            }
                            break;

                        case 7:
                            // Same as action 5 with true, and without a toast.
                            tasks = taskBuffer.drainFfmpegTasks(true);
                            if (!AppUtils.isEmpty(tasks)) {
                                RubbitTask[] downloadTasks = new RubbitTask[tasks.size()];
                                downloadTasks = tasks.toArray(downloadTasks);
                                EventDispatcher.getInstance().postItemsChanged(null, downloadTasks);
                                for (RubbitTask rT : tasks) {
                                    NotificationManagerBase.getInstance().showFailedNotification(rT);
                                    NotificationManagerBase.getInstance().showCompletedTaskNotification(rT);
                                }
                            }
                            break;

                        case 6:
                            // Only starts a waiting ffmpeg task; nothing is drained or published.
                            taskBuffer.startNextFfmpegTask(context, new FfmpegListener());
                            break;

                        default:
                            // Unknown codes end the job before the idle check, so the worker
                            // started above keeps running until a later job calls
                            // stopWorkerIfIdle.
                            return null;
                    }
                    // Every handled action ends with the idle check, so a drain that empties the
                    // buffer also quits the worker.
                    stopWorkerIfIdle();
                    return null;
                }
            });
        }
    }

    /**
     * Passes no items, so action 1 always falls through to action 2.
     */
    public void performSimpleAction(int action) {
        performAction(action, null);
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * The flag goes straight to TaskManager2.countTasks; stopWorkerIfIdle checks flag 4.
     */
    public int getTaskCount(int taskTypeFlag) {
        return this.taskBuffer.countTasks(taskTypeFlag);
    }

    /**
     * Builds the result with openSession on the caller's thread, not on the worker.
     */
    public MediaItemGroups getBufferStatus() {
        return this.taskBuffer.openSession();
    }

    /**
     * Calls loadConcurrencyLimits directly on the caller's thread, outside the worker.
     */
    public void refreshBuffers() {
        this.taskBuffer.loadConcurrencyLimits();
    }

    /**
     * Re-queues the given items in a job at the back of the worker queue, after listener jobs
     * already waiting. Tasks already in the buffer are removed first, with the R.string.f7 toast
     * if any were. Each task is then dispatched with immediately false, and each queue is started
     * once at the end. postHidden runs only if at least one task was queued rather than completed
     * in place.
     */
    public synchronized void refreshTaskList(ItemList itemList) {
        startWorker();
        // Posts directly rather than through postToWorker, because startWorker has just set the
        // field under this same lock.
        this.worker.post(new ThreadJob<ItemList, Void>(itemList) {
            @Override
            protected Void compute() {
                // Here argument is the job's ItemList field; this local of the same name shadows
                // it for the rest of compute.
                List<RubbitTask> argument = this.argument.getItems();
                if (taskBuffer.removeTasks(argument)) {
                    EventDispatcher.getInstance().postToast(R.string.f7, context);
                }
                boolean restart = false;
                if (!AppUtils.isEmpty(argument)) {
                    for (RubbitTask task : argument) {
                        if (dispatchTask(task)) restart = true;
                    }
                }
                // One start per queue after the loop picks up everything dispatchTask added with
                // immediately false.
                taskBuffer.startNextDownloader(context, new DownloadListener());
                taskBuffer.startNextFfmpegTask(context, new FfmpegListener());
                taskBuffer.startNextLinkRefresher(context, new LinkRefresherListener());
                if (restart) EventDispatcher.getInstance().postHidden();
                stopWorkerIfIdle();
                return null;
            }
        });
    }

    public void clearService() {
        this.service = null;
    }

    /**
     * A new instance is created for every startNextDownloader call. Its three timestamps throttle
     * the onError job's handling and are read and written only inside jobs posted to the worker.
     */
    private class DownloadListener implements TaskListener {

        /**
         * Milliseconds of the last runRead allowed by notifyProgress; starting at zero lets the
         * first call through.
         */
        private long lastNotifyTime = 0;

        /**
         * Milliseconds of the last items-changed post allowed by shouldNotifyProgress.
         */
        private long lastProgressTime = 0;

        /**
         * Milliseconds of the last progress notification shown by requeueDownloadTask.
         */
        private long lastRequeueTime = 0;

        /**
         * Runs runRead at most once per 1500 ms. With lastNotifyTime at 10000, a call at 11000 is
         * skipped, and a call at 11600 runs and moves the mark to 11600.
         */
        private void notifyProgress(RubbitTask task) {
            long notificationTimeDiff = System.currentTimeMillis() - lastNotifyTime;
            if (notificationTimeDiff > 1500) {
                lastNotifyTime = System.currentTimeMillis();
                TaskExecutor.getInstance().runRead(task);
            }
        }

        /**
         * Same 1500 ms window (500 * 3) with its own timestamp, but returns the decision so the
         * caller chooses what to post.
         */
        private boolean shouldNotifyProgress() {
            long progytime = System.currentTimeMillis() - lastProgressTime;
            if (progytime > 500 * 3) {
                lastProgressTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Shows progress notification kind 1 at most once every 3000 ms and leaves the buffer
         * unchanged.
         */
        private void requeueDownloadTask(RubbitTask task) {

            if (System.currentTimeMillis() - lastRequeueTime > 3000) {
                lastRequeueTime = System.currentTimeMillis();
                NotificationManagerBase.getInstance().showProgressNotification(task, 1);
            }
        }

        /**
         * This job handles a downloader failure: it logs a download error to analytics, removes
         * the runner, starts the next one, and posts the status toast with R.string.fa as the
         * fallback when no error is recorded.
         */
        @Override
        public void onSuccess(DownloadController controller) {
            // Unlocked early check; postToWorker reads the field again under the lock before
            // posting.
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadController, Void>(controller) {
                    @Override
                    protected Void compute() {
                        // A cancelled controller ends the job at once, before any buffer change or
                        // event.
                        if (argument.isCancelled3()) return null;
                        DownloadController controller = this.argument;
                        RubbitTask task = new RubbitTask(controller.getRequest());
                        NotificationManagerBase.getInstance().showFailedNotification(task);
                        Logger2.debug("Download Error :: ",task.getType().name());
                        AnalyticsEvents.logDownloadError(controller);
                        // The finished runner is removed before startNextDownloader is called, so
                        // the next start works on a buffer without it.
                        taskBuffer.removeRunningDownloader(controller);
                        taskBuffer.startNextDownloader(context, new DownloadListener());
                        TaskExecutor.getInstance().runRead(task);
                        EventDispatcher.getInstance().postItemsChanged(null, task);
                        showStatusNotification(task, R.string.fa);
                        NotificationManagerBase.getInstance().showCompletedTaskNotification(task);
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }

        /**
         * This job only reports progress: runRead, the progress notification and the items-changed
         * post, each throttled. It makes no buffer change and no idle check.
         */
        @Override
        public void onError(DownloadController controller) {
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadController, Void>(controller) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled3()) return null;
                        RubbitTask task = new RubbitTask(this.argument.getRequest());
                        notifyProgress(task);
                        requeueDownloadTask(task);
                        if (shouldNotifyProgress()) {
                            EventDispatcher.getInstance().postItemsChanged(null, task);
                        }
                        return null;
                    }
                });
            }
        }

        /**
         * This job finishes a download: it logs completion, removes the runner and starts the next
         * one. Tasks of the four ffmpeg types, and any task whose subtitles isSubtitleReady
         * reports ready, go on to the ffmpeg buffer and start at once. All others are scanned,
         * published and notified with the R.string.f_ toast.
         */
        @Override
        public void onStart(DownloadController controller) {
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadController, Void>(controller) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled3()) return null;
                        DownloadController controller = this.argument;
                        RubbitTask task = new RubbitTask(controller.getRequest());
                        NotificationManagerBase.getInstance().showFailedNotification(task);
                        AnalyticsEvents.logDownloadComplete(controller);
                        taskBuffer.removeRunningDownloader(controller);
                        taskBuffer.startNextDownloader(context, new DownloadListener());
                        TaskExecutor.getInstance().runRead(task);
                        RubbitTask.TaskType taskType = task.getType();
                        // The type checks come first, so short-circuiting skips isSubtitleReady
                        // for the four ffmpeg types.
                        if (taskType.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO) || taskType.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_MUX)
                                || taskType.equals(RubbitTask.TaskType.HLS_TASK) || taskType.equals(RubbitTask.TaskType.MULTIPART_DOWNLOAD_MERGE)
                                || DownloadTaskUtils.SubtitleFiles.isSubtitleReady(task, context)) {
                            addToFfmpegBuffer(task, true);
                        } else {
                            addToMediaLibrary(task);
                            EventDispatcher.getInstance().postItemsChanged(null, task);
                            NotificationManagerBase.getInstance().showTaskNotification(task);
                            EventDispatcher.getInstance().postToast(R.string.f_, context);
                        }
                        // Runs after the ffmpeg add, so a task just queued for ffmpeg is in the
                        // buffer when countTasks(4) is checked.
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }
    }

    /**
     * A new instance is created for every startNextFfmpegTask call. Its windows match
     * DownloadListener's, except that items-changed posts are allowed every 500 ms.
     */
    private class FfmpegListener implements FfmpegInstallListener {

        /**
         * All three marks are in milliseconds and start at zero, so the first check of each
         * passes.
         */
        private long lastNotifyTime = 0;
        private long lastProgressTime = 0;
        private long lastRequeueTime = 0;

        private void notifyProgress(RubbitTask task) {
            long notificationTimeDiff = System.currentTimeMillis() - lastNotifyTime;
            if (notificationTimeDiff > 1500) {
                lastNotifyTime = System.currentTimeMillis();
                TaskExecutor.getInstance().runRead(task);
            }
        }

        /**
         * 500 ms window: with lastProgressTime at 20000, a call at 20300 returns false and one at
         * 20600 returns true.
         */
        private boolean shouldUpdateProgress() {
            if (System.currentTimeMillis() - lastProgressTime > 500) {
                lastProgressTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }

        /**
         * Shows progress notification kind 2 for a new RubbitTask built from the task, at most
         * once every 3000 ms. onStart and onProgress share this mark, so a progress call soon
         * after the start does not show it again.
         */
        private void requeueFfmpegTask(RubbitTask task) {
            if (System.currentTimeMillis() - lastRequeueTime > 3000) {
                lastRequeueTime = System.currentTimeMillis();
                NotificationManagerBase.getInstance().showProgressNotification(new RubbitTask(task), 2);
            }
        }

        /**
         * A failed ffmpeg run. There is one exception: if the output check passes, the task is
         * handed to this listener's onFinish path. That path posts a new job,
         * so the completion handling runs after jobs that are already queued.
         */
        @Override
        public void onError(VideoTaskExecutor executor) {
            if (worker != null) {
                postToWorker(new ThreadJob<VideoTaskExecutor, Void>(executor) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        VideoTaskExecutor executor = this.argument;
                        RubbitTask task = new RubbitTask(executor.getVideoTask());
                        taskBuffer.removeRunningFfmpegTask(executor);
                        if (isRecoverable(task)) {
                            FfmpegListener.this.onFinish(executor);
                        } else {
                            Logger2.error("TaskManager","on ffmpeg error ::::: " + task.getType().name());
                            checkProcessErrors(task);
                            // The next ffmpeg task starts before this task's failure is published,
                            // with R.string.bj as the fallback toast.
                            taskBuffer.startNextFfmpegTask(context, new FfmpegListener());
                            TaskExecutor.getInstance().runRead(task);
                            showStatusNotification(task, R.string.bj);
                            EventDispatcher.getInstance().postItemsChanged(null, task);
                            NotificationManagerBase.getInstance().showCompletedTaskNotification(task);
                            stopWorkerIfIdle();
                        }
                        return null;
                    }
                });
            }
        }

        /**
         * Throttled reporting only: runRead every 1500 ms, the notification every 3000 ms and
         * items-changed every 500 ms. It makes no buffer change and no idle check.
         */
        @Override
        public void onProgress(VideoTaskExecutor executor) {
            if (worker != null) {
                postToWorker(new ThreadJob<VideoTaskExecutor, Void>(executor) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        RubbitTask task = new RubbitTask(this.argument.getVideoTask());
                        notifyProgress(task);
                        requeueFfmpegTask(task);
                        if (shouldUpdateProgress()) EventDispatcher.getInstance().postItemsChanged(null, task);
                        return null;
                    }
                });
            }
        }

        /**
         * Completes an ffmpeg run. The original task goes through runWrite and cleanup, while the
         * result of copyVideoTask carries the finished state; the two are posted as a pair. If the
         * copy still has subtitles ready, it goes back into the ffmpeg buffer for another pass at
         * once. Otherwise it is scanned, toasted and notified.
         */
        @Override
        public void onFinish(VideoTaskExecutor executor) {
            if (worker != null) {
                postToWorker(new ThreadJob<VideoTaskExecutor, Void>(executor) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        VideoTaskExecutor executor = this.argument;
                        RubbitTask task = new RubbitTask(executor.getVideoTask());
                        taskBuffer.removeRunningFfmpegTask(executor);
                        // Records a conversion only for audio conversions whose format extension
                        // contains mp3; mp3 counts, m4a does not.
                        if (task.getType().equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO) && task.getDownloadAndConvertToAudio().getDownload()
                                .getFormatInfo().getExtension().contains("mp3")) {
                            AppPreferences.setHasEverConverted(true);
                        }
                        // The next ffmpeg task is started before the cleanup and publishing that
                        // follow.
                        taskBuffer.startNextFfmpegTask(context, new FfmpegListener());
                        TaskExecutor.getInstance().runWrite(task);
                        RubbitTask copyWithState = executor.copyVideoTask();
                        // Each call returns the utils object, so the four cleanups chain; all of
                        // them act on the original task, not on the copy.
                        DownloadTaskUtils.getInstance().removeSubtitleFiles(task).cacheHlsUrls(task).deleteMergeFiles(task).cacheDashUrls(task);
                        TaskExecutor.getInstance().runRead(copyWithState);
                        EventDispatcher.getInstance().postPair(task, copyWithState, null);
                        // The subtitle check uses the copy. When subtitles are ready, the copy
                        // starts a second ffmpeg pass and the media scan waits for that pass's
                        // onFinish.
                        if (DownloadTaskUtils.SubtitleFiles.isSubtitleReady(copyWithState, context)) {
                                addToFfmpegBuffer(copyWithState, true);
                        } else {
                            addToMediaLibrary(copyWithState);
                            int toastMessage = R.string.f_;
                            if (copyWithState.getSimpleHackedDownload().isDirectlyConverted()) {
                                toastMessage = R.string.e1;
                            }
                            EventDispatcher.getInstance().postToast(toastMessage, context);
                            NotificationManagerBase.getInstance().showTaskNotification(copyWithState);
                        }
                        // Called for the original task in both branches, after the copy has been
                        // handled.
                        NotificationManagerBase.getInstance().showFailedNotification(task);
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }

        /**
         * Publishes a started ffmpeg run: the throttled progress notification, then runRead and
         * items-changed. It leaves the buffer alone.
         */
        @Override
        public void onStart(VideoTaskExecutor executor) {
            if (worker != null) {
                postToWorker(new ThreadJob<VideoTaskExecutor, Void>(executor) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        RubbitTask task = new RubbitTask(this.argument.getVideoTask());
                        Logger2.debug("TaskManager","on start ffmpeg");
                        requeueFfmpegTask(task);
                        TaskExecutor.getInstance().runRead(task);
                        EventDispatcher.getInstance().postItemsChanged(null, task);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Has no fields; each job works only from the session it receives.
     */
    private class LinkRefresherListener implements SessionListener {

        /**
         * After a link refresh the result is checked in this order. If the buffer already holds
         * it, the R.string.f7 toast is posted and it is not queued. If its output already exists,
         * handleCompletedTask runs. Otherwise it enters the download buffer and starts at once.
         * For PREFERRED_HACKED_DOWNLOAD, the copyResultTask result replaces the session task, gets
         * a fresh waiting state and is paired with the original.
         */
        @Override
        public void onSuccess(DownloadSession session) {
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadSession, Void>(session) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        DownloadSession linkRefresher = this.argument;
                        RubbitTask task = linkRefresher.getTask();
                        boolean preferred = task.getType().equals(RubbitTask.TaskType.PREFERRED_HACKED_DOWNLOAD);
                        if (preferred) {
                            // The copy is what gets checked and queued; the session's own task
                            // stays as the original.
                            task = linkRefresher.copyResultTask();
                            task.setDetailedState(
                                    DownloadTaskUtils.getInstance().getWaitingState(task)
                            );
                        }
                        // This local argument shadows the job's DownloadSession field; from here
                        // on it is the session's task, which is the original for preferred
                        // downloads.
                        RubbitTask argument = linkRefresher.getTask();
                        // The refresher is removed and the next one started before this result is
                        // handled.
                        taskBuffer.removeRunningLinkRefresher(linkRefresher);
                        taskBuffer.startNextLinkRefresher(context, new LinkRefresherListener());
                        if (preferred) {
                            TaskExecutor.getInstance().runWrite(argument);
                            // containsTask is checked before isRecoverable, so a task already in
                            // the buffer is never completed or queued again.
                            if (taskBuffer.containsTask(task)) {
                                EventDispatcher.getInstance().postToast(R.string.f7, context);
                                EventDispatcher.getInstance().postItemsLoaded(null, argument);
                            } else if (isRecoverable(task)) {
                                handleCompletedTask(task);
                                EventDispatcher.getInstance().postItemsLoaded(null, argument);
                            } else {
                                EventDispatcher.getInstance().postPair(argument, task, null);
                                addToDownloadBuffer(task, true);
                                TaskExecutor.getInstance().runRead(task);
                            }
                        } else {
                            if (taskBuffer.containsTask(task)) {
                                EventDispatcher.getInstance().postToast(R.string.f7, context);
                            } else if (isRecoverable(task)) {
                                handleCompletedTask(task);
                            } else {
                                EventDispatcher.getInstance().postItemsChanged(null, task);
                                addToDownloadBuffer(task, true);
                                TaskExecutor.getInstance().runRead(task);
                            }
                        }
                        // Called on the session's task in every branch, which is the original for
                        // preferred downloads.
                        NotificationManagerBase.getInstance().showFailedNotification(argument);
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }

        /**
         * Removes the refresher, starts the next one, and publishes the task with R.string.fd as
         * the fallback toast when no error is recorded.
         */
        @Override
        public void onError(DownloadSession session) {
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadSession, Void>(session) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        DownloadSession linkRefresher = this.argument;
                        RubbitTask task = linkRefresher.getTask();
                        taskBuffer.removeRunningLinkRefresher(linkRefresher);
                        Logger2.debug("TaskManager","TaskDownloadLinkRefresherError :::: " + " " + task.getType().name());
                        taskBuffer.startNextLinkRefresher(context, new LinkRefresherListener());
                        TaskExecutor.getInstance().runRead(task);
                        showStatusNotification(task, R.string.fd);
                        EventDispatcher.getInstance().postItemsChanged(null, task);
                        NotificationManagerBase.getInstance().showCompletedTaskNotification(task);
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }

        /**
         * Shows progress notification kind 3 on every start without throttling, and unlike the
         * other start callbacks it ends with the idle check.
         */
        @Override
        public void onStart(DownloadSession session) {
            if (worker != null) {
                postToWorker(new ThreadJob<DownloadSession, Void>(session) {
                    @Override
                    protected Void compute() {
                        if (argument.isCancelled()) return null;
                        RubbitTask task = this.argument.getTask();
                        EventDispatcher.getInstance().postItemsChanged(null, task);
                        NotificationManagerBase.getInstance().showProgressNotification(task, 3);
                        stopWorkerIfIdle();
                        return null;
                    }
                });
            }
        }
    }

}
