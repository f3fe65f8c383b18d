/*
 * Refreshes or generates the download links of one RubbitTask and reports the outcome to a
 * SessionListener. start() picks a path by task type. Some tasks succeed at once, and a missing
 * network fails at once. The preferred type goes through a DownloadStarter, and the other types go
 * through an ExtractTask whose LoginResult is applied back to the task. Both workers report into
 * private callbacks that funnel into dispatchStage, which records the interrupted state on error
 * and then notifies the listener unless the session was cancelled.
 */
package app.download8;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import app.download.error.ConversionError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;

import app.download.session.DownloadStarter;
import app.download.session.DownloadStarterListener;

import app.download.task.DownloadState;
import app.download.task.DownloadTaskFactory;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

import app.intent2.ExtractTask;

import app.media3.ExtractionResult;
import app.media3.LoginResult;
import app.media3.Media;

import app.task3.AsyncJob;

import app.taskcheck.TaskErrorMapper;
import app.util2.AppUtils;


public class DownloadSession {
    private Context appContext;

    /**
     * Assigned only in linkListener.onSuccess, so it stays null unless a preferred download's link
     * generation succeeded.
     */
    private RubbitTask resultTask;

    /**
     * An rubbit task which contain information about state of current
     * requested tasks.
     */
    private RubbitTask task;

    /**
     * Set only on the PREFERRED_HACKED_DOWNLOAD path of start().
     */
    private DownloadStarter linkGenerator;

    /**
     * Replaced both by start() and by an error-code-11 retry, so cancel() always reaches the most
     * recent extraction.
     */
    private ExtractTask downloadRunner;

    /**
     * Result listener
     */
    private SessionListener listener;

    /**
     * Volatile because worker callbacks read it on their own threads after cancel() sets it.
     */
    private volatile boolean cancelled;

    /**
     * Constructor
     *
     * @param context  context
     * @param mainTask an mainTask to be used for link generation of download url
     */
    public DownloadSession(Context context, RubbitTask mainTask, SessionListener generationListener) {
        this.appContext = context;
        this.task = mainTask;
        this.listener = generationListener;
        this.cancelled = false;
    }

    /**
     * A cancelled session or a null listener swallows every stage, including the error bookkeeping
     * done by reportInterrupted.
     */
    private void dispatchStage(Stage stage) {
        if (listener == null || cancelled) {
            return;
        }

        switch (stage) {
            case start:
                listener.onStart(this);
                return;
            case success:
                listener.onSuccess(this);
                return;
            case error:
                reportInterrupted();
                listener.onError(this);
                return;
        }
    }

    /**
     * Marks the task with a no-internet error.
     */
    private void reportNoInternet() {
        // GENERAL_DOWNLOAD needs no case here, because start() sends it to success before the
        // network is checked.
        synchronized (task) {
            switch (task.getType()) {
                case SIMPLE_HACKED_DOWNLOAD:
                    task.getSimpleHackedDownload().setLastSimpleHackedError(SimpleDownloadError.NO_INTERNET);
                    return;
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    task.getDownloadAndConvertToAudio().setLastError(ConversionError.NO_INTERNET);
                    return;
                case HLS_TASK:
                    task.getHlsTask().setLastError(ConversionError.NO_INTERNET);
                    return;
                case HACKED_DOWNLOAD_MUX:
                    task.getDownloadAndMux().setLastMuxingError(MuxingError.NO_INTERNET);
                    return;
                case MULTIPART_DOWNLOAD_MERGE:
                    task.getMultiPartDownloadAndMerge().setLastError(ConversionError.NO_INTERNET);
                    return;
                case PREFERRED_HACKED_DOWNLOAD:
                    task.getPreferredDownload().setLastPreferredError(PreferredError.NO_INTERNET);
                    return;
            }
        }
    }

    /**
     * Only reached from the ExtractTask callback, which PREFERRED_HACKED_DOWNLOAD never uses, so
     * that type has no case.
     */
    private void reportLinkRefreshError() {
        synchronized (task) {
            switch (task.getType()) {
                case SIMPLE_HACKED_DOWNLOAD:
                    task.getSimpleHackedDownload().setLastSimpleHackedError(SimpleDownloadError.LINK_REFRESH_ERROR);
                    return;
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    task.getDownloadAndConvertToAudio().setLastError(ConversionError.LINK_REFRESH_ERROR);
                    return;
                case HLS_TASK:
                    task.getHlsTask().setLastError(ConversionError.LINK_REFRESH_ERROR);
                    return;
                case HACKED_DOWNLOAD_MUX:
                    task.getDownloadAndMux().setLastMuxingError(MuxingError.LINK_REFRESH_ERROR);
                    return;
                case MULTIPART_DOWNLOAD_MERGE:
                    task.getMultiPartDownloadAndMerge().setLastError(ConversionError.LINK_REFRESH_ERROR);
                    return;
            }
        }
    }

    /**
     * Notify generation failure to rubbit task.
     */
    private void reportInterrupted() {
        // Runs just before listener.onError, so the listener already sees the interrupted state.
        // HACKED_DOWNLOAD_MUX asks DownloadTaskUtils for a state derived from the task instead of
        // using a fixed constant.
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                task.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED);
                return;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED);
                return;
            case HLS_TASK:
                task.setDetailedState(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED);
                return;
            case HACKED_DOWNLOAD_MUX:
                task.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(task));
                return;
            case MULTIPART_DOWNLOAD_MERGE:
                task.setDetailedState(DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED);
                return;
            case PREFERRED_HACKED_DOWNLOAD:
                task.setDetailedState(DownloadState.PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED);
                return;
        }
    }

    /**
     * Terminate all running processes.
     */
    public void cancel() {
        // The flag is set before the workers are cancelled, so any callback that lands in between
        // is already ignored by onResult and dispatchStage.
        cancelled = true;

        if (linkGenerator != null) {
            linkGenerator.cancel();
        }

        if (downloadRunner != null) {
            downloadRunner.cancel();
        }
    }

    /**
     * @return copy of resultTask.
     */
    public RubbitTask copyResultTask() {
        // Meaningful only after a successful preferred generation, since that is the only place
        // resultTask is set.
        return new RubbitTask(resultTask);
    }

    /**
     * Copy of task passed in constructor.
     *
     * @return copy of requested task
     */
    public RubbitTask copyTask() {
        return new RubbitTask(task);
    }

    /**
     * @return task associated with this session.
     */
    public RubbitTask getTask() {
        // Returns the live instance that this session and its worker callbacks mutate while
        // synchronized on it.
        return task;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Starts refreshing the download links of the task.
     */
    public void start() {
        // A cancelled session never restarts, and the listener hears nothing.
        if (cancelled) {
            return;
        }

        RubbitTask.TaskType type = task.getType();
        Stage initialStage = Stage.start;

        // For example, a HACKED_DOWNLOAD_CONVERT_TO_AUDIO task whose output is complete goes
        // straight to success, even with no network.
        if ((type.equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)) ||
                (type.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO) && task.getDownloadAndConvertToAudio().isOutputComplete())) {
            /*
             * General downloads and finished audio conversions need no link refresh.
             */
            initialStage = Stage.success;
        } else if (!AppUtils.NetworkUtils.isNetworkType(appContext, AppUtils.isFlagEnabled() ? 6 : 1)) {
            // The network test depends on AppUtils.isFlagEnabled(). When it fails, only the task's
            // NO_INTERNET error is stored and no worker starts, so onError is the only
            // notification.
            reportNoInternet();
            initialStage = Stage.error;
        } else {
            if (type.equals(RubbitTask.TaskType.PREFERRED_HACKED_DOWNLOAD)) {
                /*
                 * for preferred download link generation handled by DownloadStarter.
                 */
                synchronized (task) {
                    task.setDetailedState(DownloadState.PREFERRED_DOWNLOAD_GENERATING_LINKS);
                }
                // The generator works on this same task object, and its result session is later
                // stored as resultTask.
                linkGenerator = new DownloadStarter(appContext, this.task, linkListener);
                linkGenerator.restart();
            } else {
                synchronized (task) {
                    switch (type) {
                        case SIMPLE_HACKED_DOWNLOAD:
                            task.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS);
                            break;
                        case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                            task.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS);
                            break;
                        case HLS_TASK:
                            task.setDetailedState(DownloadState.HLS_TASK_REFRESHING_DOWNLOAD_LINKS);
                            break;
                        case HACKED_DOWNLOAD_MUX:
                            task.setDetailedState(DownloadState.DOWNLOAD_AND_MUX_REFRESHING_DOWNLOAD_LINKS);
                            break;
                        case MULTIPART_DOWNLOAD_MERGE:
                            task.setDetailedState(DownloadState.MULTI_TASK_REFRESHING_DOWNLOAD_LINKS);
                            break;
                    }
                }

                // Any runner left from an earlier start() is cancelled before the field is
                // overwritten, because every runner reports to the same runnerListener.
                if (downloadRunner != null) {
                    downloadRunner.cancel();
                }

                // The media to extract is read from the task just after its refreshing state was
                // written.
                Media requestedVideoInfo = DownloadTaskUtils.getVideoInfo(task);
                downloadRunner = new ExtractTask(appContext, requestedVideoInfo);
                downloadRunner.setCallback(runnerListener);
                downloadRunner.start();
            }
        }

        // On the worker paths this sends onStart after the worker is launched, and the final
        // outcome arrives later through the callbacks. On the immediate paths it is the only
        // notification.
        dispatchStage(initialStage);
    }

    /**
     * Receives the result of the preferred download link generation.
     */
    private DownloadStarterListener linkListener = new DownloadStarterListener() {
        @Override
        public void onError(DownloadStarter downloadLinkGenerator) {
            dispatchStage(Stage.error);
        }

        @Override
        public void onSuccess(DownloadStarter downloadLinkGenerator) {
            synchronized (task) {
                // Written under the task lock, the same lock the other callbacks use for their
                // writes.
                resultTask = downloadLinkGenerator.getSession();
            }
            dispatchStage(Stage.success);
        }
    };

    private AsyncJob.ResultCallback<LoginResult> runnerListener = new AsyncJob.ResultCallback<LoginResult>() {
        private void handleExtraction(ExtractionResult result) {
            synchronized (task) {
                // tryReuseTask decides the outcome. When it returns false, the task gets
                // LINK_REFRESH_ERROR and then the error stage. The listener is notified while the
                // task lock is still held.
                if (DownloadTaskFactory.tryReuseTask(task, result)) {
                    dispatchStage(Stage.success);
                } else {

                    reportLinkRefreshError();
                    dispatchStage(Stage.error);
                }
            }
        }

        private void handleError(ExtractionError error) {
            synchronized (task) {
                // Error code 11: retry the extraction with the alternative input the error carries.
                if (error.getErrorCode() == 11) {
                    // Reusing this callback routes the retry's result back through onResult,
                    // including the cancelled check.
                    downloadRunner = new ExtractTask(appContext, error.getAltUrl());
                    downloadRunner.setCallback(this);
                    downloadRunner.start();
                } else {
                    // Any other code is mapped onto the task's type-specific error before the
                    // interrupted state and onError follow.
                    TaskErrorMapper.reportExtractionError(task, error);

                    dispatchStage(Stage.error);
                }
            }
        }

        @Override
        public void onResult(LoginResult result) {
            // Results that arrive after cancel() are dropped without touching the task.
            if (cancelled) {
                return;
            }

            // A true status carries an ExtractionResult in getSuccess, and a false status carries
            // an ExtractionError in getError.
            if (result.getStatus())
                handleExtraction(result.getSuccess());
            else
                handleError(result.getError());
        }
    };

    /**
     * Internal signal that dispatchStage maps one-to-one onto SessionListener's three methods.
     */
    enum Stage {
        start,
        success,
        error
    }
}
