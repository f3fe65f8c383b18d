/*
 * Runs the startup screen: it fades in the logo, footer and progress bar, makes sure storage
 * permission is granted, then runs a queue of startup jobs one at a time before handing the launch
 * intent to IntentRouter and finishing. buildTasks rebuilds the queue from cached state, so only
 * work that is still needed gets enqueued. Each job reports through taskResultCallback. A success
 * advances the queue, while a failure leads to a privacy dialog, a retry dialog or an update
 * dialog, whose buttons either resume the queue or leave. The bar crawls toward full while jobs
 * run, jumps to full when the queue empties, and a short pause follows before routing.
 */
package com.dalmera.rubbit.appinit;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.ui.customvies.SimpleProgressView;

import java.util.ArrayList;
import java.util.Iterator;

import ad.container.AdView;
import ads.request.AdRequestListener;
import api.account.AccountPrefs;
import app.adapter5.DeviceIdHolder;
import app.adapter5.LoginNavigator;
import app.clip.CrashReporter;
import app.intent.ExtractorCondition;
import app.intent.FetchError;
import app.intent.IntentRouter;
import app.intent.PluginFetchTask;
import app.media5.PlaybackConfig;
import app.privacy.PrivacyDialogPresenter;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.settings3.AppPreferences;
import app.task3.AsyncJob;
import app.util2.AppUtils.DisplayUtils;
import appearance.StatusBarUtils;
import theming.ThemeUtils;
import theming.ColorUtils;
import ui.attrs.LayoutHelper;
import verification.VerificationResult;
import app.util2.AppUtils;

public class ActivityInitLoader extends BaseActivity {
    private SimpleProgressView progressView;
    private TextView versionView;
    private View footerView;
    private ImageView iconView;
    private long startTime;
    /**
     * Pending jobs in run order; runNextTask takes from the front, and buildTasks replaces the
     * whole list.
     */
    private ArrayList<AsyncJob> tasks = new ArrayList<>();
    /**
     * The job now executing, held so it can be detached and cancelled before the next one starts
     * or when the screen finishes, and so accepting the privacy notice can re-run it.
     */
    private AsyncJob currentTask;
    /**
     * Shared by startLongProgress, animateProgress and the cancel paths; each new animation
     * cancels the previous one so two never drive the bar at once.
     */
    private ObjectAnimator progressAnimator;

    private StoragePermissionHelper permissionHelper;
    /**
     * Set only by showUpdateDialog; onResume checks it to tell whether the update dialog is still
     * open when the user comes back.
     */
    private InputDialog currentDialog;

    /**
     * Handles the privacy choice shown after the config job fails with error type 6. Accepting
     * restarts the slow progress and re-executes the same job. Declining after an earlier
     * agreement opens the data deletion link and returns false. Declining without one exits the
     * app.
     */
    private final PrivacyDialogPresenter.OnPrivacyChoice noticeCallback = new PrivacyDialogPresenter.OnPrivacyChoice() {
        @Override
        public boolean onChoice(boolean accepted) {
            if (accepted) {
                startLongProgress();
                currentTask.executeAsync();
                return true;
            }
            if (PrivacyDialogPresenter.hasAgreed()) {
                AppUtils.openUrl("rubbit://delete_user_information", ActivityInitLoader.this);
                return false;
            }
            AppUtils.exitApplication(ActivityInitLoader.this);
            return true;
        }
    };

    @Override
    public void onWindowInsetsChanged() {

    }

    /**
     * Drives the permission flow. Cancelling ends the screen, and a failed request retries result
     * handling with request code 1233. A failed settings visit shows the settings dialog again,
     * and a grant re-enters beginLoading. Every callback checks isFinishing so nothing runs once
     * the activity is closing.
     */
    private StoragePermissionHelper.PermissionCallback permissionCallback = new StoragePermissionHelper.PermissionCallback() {
        @Override
        public void onCancelled() {
            if (!isFinishing()) {
                finish();
            }
        }

        @Override
        public void onRequestFailed() {
            if (!isFinishing()) {
                permissionHelper.onRequestPermissionsResult(ActivityInitLoader.this, 1233);
            }
        }

        @Override
        public void onSettingsFailed() {
            if (!isFinishing()) {
                permissionHelper.showSettingsDialog(ActivityInitLoader.this);
            }
        }

        @Override
        public void onPermissionGranted() {
            if (!isFinishing()) {
                beginLoading(true);
            }
        }
    };

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the cookie sync manager and a throwaway WebView up front; any exception is
        // ignored so the startup flow still proceeds.
        try {
            CookieSyncManager.createInstance(ActivityInitLoader.this);
            new WebView(ActivityInitLoader.this).destroy();
        } catch (Exception e) {
        }
        setContentView(R.layout.a4);
        permissionHelper = new StoragePermissionHelper(permissionCallback);
        progressView = findViewById(R.id.nf);
        footerView = findViewById(R.id.mu);
        progressView.setMax(1000);
        iconView = (ImageView) findViewById(R.id.icon);
        versionView = (TextView) findViewById(R.id.a11);
        // Animated views start fully transparent, and the icon and footer sit 20dp lower so
        // showContentAnimated can fade them in and slide them into place.
        iconView.setAlpha(0.0f);
        versionView.setAlpha(0.0f);
        footerView.setAlpha(0.0f);
        progressView.setAlpha(0.0f);
        iconView.setTranslationY(DisplayUtils.dpToPx(20.0f));
        footerView.setTranslationY(DisplayUtils.dpToPx(20.0f));
        versionView.setText(getString(R.string.r9, new Object[]{"1.0.16"}));
        applyTheme();
        // A force-close time later than now closes the screen without loading and resets the
        // preview height preference to 0.
        if (AppPreferences.getForceCloseAppUntil() <= System.currentTimeMillis()) {
            beginLoading(true);
        } else {
            finish();
            AppPreferences.setUseManualResForPreviewHeight(0);
        }
    }

    /**
     * Entry point of the load sequence, reused after a permission grant, after returning from
     * settings, and for retry with animate false. Without storage permission it only shows the
     * logo and asks for permission; the permission callback comes back here once it is granted.
     */
    private void beginLoading(boolean animate) {
        if (!permissionHelper.hasStoragePermission(getApplicationContext())) {
            showContentAnimated();
            permissionHelper.requestStoragePermission(this);
            return;
        }
        buildTasks();
        // With nothing queued, routing happens at once, with no progress bar and no final pause.
        if (tasks.size() == 0) {
            launchNext();
            return;
        }
        progressView.setProgress(0);
        animateProgressIn(animate);
        showContentAnimated();
        Runnable startTasks = new Runnable() {
            @Override
            public void run() {
                if (!ActivityInitLoader.this.isFinishing()) {
                    ActivityInitLoader.this.resumeLoading();
                }
            }
        };
        // The 600ms wait lets the entrance animations start before any job runs; the isFinishing
        // check drops the start if the screen closed meanwhile.
        findViewById(android.R.id.content).postDelayed(startTasks, 600);
    }

    /**
     * Records startTime and starts the first job with the slow fill on the bar; an empty queue
     * goes straight to the finishing pause.
     */
    private void resumeLoading() {
        startTime = System.currentTimeMillis();
        if (tasks.size() == 0) {
            waitThenFinish();
            return;
        }
        startLongProgress();
        runNextTask();
    }

    private void showContentAnimated() {
        iconView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        // Both views wait 400ms, then animate for 500ms to full opacity and their laid-out
        // position.
        iconView.animate().alpha(1.0f).translationY(0.0f).setDuration(500).setInterpolator(new DecelerateInterpolator(1.5f)).setStartDelay(400).start();
        footerView.animate().alpha(1.0f).translationY(0.0f).setDuration(500).setInterpolator(new DecelerateInterpolator(1.5f)).setStartDelay(400).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from system settings: if the permission dialog is still up and permission is
        // now granted, the dialog is dismissed and loading restarts.
        if (permissionHelper.isDialogShowing()) {
            if (permissionHelper.hasStoragePermission(this)) {
                permissionHelper.dismissDialog();
                beginLoading(true);
            }
        } else if (VerificationTask.isStoreVersionSupported(getApplicationContext())) {
            Dialog d = currentDialog;
            if (d != null && d.isShowing()) {
                dismissDialog();
                addOptionalTask();
                if (tasks.size() == 0) {
                    waitThenFinish();
                } else {
                    runNextTask();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a real exit cancels jobs; a plain pause leaves them running.
        if (isFinishing()) {
            cancelTasks();
        }
    }

    /**
     * Callbacks are cleared before cancel so a job ending during cancellation cannot call into a
     * closing activity; the iterator's remove empties the queue in place.
     */
    private void cancelTasks() {
        if (currentTask != null) {
            currentTask.setCallback(null);
            currentTask.cancel();
            currentTask = null;
        }
        Iterator<AsyncJob> itr = tasks.iterator();
        while (itr.hasNext()) {
            AsyncJob task = itr.next();
            task.setCallback(null);
            task.cancel();
            itr.remove();
        }
    }

    /**
     * Fixed order: device id, config, the account-dependent job, then verification. Each job is
     * added only when its condition shows the work is still needed.
     */
    private void buildTasks() {
        tasks = new ArrayList<>();

        if (DeviceIdHolder.getCachedId() == null) {
            DeviceIdTask tasker = new DeviceIdTask(ActivityInitLoader.this);
            tasker.setCallback(taskResultCallback);
            tasks.add(tasker);
        }

        // Config is fetched when none is cached, when the privacy notice must still be shown, or
        // when the force flag is set; the flag is cleared first so a forced fetch happens only
        // once.
        if (AppConfig.getInstance() == null || PrivacyDialogPresenter.shouldShowPrivacy(null) || AppPreferences.isTaskDone("force_config_fetch_on_init")) {
            AppPreferences.setTaskDone("force_config_fetch_on_init", false);
            ConfigLoader tasker = new ConfigLoader(getApplicationContext(), true);
            tasker.setCallback(taskResultCallback);
            tasks.add(tasker);
        }

        addLocalTask();
        addOptionalTask();
    }

    private void addLocalTask() {
        if (AccountPrefs.loadSettingsOrDefault(ActivityInitLoader.this, false) == null) {
            PulseSenderTask tasker = new PulseSenderTask(getApplicationContext());
            tasker.setCallback(taskResultCallback);
            tasks.add(tasker);
        }
    }

    private void addOptionalTask() {
        // Skipped for unlocked premium or when no update is due.
        if (!AppPreferences.isPremiumVersionUnlocked() && AppUtils.isUpdateDue(getApplicationContext())) {
            VerificationTask tasker = new VerificationTask(ActivityInitLoader.this);
            tasker.setCallback(taskResultCallback);
            tasks.add(tasker);
        }
    }

    private void dismissDialog() {
        // Dismissal errors are swallowed; otherwise currentDialog is cleared, so a later onResume
        // sees no open dialog.
        try {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        } catch (Exception e) {
        }
    }

    /**
     * Precondition: tasks is not empty, because remove(0) on an empty list throws; every caller
     * checks the size first. Any previous job is detached and cancelled before the head of the
     * queue starts.
     */
    private void runNextTask() {
        if (currentTask != null) {
            currentTask.setCallback(null);
            currentTask.cancel();
            currentTask = null;
        }
        currentTask = tasks.remove(0);
        currentTask.executeAsync();
    }

    /**
     * Success path, reached from onTaskResult. A config job triggers onConfigLoaded, then the
     * queue continues or the finishing pause begins.
     */
    public void onTaskSkipped(AsyncJob task) {
        if (task instanceof ConfigLoader) {
            onConfigLoaded();
        }
        if (tasks.size() == 0) {
            waitThenFinish();
        } else {
            runNextTask();
        }
    }

    /**
     * Failure path. Error type 6 from the config job halts the bar and shows the privacy dialog.
     * An ExtractorCondition job whose shouldRun is true gets the retry dialog. Otherwise a
     * verification job gets the update dialog, and any other failure is passed over so the queue
     * continues.
     */
    public void onTaskFinished(AsyncJob task, FetchError errorType) {
        if (isFinishing()) {
            return;
        }
        if (errorType.getErrorType() == 6 && (task instanceof ConfigLoader)) {
            cancelAnimator();
            new PrivacyDialogPresenter(ActivityInitLoader.this, noticeCallback).showDelayed(((ConfigLoader) task).getConfig(), 10L);
        } else if (isSkippable(task)) {
            showMessageDialog(errorType);
        } else if (task instanceof VerificationTask) {
            showUpdateDialog(((VerificationTask) task).getResponse());
        } else if (tasks.size() == 0) {
            waitThenFinish();
        } else {
            runNextTask();
        }
    }

    private boolean isSkippable(AsyncJob task) {
        return (task instanceof ExtractorCondition) && ((ExtractorCondition) task).shouldRun();
    }

    /**
     * False (retry) shortens the bar's fade-in delay from 1100ms to 200ms, while the version label
     * always waits 1100ms. The bar is reset to 0 and made transparent first, so a retry starts
     * empty.
     */
    private void animateProgressIn(boolean firstLaunch) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressView.setProgress(0);
        versionView.setVisibility(View.VISIBLE);
        versionView.animate().alpha(1.0f).translationY(0.0f).setDuration(500).setInterpolator(new DecelerateInterpolator(1.2f)).setStartDelay(1100).start();
        progressView.setAlpha(0.0f);
        progressView.setVisibility(View.VISIBLE);
        progressView.animate().alpha(1.0f).translationY(0.0f).setDuration(500).setInterpolator(new DecelerateInterpolator(1.2f)).setStartDelay(firstLaunch ? 1100 : 200).start();
    }

    private void applyTheme() {
        // Dark theme shows the footer and draws the track and version text in white (-1 as an ARGB
        // int) at 30% and 75% alpha. Light theme hides the footer and uses a themed track with 55%
        // black text.
        if (ThemeUtils.isDarkTheme(this)) {
            footerView.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarColor(getWindow(), theming.ThemeUtils.getThemeColor(this, R.attr.e9));
            progressView.setProgressColor(ThemeUtils.getAccentColor(this));
            progressView.setTrackColor(ColorUtils.withAlpha(-1, 0.3f));
            versionView.setTextColor(ColorUtils.withAlpha(-1, 0.75f));
            return;
        }
        footerView.setVisibility(View.INVISIBLE);
        StatusBarUtils.setStatusBarColor(getWindow(), theming.ThemeUtils.getThemeColor(this, R.attr.gp));
        progressView.setProgressColor(ThemeUtils.getAccentColor(this));
        progressView.setTrackColor(theming.ThemeUtils.getThemeColor(this, R.attr.gq));
        versionView.setTextColor(ColorUtils.withAlpha(Color.BLACK, 0.55f));
    }

    /**
     * Fires the optional SDK request, lets IntentRouter act on the launch intent, then closes this
     * screen.
     */
    private void launchNext() {
        initOptionalSdk();
        new IntentRouter(ActivityInitLoader.this).handleIntent(getIntent());
        finish();
    }

    private void onConfigLoaded() {
    }

    private void cancelAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * The bar is hidden, and title and message are set only when the error supplies non-empty
     * text. The dialog cannot be cancelled: the positive button finishes the activity, and the
     * negative one calls beginLoading(false), which rebuilds the queue from current state. Build
     * errors go to CrashReporter.
     */
    private void showMessageDialog(FetchError error) {
        if (isFinishing()) {
            return;
        }
        try {
            progressView.setVisibility(View.GONE);
            InputDialog.DialogBuilder dialogBuilder = new InputDialog.DialogBuilder(ActivityInitLoader.this);
            if (!TextUtils.isEmpty(error.getTitle(this))) {
                dialogBuilder.setTitle(error.getTitle(this));
            }
            if (!TextUtils.isEmpty(error.getMessage(this))) {
                dialogBuilder.setMessage(error.getMessage(this));
            }
            dialogBuilder.setPositiveText(R.string.gl).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveListener((dialog, which) -> ActivityInitLoader.this.onDialogCancel(dialog, which)).setNegativeText(R.string.ox).setNegativeListener((dialog, which) -> ActivityInitLoader.this.onDialogRetry(dialog, which));
            dialogBuilder.show();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * The message comes from the error's message id. The neutral label depends on the error:
     * network errors get one label, code 979 gets none, and every other code gets another. The
     * dialog is kept in currentDialog so onResume can close it and check again.
     */
    private void showUpdateDialog(VerificationResult response) {
        InputDialog.DialogBuilder dialog = new InputDialog.DialogBuilder(ActivityInitLoader.this).setTitleRes(R.string.at).setContent(response.getVerificationError().getMessageId()).setCancelable(false).setNegativeText(R.string.ox).setPositiveText(R.string.nb).setPositiveListener((dialog1, mAction) -> ActivityInitLoader.this.onUpdateConfirmed(response, dialog1, mAction)).setNegativeListener((dialog12, mAction) -> ActivityInitLoader.this.onErrorDialogAction(response, dialog12, mAction));
        if (response.getVerificationError().isTransient()) {
            dialog.setNegativeText(R.string.ox);
        }
        if (response.getVerificationError().isNetworkError()) {
            dialog.setNeutralText(R.string.ls);
        } else if (response.getVerificationError().getErrorCode() != 979) {
            dialog.setNeutralText(R.string.dy);
        }

        currentDialog = dialog.create();
        currentDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onRequestPermissionsResult(this, requestCode);
        // Request 1232 goes to the verification job if it is still running; otherwise the queue
        // just moves on.
        if (requestCode == 1232) {
            if (currentTask == null || !currentTask.isRunning() || !(currentTask instanceof VerificationTask)) {
                if (tasks.size() == 0) {
                    waitThenFinish();
                } else {
                    runNextTask();
                }
            } else {
                ((VerificationTask) currentTask).onActivityResult(resultCode, data);
            }
        }
    }

    /**
     * Positive button. Code 998 opens the home page and returns, leaving the dialog open. Any
     * other code records the verification failure time, continues the queue and closes the dialog.
     */
    private void onUpdateConfirmed(VerificationResult response, InputDialog dialog, DialogAction which) {
        if (response.getVerificationError().getErrorCode() == 998) {
            AppUtils.openHomePage(getBaseContext());
            return;
        }
        AppPreferences.setLastPremiumVerificationFailedOn(System.currentTimeMillis());
        if (tasks.size() == 0) {
            waitThenFinish();
        } else {
            runNextTask();
        }
        dialog.dismiss();
    }

    /**
     * Negative button. Code 998 records the failure time and continues the queue. Network errors
     * open the home page and return with the dialog still open. Any other error hands the result
     * to LoginNavigator and closes the dialog.
     */
    private void onErrorDialogAction(VerificationResult response, InputDialog dialog, DialogAction which) {
        if (response.getVerificationError().getErrorCode() == 998) {
            AppPreferences.setLastPremiumVerificationFailedOn(System.currentTimeMillis());
            if (tasks.size() == 0) {
                waitThenFinish();
            } else {
                runNextTask();
            }
        } else if (response.getVerificationError().isNetworkError()) {
            AppUtils.openHomePage(getBaseContext());
            return;
        } else {
            new LoginNavigator().navigate(getBaseContext(), response);
        }
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive after finish are ignored.
        if (!isFinishing()) {
            permissionHelper.onRequestPermissionsResult(this, requestCode);
        }
    }

    private void onDialogCancel(InputDialog dialog, DialogAction which) {
        finish();
    }

    private void onDialogRetry(InputDialog dialog, DialogAction which) {
        beginLoading(false);
    }

    /**
     * Fills the bar within 300ms, then after 750ms routes onward unless the screen is already
     * closing.
     */
    private void waitThenFinish() {
        animateProgress();
        Math.max(0L, startTime - System.currentTimeMillis());
        Runnable finishTask = new Runnable() {
            @Override
            public void run() {
                if (!ActivityInitLoader.this.isFinishing()) {
                    ActivityInitLoader.this.onDelayElapsed();
                }
            }
        };
        findViewById(android.R.id.content).postDelayed(finishTask, 750);
    }

    private void onDelayElapsed() {
        launchNext();
    }

    /**
     * Animates from the current value to the maximum of 1000 over 40 seconds, so the bar moves
     * while jobs run; animateProgress replaces this with a quick fill at the end.
     */
    private void startLongProgress() {
        cancelAnimator();
        progressAnimator = ObjectAnimator.ofInt(progressView, "progress", new int[]{1000});
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(40000);
        progressAnimator.start();
    }

    /**
     * Animator errors are ignored so the finishing pause is always scheduled.
     */
    private void animateProgress() {
        try {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            progressAnimator = ObjectAnimator.ofInt(progressView, "progress", new int[]{1000});
            progressAnimator.setDuration(300);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        } catch (Exception e) {
        }
    }

    private AsyncJob.ResultCallback<PluginFetchTask> taskResultCallback = result -> ActivityInitLoader.this.onTaskResult(result);

    /**
     * A result counts as success only when its status is true and it carries a success value,
     * which is then passed on as the job. Any failure hands getConfig() and getError() to
     * onTaskFinished. Nothing is dispatched once finishing.
     */
    private void onTaskResult(PluginFetchTask result) {
        if (!isFinishing()) {
            if (!result.getStatus() || result.getSuccess() == null) {
                onTaskFinished(result.getConfig(), result.getError());
                return;
            }
            onTaskSkipped(result.getSuccess());
        }
    }

    private void initOptionalSdk() {
        // When default config item 5 exists, a request is dispatched for it; the listener ignores
        // both outcomes, so launching never waits on it.
        PlaybackConfig optionalSdk = AppUtils.findDefaultConfigItem(5);
        if (optionalSdk != null) {
            LayoutHelper.dispatch(optionalSdk, 2, null, new AdRequestListener() {
                @Override
                public void onAdLoaded(AdView adView) {
                }

                @Override
                public void onAdFailed(PlaybackConfig adItem) {
                }
            });
        }
    }
}
