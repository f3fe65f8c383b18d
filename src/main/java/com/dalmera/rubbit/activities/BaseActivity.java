/*
 * Shared base for the app's activities: it applies the theme and the chosen locale, lays the
 * window out behind the system bars, records inset sizes for subclasses, and restarts the activity
 * when settings snapshotted in onCreate have changed by the next onResume. onCreate stores those
 * snapshots and the creation time, onResume compares them with current preferences and account
 * settings and then either restarts or requests a file scan, and onPause adds the time since the
 * last resume to a running use total. Subclasses receive inset updates through
 * onWindowInsetsChanged and decide through isDeepLinkEnabled whether DependencyProvider is bound
 * to the activity and its R.id.a43 view group. A restart of ActivityMain goes through
 * ActivityDummyDark with a saved-state bundle, while other activities relaunch their own class.
 */
package com.dalmera.rubbit.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.Locale;

import insets.WindowInsets;
import insets.WindowInsetsHelper;
import insets.WindowInsetsListener;

import androidx.core.util.ObjectsCompat;

import ads.core.DependencyProvider;

import api.account.AccountSettings;
import api.account.AccountPrefs;

import cache.store.CacheDatabaseHelper;

import app.language.LanguageHelper;

import app.downloader.db.DownloadDatabaseHelper;

import app.storage.DatabaseHelper;

import app.model4.ViewState;

import app.database.TaskDatabaseHelper;

import app.adapter5.RatingDialog;

import app.download.scan.FileScanTask;

import app.settings3.AppPreferences;

import appearance.StatusBarUtils;
import theming.ThemeUtils;

import app.util2.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Last left, right, top and bottom insets reported to insetsListener; they stay zero until the
     * first insets pass after setContentView.
     */
    public int        insetLeft;
    public int        insetRight;
    public int        insetTop;
    public int        insetBottom;
    /**
     * Main-looper handler created in onCreate, so it is null before that.
     */
    public Handler    mainHandler;
    /**
     * Holds the value returned by AppUtils.getStatusBarHeight, refreshed on attach, on each
     * configuration change and on every insets pass.
     */
    public int        layoutMode;
    /**
     * Assigned by setupImmersiveWindow during onCreate; enterImmersiveMode and exitImmersiveMode
     * dereference it, so they must not run earlier.
     */
    protected Window  window;
    /**
     * Set by restartDelayed when a delayed restart is scheduled and not cleared in this class,
     * because the activity finishes when that restart runs.
     */
    protected boolean restartPending = false;
    /**
     * This and the next three fields are snapshots from onCreate (GIF preview duration flag,
     * auto-play setting, restricted-mode flag, selected region key); onResume restarts if any of
     * them differs from the current value.
     */
    private   boolean lastFlagA;
    private   int     lastIntSetting;
    private boolean lastAccountFlag;
    private String lastStoredValue;
    private  FullscreenListener fullscreenListener;
    /**
     * Creation time in milliseconds, -1 until onCreate runs; StatusBarUtils.isRecreateNeeded
     * receives it in onResume.
     */
    private  long               createdAtMillis = -1;
    /**
     * Start of the current foreground session in milliseconds; 0 means no session is open, so
     * onPause adds nothing.
     */
    private  long               resumeTimestamp;
    /**
     * Stores the left, right, top and bottom insets, refreshes layoutMode from
     * AppUtils.getStatusBarHeight, and notifies the subclass before returning the insets
     * unchanged.
     */
    private final WindowInsetsListener insetsListener = new WindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
            insetLeft  = windowInsets.getLeft();
            insetRight = windowInsets.getRight();
            insetTop   = windowInsets.getTop();
            insetBottom = windowInsets.getBottom();
            layoutMode = AppUtils.getStatusBarHeight(BaseActivity.this);
            onWindowInsetsChanged();
            return windowInsets;
        }
    };

    /**
     * Recomputes layoutMode without a new insets pass and notifies the subclass; the inset fields
     * keep their last values.
     */
    private void refreshLayoutMode() {
        layoutMode = AppUtils.getStatusBarHeight(this);
        onWindowInsetsChanged();
    }

    /**
     * Called after the inset fields or layoutMode change, from the insets listener,
     * onAttachedToWindow and onConfigurationChanged.
     */
    public abstract void onWindowInsetsChanged();

    /**
     * Only ActivityMain takes part. It compares the selected language code with the last recorded
     * one, and on a mismatch it records the new code and returns true, so onResume reapplies the
     * locale and restarts. When LanguageHelper.hasSelectedLanguage is false, the cached sections
     * and the account settings are cleared first. Example: last en and selected de returns true,
     * and the next call returns false because de is now stored.
     */
    private boolean handleAppVersionChange() {
        if (this instanceof ActivityMain) {
            final String selectedLanguage = LanguageHelper.getSelectedLanguageCode(this.getApplicationContext());
            final String lastSelectedLanguage = LanguageHelper.getLastSelectedLanguageCode(this.getApplicationContext());
            if (!lastSelectedLanguage.equals(selectedLanguage)) {
                if (!LanguageHelper.hasSelectedLanguage(this.getApplicationContext())) {
                    AppUtils.clearCachedSections();
                    AccountPrefs.clearSettings(this.getApplicationContext());
                }
                LanguageHelper.setLastSelectedLanguageCode(this.getApplicationContext(), selectedLanguage);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the shared RatingDialog with the fixed tag "URI", whatever
        // the request code.
        RatingDialog.getInstance().onActivityResult(this, requestCode, resultCode, data, "URI");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.refreshLayoutMode();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The chosen locale is reapplied after each configuration change, so resources keep
        // resolving in that language rather than in the locale the new configuration carries.
        this.refreshLayoutMode();
        this.applyLocale();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate so that views inflated later use it; the
        // setTheme override also refreshes the task description.
        this.setTheme(ThemeUtils.resolveTheme(this, usesDarkTheme()));
        super.onCreate(bundle);

        this.createdAtMillis = System.currentTimeMillis();
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.lastIntSetting = AppPreferences.getAutoPlayPreviewGif();
        this.lastFlagA      = AppPreferences.isPreviewGifDuration();
        final AccountSettings requestedMode = AccountPrefs.loadSettingsOrDefault(this, true);
        this.lastAccountFlag = requestedMode.isRestrictedModeEnabled();
        // The region key is null when there is no region info or no selected region; onResume
        // derives it the same way, so null on both sides counts as unchanged.
        this.lastStoredValue = requestedMode.getYtRegionInfo() != null && requestedMode.getYtRegionInfo().getSelectedRegion() != null ? requestedMode.getYtRegionInfo().getSelectedRegion().getKey() : null;

        // Must run before anything touches window, because setupImmersiveWindow is what assigns
        // it.
        this.setupImmersiveWindow();

        int currentNightMode = ThemeUtils.resolveColor(this, R.attr.e8);
        StatusBarUtils.setColor(this, currentNightMode);

        this.applyLocale();

        // Opens the first foreground session; onResume starts a new one whenever it passes the
        // AppConfig check.
        this.resumeTimestamp = System.currentTimeMillis();

        if (isDeepLinkEnabled()) {
            DependencyProvider.getInstance().setActivity(this);
        }
    }

    @Override
    protected void onPause() {
        // Adds the time since resumeTimestamp to the stored use time and then zeroes it, so a
        // second pause without a resume adds nothing; for example, resumed at 1000 and paused at
        // 6000 adds 5000 ms.
        if (this.resumeTimestamp > 0) {
            long sessionMillis = System.currentTimeMillis() - this.resumeTimestamp;
            AppPreferences.addAppUseTime(sessionMillis);
            this.resumeTimestamp = 0L;
        }

        super.onPause();
        isDeepLinkEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds the provider to this activity and its view group each time the activity comes to
        // the front.
        if (isDeepLinkEnabled()) {
            DependencyProvider.getInstance().bindViewGroup(this, (ViewGroup) this.findViewById(R.id.a43));
            DependencyProvider.getInstance().setActivity(this);
        }
        // Without a loaded AppConfig, ActivityMain hands over to ActivityInitLoader and finishes,
        // which skips session timing and every restart check.
        if (AppConfig.getInstance() == null && this instanceof ActivityMain) {
            startActivity(new Intent(this, ActivityInitLoader.class));
            finish();
        }
        else {
            this.resumeTimestamp = System.currentTimeMillis();
            // Every check below is evaluated, and any one of them is enough to force a restart.
            boolean requestedMode = false;
            // A forced restart first resets the four database helpers and clears the flag, so it
            // fires only once.
            if (this instanceof ActivityMain && AppPreferences.isForceRestartMainActivity()) {
                CacheDatabaseHelper.reset(this.getApplicationContext());
                DownloadDatabaseHelper.reset(this.getApplicationContext());
                DatabaseHelper.reset(this.getApplicationContext());
                TaskDatabaseHelper.reset(this.getApplicationContext());

                AppPreferences.setForceRestartMainActivity(false);
                requestedMode = true;
            }
            if (StatusBarUtils.isRecreateNeeded(this, this.createdAtMillis)) {
                AppPreferences.setForceRestartMainActivity(false);
                requestedMode = true;
            }
            // A language change is pushed into resources before the restart.
            if (this.handleAppVersionChange()) {
                this.applyLocale();
                requestedMode = true;
            }
            if (this.lastFlagA != AppPreferences.isPreviewGifDuration()) {
                requestedMode = true;
            }
            if (this.lastIntSetting != AppPreferences.getAutoPlayPreviewGif()) {
                requestedMode = true;
            }

            // Account settings are reloaded and compared with the onCreate snapshot: restricted
            // mode by value, and the region key with ObjectsCompat.equals, which treats two nulls
            // as equal.
            AccountSettings requestedModeB = AccountPrefs.loadSettingsOrDefault(this, true);
            if (this.lastAccountFlag != requestedModeB.isRestrictedModeEnabled()) {
                requestedMode = true;
            }

            final String ytRegionInfo = requestedModeB.getYtRegionInfo() != null && requestedModeB.getYtRegionInfo().getSelectedRegion() != null ? requestedModeB.getYtRegionInfo().getSelectedRegion().getKey() : null;
            if (!ObjectsCompat.equals(this.lastStoredValue, ytRegionInfo)) {
                requestedMode = true;
            }

            // Either the activity restarts without animation, or, when nothing changed, a file
            // scan is requested; the two never happen in the same pass.
            if (requestedMode) {
                this.restart();
            }
            else {
                FileScanTask.scanIfNeeded(false, this.getApplicationContext());
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-resource overload attaches insetsListener to the content view, so inset
        // updates arrive only for layouts set through it.
        super.setContentView(layoutResID);
        WindowInsetsHelper.setInsetsListener(this.findViewById(android.R.id.content), this.insetsListener);

        // R.id.a43 must exist in the layout whenever isDeepLinkEnabled returns true, and the cast
        // expects it to be a ViewGroup.
        if (isDeepLinkEnabled()) {
            DependencyProvider.getInstance().bindViewGroup(this, (ViewGroup) this.findViewById(R.id.a43));
        }
    }

    @Override
    public void setTheme(int resId) {
        super.setTheme(resId);
        AppUtils.applyTaskDescription(this);
    }

    /**
     * Subclasses return true to have onCreate resolve the dark variant of the theme.
     */
    protected boolean usesDarkTheme() {
        return false;
    }

    /**
     * Decides whether onCreate, onResume and setContentView bind DependencyProvider to this
     * activity.
     */
    public abstract boolean isDeepLinkEnabled();

    public boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Splits the selected code at the hyphen into language and country, for example pt-BR into
     * language pt and country BR; a code without a hyphen becomes the language with an empty
     * country. The locale becomes the JVM default and is pushed into the application, base and
     * activity Resources, so strings from any of them resolve in it.
     */
    public void applyLocale() {
        final String languageCode = LanguageHelper.getSelectedLanguageCode(this);
        String        country      = "";
        String        currentNightMode;
        if (languageCode != null && languageCode.contains("-")) {
            country = languageCode.split("-")[1];
            currentNightMode = languageCode.split("-")[0];
        }
        else {
            currentNightMode = languageCode;
        }

        final Locale   requestedLanguage = new Locale(currentNightMode, country);
        Locale.setDefault(requestedLanguage);
        final Configuration configuration = new Configuration();

        configuration.setLocale(requestedLanguage);
        configuration.setLayoutDirection(requestedLanguage);

        // Codes starting with ku have their layout direction forced to right-to-left.
        if (currentNightMode.startsWith("ku")) {
            this.setLayoutDirectionBits(configuration, 1);
        }

        this.getApplicationContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
        this.getBaseContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
        this.getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
    }

    private void setLayoutDirectionBits(final Configuration configuration, final int newLayoutDirection) {
        try {
            // Clears bits 6 and 7 of screenLayout (-193 is ~0xC0) and writes (value + 1) << 6 into
            // them; with value 1 this is 2 << 6 = 0x80, the framework's right-to-left layout
            // direction.
            configuration.screenLayout = newLayoutDirection + 1 << 6 | configuration.screenLayout & -193;
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Restarts without animation, without opening the accounts page and without a media detail
     * result.
     */
    public void restart() {
        this.restartActivity(false, false, null);
    }

    /**
     * ActivityMain is replaced by ActivityDummyDark and then finishes with no transition; the
     * Intent carries the animate flag and a nested bundle with the drawer state, the accounts-page
     * flag, any media detail result and the file sorter's saved state. Any other activity finishes
     * first and relaunches its own class, using R.anim.a4 and R.anim.a6 only when animate is true.
     */
    public void restartActivity(final boolean animate, final boolean requestedMode, final ViewState mediaDetailResult) {
        if (this instanceof ActivityMain) {
            final Intent  intentNext = new Intent(this.getApplicationContext(), ActivityDummyDark.class);
            final Bundle  args       = new Bundle();
            final boolean b          = ((ActivityMain) this).getTabHolder().isDrawerOpen();
            intentNext.putExtra("animate", animate);
            args.putBoolean("extra_open_drawer", b);
            args.putBoolean("extra_open_accounts_page", requestedMode);

            if (mediaDetailResult != null) {
                args.putParcelable("extra_media_detail_result", mediaDetailResult);
            }

            ((ActivityMain) this).getFileSorter().saveState(args);

            // The drawer, accounts and sorter state travel together as one bundle extra.
            intentNext.putExtra("extra_custom_saved_state_bundle", args);
            intentNext.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intentNext);
            this.overridePendingTransition(0, 0);
            this.finish();
        }
        else {
            this.finish();
            final Intent intent2 = new Intent(this.getApplicationContext(), this.getClass());
            intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intent2);
            this.overridePendingTransition(animate ? R.anim.a4 : 0, animate ? R.anim.a6 : 0);
        }
    }

    /**
     * Marks the restart as pending and runs it 105 ms later on the content view's queue; it is
     * animated and, for ActivityMain, carries the media detail result read when the runnable runs.
     */
    public void restartDelayed() {
        this.restartPending = true;
        this.findViewById(android.R.id.content).postDelayed(new Runnable() {
            @Override
            public void run() {
                restartActivity(true, false, BaseActivity.this instanceof ActivityMain ? ((ActivityMain) BaseActivity.this).getMediaDetailResult(false) : null);
            }
        }, 105L);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    /**
     * Keeps the system bars visible while laying content out behind them, with the same flags
     * setupImmersiveWindow sets.
     */
    public void enterImmersiveMode() {
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    /**
     * Hides the status and navigation bars with sticky immersive behaviour and keeps the stable
     * full-screen layout flags, so content does not shift when the bars go.
     */
    public void exitImmersiveMode() {
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    protected void setupImmersiveWindow() {
        window = this.getWindow();
        // Lay out edge-to-edge without hiding the system bars
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // The window draws its own system bar backgrounds and the translucent status bar is
        // removed, so the status bar color applied in onCreate is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        
        // Set up the fullscreen listener
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Fullscreen is reported when the SYSTEM_UI_FLAG_FULLSCREEN bit is set, that is,
                // when the status bar is hidden.
                boolean isFullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreenChanged(isFullscreen);
                }
            }
        });
    }

    /**
     * Callback for status bar visibility changes, registered through setFullscreenListener.
     */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

}
