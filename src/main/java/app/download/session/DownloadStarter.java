/*
 * Turns an extraction result into a download plan. An ExtractTask reports a LoginResult to
 * onResult, which retries with an alternate URL, reports an error, or picks streams and builds a
 * RubbitTask plan through DownloadTaskFactory. Access to sharedState is synchronized on that
 * object. Each path ends in finish, which stores the last preferred error on sharedState and then
 * calls the listener unless the starter was cancelled.
 */
package app.download.session;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import app.task3.AsyncJob;

import app.media3.DownloadExtraction;
import app.media3.ExtractionResult;
import app.media3.LoginResult;
import app.media3.Subtitle;

import app.extractor3.SiteConfig;

import app.services.SiteRepository;

import app.download.task.RubbitTask;
import app.download.task.DownloadTaskFactory;

import app.settings3.AppPreferences;


import app.model5.SiteInfo;

import app.taskcheck.TaskErrorMapper;

import app.intent2.ExtractTask;
import app.util2.AppUtils;

public class DownloadStarter implements AsyncJob.ResultCallback<LoginResult> {
    private final RubbitTask sharedState;
    private RubbitTask session;
    /**
     * Volatile so that a cancel on one thread is seen by callbacks and restart running on other
     * threads.
     */
    private volatile boolean cancelled = false;
    private Context context;
    private DownloadStarterListener listener;
    private ExtractTask activeTask;

    private enum Outcome {success, error}

    public DownloadStarter(Context context, RubbitTask sharedState, DownloadStarterListener listener) {
        this.context = context;
        this.sharedState = sharedState;
        this.listener = listener;
    }

    @Override
    public void onResult(LoginResult result) {
        // A false status takes the error path; a true status with no success payload is treated as
        // error code 8.
        if (!result.getStatus()) {
            startLinkTask(result.getError());
        } else if (result.getSuccess() != null) {
            startSession(result.getSuccess());
        } else {
            startLinkTask(new ExtractionError(8));
        }
    }

    // Error code 11 retries extraction with the alternate URL; any other error is reported
    private void startLinkTask(ExtractionError error) {
        // The new task calls back into onResult, so alternate-URL retries can repeat as long as
        // each result carries code 11.
        if (error.getErrorCode() == 11) {
            synchronized (sharedState) {
                activeTask = new ExtractTask(context, error.getAltUrl());
                activeTask.setCallback(this);
                activeTask.start();
            }
        } else finish(Outcome.error, TaskErrorMapper.toPreferredError(error));
    }

    // Picks the matching streams and builds the download task from the extraction result
    private void startSession(ExtractionResult result) {
        DownloadExtraction[] selected;
        synchronized (sharedState) {
            selected = new StreamSelector().select(
                    result.getExtractions(),
                    sharedState.getPreferredDownload().getPreferredType(),
                    sharedState.getPreferredDownload().isUseResolutionFallback()
            );
        }
        // Null means no stream fits the preferred type under the current fallback setting.
        if (selected == null) {
            finish(Outcome.error, PreferredError.NEAREST_MATCH_NOT_FOUND);
            return;
        }
        synchronized (sharedState) {
            SiteConfig siteConfig = SiteRepository.getInstance().getSiteById(result.getSiteConfigId());
            // An unknown site id gives a null SiteInfo, which is still passed to the factory.
            SiteInfo siteInfo = siteConfig != null ? new SiteInfo(siteConfig) : null;
            Subtitle subtitle = null;
            // A subtitle is only looked up when the default subtitle mode is 1; otherwise the plan
            // gets null.
            if (AppPreferences.getDefaultSubDownloadMode() == 1) {
                subtitle = AppUtils.findMatchingItem(result.getSubtitles());
            }
            session = DownloadTaskFactory.createDownloadPlan(
                    result.getMedia(),
                    siteInfo,
                    selected,
                    subtitle,
                    sharedState
            );
        }
        finish(Outcome.success, null);
    }

    public RubbitTask getSession() {
        // A new RubbitTask is built on each call, and session stays null until startSession has
        // run.
        return new RubbitTask(session);
    }

    public void restart() {
        synchronized (sharedState) {
            // Once cancelled, restart starts nothing.
            if (cancelled) return;  // bail out if cancelled
            // The old task is cancelled first so that it does not also deliver a result.
            if (activeTask != null) activeTask.cancel();  // kill the current task
            activeTask = new ExtractTask(context,sharedState.getPreferredDownload().getMedia());
            activeTask.setCallback(this);
            activeTask.start();  // start a new task
        }
    }

    public void cancel() {
        cancelled = true;
        if (activeTask != null) activeTask.cancel();
    }

    private void finish(Outcome outcome, PreferredError error) {
        synchronized (sharedState) {
            // This runs even when cancelled; on success a null clears any earlier error.
            sharedState.getPreferredDownload().setLastPreferredError(error);
        }
        if (cancelled || listener == null) return;
        switch (outcome) {
            case success:
                listener.onSuccess(this);
                break;
            case error:
                listener.onError(this);
                break;
        }
    }
}
