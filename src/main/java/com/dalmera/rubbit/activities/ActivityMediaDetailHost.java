/*
 * Shows one media-detail fragment for links and view states that arrive by intent. onCreate stores
 * the launching intent in pendingIntent, or forwards it to ActivityInitLoader when
 * AppConfig.getInstance() returns null, and onNewIntent replaces the stored intent. Each onResume
 * posts processPendingIntent 200 ms later on the main looper. That method tries the mini deep-link
 * action first, then a parcelled ViewState extra, then the inner IntentRouter, which pulls a web
 * URL out of the intent and either shows a DetailFragment or starts another activity and finishes.
 * Most MainView and Refreshable methods are empty or return defaults; the fragment tagged
 * "FragmentMediaDetailMini" is the state that back handling and hideDialog read.
 */
package com.dalmera.rubbit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.List;
import java.util.regex.Matcher;


import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaList;

import app.clip.CrashReporter;


import app.lanvolix.LanvoLixRequest;

import app.analytics.AnalyticsEvents;

import app.main.contract.MainView;

import app.details.WebPageDialog;

import app.playlist4.Refreshable;


import app.model4.ViewState;

import app.download.task.RubbitTask;

import app.download.selection.SelectionManager;

import app.swipe2.TooltipController;

import app.captions.StatusBarColorAnimator;

import app.adapter5.KeyboardResizer;
import app.adapter5.ToastUtils;

import mediation.holder.AdapterHolder;

import app.intent2.VideoLinkParser;

import app.fragment2.DetailFragment;
import app.util2.AppUtils;

public class ActivityMediaDetailHost extends BaseActivity implements MainView, Refreshable {

    /**
     * Intent waiting to be handled on the next resume. It is set to null after processing, on the
     * init redirect and on a launch from history, so a later resume does not route it again.
     */
    private Intent pendingIntent;
    private IntentRouter intentRouter;
    /**
     * The only WebPageDialog tracked; showItem and showPickerOption dismiss it before they replace
     * it.
     */
    private WebPageDialog signInDialog;
    /**
     * Main-looper handler used only to delay processPendingIntent.
     */
    private Handler mainHandler2;

    /**
     * The order of checks matters: the mini deep-link action wins over an
     * "ARG_MEDIA_DETAIL_RESULT" extra, and that extra wins over generic routing. Any exception is
     * reported and the activity is finished rather than left empty.
     */
    private void processPendingIntent() {
        try {
            // The delayed callback can run after finish() has been called; it returns early in
            // that case and leaves pendingIntent untouched.
            if (isFinishing()) {
                return;
            }
            if (pendingIntent != null && !handleDeepLinkIntent(pendingIntent)) {
                final Bundle extra = pendingIntent.getExtras();
                if (extra != null && extra.containsKey("ARG_MEDIA_DETAIL_RESULT")) {
                    final ViewState viewState = extra.getParcelable("ARG_MEDIA_DETAIL_RESULT");
                    setPresenter(viewState);
                } else {
                    intentRouter.handleIntent(pendingIntent);
                }
            }
            // Cleared so that returning to this activity, for example from the share chooser, does
            // not replay the same intent.
            pendingIntent = null;
        } catch (Exception e) {
            CrashReporter.reportError(e);
            finish();
        }
    }

    @Override
    public void finish2() {
    }

    /**
     * Logs the view, then puts a new DetailFragment in the container under the tag that
     * isMiniDetailShown and hideDialog look up.
     */
    @Override
    public void setPresenter(final ViewState viewState) {
        AnalyticsEvents.logViewMediaDetail(viewState);
        // replace rather than add keeps at most one detail fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.lq, DetailFragment.newInstance(viewState), "FragmentMediaDetailMini").commit();
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void setStatusBarColor(final int color) {
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    /**
     * Shares url as plain text through a system chooser. If no activity can handle it, the error
     * is reported and a short toast is shown instead.
     */
    @Override
    public void showTitle(final String url) {
        final Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_TEXT, url);
        share_intent.setType("text/plain");
        try {
            startActivity(Intent.createChooser(share_intent, getString(R.string.q2)));
        } catch (final ActivityNotFoundException e) {
            CrashReporter.reportError(e);
            ToastUtils.showShort(getBaseContext(), R.string.b_);
        }
    }

    @Override
    public void applyTabStyle(final Media tabData, boolean isSelected, final float selectedTextSize, final float unselectedTextSize, final int selectedTextAlpha, final int unselectedTextAlpha, final int currentTabIndex) {
    }

    /**
     * Dismisses any dialog that is showing before it creates the new one, so only one dialog with
     * the tag "Fragment_Sign_In" is tracked.
     */
    @Override
    public void showItem(final RubbitTask task) {
        dismissSignInDialog();
        signInDialog = WebPageDialog.newTaskInstance(task);
        signInDialog.show(getSupportFragmentManager(), "Fragment_Sign_In");
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Hands the view state to ActivityMain with the action "action_open_expanded_media_detail",
     * then closes this host and applies the custom transition after finish.
     */
    @Override
    public void bindPresenter(final ViewState viewState) {
        final Intent intent = new Intent(this, ActivityMain.class);
        intent.setAction("action_open_expanded_media_detail");
        intent.putExtra("extra_media_detail_result", viewState);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.ai, R.anim.ak);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showDialog(final String message, final boolean ok, final boolean skip, final boolean retry) {

    }

    @Override
    public void setEnabled(final boolean enable) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void showFolder(final Channel currentFolder) {

    }

    @Override
    public void clearItems() {

    }

    @Override
    public void showMessage(final boolean visible, final String message) {

    }

    @Override
    public StatusBarColorAnimator getAdapter() {
        return null;
    }

    @Override
    public void setVisible(final boolean active) {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isOverlayShown() {
        return false;
    }

    @Override
    public void hideBrowser() {

    }

    @Override
    public boolean isTrackingDisabled() {
        return false;
    }

    @Override
    public boolean isHintSuppressed() {
        return false;
    }

    @Override
    public boolean containsName(final String title) {
        return false;
    }

    @Override
    public void setSelectedIndex(final int position) {

    }

    @Override
    public void openSettings() {

    }

    @Override
    public void setItems(final List<RubbitTask> connectedDeviceList) {

    }

    @Override
    public SelectionManager getFileSorter() {
        return null;
    }

    @Override
    public app.ui4.MainView getTabHolder() {
        return null;
    }

    @Override
    public void refreshTheme() {

    }

    @Override
    public void setDarkMode(final boolean is) {

    }

    /**
     * Refreshes the detail fragment if one exists and does nothing otherwise; the cast assumes the
     * tagged fragment is a DetailFragment.
     */
    @Override
    public void hideDialog() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMediaDetailMini");
        if (fragment != null) {
            ((DetailFragment) fragment).refresh();
        }
    }

    @Override
    public KeyboardResizer getToolbar() {
        return null;
    }

    @Override
    public void setSubtitle(final String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public TooltipController getNavigator() {
        return null;
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void showPathIfNotFound(final LanvoLixRequest path, final String name) {

    }

    @Override
    public void addActionItem(final String appName, final int icon, final String data, final View.OnClickListener listener) {

    }

    @Override
    public void setAdapterListener(final MediaList listener) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideError() {

    }

    @Override
    public int[] getSelectedIndexes() {

        // Returns an empty array rather than null.
        return new int[0];
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void updateTitle() {

    }

    @Override
    public void showPickerOption(final Media dir) {
        dismissSignInDialog();
        signInDialog = WebPageDialog.newMediaInstance(dir);
        signInDialog.show(getSupportFragmentManager(), "Fragment_Sign_In");
    }

    @Override
    public void showNotice(String title, boolean isEmpty) {

    }

    /**
     * Every finish, including the ones triggered by IntentRouter, passes through here and so
     * closes with no transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean usesDarkTheme() {
        return true;
    }

    /**
     * Called from handleIntent before the type switch; it has no body.
     */
    public void onLayoutReady() {

    }

    @Override
    public boolean isDeepLinkEnabled() {
        return true;
    }

    @Override
    public void onWindowInsetsChanged() {
        // Uses the inset fields inherited from BaseActivity as padding on the fragment container,
        // so the detail content stays clear of the system bars.
        findViewById(R.id.lq).setPadding(insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showResult(final boolean showMessage, final boolean canFinishActivity, final String toastMessage) {

    }

    /**
     * Back is consumed while the detail fragment reports itself active; otherwise the default
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!isMiniDetailShown()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false when no fragment with the tag exists.
     */
    private boolean isMiniDetailShown() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("FragmentMediaDetailMini");
        if (fragment != null) {
            return ((DetailFragment) fragment).isActive();
        }
        return false;
    }

    /**
     * Handles only "rubbit.deep_link.action.open_media_mini" with a non-empty "url" extra. It
     * wraps the url in Media named "unknow" with source "intent" and mode 2. For any other action
     * or an empty url it returns false, so the caller falls back to the extra or the router.
     */
    private boolean handleDeepLinkIntent(final Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("rubbit.deep_link.action.open_media_mini")) {
            final String url = intent.getStringExtra("url");
            if (!AppUtils.StringUtils.isEmpty(url)) {
                final ViewState viewState = new ViewState(new Media("unknow", url), "intent");
                viewState.setMode(2);
                setPresenter(viewState);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.a8);
        intentRouter = new IntentRouter();
        mainHandler2 = new Handler(Looper.getMainLooper());
        // Stored before the config check, because redirectToInitLoader copies pendingIntent.
        pendingIntent = getIntent();
        // A null AppConfig sends the intent to the loader and ends this activity.
        if (AppConfig.getInstance() == null) {
            redirectToInitLoader();
        } else {
            // On a relaunch from recents, the old intent is dropped and ActivityMain is opened
            // with no shared text.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                pendingIntent = null;
                intentRouter.openMain(null);
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only stores the intent; it is handled by the delayed task posted from onResume.
        pendingIntent = intent;
    }

    private void redirectToInitLoader() {
        // The copy keeps the original action, data and extras; only the target class and the flags
        // change.
        final Intent intent = new Intent(pendingIntent);
        intent.setClass(this, ActivityInitLoader.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        pendingIntent = null;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but processPendingIntent does nothing once pendingIntent is null.
        scheduleProcessPendingIntent();
    }

    private void scheduleProcessPendingIntent() {
        mainHandler2.postDelayed(() -> processPendingIntent(), 200);
    }

    /**
     * Dismisses only a dialog that is currently showing, and ignores any exception thrown while
     * doing so.
     */
    private void dismissSignInDialog() {
        try {
            if (signInDialog != null) {
                if (signInDialog.getDialog() != null && signInDialog.getDialog().isShowing()) {
                    signInDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private class IntentRouter {
        /**
         * URLs that match app.intent.IntentRouter.extensionPatterns go to ActivityGeneralDownload.
         * Any other URL goes to the loader as ACTION_SEND text, and if starting that throws, it is
         * retried as ACTION_VIEW with the URL as data. The host finishes in every case, even for
         * empty input.
         */
        private void openDownload(final String sharedLinkData) {
            if (!AppUtils.StringUtils.isEmpty(sharedLinkData)) {
                if (AppUtils.StringUtils.matchesAny(app.intent.IntentRouter.extensionPatterns, sharedLinkData)) {
                    openGeneralDownload(sharedLinkData);
                } else {
                    final Intent loader = new Intent(ActivityMediaDetailHost.this, ActivityInitLoader.class);
                    loader.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        loader.setAction(Intent.ACTION_SEND);
                        loader.putExtra(Intent.EXTRA_TEXT, sharedLinkData);
                        startActivity(loader);
                    } catch (final Exception exception) {
                        CrashReporter.reportError(exception);
                        // The same loader intent is reused: the action switches to ACTION_VIEW,
                        // and the EXTRA_TEXT set earlier stays on it.
                        loader.setAction(Intent.ACTION_VIEW);
                        loader.setData(Uri.parse(sharedLinkData));
                        startActivity(loader);
                    }
                }
            }
            finish();
        }

        /**
         * Does not finish on its own; openDownload finishes after it returns.
         */
        private void openGeneralDownload(final String sharedLinkData) {
            final Intent intent = new Intent(ActivityMediaDetailHost.this, ActivityGeneralDownload.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sharedLinkData));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }

        /**
         * With empty text it just opens ActivityMain; otherwise it passes the text as an
         * ACTION_SEND extra.
         */
        private void openMain(final String sharedLinkData) {
            final Intent intent = new Intent(ActivityMediaDetailHost.this, ActivityMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            if (!AppUtils.StringUtils.isEmpty(sharedLinkData)) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sharedLinkData);
            }
            startActivity(intent);
            finish();
        }

        /**
         * ACTION_SEND reads EXTRA_TEXT, while ACTION_VIEW and
         * "rubbit.deep_link.action.open_web_link" read the data string. Data made only of spaces
         * is ignored. Any other action leaves sharedLinkData null.
         */
        public void handleIntent(final Intent intent) {
            final String action = intent.getAction();
            String sharedLinkData = null;
            if (action != null) {
                if (action.equals(Intent.ACTION_SEND)) {
                    if (intent.hasExtra(Intent.EXTRA_TEXT) && intent.getStringExtra(Intent.EXTRA_TEXT).length() > 0) {
                        sharedLinkData = intent.getStringExtra(Intent.EXTRA_TEXT);
                    }
                } else if (action.equals(Intent.ACTION_VIEW)) {
                    if (intent.getDataString() != null && intent.getDataString().replaceAll(" ", "").length() > 0) {
                        sharedLinkData = intent.getDataString();
                    }
                } else if (action.equals("rubbit.deep_link.action.open_web_link") && intent.getDataString() != null && intent.getDataString().replaceAll(" ", "").length() > 0) {
                    sharedLinkData = intent.getDataString();
                }
            }

            if (!AppUtils.StringUtils.isEmpty(sharedLinkData)) {
                // Keeps only the first web URL found, so a sentence that contains one link is
                // reduced to that link. If no URL matches, the whole text is kept.
                final Matcher webMatcher = Patterns.WEB_URL.matcher(sharedLinkData);
                if (webMatcher.find()) {
                    sharedLinkData = webMatcher.group();
                }
            }

            // Reached with null for unknown or empty intents; it returns without finishing, so the
            // activity stays open.
            if (AppUtils.StringUtils.isEmpty(sharedLinkData)) {
                return;
            }

            final VideoLinkParser linkParser = new VideoLinkParser(sharedLinkData);

            // When the parser yields no item, the text is treated as a download link.
            if (linkParser.getFirstItem() != null) {
                // These calls go to this activity's own MainView methods.
                clearItems();
                hideError();
                showError();
                onLayoutReady();
                final AdapterHolder item = linkParser.getFirstItem();
                // Code 1 wraps the native adapter in a mode-2 ViewState, as the deep link does.
                // Codes 2 and 3 go to setAdapterListener and showFolder, which are empty here.
                // Code 5 already carries a ViewState. Any other code, such as 4, opens
                // ActivityMain with the URL.
                switch (item.getTypeCode()) {
                    case 1:
                        final ViewState viewState = new ViewState(item.getNativeAdapter(), "intent");
                        viewState.setMode(2);
                        setPresenter(viewState);
                        break;
                    case 2:
                        setAdapterListener(item.getBannerAdapter());
                        break;
                    case 3:
                        showFolder(item.getInterstitialAdapter());
                        break;
                    case 5:
                        setPresenter(item.getRewardedAdapter());
                        break;
                    default:
                        openMain(sharedLinkData);
                        break;
                }
            } else {
                openDownload(sharedLinkData);
            }

        }
    }
}
