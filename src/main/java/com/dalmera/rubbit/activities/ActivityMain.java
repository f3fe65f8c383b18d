/*
 * Hosts the app's main screen, which has three parts: a page container (R.id.yq) whose fragments
 * are swapped with back-stack entries, a details host tagged "FragmentMinimzableHouse" in R.id.p1,
 * and an overlay container R.id.ti for the quick-download panel. Pages and controllers drive the
 * activity through the MainView methods, which mostly look up a fragment by tag or container id
 * and then either update it in place or replace the page. onCreate builds the controllers and
 * fragments, or hands off to ActivityInitLoader when AppConfig is missing. Each onResume registers
 * the selection and account listeners, replays the pending launch intent through the deep-link
 * router or IntentHandler, and starts a background ConfigUpdateHandler load whose result drives
 * update notices, plugin checks and dialogs. A back press passes through a fixed chain of
 * handlers, and only a second press within four seconds leaves the activity.
 */
package com.dalmera.rubbit.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.StoragePermissionHelper;
import com.dalmera.rubbit.appinit.VerificationTask;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.pulse.SendPulseTask;
import com.dalmera.rubbit.ui.customvies.AspectImageView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.UserProfile;
import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;
import app.lanvolix.LanvoLixRequest;
import app.feed2.FeedFragment;
import app.task3.AsyncJob;
import app.browser.tabs.BrowserFragment;
import config.ConfigBusHelper;
import app.download6.MediaDetailCache;
import app.clip.CrashReporter;
import deeplink.DeepLinkHandler2;
import app.details.DetailsContainerFragment;
import app.details.QuickDownloadFragment;
import app.details.WebPageDialog;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.downloads.DownloadsFragment;
import app.downloads.DownloadsSearchFragment;
import app.downloads.EventHub;
import app.ui4.MainViewImpl;
import app.taskmanager.EventDispatcher;
import ffmpeg.install.FfmpegHelper;
import app.file.DocumentFile;
import app.home2.HomeFragment;
import app.intent2.VideoLinkParser;
import mediation.holder.AdapterHolder;
import app.main.contract.MainView;
import app.main.contract.ObjectProvider;
import app.pelnefen.view.PelneFenFragment;
import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaList;
import app.ui.detail.MediaDetailFragment;
import app.ui.fragment.MediaListFragment;
import app.download.ui.DetailsFragment;
import network.ConnectivityReceiver;
import notice.ConfigMessage;
import app.download.notify.NotificationManagerBase;
import youtube.parser.YoutubeParser;
import app.playlist4.VideoPlayerView;
import plugin.PluginInfo;
import app.intent.CacheExpiryTask;
import app.intent.ExtractorPluginFetcher;
import app.intent.PluginFetchTask;
import app.intent.PluginUpdateCheckTask;
import app.settings3.AppPreferences;
import app.privacy.PrivacyDialogPresenter;
import search.fragment.SearchFragment;
import app.search3.SearchInputFragment;
import app.download.selection.SelectionManager;
import app.services.SiteRepository;
import app.state2.StateHelper;
import app.captions.StatusBarColorAnimator;
import app.download.task.RubbitTask;
import app.download.tasks.TaskConfig;
import app.database.TaskStore;
import appearance.StatusBarUtils;
import theming.ThemeUtils;
import theming.TintUtils;
import app.swipe2.TooltipController;
import app.extractor3.DialogConfig;
import app.extractor3.UpdateInfo;
import app.plugin2.PluginUpdater;
import app.ui.uploader.UploaderFragment;
import app.adapter5.AboutDialog;
import utils.BottomInsetProvider;
import app.adapter5.DelayedChecker;
import app.adapter5.KeyboardResizer;
import app.adapter5.ScreenInfo;
import app.adapter5.ToastUtils;
import app.model4.ShareLinks;
import app.model4.ViewState;
import watchhistory.ui.WatchHistoryFragment;
import signin.SignInFragment;
import app.util2.AppUtils;

/**
 * The fragment lookups throughout the class cast whatever is tagged "FragmentMinimzableHouse" to
 * DetailsContainerFragment, so that tag must stay reserved for the details host that initFragments
 * adds.
 */
public class ActivityMain extends BaseActivity implements MainView {

    /**
     * The install prompt built by showUpdatePromptIfNeeded; any earlier instance is dismissed
     * before a new one replaces it.
     */
    private InputDialog promoDialog;
    /**
     * Created in initControllers and nulled in onDestroy; onResume and enableUpdateCheck both
     * start loads through it.
     */
    public ConfigUpdateHandler configLoader;
    /**
     * Holds at most one WebPageDialog; showItem and showPickerOption dismiss the previous one
     * before assigning a new one.
     */
    private WebPageDialog signInDialog;
    /**
     * Selection state shared with pages through getFileSorter; it is restored from the launch
     * bundle and from instance state, and it carries selectionListener between onResume and
     * onPause.
     */
    private SelectionManager savedStateHelper;
    /**
     * Receives the visible window rect on every inset change and is handed out by getToolbar.
     */
    private KeyboardResizer insetsHolder;
    private IntentHandler intentHandler;
    private EmptyMarker emptyHolder;
    private TooltipController minimizableController;
    private app.ui4.MainView playerController;
    /**
     * The intent still waiting to be processed; it is set in onCreate and onNewIntent, consumed
     * and nulled by processPendingIntent, and dropped at once for launches from history.
     */
    private Intent launchIntent;
    private DeepLinkHandler2 deepLinkRouter;
    /**
     * The page container R.id.yq; showResult hides it while a detail covers the screen, and
     * several checks read its visibility.
     */
    private View contentView;
    /**
     * Animates the status bar view R.id.yx; it must exist before clearSelection runs, which is why
     * initStatusBarAnimator creates it first.
     */
    private StatusBarColorAnimator toolbarController;
    private InputDialog errorDialog;
    /**
     * Created lazily by scheduleDelayedTask and reused for every later config result.
     */
    private PrivacyDialogPresenter delayedRunner;
    /**
     * Registered in onCreate and unregistered in onDestroy; nulling it on unregister keeps a
     * second unregister from running.
     */
    private ConnectivityReceiver connectivityReceiver;
    private Dialog premiumDialog;
    private DelayedChecker rateReminder;
    /**
     * The signed-in user read in initViews; accountListener compares new settings against it to
     * decide whether to restart.
     */
    private UserProfile currentAccount;
    /**
     * True only during the four-second window after the first back press; a touch on R.id.sh or
     * the delayed reset clears it again.
     */
    private boolean exitPending = false;
    /**
     * The last theme attribute applied by setSelectedIndex; starting at -1 means the first call
     * with any real attribute id sets the background.
     */
    private int lastStatusColor = -1;

    /**
     * Registered through setFullscreenListener; on each call it enables or disables detail swiping
     * and browser edit mode together.
     */
    private final FullscreenListener fullscreenListener = this::updateMiniPlayerState;

    /**
     * Listens on the config bus under the key "ActivityMain" from onResume to onPause and restarts
     * the activity when the signed-in user changes.
     */
    private final ConfigBusHelper.ConfigListener accountListener = new ConfigBusHelper.ConfigListener() {
        @Override
        public String getKey() {
            return "ActivityMain";
        }

        @Override
        public void onConfigChanged(AccountSettings key) {
            // Null settings are ignored, and settings for the same user as currentAccount cause no
            // restart.
            if (key != null && !AppUtils.areSameUsers(key.getUser(), currentAccount)) {
                MediaDetailCache.preload();
                // The toast appears only for a sign-out; a new sign-in restarts without one.
                if (!key.hasUser()) {
                    ToastUtils.showShort(getApplicationContext(), R.string.up);
                }
                // The restart gets the current detail in its reduced form from
                // getMediaDetailResult(true), and the sign-out case also sets the second restart
                // flag.
                restartActivity(true, !key.hasUser(), getMediaDetailResult(true));
            }
        }
    };

    /**
     * Passed to AboutDialog.showOnce in onResume; any action on that dialog opens the what's-new
     * page in ActivityWebView with client parameters appended to its URL.
     */
    private final InputDialog.OnActionListener whatsNewListener = new InputDialog.OnActionListener() {
        @Override
        public void onAction(InputDialog dialog, DialogAction action) {
            // A dialog action can arrive while the activity is closing, and starting another
            // activity then is skipped.
            if (isFinishing()) return;
            Intent intent = new Intent(ActivityMain.this, ActivityWebView.class);
            intent.putExtra("extra_url", AppUtils.appendClientParams(ActivityMain.this, "https://www.appnews.example/whatsnew.html"));
            intent.putExtra("extra_title", getString(R.string.uh));
            startActivity(intent);
        }
    };

    /**
     * Posted by scheduleUiRefresh 200 ms after a back-stack change; it ends by collapsing the mini
     * detail through hideProgress.
     */
    public Runnable delayedUiTask = () -> refreshUpdateDialog();

    /**
     * Added to the selection manager in onResume and removed in onPause; every value it receives
     * only triggers a mini-player refresh.
     */
    private final ObjectProvider selectionListener = new ObjectProvider() {
        @Override
        public String getKey() {
            return "ActivityMain";
        }

        @Override
        public void onReceive(Object value) {
            refreshMiniPlayer();
        }
    };

    /**
     * Callback from the privacy dialog; it routes the user's choice into handleLogoutRequest.
     */
    private final PrivacyDialogPresenter.OnPrivacyChoice deferredTaskListener = isLeaving -> handleLogoutRequest(isLeaving);

    /**
     * Runs one config load at a time and reacts to its result. showDialogs records whether the
     * load was user-started (enableUpdateCheck passes true, onResume passes false); user-started
     * loads show progress, errors and info dialogs, while background loads run the plugin checks
     * instead.
     */
    public class ConfigUpdateHandler implements AsyncJob.ResultCallback<PluginFetchTask> {

        /**
         * Set on each startLoad call; onResult and checkPlugins read it to tell a user check from
         * a background one.
         */
        private boolean showDialogs;
        /**
         * The web-view and media-detector script checks each keep their own task, so restarting
         * one check cancels only its previous run.
         */
        private PluginUpdateCheckTask updateCheckTask;
        private PluginUpdateCheckTask secondaryUpdateCheckTask;
        private InputDialog configDialog;
        private InputDialog detailsDialog;
        private InputDialog updateDialog;
        private InputDialog progressDialog;
        private InputDialog noticeDialog;
        private CacheExpiryTask cacheExpiryTask;
        /**
         * startLoad cancels whatever loader is held here and then executes a freshly built one, so
         * this initial instance is only ever cancelled.
         */
        public ConfigLoader configLoader = new ConfigLoader(getApplicationContext(), false);

        /**
         * Dismissing can throw if the dialog's window is already gone; that error is reported and
         * the reference is still cleared whenever the dismiss succeeds.
         */
        private void dismissUpdateDialog() {
            try {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }

        /**
         * Both the start and the end of a load call this, so a missing dialog is a normal case.
         */
        private void dismissProgressDialog() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        /**
         * Unlike the other dismiss helpers, the reference is cleared only when a dialog was
         * present, and failures are reported instead of thrown.
         */
        private void dismissNoticeDialog() {
            try {
                if (noticeDialog != null) {
                    if (noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    noticeDialog = null;
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }

        private void dismissConfigDialog() {
            if (configDialog != null) {
                configDialog.dismiss();
            }
            configDialog = null;
        }

        private void dismissDetailsDialog() {
            if (detailsDialog != null) {
                detailsDialog.dismiss();
            }
            detailsDialog = null;
        }

        /**
         * Shared pattern of the three link handlers: a blocker prompt stays on screen after its
         * link opens, any other prompt is dismissed first.
         */
        private void onOpenLinkClick(DialogConfig action, InputDialog dialog, DialogAction button) {
            if (!action.isBlocker()) {
                dialog.dismiss();
            }
            String url = action.getPositiveCallToAction();
            AppUtils.openInBrowser(ActivityMain.this, url);
        }

        /**
         * Same as the positive handler but opens the negative call-to-action URL.
         */
        private void onOpenSecondaryLinkClick(DialogConfig action, InputDialog dialog, DialogAction button) {
            if (!action.isBlocker()) {
                dialog.dismiss();
            }
            String url = action.getNegativeCallToAction();
            AppUtils.openInBrowser(ActivityMain.this, url);
        }

        /**
         * Same as the positive handler but opens the neutral call-to-action URL.
         */
        private void onOpenTertiaryLinkClick(DialogConfig action, InputDialog dialog, DialogAction button) {
            if (!action.isBlocker()) {
                dialog.dismiss();
            }
            String url = action.getNeutralCallToAction();
            AppUtils.openInBrowser(ActivityMain.this, url);
        }

        /**
         * When info is not marked removed, the store listing opens. Otherwise the drawer closes,
         * but only once PluginUpdater has started the download.
         */
        private void onUpdateClick(UpdateInfo info, InputDialog dialog, DialogAction button) {
            // The dialog is closed before either branch, so a failed store or update start still
            // leaves it dismissed.
            dialog.dismiss();
            if (!info.isRemoved()) {
                AppUtils.openPlayStore(ActivityMain.this, "com.dalmera.rubbit");
                return;
            }
            if (PluginUpdater.startUpdate(ActivityMain.this, false)) {
                closeDrawer();
            }
        }

        /**
         * Writes the switch state straight into the beta-updates preference; nothing else reads
         * the switch.
         */
        private static void onAutoUpdateToggled(CompoundButton button, boolean isChecked) {
            AppPreferences.setReceiveBetaUpdates(isChecked);
        }

        /**
         * Ignores the dialog and button and opens a what's-new list for the same update info.
         */
        private void onWhatsNewClick(UpdateInfo info, InputDialog dialog, DialogAction button) {
            showWhatsNewDialog(info);
        }

        /**
         * Shows the config-driven prompt with up to three link buttons, and fills in its title,
         * subtitle and optional image after showing it.
         */
        private void showUpdatePrompt(DialogConfig action) {
            if (action == null) return;
            // Any previous prompt is dropped first so two prompts never stack.
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            // Suppression rule: when the stored version is at least the prompt version and the
            // prompt is neither ignored nor a blocker, nothing is shown. Example: stored 7 with
            // prompt version 7 returns here, but the same prompt marked blocker is shown again on
            // every check.
            if (AppPreferences.getInstallUpdateDialogShownForVersion() >= action.getVersion() && !action.isIgnored() && !action.isBlocker()) {
                return;
            }

            InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(ActivityMain.this);
            // Buttons are hidden only when the prompt is both ignored and a blocker; every other
            // combination shows them. The dialog cannot be cancelled, so a button is the only way
            // out.
            builder.setCustomView(R.layout.fw, false).setTitleColor(-1).setShowButtons(!action.isIgnored() || !action.isBlocker()).setCancelable(false);
            if (action.isShowPositiveButton()) {
                builder.setPositiveButton(action.getPositiveText());
                String okActionColor = action.getPositiveButtonColor();
                if (!AppUtils.StringUtils.isEmpty(okActionColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, and nothing here catches it.
                    builder.setPositiveButtonColor(Color.parseColor(okActionColor));
                }
                builder.setPositiveListener((dialog, button) -> onOpenLinkClick(action, dialog, button));
            }
            if (action.isShowNegativeButton()) {
                builder.setNegativeButton(action.getNegativeText());
                String backActionColor = action.getNegativeButtonColor();
                if (!AppUtils.StringUtils.isEmpty(backActionColor)) {
                    builder.setNegativeButtonColor(Color.parseColor(backActionColor));
                }
                builder.setNegativeListener((dialog, button) -> onOpenSecondaryLinkClick(action, dialog, button));
            }
            if (action.isShowNeutralButton()) {
                builder.setNeutralButton(action.getNeutralText());
                String cancelActionColor = action.getNeutralButtonColor();
                if (!AppUtils.StringUtils.isEmpty(cancelActionColor)) {
                    builder.setNeutralButtonColor(Color.parseColor(cancelActionColor));
                }
                builder.setNeutralListener((dialog, button) -> onOpenTertiaryLinkClick(action, dialog, button));
            }
            // The content view is filled only after show, so the text and image updates below land
            // on the visible dialog.
            updateDialog = builder.build();
            updateDialog.show();
            View layout = updateDialog.getContentView();
            // Without a content view the texts and image stay as laid out, but the version is
            // still recorded below.
            if (layout != null) {
                if (AppUtils.StringUtils.isEmpty(action.getTitle())) {
                    layout.findViewById(R.id.u_).setVisibility(View.GONE);
                } else {
                    ((TextView) layout.findViewById(R.id.u_)).setText(action.getTitle());
                }
                if (AppUtils.StringUtils.isEmpty(action.getSubText())) {
                    layout.findViewById(R.id.u9).setVisibility(View.GONE);
                } else {
                    ((TextView) layout.findViewById(R.id.u9)).setText(action.getSubText());
                }
                AspectImageView imageView = layout.findViewById(R.id.u6);
                // An empty image URL hides the image view entirely so the dialog doesn't keep
                // empty space for it.
                if (AppUtils.StringUtils.isEmpty(action.getImageUrl())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(imageView).load(action.getImageUrl()).into(imageView);
                    // A ratio of exactly 0 keeps the view's own size factor; any other value
                    // replaces it.
                    if (action.getImageAspectRatio() != 0.0F) {
                        imageView.setSizeFactor(action.getImageAspectRatio());
                    }
                }
            }
            // Recording the version after showing makes the check above skip this prompt on later
            // loads unless it is ignored or a blocker.
            AppPreferences.setInstallUpdateDialogShownForVersion(action.getVersion());
        }

        // Starts the plugin checks, or restarts through the init loader when a forced extractor update is pending
        private void checkPlugins() {
            // User-started loads skip every plugin check; only background loads reach the steps
            // below.
            if (showDialogs) return;
            AppConfig config = AppConfig.getInstance();
            // Without a loaded AppConfig there is nothing to compare against, so no check runs.
            if (config == null) return;
            // Each script check runs only when the extractor config names that script, and any
            // earlier run of the same check is cancelled before the new one.
            if (config.getExtractorConfig() != null && config.getExtractorConfig().getWebViewScript() != null) {
                if (updateCheckTask != null) {
                    updateCheckTask.cancel();
                }
                updateCheckTask = new PluginUpdateCheckTask(getApplicationContext(), config.getExtractorConfig().getWebViewScript());
                updateCheckTask.executeAsync();
            }
            if (config.getExtractorConfig() != null && config.getExtractorConfig().getMediaDetectorScript() != null) {
                if (secondaryUpdateCheckTask != null) {
                    secondaryUpdateCheckTask.cancel();
                }
                secondaryUpdateCheckTask = new PluginUpdateCheckTask(getApplicationContext(), config.getExtractorConfig().getMediaDetectorScript());
                secondaryUpdateCheckTask.executeAsync();
            }
            // The ffmpeg check runs on every background load regardless of the extractor config.
            FfmpegHelper.checkFfmpegUpdate(ActivityMain.this);
            // A restart happens only when all four hold: an extractor plugin is configured, its
            // version is not in the ignored list, the fetcher can download it, and it is marked
            // crucial. Failing any one leads to the ordinary fetch in the else branch.
            if (config.getExtractorConfig() != null && config.getExtractorConfig().getExtractorPlugin() != null
                    && !AppPreferences.isExtractorHashIgnored(config.getExtractorConfig().getExtractorPlugin().getVersion())
                    && new ExtractorPluginFetcher.FetchTask(getApplicationContext(), config.getExtractorConfig().getExtractorPlugin()).canDownload()
                    && config.getExtractorConfig().getExtractorPlugin().isCrucial()) {
                // The task flag is stored before the init loader starts, so it is already set when
                // ActivityInitLoader runs.
                AppPreferences.setTaskDone("force_config_fetch_on_init", true);
                startActivity(new Intent(ActivityMain.this, ActivityInitLoader.class));
                finish();
            } else {
                // Non-crucial or already handled plugins are fetched in place, and the config
                // prompt, if any, is offered.
                ExtractorPluginFetcher.getInstance().fetch();
                if (config.getPromptConfig() != null) {
                    showUpdatePrompt(config.getPromptConfig());
                }
            }
        }

        /**
         * Shows the update info dialog with an update button, an optional what's-new button and,
         * for beta updates, a switch for beta updates.
         */
        private void showConfigInfoDialog() {
            if (AppConfig.getInstance() == null || AppConfig.getInstance().getUpdateConfig() == null) return;
            UpdateInfo model = AppConfig.getInstance().getUpdateConfig();

            InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(ActivityMain.this).setTitle(R.string.tg).setCustomView(R.layout.g3, true).setPositiveButton(R.string.tf).setCancelable(false).setTextColorAttr(android.R.attr.textColorSecondary).setAccentColorAttr(R.attr.e_).setPositiveListener((dialog, button) -> onUpdateClick(model, dialog, button));
            // The what's-new button appears only when the update carries at least one entry.
            if (model.getWhatsNew() != null && model.getWhatsNew().length > 0) {
                builder.setNeutralButton(R.string.uh).setNeutralListener((dialog, button) -> onWhatsNewClick(model, dialog, button));
            }
            configDialog = builder.build();
            View dialogView = configDialog.getContentView();
            if (dialogView != null) {
                ((TextView) dialogView.findViewById(R.id.g3)).setText(getString(R.string.th, model.getVersionName()));
                // The beta switch row is shown only for beta updates; for others it is hidden.
                if (model.isBetaUpdate()) {
                    dialogView.findViewById(R.id.uu).setVisibility(View.VISIBLE);
                    SwitchCompat switchCompat = dialogView.findViewById(R.id.uv);
                    ScreenInfo resolver = new ScreenInfo(getApplicationContext());
                    // Tints the switch with the enabled and row colours that ScreenInfo resolves.
                    TintUtils.applyTint(switchCompat, resolver.rows, resolver.enabled);
                    switchCompat.setChecked(AppPreferences.isReceiveBetaUpdates());
                    switchCompat.setOnCheckedChangeListener((button, check) -> onAutoUpdateToggled(button, check));
                } else {
                    dialogView.findViewById(R.id.uu).setVisibility(View.GONE);
                }
            }
            configDialog.show();
            // This writes the same preference that showUpdatePrompt compares against, so showing
            // this dialog also counts toward suppressing config prompts of that version or lower.
            AppPreferences.setInstallUpdateDialogShownForVersion(model.getVersionInt());
            AppPreferences.setInstallUpdateDialogShownOnMillis(System.currentTimeMillis());
        }

        /**
         * Plain message dialog with one button, used only for status 4 on a user check.
         */
        private void showNoticeDialog() {
            InputDialog dialog = new InputDialog.DialogBuilder(ActivityMain.this).setMessage(R.string.te).setPositiveButton(R.string.lh).setTextColorAttr(android.R.attr.textColorPrimary).setAccentColorAttr(R.attr.e_).build();
            noticeDialog = dialog;
            noticeDialog.show();
        }

        /**
         * Indeterminate progress shown during user-started loads; onResult and the next startLoad
         * remove it.
         */
        private void showProgressDialog() {
            InputDialog builder = new InputDialog.DialogBuilder(ActivityMain.this).setIndeterminate(true).setProgress(true, 0).setMessage(R.string.me).build();
            progressDialog = builder;
            progressDialog.show();
        }

        /**
         * Joins the entries with star bullets. Example: entries "Faster" and "Fixes" become a
         * message of newline, star, "Faster", a blank line, star, "Fixes".
         */
        private void showWhatsNewDialog(UpdateInfo model) {
            detailsDialog = new InputDialog.DialogBuilder(ActivityMain.this).setTitle(getString(R.string.uj, model.getVersionName())).setMessage("\n\u2605  " + TextUtils.join("\n\n\u2605  ", model.getWhatsNew())).setTextColorAttr(android.R.attr.textColorSecondary).setAccentColorAttr(R.attr.e_).setPositiveButton(R.string.lh).build();
            detailsDialog.show();
        }

        @Override
        public void onResult(PluginFetchTask task) {
            // Results that arrive after the activity began finishing are dropped before any dialog
            // work.
            if (isFinishing()) return;
            dismissProgressDialog();
            // Only a failed user check stops here with a toast; a failed background load carries
            // on through the steps below with whatever AppConfig is present.
            if (!task.getStatus() && showDialogs) {
                ToastUtils.showLong(ActivityMain.this, task.getError().getMessage(getApplicationContext()));
                return;
            }
            // The privacy dialog is queued on every result that gets this far, one second later.
            scheduleDelayedTask();
            AppConfig result = AppConfig.getInstance();
            if (result != null && result.getGeneralConfig() != null) {
                // The API keys from the general config are stored on every result that has them.
                AppPreferences.setApiArray(result.getGeneralConfig().getYtApiKeys());
            }
            if (playerController != null) {
                // Lets the drawer presenter pick up the new config.
                playerController.getPresenter().refreshAll();
            }
            if (result != null && result.getUpdateConfig() != null) {
                // Closing the progress dialog again before the update dialogs cannot leave it
                // under them, and it does nothing if it is already closed.
                dismissProgressDialog();
                int status = PluginUpdater.runUpdate(getApplicationContext(), result.getUpdateConfig());
                // Outcome by status: 0 offers the install prompt (forced only on a user check) and
                // posts the install notice. 1 shows the info dialog only on a user check. 2
                // always shows it and posts the update notice. 3 shows it on a user check and
                // always posts the notice. 4 shows the notice dialog on a user check. Any other
                // value does nothing.
                switch (status) {
                    case 0:
                        showUpdatePromptIfNeeded(showDialogs);
                        NotificationManagerBase.getInstance().showCompletedNotification();
                        break;
                    case 1:
                        if (showDialogs) {
                            showConfigInfoDialog();
                        }
                        break;
                    case 2:
                        NotificationManagerBase.getInstance().showDownloadNotification();
                        showConfigInfoDialog();
                        break;
                    case 3:
                        if (showDialogs) {
                            showConfigInfoDialog();
                        }
                        NotificationManagerBase.getInstance().showDownloadNotification();
                        break;
                    case 4:
                        if (showDialogs) {
                            showNoticeDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs after the update handling; on a user check it returns at once.
            checkPlugins();
        }

        /**
         * Starts a config load and, when showingDialog is true, shows a progress dialog while it
         * runs.
         */
        public void startLoad(boolean showingDialog) {
            // While a user check is still showing its progress dialog, any new request is ignored,
            // so a background load cannot take over a running user check.
            if (showDialogs && this.progressDialog != null && this.progressDialog.isShowing()) {
                return;
            }
            showDialogs = showingDialog;
            if (configLoader != null) {
                configLoader.cancel();
            }

            // Without storage permission the activity hands off to ActivityInitLoader and finishes
            // before any load starts.
            StoragePermissionHelper permissionHelper = new StoragePermissionHelper(null);
            if (!permissionHelper.hasStoragePermission(ActivityMain.this)) {
                startActivity(new Intent(ActivityMain.this, ActivityInitLoader.class));
                finish();
                return;
            }

            // The new loader reports back to onResult on this handler.
            configLoader = new ConfigLoader(getApplicationContext(), false);
            configLoader.setCallback(this);
            configLoader.executeAsync();
            // Cache expiry runs at most once at a time; a still-running task is left alone.
            if (cacheExpiryTask == null || !cacheExpiryTask.isRunning()) {
                cacheExpiryTask = new CacheExpiryTask(getApplicationContext());
                cacheExpiryTask.executeAsync();
            }
            // Every dialog from a previous load is closed so the new result starts from a clean
            // screen.
            dismissProgressDialog();
            dismissConfigDialog();
            dismissDetailsDialog();
            dismissUpdateDialog();
            dismissNoticeDialog();
            if (showingDialog) {
                showProgressDialog();
            }
        }

    }

    /**
     * Runs on each resume and returns true when it showed a dialog or started a restart, which
     * keeps onResume from scheduling the rate reminder. The four checks run in order, and the last
     * one returns early.
     */
    private boolean handleUpgradeState() {
        boolean show = false;
        // The premium flag is set but the premium package is gone: the flag is cleared, a pulse is
        // sent, the drawer refreshes and both one-time flags reset so they can fire again.
        if (AppPreferences.isPremiumVersionUnlocked() && !AppUtils.isPackageInstalled(this, AppConfig.getPremiumPackageName())) {
            AppPreferences.setPremiumVersionUnlocked(false);
            new SendPulseTask(this).executeAsync();
            playerController.getPresenter().refreshAll();

            AppPreferences.setTaskDone("premium_message_shown", false);
            AppPreferences.setTaskDone("upgrade_available_restart_done", false);
            // The negative button restarts the activity through onUpgradeConfirmed, and the
            // positive one opens the home page through onUpgradeCancelled.
            InputDialog dialog = new InputDialog.DialogBuilder(this)
                    .setTitle(getString(R.string.f3))
                    .setMessage(getString(R.string.f4))
                    .setPositiveButton(getString(R.string.ib))
                    .setNegativeButton(getString(R.string.cg))
                    .setNegativeListener(this::onUpgradeConfirmed)
                    .setPositiveListener(this::onUpgradeCancelled)
                    .build();
            dialog.show();
            show = true;
        }

        // The premium package is installed but the store version is not supported: the flag is
        // cleared and the app goes back through ActivityInitLoader.
        if (AppPreferences.isPremiumVersionUnlocked() && AppUtils.isPackageInstalled(this, AppConfig.getPremiumPackageName()) && !VerificationTask.isStoreVersionSupported(getApplicationContext())) {
            AppPreferences.setPremiumVersionUnlocked(false);
            startActivity(new Intent(this, ActivityInitLoader.class));
            finish();
            show = true;
        }

        // The premium welcome dialog appears once per unlock; the flag set below keeps it away
        // until the first check clears it again.
        if (AppPreferences.isPremiumVersionUnlocked() && !AppPreferences.isTaskDone("premium_message_shown")) {
            premiumDialog = new Dialog(this);
            premiumDialog.setContentView(R.layout.b2);
            Window window = premiumDialog.getWindow();
            if (window != null) {
                // A transparent full-screen window lets the layout draw its own card over a dimmed
                // background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The bottom padding keeps content above the navigation bar; onWindowInsetsChanged
                // replaces it with the current insets while the dialog shows.
                window.getDecorView().setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this));
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.dimAmount = 0.5f;
                window.setAttributes(wlp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarUtils.setStatusBarColor(window, ThemeUtils.getStatusBarColor(this));
            }
            premiumDialog.show();
            // Views are looked up after show; tapping R.id.g8 closes the dialog through
            // dismissPremiumDialog.
            premiumDialog.findViewById(R.id.g8).setOnClickListener(this::dismissPremiumDialog);
            ((ImageView) premiumDialog.findViewById(R.id.m2)).setImageResource(R.drawable.fd);
            premiumDialog.findViewById(R.id.g8).setBackgroundColor(ThemeUtils.getDialogColor(this));
            AppPreferences.setTaskDone("premium_message_shown", true);
            show = true;
        }

        // The package is installed while the flag is off, and the restart has not yet run: this
        // happens once, refreshing the home tabs and reinitialising through ActivityInitLoader.
        if (!AppPreferences.isPremiumVersionUnlocked() && AppUtils.isPackageInstalled(this, AppConfig.getPremiumPackageName()) && !AppPreferences.isTaskDone("upgrade_available_restart_done")) {
            AppPreferences.setTaskDone("upgrade_available_restart_done", true);
            refreshHomeFragment();
            startActivity(new Intent(this, ActivityInitLoader.class));
            finish();
            return true;
        }
        return show;
    }

    /**
     * Only a HomeFragment on top gets a tab refresh; any other page is left unchanged.
     */
    private void refreshCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshTabs();
        }
    }

    /**
     * Looks the home page up by tag, so it works even when the home page is behind other pages;
     * any failure, including a wrong type under the tag, is swallowed.
     */
    private void refreshHomeFragment() {
        try {
            HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("FragmentHome");
            if (fragment != null) {
                fragment.notifyTabs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The back press counts as handled whenever the details host reports a detail showing; without
     * the host it is not handled.
     */
    private boolean handleMiniPlayerBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            return ((DetailsContainerFragment) fragment).isAnyDetailShowing();
        }
        return false;
    }

    /**
     * Back closes the quick-download overlay first when one is in R.id.ti.
     */
    private boolean hideQuickDownloadIfShown() {
        if (getSupportFragmentManager().findFragmentById(R.id.ti) == null) return false;
        showError();
        return true;
    }

    /**
     * The restored detail is marked disabled before being shown; any failure is reported rather
     * than thrown, since this runs from a posted restore.
     */
    private void openMediaDetail(ViewState result) {
        if (result == null) return;
        try {
            result.setEnabled(false);
            setPresenter(result);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private void refreshMiniPlayer() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).refreshSelection();
        }
    }

    /**
     * The retry passes fromResume false, so a second failure is not retried again.
     */
    private void processPendingIntentDeferred() {
        if (isFinishing()) return;
        processPendingIntent(false);
    }

    /**
     * True when the launch intent's custom state bundle carries a media detail to reopen.
     */
    private boolean hasSavedState() {
        return getExpandedMediaResult() != null;
    }

    /**
     * Errors are swallowed because this runs from a posted callback that may fire after teardown.
     */
    private void refreshUpdateDialog() {
        try {
            if (isFinishing()) return;
            hideProgress();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the detail from the nested bundle "extra_custom_saved_state_bundle"; a missing intent
     * or bundle gives null.
     */
    private ViewState getExpandedMediaResult() {
        Bundle bundle = launchIntent == null ? null : launchIntent.getBundleExtra("extra_custom_saved_state_bundle");
        if (bundle == null) return null;
        return bundle.getParcelable("extra_media_detail_result");
    }

    /**
     * The launch intent is copied so its extras reach ActivityInitLoader; the new-task and
     * multiple-task flags start the loader in a new task, and this activity finishes.
     */
    private void restartInitLoader() {
        Intent intent = new Intent(launchIntent);
        intent.setClass(this, ActivityInitLoader.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        launchIntent = null;
        finish();
    }

    /**
     * False unless the custom state bundle sets the accounts flag.
     */
    private boolean shouldOpenAccountsPage() {
        Bundle bundle = launchIntent == null ? null : launchIntent.getBundleExtra("extra_custom_saved_state_bundle");
        if (bundle == null) return false;
        return bundle.getBoolean("extra_open_accounts_page", false);
    }

    /**
     * False unless the custom state bundle sets the drawer flag.
     */
    private boolean shouldOpenDrawer() {
        Bundle bundle = launchIntent == null ? null : launchIntent.getBundleExtra("extra_custom_saved_state_bundle");
        if (bundle == null) return false;
        return bundle.getBoolean("extra_open_drawer", false);
    }

    /**
     * A missing controller counts as a closed drawer.
     */
    private boolean isPlayerShowing() {
        return playerController != null && playerController.isDrawerOpen();
    }

    private void showStartupPrompt() {
        ScreenTracker.trackMainScreen(this);
    }

    /**
     * Removing the pending task before reposting means a burst of back-stack changes within 200 ms
     * runs it only once.
     */
    private void scheduleUiRefresh() {
        try {
            refreshCurrentFragment();
            mainHandler.removeCallbacks(delayedUiTask);
            mainHandler.postDelayed(delayedUiTask, 200L);
        } catch (Exception e) {
        }
    }

    /**
     * A SelectionManager created earlier by getFileSorter is kept as it is; only a new one loads
     * its state here. The other controllers are rebuilt on every call.
     */
    private void initControllers() {
        if (savedStateHelper == null) {
            savedStateHelper = new SelectionManager();
            savedStateHelper.loadState(this);
        }
        configLoader = new ConfigUpdateHandler();
        intentHandler = new IntentHandler();
        emptyHolder = new EmptyMarker();
        minimizableController = new TooltipController(this);
        playerController = new MainViewImpl(this);
        insetsHolder = new KeyboardResizer(this);
        deepLinkRouter = new DeepLinkHandler2(this);
    }

    private void initToolbar() {
    }

    /**
     * The fragments are looked up by tag first, so after recreation the restored fragments stay
     * and no duplicates are added.
     */
    private void initFragments() {
        if (getSupportFragmentManager().findFragmentByTag("FragmentHome") == null) {
            (!shouldOpenDrawer() && !shouldOpenAccountsPage() && !hasSavedState()
                    ? getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.a3, R.anim.ak, R.anim.ac, R.anim.ae)
                    : getSupportFragmentManager().beginTransaction())
                    .replace(R.id.yq, HomeFragment.newInstance(), "FragmentHome").commit();
        }
        if (getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse") == null) {
            // The details host is always added to R.id.p1, separate from the page container, so
            // page replacements never remove it.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae)
                    .replace(R.id.p1, DetailsContainerFragment.newInstance(), "FragmentMinimzableHouse").commit();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The page container reference is needed by back handling, showResult and the visibility
        // checks.
        contentView = findViewById(R.id.yq);
        // The user read here is the baseline that accountListener compares against; missing
        // settings give a null baseline.
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(getApplicationContext(), true);
        currentAccount = settings == null ? null : settings.getUser();
        // Any touch-down on R.id.sh cancels a pending exit; returning false lets the touch
        // continue to the views.
        findViewById(R.id.sh).setOnTouchListener(this::resetExitPending);
        initStatusBarAnimator();
    }

    private void initStatusBarAnimator() {
        toolbarController = new StatusBarColorAnimator(findViewById(R.id.yx), ThemeUtils.getToolbarColor(this));
        clearSelection();
    }

    /**
     * Restarts with the detail unreduced, since getMediaDetailResult(false) skips the media
     * rebuild.
     */
    private void onUpgradeConfirmed(InputDialog dialog, DialogAction button) {
        restartActivity(true, false, getMediaDetailResult(false));
    }

    /**
     * The only user-started load; passing true shows progress and error dialogs and skips plugin
     * checks.
     */
    public void enableUpdateCheck() {
        configLoader.startLoad(true);
    }

    /**
     * Takes a link from a SEND intent's text or a VIEW intent's data and routes it: a parsed item
     * opens in the matching page, otherwise the first URL opens in the browser, otherwise the text
     * goes to search.
     */
    private class IntentHandler {

        public void handle(Intent intent) {
            String uri = null;
            String action = intent.getAction();
            if (action != null) {
                // contains rather than equals, so any action whose name includes ACTION_SEND, such
                // as SEND_MULTIPLE, is read the same way.
                if (action.contains(Intent.ACTION_SEND)) {
                    if (intent.hasExtra(Intent.EXTRA_TEXT) && intent.getStringExtra(Intent.EXTRA_TEXT).length() > 0) {
                        uri = intent.getStringExtra(Intent.EXTRA_TEXT);
                    }
                } else if (action.equals(Intent.ACTION_VIEW)) {
                    // Data made only of spaces is treated as no link.
                    if (intent.getDataString() != null && intent.getDataString().replaceAll(" ", "").length() > 0) {
                        uri = intent.getDataString();
                    }
                }
            }
            // Intents with other actions or no usable text stop here.
            if (AppUtils.StringUtils.isEmpty(uri)) {
                return;
            }
            VideoLinkParser linkMatcher = new VideoLinkParser(uri);
            // Each route first removes both details, stops the large detail, removes the
            // quick-download overlay and closes the drawer, so the new content is shown on a
            // cleared screen.
            if (linkMatcher.getFirstItem() != null) {
                ActivityMain.this.clearItems();
                ActivityMain.this.hideError();
                ActivityMain.this.showError();
                ActivityMain.this.closeDrawer();
                AdapterHolder item = linkMatcher.getFirstItem();
                // Type 1 wraps the native adapter in a ViewState tagged "intent", 2 opens a media
                // list, 3 opens a channel, 5 shows a ready ViewState; 4 and any other code only
                // leave the screen reset.
                switch (item.getTypeCode()) {
                    case 1:
                        ActivityMain.this.setPresenter(new ViewState(item.getNativeAdapter(), "intent"));
                        break;
                    case 2:
                        ActivityMain.this.setAdapterListener(item.getBannerAdapter());
                        break;
                    case 3:
                        ActivityMain.this.showFolder(item.getInterstitialAdapter());
                        break;
                    case 5:
                        ActivityMain.this.setPresenter(item.getRewardedAdapter());
                        break;
                    default:
                        break;
                }
                return;
            }
            // The parser found no item but found a URL, which opens in the browser page.
            if (!AppUtils.StringUtils.isEmpty(linkMatcher.getFirstUrl())) {
                ActivityMain.this.clearItems();
                ActivityMain.this.hideError();
                ActivityMain.this.showError();
                ActivityMain.this.closeDrawer();
                ActivityMain.this.setSubtitle(linkMatcher.getFirstUrl());
                AnalyticsEvents.logBrowserOpened("from_intent");
                return;
            }
            // Any remaining text becomes a search query.
            if (!AppUtils.StringUtils.isEmpty(linkMatcher.getUrl())) {
                ActivityMain.this.clearItems();
                ActivityMain.this.hideError();
                ActivityMain.this.showError();
                ActivityMain.this.closeDrawer();
                ActivityMain.this.showNotice(linkMatcher.getUrl(), false);
            }
        }
    }

    private class EmptyMarker {

    }

    /**
     * Routes typed or spoken input. Example: "   " shows the empty-input toast, "example.com"
     * matches WEB_URL and opens in the browser, and "cats" starts a search and opens the search
     * page.
     */
    private void handleSearchQuery(String data) {
        if (data.replaceAll(" ", "").length() == 0)
            ToastUtils.showShort(getBaseContext(), R.string.ed);
        else if (Patterns.WEB_URL.matcher(data).matches()) {
            SearchInputFragment.saveHistory(data);
            SearchInputFragment.openInOtherApp(data);
            setSubtitle(data);
            AnalyticsEvents.logBrowserOpened("from_search");
        } else {
            SearchInputFragment.openYoutubeSearch(-99, data);
            SearchInputFragment.saveHistory(data);
            showNotice(data, false);
        }
    }

    /**
     * Handles the three speech request codes: 1221 runs a full search, 1222 fills the search input
     * page and 1223 the downloads search page. Any other code, or a result that is not OK, is
     * ignored.
     */
    private void handleSpeechResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1221 || requestCode == 1222 || requestCode == 1223) {
            List<String> resultsArray = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            // An empty or missing result list shows the empty-input toast instead.
            if (AppUtils.isEmpty(resultsArray)) {
                ToastUtils.showShort(this, R.string.ed);
                return;
            }
            // Only the first and most likely transcription is used.
            String text = resultsArray.get(0);
            if (requestCode == 1221) {
                handleSearchQuery(text);
            } else if (requestCode == 1222) {
                Fragment f = getSupportFragmentManager().findFragmentByTag("FragmentSearchInput");
                // The spoken text reaches the page only if it is still attached under its tag;
                // otherwise it is dropped.
                if (f != null && f.isAdded() && f instanceof SearchInputFragment) {
                    ((SearchInputFragment) f).scheduleSearch(text);
                }
            } else if (requestCode == 1223) {
                Fragment f = getSupportFragmentManager().findFragmentByTag("FragmentDownloadsSearch");
                if (f != null && f.isAdded() && f instanceof DownloadsSearchFragment) {
                    ((DownloadsSearchFragment) f).setQuery(text);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each helper checks its own request codes, so both can be called for every result.
        super.onActivityResult(requestCode, resultCode, data);
        handleSpeechResult(requestCode, resultCode, data);
        handleUpdateResult(requestCode, resultCode, data);
    }

    private void handleUpdateResult(int requestCode, int resultCode, Intent data) {
        // After an OK result for request 1227, the hidden event is posted 200 ms later through
        // flushLogs.
        if (requestCode == 1227 && resultCode == RESULT_OK) {
            findViewById(android.R.id.content).postDelayed(() -> flushLogs(), 200L);
        }
    }

    /**
     * Lets the current page consume back. Home pages consume it only when they can go back;
     * sign-in pops its own stack first; the downloads pages always consume it; the browser
     * consumes it only in edit mode; other known pages pop the back stack; unknown pages or an
     * empty container return false.
     */
    private boolean handleBackNavigation() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment == null) return false;
        else if (fragment instanceof HomeFragment) {
            if (((HomeFragment) fragment).canGoBack()) {
                return true;
            }
        } else if (fragment instanceof SignInFragment) {
            if (fragment.getChildFragmentManager().popBackStackImmediate()) {
                return true;
            }
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof FeedFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof SearchInputFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof WatchHistoryFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof DownloadsSearchFragment) {
            ((DownloadsSearchFragment) fragment).closeIfHidden();
            return true;
        } else if (fragment instanceof MediaListFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof UploaderFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof DownloadsFragment) {
            ((DownloadsFragment) fragment).onDownloadAction();
            return true;
        } else if (fragment instanceof BrowserFragment) {
            // The browser's return value is its edit-mode flag, so back is consumed only while
            // that flag is set.
            return ((BrowserFragment) fragment).getPresenter().isEditMode();
        } else if (fragment instanceof SearchFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        } else if (fragment instanceof PelneFenFragment) {
            return getSupportFragmentManager().popBackStackImmediate();
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An exception during key dispatch is reported and the key is treated as unhandled instead
        // of crashing the activity.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return false;
        }
    }

    private void registerInsetsListener() {
        setFullscreenListener(fullscreenListener);
    }

    /**
     * Replays what the custom state bundle asks for, in order: drawer, selection, accounts page,
     * then the expanded detail on the UI thread.
     */
    private void restoreSavedSession() {
        if (shouldOpenDrawer()) {
            playerController.openDrawer();
        }
        if (launchIntent != null && launchIntent.hasExtra("extra_custom_saved_state_bundle")) {
            savedStateHelper.restoreState(launchIntent.getBundleExtra("extra_custom_saved_state_bundle"));
        }
        if (shouldOpenAccountsPage()) {
            openAccountSettings(false);
        }

        if (hasSavedState()) {
            ViewState result = getExpandedMediaResult();
            runOnUiThread(() -> openMediaDetail(result));
        }

        if (getIntent() != null) {
            // The bundle is stripped from getIntent(), so a later recreation with the same intent
            // does not replay it.
            getIntent().removeExtra("extra_custom_saved_state_bundle");
        }
    }

    private boolean resetExitPending(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            exitPending = false;
        }
        return false;
    }

    /**
     * Handlers run in order and the first one that consumes the press ends it. Only when none
     * does, a hidden page container is shown again, and after that the first press arms the exit
     * and a second press within four seconds leaves.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        // While a restart is pending, back presses are ignored entirely.
        if (restartPending) return;
        // In landscape, back only returns to portrait.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (!minimizableController.dismissCurrent() && !isPlayerShowing() && !hideQuickDownloadIfShown()
                && !handleMiniPlayerBack() && !handleBackNavigation()) {
            if (contentView.getVisibility() == View.GONE) {
                contentView.setVisibility(View.VISIBLE);
                return;
            }
            if (!exitPending) {
                confirmExit();
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * When the sign-in page is not on top, it is pushed and this method runs again one second
     * later, so the second pass finds the page and sets its mode.
     */
    public void openAccountSettings(boolean settingsMode) {
        setEnabled(true);
        isEmpty();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (!(fragment instanceof SignInFragment)) {
            try {
                // On the second pass the sign-in page is on top, so the else branch sets its mode
                // instead of pushing it again.
                getSupportFragmentManager().beginTransaction().replace(R.id.yq, SignInFragment.newInstance(), "FragmentYTAccount").addToBackStack(null).commit();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openAccountSettings(settingsMode);
                    }
                }, 1000L);
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        } else {
            ((SignInFragment) fragment).setSettingsMode(settingsMode);
        }
        setVisible(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the config check, so it exists even when onCreate returns early.
        rateReminder = new DelayedChecker(this);
        launchIntent = getIntent();
        // Without config the activity goes straight to the init loader and returns before any view
        // or controller is built.
        if (AppConfig.getInstance() == null) {
            restartInitLoader();
            return;
        }
        // An intent relaunched from recents is dropped so an old link is not opened again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            launchIntent = null;
        }

        // Registered before the content view is set, so the first fullscreen change already
        // reaches it.
        registerInsetsListener();
        setContentView(R.layout.a5);
        // The order matters: fragments need no controllers, but initViews reads views that exist
        // only after setContentView.
        initControllers();
        initFragments();
        initViews();
        initToolbar();
        initAppServices();

        // Each back-stack change refreshes the home tabs and queues the mini-detail collapse.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> scheduleUiRefresh());
        registerConnectivityReceiver();
    }

    /**
     * One-time housekeeping on each create; the mp3 check runs only until a conversion has been
     * recorded.
     */
    private void initAppServices() {
        AppPreferences.clampDefaultChunksCount();
        FfmpegHelper.runFfmpegInBackground(this);
        if (!AppPreferences.hasEverConverted()) {
            new TaskCheckThread().check();
        }
        AppPreferences.incrementNewSitesEventCount();
        AppPreferences.clearLegacyVideoderClient();
        SiteRepository.getInstance().addDefaultSiteIfEmpty();
    }

    /**
     * Scans stored tasks off the main thread and sets the converted flag when an mp3 download
     * exists; any failure is ignored.
     */
    private static class TaskCheckThread {

        public void check() {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (new TaskStore().hasMp3Download()) {
                            AppPreferences.setHasEverConverted(true);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }.start();
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for the platform connectivity broadcast for as long as the activity lives.
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // References are cleared before the receiver is unregistered and super runs, so callbacks
        // that arrive late find null controllers.
        savedStateHelper = null;
        configLoader = null;
        intentHandler = null;
        emptyHolder = null;
        minimizableController = null;
        playerController = null;
        launchIntent = null;
        contentView = null;
        unregisterConnectivityReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stored here; onResume, which follows onNewIntent, processes it.
        launchIntent = intent;
    }

    @Override
    protected void onPause() {
        ScreenTracker.resetLastScreen();
        // The drawer is closed on pause so it is not open when the user returns.
        if (playerController != null) {
            playerController.closeDrawerIfOpen();
        }
        // Both listeners are removed so no selection or account update reaches a paused activity.
        savedStateHelper.removeSelection(selectionListener);
        ConfigBusHelper.getInstance().removeListener(accountListener);
        super.onPause();
        // When the activity is truly finishing, not restarting, the force-restart flag clears and
        // the preview speed returns to 1x.
        if (isFinishing() && !restartPending) {
            AppPreferences.setForceRestartMainActivity(false);
            AppPreferences.setManualPlaybackSpeedForPreview(new VideoPlayerView.SpeedOption(1.0F, "1x"));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // StateHelper unpacks the bundle that onSaveInstanceState packed, and both super and the
        // selection manager receive that unpacked form.
        Bundle savedState = StateHelper.restoreState(this, savedInstanceState);
        super.onRestoreInstanceState(savedState);
        if (savedStateHelper != null) {
            savedStateHelper.restoreState(savedState);
        }
    }

    @Override
    protected void onResume() {
        // Order on resume: drawer, listeners, the pending intent, a background config load, then
        // at most one of the upgrade, about or rate prompts.
        super.onResume();
        if (playerController != null) {
            playerController.onResume();
        }
        savedStateHelper.addSelection(selectionListener);
        ConfigBusHelper.getInstance().addListener(accountListener);
        processPendingIntent(true);
        configLoader.startLoad(false);
        // The conditions short-circuit: the rate reminder is scheduled only when no upgrade
        // dialog, no about dialog and no donate overlay takes the turn.
        if (!handleUpgradeState() && !new AboutDialog().showOnce(this, whatsNewListener) && !AppPreferences.shouldShowDonateOverlay()) {
            rateReminder.schedule(1000L);
        }
        refreshList();
        AppUtils.applyTaskDescription(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The framework's state and the selection state are copied into a separate bundle,
        // outState is cleared, and StateHelper packs both; onRestoreInstanceState reverses this.
        super.onSaveInstanceState(outState);
        Bundle savedState = new Bundle(outState);
        outState.clear();
        if (savedStateHelper != null) {
            savedStateHelper.saveState(savedState);
        }
        StateHelper.saveState(this, outState, savedState);
        BrowserFragment browserFragment = getBrowserFragment();
        // A visible browser updates its theme on every save.
        if (browserFragment != null) {
            browserFragment.getPresenter().updateTheme();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only a visible browser receives the trim level.
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.getPresenter().onTrimMemory(level);
        }
    }

    /**
     * Opens the system installer for a downloaded package file named by the plugin's complete key
     * in the temp plugin folder, granting read access to its URI.
     */
    private class InstallUpdateClickListener implements View.OnClickListener {

        PluginInfo pluginInfo;

        public InstallUpdateClickListener(PluginInfo result) {
            pluginInfo = result;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setDataAndType(AppUtils.getFileUri(new DocumentFile(AppUtils.getTempPluginPath(ActivityMain.this), pluginInfo.getCompleteKey())), "application/vnd.android.package-archive");
            AppUtils.grantUriRead(intent, intent.getData());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Without an installer activity, a toast is shown instead.
                e.printStackTrace();
                ToastUtils.showShort(ActivityMain.this, R.string.b_);
            }
        }
    }

    /**
     * The presenter is created once and reused; every call queues its dialog one second later.
     */
    private void scheduleDelayedTask() {
        if (delayedRunner == null) {
            delayedRunner = new PrivacyDialogPresenter(this, deferredTaskListener);
        }
        delayedRunner.showDelayed(null, 1000L);
    }

    /**
     * Returns true when the choice is already a logout; with prior agreement it opens the
     * delete-information link and returns false, and without it exits the application and returns
     * true.
     */
    private boolean handleLogoutRequest(boolean performingLogout) {
        if (performingLogout) return true;
        if (PrivacyDialogPresenter.hasAgreed()) {
            AppUtils.openUrl("rubbit://delete_user_information", this);
            return false;
        }
        AppUtils.exitApplication(this);
        return true;
    }

    /**
     * True only when the channel has a page URL that YoutubeParser splits into two non-empty
     * parts; null channels, empty URLs and unparsed URLs give false.
     */
    private boolean isUploaderLink(Channel dir) {
        if (dir == null || AppUtils.StringUtils.isEmpty(dir.getWebPageUrl())) {
            return false;
        }
        Pair<String, String> result = YoutubeParser.parseChannelUrl(dir.getWebPageUrl());
        if (result == null) {
            return false;
        }
        boolean isValid = !AppUtils.StringUtils.isEmpty(result.first) && !AppUtils.StringUtils.isEmpty(result.second);
        return isValid;
    }

    /**
     * Swiping in the large detail and browser edit mode follow the same flag; each is changed only
     * if its fragment is present.
     */
    private void updateMiniPlayerState(boolean enabled) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (f != null && f.isAdded()) {
            // The detail sits in the host's own child container R.id.q1, so it is looked up
            // through the child fragment manager.
            Fragment c = f.getChildFragmentManager().findFragmentById(R.id.q1);
            if (c instanceof MediaDetailFragment && c.isAdded()) {
                ((MediaDetailFragment) c).setSwipeEnabled(enabled);
            }
        }
        BrowserFragment bf = getBrowserFragment();
        if (bf != null) {
            bf.getPresenter().setEditMode(enabled);
        }
    }

    private void onUpgradeCancelled(InputDialog dialog, DialogAction button) {
        AppUtils.openHomePage(this);
    }

    /**
     * Dismiss failures are ignored, since the dialog may already be gone.
     */
    private void dismissPremiumDialog(View v) {
        try {
            premiumDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the install parameters from the update info and runs the install listener directly;
     * the null view is never read.
     */
    private void onInstallUpdateClick(UpdateInfo info, InputDialog dialog, DialogAction action) {
        new InstallUpdateClickListener(AppUtils.buildUpdateParams(info, false)).onClick(null);
    }

    private void resetAppData(InputDialog dialog, DialogAction action) {
        // No navigation starts once the activity is finishing.
        if (isFinishing()) return;
        AppUtils.openHomePage(getBaseContext());
    }

    private void flushLogs() {
        if (isFinishing()) return;
        EventDispatcher.getInstance().postHidden();
    }

    /**
     * Removes a downloads page on top so the new page replaces it rather than stacking on it.
     */
    private void popDownloadsIfOpen() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment != null && fragment.isAdded() && fragment instanceof DownloadsFragment) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void refreshView() {
        // Restarts with the reduced detail, the same way the account change does.
        restartActivity(true, true, getMediaDetailResult(true));
    }

    @Override
    public void goBack() {
        // Resets the window background to the theme attribute, which setSelectedIndex applies only
        // when it differs from the last one.
        setSelectedIndex(R.attr.e9);
    }

    @Override
    public void onWindowInsetsChanged() {
        // The keyboard resizer gets the full inset rect before any view is padded.
        insetsHolder.setVisibleRect(new Rect(insetLeft, insetTop, insetRight, insetBottom));
        View toolbar = findViewById(R.id.z8);
        if (toolbar != null) {
            // In landscape the toolbar drops all padding; in portrait it takes the left, top and
            // right insets, with layoutMode as its bottom.
            if (isLandscape()) {
                toolbar.setPadding(0, 0, 0, 0);
            } else {
                toolbar.setPadding(insetLeft, insetTop, insetRight, layoutMode);
            }
        }
        View statusBarView = findViewById(R.id.yx);
        if (statusBarView != null) {
            // The status bar view is as tall as the top inset, so content starts below the system
            // status bar.
            statusBarView.getLayoutParams().height = insetTop;
            statusBarView.setLayoutParams(statusBarView.getLayoutParams());
        }
        playerController.setContentPadding(insetLeft, insetRight, insetTop, insetBottom);
        Fragment minimz = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (minimz != null) {
            ((DetailsContainerFragment) minimz).refreshDetails();
        }
        // An open premium dialog is padded to the current insets, replacing the navigation-bar
        // padding set when it opened.
        if (premiumDialog != null && premiumDialog.isShowing()) {
            if (premiumDialog.getWindow() != null && premiumDialog.getWindow().getDecorView() != null) {
                premiumDialog.getWindow().getDecorView().setPadding(insetLeft, insetTop, insetRight, insetBottom);
            }
        }
    }

    @Override
    public void hideDialog() {
        // Reads the current detail unreduced, just to check its source page.
        ViewState current = getMediaDetailResult(false);
        // A YouTube source also stops the config bus before the details pause.
        if (current != null && current.getLinks() != null && current.getLinks().getSource() != null && current.getLinks().getSource().getWebPageUrl().contains("youtube.com")) {
            ConfigBusHelper.getInstance().stop();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).pauseDetails();
        }
        BrowserFragment browserFragment = getBrowserFragment();
        if (browserFragment != null) {
            browserFragment.getPresenter().openAlbum();
        }
    }

    private void confirmExit() {
        // Starts the 4 s window for a second back press and keeps the selection for the next start.
        exitPending = true;
        ToastUtils.showShort(getBaseContext(), R.string.n5);
        if (savedStateHelper != null) {
            savedStateHelper.persistState();
        }
        // The reset is skipped once the activity is finishing, since the window has then ended
        // anyway.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing()) {
                        exitPending = false;
                    }
                } catch (Exception e) {
                }
            }
        }, 4000L);
    }

    /**
     * Returns the browser only while it is visible; a browser that is hidden or behind another
     * page gives null, so callers skip it.
     */
    public BrowserFragment getBrowserFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentBrowser");
        if (fragment != null && fragment.isVisible() && fragment instanceof BrowserFragment) {
            return (BrowserFragment) fragment;
        }
        return null;
    }

    /**
     * Overrides Activity.setVisible without calling super: it only opens or hides the browser
     * presenter's view when the browser is the current page, and does nothing for other pages.
     */
    @Override
    public void setVisible(boolean visible) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment instanceof BrowserFragment) {
            BrowserFragment browserFragment = (BrowserFragment) fragment;
            if (visible) {
                browserFragment.getPresenter().openAlbum();
            } else {
                browserFragment.getPresenter().hideLoading();
            }
        }
    }

    @Override
    public void showEmptyView() {
        // A non-empty config message replaces the default title text.
        ConfigMessage message = AppConfig.getInstance().getConfigMessage();
        String title = getString(R.string.n1);
        if (message != null && !AppUtils.StringUtils.isEmpty(message.getMessage())) {
            title = message.getMessage();
        }
        // Any previous error dialog is closed so only the latest one shows.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        InputDialog dialog = errorDialog = new InputDialog.DialogBuilder(this).setTitle(R.string.ib).setMessage(title).setPositiveButton(R.string.e0).setNegativeButton(R.string.cg).setPositiveListener((d, button) -> resetAppData(d, button)).build();
        try {
            // Showing can fail when the window is not usable; the failure is reported.
            dialog.show();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Reports whether the details host has a fragment with that tag active; without the host,
     * false.
     */
    @Override
    public boolean containsName(String pathName) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            return ((DetailsContainerFragment) fragment).isFragmentTagActive(pathName);
        }
        return false;
    }

    /**
     * Despite its name, this returns whether the details host shows its selection panel; without
     * the host, false.
     */
    @Override
    public boolean isEmpty() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            return ((DetailsContainerFragment) fragment).isSelectionShowing();
        }
        return false;
    }

    @Override
    public void setSelectedIndex(int attr) {
        // Skipping an unchanged attribute avoids setting a new background drawable on every call.
        if (lastStatusColor != attr) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.resolveColor(this, attr)));
            lastStatusColor = attr;
        }
    }

    @Override
    public void refreshList() {
        // Screen tracking runs 100 ms later, after the page change has settled.
        mainHandler.postDelayed(() -> showStartupPrompt(), 100L);
    }

    /**
     * A current browser page moves to the next page only when nightMode is true; otherwise a new
     * browser page in switch mode is pushed. updateTitle first pops a search input page.
     */
    @Override
    public void setDarkMode(boolean nightMode) {
        updateTitle();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment instanceof BrowserFragment && fragment.isAdded()) {
            if (nightMode) {
                ((BrowserFragment) fragment).getPresenter().nextPage();
            }
        } else {
            try {
                // A commit after the state is saved throws IllegalStateException, and that
                // navigation is then dropped.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, BrowserFragment.newSwitchInstance(nightMode), "FragmentBrowser").addToBackStack(null).commit();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Opens a URL in the browser: an existing browser page gets the URL as its title unless it is
     * empty, otherwise a new browser page is pushed for it.
     */
    @Override
    public void setSubtitle(String domain) {
        updateTitle();
        Fragment browserFragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (browserFragment instanceof BrowserFragment && browserFragment.isAdded()) {
            if (!AppUtils.StringUtils.isEmpty(domain)) {
                ((BrowserFragment) browserFragment).getPresenter().setTitle(domain);
            }
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, BrowserFragment.newUrlInstance(domain), "FragmentBrowser").addToBackStack(null).commit();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Tries the deep-link router first; only unhandled intents go to IntentHandler and, for the
     * expanded-detail action, to an animated detail. The saved session is restored either way
     * before the intent is cleared.
     */
    public void processPendingIntent(boolean fromResume) {
        try {
            if (launchIntent != null) {
                if (!deepLinkRouter.handleIntent(launchIntent)) {
                    intentHandler.handle(launchIntent);
                    if (launchIntent.getAction() != null && launchIntent.getAction().equals("action_open_expanded_media_detail") && launchIntent.hasExtra("extra_media_detail_result")) {
                        bindPresenter((ViewState) launchIntent.getParcelableExtra("extra_media_detail_result"));
                    }
                }
                restoreSavedSession();
                // launchIntent is cleared only after success, so a failed attempt leaves it for
                // the deferred retry.
                launchIntent = null;
            }
        } catch (Exception e) {
            // Only a failure during resume is retried once on the next frame; a failed retry
            // leaves the intent unprocessed.
            if (fromResume) {
                contentView.post(() -> processPendingIntentDeferred());
            }
        }
    }

    @Override
    public void addActionItem(String text, int type, String buttonName, View.OnClickListener listener) {
        // The snackbar is anchored to the overlay container R.id.ti.
        Snackbar builder = Snackbar.make(findViewById(R.id.ti), text, type).setActionTextColor(-13515786);
        // The action button is added only when both its label and listener are given.
        if (!AppUtils.StringUtils.isEmpty(buttonName) && listener != null) {
            builder.setAction(buttonName, listener);
        }
        builder.show();
    }

    @Override
    public void setPresenter(ViewState result) {
        // The view is logged even when the details host is missing and nothing is shown.
        AnalyticsEvents.logViewMediaDetail(result);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).showMedia(result);
            setVisible(true);
        }
    }

    @Override
    public void bindPresenter(ViewState result) {
        // Same as setPresenter but animated and without the analytics event.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).showDetailsAnimated(result);
            setVisible(true);
        }
    }

    @Override
    public void hideProgress() {
        // The mini detail (2) is not collapsed while finishing.
        if (isFinishing()) return;
        DetailsContainerFragment fragment = (DetailsContainerFragment) getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            fragment.hideDetail(2);
        }
    }

    /**
     * Returns the host's current detail, or null. With force, the media is rebuilt with only its
     * id, URL, title, uploader, counts, thumbnails and preview, or the session is cleared when
     * there is no source; refreshCopies runs in both cases.
     */
    public ViewState getMediaDetailResult(boolean force) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ViewState result = ((DetailsContainerFragment) fragment).getCurrentMediaDetails();
            if (result == null) {
                return null;
            }
            if (force) {
                ShareLinks presenter = result.getLinks();
                if (presenter != null && presenter.getSource() != null) {
                    Media source = presenter.getSource();
                    // The rebuilt media keeps only the listed display fields, which gives a
                    // smaller object to hand to a restart.
                    Media info = new Media(source.getWebId(), source.getWebPageUrl());
                    info.setTitle(source.getTitle());
                    info.setUploaderName(source.getUploaderName());
                    info.setUploaderHighResImageUrl(source.getUploaderHighResImageUrl());
                    info.setUploaderImageUrl(source.getUploaderImageUrl());
                    info.setViewCount(source.getViewCount());
                    info.setViewCountString(source.getViewCountString());
                    info.setUploaderFollowersCount(source.getUploaderFollowersCount());
                    info.setUploaderFollowersCountString(source.getUploaderFollowersCountString());
                    info.setThumbnailMediumResUrl(source.getThumbnailMediumResUrl());
                    info.setPreviewThumbnail(source.getPreviewThumbnail());
                    info.setPreviewDuration(source.getPreviewDuration());
                    result.setLinks(new ShareLinks(info));
                } else {
                    // Without a source there is nothing to reduce, so the session is dropped
                    // instead.
                    result.setSession(null);
                }
            }
            result.refreshCopies();
            return result;
        }
        return null;
    }

    @Override
    public void hideError() {
        // Stops the large detail, and leaves the mini detail alone.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).stopLargeDetail();
        }
    }

    @Override
    public void setItems(List<RubbitTask> dir) {
        try {
            // Errors during the transaction are ignored, so a late call opens nothing.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, DownloadsSearchFragment.newInstance(dir), "FragmentDownloadsSearch").addToBackStack(null).commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void updateTitle() {
        // Any page change through setDarkMode, setSubtitle or showNotice first pops a search input
        // page on top, so it is never left under the new page.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
            if (fragment instanceof SearchInputFragment && fragment.isAdded()) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showDialog(String url, boolean processNow, boolean visible, boolean force) {
        try {
            // The search input uses its own fade-style animations, unlike the other pages.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.aa, R.anim.ab, R.anim.aa, R.anim.ab)
                    .replace(R.id.yq, SearchInputFragment.newInstance(url, processNow, visible, force), "FragmentSearchInput")
                    .addToBackStack(null).commit();
        } catch (Exception ignored) {
        }
    }

    @Override
    public TooltipController getNavigator() {
        return minimizableController;
    }

    @Override
    public app.ui4.MainView getTabHolder() {
        return playerController;
    }

    /**
     * A manager created here is kept by initControllers, which then skips its loadState.
     */
    @Override
    public SelectionManager getFileSorter() {
        if (savedStateHelper == null) {
            savedStateHelper = new SelectionManager();
        }
        return savedStateHelper;
    }

    @Override
    public void applyTabStyle(Media snackbar, boolean listener, float rateLimit, float paddingTop, int model, int x1, int y1) {
        try {
            // Any existing quick-download panel is removed before the new one is added to R.id.ti.
            showError();
            getSupportFragmentManager().beginTransaction().add(R.id.ti, QuickDownloadFragment.newInstance(snackbar, listener, rateLimit, paddingTop, model, x1, y1), "FragmentQuickDownload").commit();
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Opens a media list page; when the same list is already shown it is not pushed again, and
     * only a watch-later list refreshes.
     */
    @Override
    public void setAdapterListener(MediaList uploader) {
        try {
            popDownloadsIfOpen();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMediaList");
            // Lists are matched by web id, so a different list always gets a new page.
            if (fragment != null && fragment.isAdded() && ((MediaListFragment) fragment).getMediaArgument().getWebId().equals(uploader.getWebId())) {
                if (uploader.isWatchLater()) {
                    ((MediaListFragment) fragment).getPresenter().refresh();
                }
            } else {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, MediaListFragment.newInstance(uploader), "FragmentMediaList").addToBackStack(null).commit();
                setVisible(true);
            }
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void showProgress() {
        // Watch history is never pushed on top of itself.
        if (getSupportFragmentManager().findFragmentById(R.id.yq) instanceof WatchHistoryFragment) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, WatchHistoryFragment.newInstance(), "FragmentYTWatchHistory").addToBackStack(null).commit();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        setVisible(true);
    }

    @Override
    public void finish2() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        // The manage-sites page is pushed only when it is not already the current, attached page.
        if (!(fragment instanceof PelneFenFragment) || !fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, PelneFenFragment.newInstance(), "FragmentManageSites").addToBackStack(null).commit();
        }
    }

    @Override
    public void showPathIfNotFound(LanvoLixRequest dir, String name) {
        try {
            // The feed's tag comes from FeedFragment.getFeedName, so feeds for different requests
            // get different tags.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, FeedFragment.newInstance(dir, name), FeedFragment.getFeedName(dir)).addToBackStack(null).commit();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        setVisible(true);
    }

    @Override
    public void refreshTheme() {
        // Opens the drawer when the controller exists.
        if (playerController != null) {
            playerController.openDrawer();
        }
    }

    /**
     * Opens a channel: a parsed uploader link opens the uploader page unless that same uploader is
     * already shown; other channels with a page URL open in the browser; null channels are
     * ignored.
     */
    @Override
    public void showFolder(Channel dir) {
        if (dir != null) {
            popDownloadsIfOpen();
            if (isUploaderLink(dir)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentUploader");
                // Uploaders are matched by web id, and a match leaves the existing page without
                // pushing another.
                if (fragment != null && fragment.isAdded() && ((UploaderFragment) fragment).getUploader().getWebId().equals(dir.getWebId())) {
                    return;
                }
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, UploaderFragment.newInstance(dir), "FragmentUploader").addToBackStack(null).commit();
                setVisible(true);
            } else if (!AppUtils.StringUtils.isEmpty(dir.getWebPageUrl())) {
                setSubtitle(dir.getWebPageUrl());
            }
        }
    }

    @Override
    public void clearItems() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (f != null && f.isAdded()) {
            DetailsContainerFragment dc = (DetailsContainerFragment) f;
            // Both details, the large (1) and the mini (2), are removed.
            dc.hideDetail(1);
            dc.hideDetail(2);
        }
        // A visible browser also hides its loading state.
        if (getBrowserFragment() != null) {
            setVisible(false);
        }
    }

    @Override
    public void showItem(RubbitTask result) {
        // A sign-in dialog already on screen is closed before a new one is built for the task.
        dismissSignInDialog();
        signInDialog = WebPageDialog.newTaskInstance(result);
        signInDialog.show(getSupportFragmentManager(), "Fragment_Sign_In");
    }

    @Override
    public void showPickerOption(Media result) {
        // Same as showItem, but builds the dialog from media.
        dismissSignInDialog();
        signInDialog = WebPageDialog.newMediaInstance(result);
        signInDialog.show(getSupportFragmentManager(), "Fragment_Sign_In");
    }

    private void dismissSignInDialog() {
        try {
            // Only a dialog that is actually showing is dismissed; failures are ignored.
            if (signInDialog != null && signInDialog.getDialog() != null && signInDialog.getDialog().isShowing()) {
                signInDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isOverlayShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        // True when the details host holds a mini detail fragment.
        return fragment != null && ((DetailsContainerFragment) fragment).getMiniDetailFragment() != null;
    }

    @Override
    public StatusBarColorAnimator getAdapter() {
        return toolbarController;
    }

    @Override
    public void clearSelection() {
        // Resets the toolbar animator to the theme's toolbar color.
        toolbarController.setColor(ThemeUtils.getToolbarColor(this));
    }

    /**
     * Whether a fragment with this tag is in the fragment manager, shown or in the back stack.
     */
    public boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * The minimizable details host is present.
     */
    public boolean isMediaDetailMiniShown() {
        return hasFragment("FragmentMinimzableHouse");
    }

    /**
     * Looked up by tag, so it finds a downloads page even when that page is behind another page.
     */
    public DownloadsFragment getDownloadsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentDownloads");
        if (fragment != null) {
            return (DownloadsFragment) fragment;
        }
        return null;
    }

    public void openDownloads(TaskConfig uploader) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        // When downloads is already on top, the item is handed to the downloads page instead of
        // pushing another page. The downloads back handler dispatches that item.
        if (fragment instanceof DownloadsFragment && fragment.isAdded()) {
            EventHub.getInstance().notifyListeners(uploader);
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, DownloadsFragment.newInstance(uploader), "FragmentDownloads").addToBackStack(null).commit();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        // A newly pushed downloads page also re-opens the browser presenter's view when the
        // browser is current.
        setVisible(true);
    }

    /**
     * Offers the install prompt for an available update. Without force, it shows only when the
     * last shown version differs or a check is due, and PluginUpdater has no update in progress.
     */
    public void showUpdatePromptIfNeeded(boolean force) {
        AppConfig config = AppConfig.getInstance();
        if (config != null && config.getUpdateConfig() != null && config.getUpdateConfig().isUpdateAvailable()) {
            UpdateInfo info = config.getUpdateConfig();
            // && binds tighter than ||, so force alone is enough. Example: stored version 12 and
            // update 12 with no check due stays silent; stored 11 shows, unless
            // PluginUpdater.hasUpdate() is true.
            if (force || (AppPreferences.getUpdateDialogShownForVersion() != info.getVersionInt() || AppUtils.isUpdateCheckDue(this)) && !PluginUpdater.hasUpdate()) {
                InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(this);
                builder.setTitle(R.string.iv);
                builder.setMessage(info.isBetaUpdate() ? R.string.it : R.string.iw);
                builder.setPositiveButton(R.string.iu);
                builder.setPositiveListener((dialog, action) -> onInstallUpdateClick(info, dialog, action));
                // An earlier prompt is replaced, never stacked.
                if (promoDialog != null) {
                    promoDialog.dismiss();
                    promoDialog = null;
                }
                promoDialog = builder.build();
                promoDialog.show();
                // The shown version and time feed the differs-or-due test above on later calls.
                AppPreferences.setUpdateDialogShownForVersion(info.getVersionInt());
                AppPreferences.setUpdateDialogShownOnMillis(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void showMessage(boolean dialog, String listener) {
        // Calls showResult without checking the other detail.
        showResult(dialog, false, listener);
    }

    /**
     * Hides the page container when a detail covers the screen; otherwise shows it again only for
     * the large-detail or selection tag. With checkOther set, this happens only if the other of
     * those two is not active. The details host is told in every case.
     */
    @Override
    public void showResult(boolean hidden, boolean checkOther, String tag) {
        if (hidden) {
            if (contentView.getVisibility() == View.VISIBLE) {
                // Hiding the page container makes isTrackingDisabled and isHintSuppressed report
                // true.
                contentView.setVisibility(View.GONE);
            }
        } else if (contentView.getVisibility() == View.GONE && (tag.equals("FragmentMediaDetailLarge")
                && (!checkOther || !containsName("Fragment_Details_Selection_New"))
                || tag.equals("Fragment_Details_Selection_New") && (!checkOther || !containsName("FragmentMediaDetailLarge")))) {
            contentView.setVisibility(View.VISIBLE);
            // The home tabs are refreshed when the container becomes visible again.
            refreshCurrentFragment();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).updateVisibility(hidden, tag);
        }
    }

    @Override
    public void dismiss() {
        // Opens downloads with an empty config, which on a downloads page already on top goes
        // through EventHub.
        openDownloads(new TaskConfig());
    }

    @Override
    public void showTitle(String text) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.setType("text/plain");
        try {
            // The chooser lists every app that takes plain text; with none, a toast is shown.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.q2)));
        } catch (ActivityNotFoundException e) {
            CrashReporter.reportError(e);
            ToastUtils.showShort(getBaseContext(), R.string.b_);
        }
    }

    @Override
    public void setStatusBarColor(int y1) {
        // The argument goes straight to setRequestedOrientation.
        setRequestedOrientation(y1);
    }

    @Override
    public KeyboardResizer getToolbar() {
        return insetsHolder;
    }

    /**
     * Returns a bottom padding in pixels, the largest of: the base dimension, 67 dp when the
     * details host exists and a browser is visible, and the page's bottom inset plus 8 dp. Example
     * at 3x density: base 48 px and inset 100 px give max(48, 100 + 24) = 124.
     */
    @Override
    public int getThemeColor() {
        int padding = (int) getResources().getDimension(R.dimen.c1);
        if (getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse") != null && getBrowserFragment() != null) {
            padding = Math.max(padding, AppUtils.DisplayUtils.dpToPx(67.0F));
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (!(fragment instanceof BottomInsetProvider)) {
            return padding;
        }
        int inset = ((BottomInsetProvider) fragment).getBottomInset();
        // An inset of 0 or less adds no 8 dp margin, so it never exceeds the padding found so far.
        return Math.max(padding, inset > 0 ? inset + AppUtils.DisplayUtils.dpToPx(8.0F) : inset);
    }

    /**
     * Returns two pixel values: the first is 7 dp, or 90 dp while the selection panel is up; the
     * second is at least 7 dp and grows with the page inset. Example at 2x: panel up gives 180,
     * and a 50 px inset gives max(14, 50 + 16) = 66.
     */
    @Override
    public int[] getSelectedIndexes() {
        int bottomMin = AppUtils.DisplayUtils.dpToPx(7.0F);
        DetailsContainerFragment fragment = (DetailsContainerFragment) getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        DetailsFragment mini;
        int bottomPadding;
        if (fragment != null && (mini = fragment.getSelectionFragment()) != null && !mini.isPanelDismissed()) {
            bottomPadding = AppUtils.DisplayUtils.dpToPx(83.0F) + bottomMin;
        } else {
            bottomPadding = bottomMin;
        }
        // The page inset only raises the second value; the first was fixed before this point.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (f instanceof BottomInsetProvider) {
            int inset = ((BottomInsetProvider) f).getBottomInset();
            bottomMin = Math.max(bottomMin, inset > 0 ? inset + AppUtils.DisplayUtils.dpToPx(8.0F) : inset);
        }
        return new int[]{bottomPadding, bottomMin};
    }

    @Override
    public void showError() {
        // Removes whatever fragment sits in the overlay container R.id.ti, usually the
        // quick-download panel.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ti);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void closeDrawer() {
        if (playerController != null) {
            playerController.closeDrawer();
        }
    }

    @Override
    public void openSettings() {
        // The pages' refresh hook (called as a page resumes or closes): the sign-in page is pushed
        // by openAccountSettings, not here.
        setEnabled(true);
        setVisible(true);
    }

    /**
     * Passes the flag to the details host's playing state; without the host, nothing happens.
     */
    @Override
    public void setEnabled(boolean selection) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        if (fragment != null) {
            ((DetailsContainerFragment) fragment).setPlaying(selection);
        }
    }

    /**
     * Opens search: a current search page takes the new query, unless isEmpty is true, in which
     * case a fresh search page is pushed.
     */
    @Override
    public void showNotice(String url, boolean isEmpty) {
        updateTitle();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment != null && !isEmpty && fragment.isAdded() && fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).setQuery(url);
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae).replace(R.id.yq, SearchFragment.newInstance(url), "FragmentSearch").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public boolean isDeepLinkEnabled() {
        // Deep links are always enabled for this activity.
        return true;
    }

    /**
     * Closes the browser page when it is the current page.
     */
    @Override
    public void hideBrowser() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.yq);
        if (fragment instanceof BrowserFragment && fragment.isAdded()) {
            try {
                getSupportFragmentManager().popBackStackImmediate();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Pages don't report their screen while a detail has hidden the page container.
     */
    @Override
    public boolean isTrackingDisabled() {
        return contentView.getVisibility() != View.VISIBLE;
    }

    /**
     * Hints wait while the drawer is open or a detail has hidden the page container.
     */
    @Override
    public boolean isHintSuppressed() {
        return isPlayerShowing() || contentView.getVisibility() != View.VISIBLE;
    }

}
