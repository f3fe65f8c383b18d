/*
 * Drives the navigation drawer. It builds the menu entries, loads them into an item source, and
 * reacts to clicks, drawer open and close, and footer update actions by starting activities,
 * logging analytics events and updating the host view. attachView supplies the view that nearly
 * every path reads, and most paths return early while it is null. refreshAll rebuilds the menu,
 * then refreshes the footer, header and premium title from app config and preferences. Menu ids
 * and ActionEvent values are plain integers shared by buildMenuItems, onMenuItemClicked,
 * updateFooterState and onUpdateAction.
 */
package drawer.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityAbout;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityPreferences;
import com.dalmera.rubbit.activities.ActivityWebView;
import com.dalmera.rubbit.activities.BaseActivity;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.ArrayList;
import java.util.List;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.analytics.AnalyticsEvents;

import app.clip.CrashReporter;

import app.extractor3.UpdateInfo;

import app.file.DocumentFile;

import app.adapter5.ToastUtils;

import app.model3.ItemSource;
import app.model3.ItemSourceImpl;

import app.plugin2.PluginUpdater;

import app.settings3.AppPreferences;

import app.ui4.MainView;

import drawer.model.ActionEvent;
import drawer.model.MenuItem2;

import theming.ThemeUtils;

import sharing.ShareDialogController;
import app.util2.AppUtils;

public class DrawerPresenter implements DrawerView {

    /**
     * The attached view. It is null until attachView receives one, and attachView(null) sets it
     * back to null.
     */
    private MainView hostView;
    /**
     * Created with the presenter, so getMenuAdapter never returns null. It receives entries only
     * once a view is attached.
     */
    private ItemSource menuAdapter = new ItemSourceImpl();

    @Override
    public void onRefresh() {
        refreshAll();
    }

    @Override
    public void onMenuItemClicked(int position) {
        // The item is looked up by adapter position and the switch dispatches on its id, so an
        // unlisted id does nothing; for example, a click on the entry built with id 6 opens the
        // about screen.
        MenuItem2 item = menuAdapter.getItem(position);
        switch (item.getId()) {
            case 1:
                openProfile();
                break;
            case 2:
                openSettings();
                break;
            case 3:
                likeOnFacebook();
                break;
            case 4:
                shareApp();
                break;
            case 5:
                removeAds();
                break;
            case 6:
                openAbout();
                break;
        }
    }

    @Override
    public void onUpdateAction(ActionEvent event) {
        // Values 1 and 2 both force a config reload, value 4 installs the downloaded package, and
        // any other value is ignored.
        switch (event.getValue()) {
            case 1:
            case 2:
                // The view's context is cast to ActivityMain to reach its config loader, so this
                // path needs the view to live in that activity and a non-null view.
                AnalyticsEvents.logDrawerAction("check_update");
                ((ActivityMain) hostView.getContext()).configLoader.startLoad(true);
                break;

            case 4:
                installUpdate();
                break;
        }
    }

    @Override
    public ItemSource getMenuAdapter() {
        return menuAdapter;
    }

    @Override
    public void contactSupport() {
        if (hostView != null) {
            AnalyticsEvents.logDrawerAction("contact_support");
            // sendEmail reports failure by returning false, and the user then sees a short toast.
            if (!AppUtils.sendEmail(hostView.getContext(), "", "",
                    getStringRes(R.string.s_))) {
                ToastUtils.showShort(hostView.getContext(), R.string.b_);
            }
        }
    }

    @Override
    public void refreshAll() {
        // The menu is rebuilt first, then the footer, header and premium title; each of the later
        // steps returns early without a view.
        refreshMenu();
        updateFooterState();
        updateHeader();
        updatePremiumState();
    }

    @Override
    public void updateFooterState() {
        if (hostView == null) return;
        UpdateInfo updateInfo = AppConfig.getInstance().getUpdateConfig();
        // Picks the footer code. It is 3 when a plugin update is pending, 4 when the update
        // package is already downloaded, and 2 when an update is available but not yet downloaded.
        // It is 1 when there is no update config or no update. For example, an available update
        // whose package is ready, with no plugin update, gives 4.
        if (updateInfo != null && updateInfo.isUpdateAvailable()) {
            if (PluginUpdater.hasUpdate()) {
                hostView.updateFooter(new ActionEvent(3));
            } else if (PluginUpdater.isApkReady(updateInfo, hostView.getContext())) {
                hostView.updateFooter(new ActionEvent(4));
            } else if (updateInfo.isUpdateAvailable()) {
                hostView.updateFooter(new ActionEvent(2));
            } else {
                hostView.updateFooter(new ActionEvent(1));
            }
        } else {
            hostView.updateFooter(new ActionEvent(1));
        }
    }

    @Override
    public void setNightMode(boolean enabled) {
        // Acts only when the requested mode differs from the current one, so repeated calls with
        // the same value do nothing; it also needs both a view and its host.
        if (hostView != null && getAccount() != null
                && ThemeUtils.isNightMode(hostView.getContext()) != enabled) {
            AnalyticsEvents.logDrawerAction("night_mode_toggled");
            ThemeUtils.toggleNightMode(hostView.getContext(), false);
            AppUtils.notifyThemeChanged();
            // The mode is read back after toggling, so the logged value is the new mode; the host,
            // cast to BaseActivity, then restarts with a delay.
            AnalyticsEvents.logNightMode(ThemeUtils.isNightMode(hostView.getContext()));
            ((BaseActivity) getAccount()).restartDelayed();
        }
    }

    @Override
    public void reloadContent() {
        if (hostView != null) {
            // Calls the host hook, scrolls to the top and clears the checked state of the entry
            // with id 3.
            hideMenu();
            hostView.scrollToTop();
            menuAdapter.setCheckedById(3, false);
        }
    }

    @Override
    public void onDrawerOpened() {
        // This is set before showShareHint, which requires it, so the hint can appear on the
        // first open.
        AppPreferences.setDrawerOpenedV2(true);
        hideMenu();
        showShareHint();
        // The entry with id 3 is checked only while the drawer is open and the positive social
        // action with key 1 has not been taken.
        menuAdapter.setCheckedById(3, shouldShowNewBadge());
    }

    @Override
    public void onDrawerClosed() {
        if (hostView != null) {
            menuAdapter.setCheckedById(3, false);
        }
    }

    @Override
    public void attachView(MainView view) {
        this.hostView = view;
        // With a view, the item source is bound to the view's adapter and filled with fresh
        // entries; with null, its callback is set to null instead.
        if (hostView != null) {
            menuAdapter.setItems(hostView.getAdapter(), buildMenuItems());
        } else {
            menuAdapter.setCallback(null);
        }
    }

    @Override
    public void showShareHint() {
        // All four conditions must hold: a view is attached, the drawer has been opened before,
        // the share entry has not been clicked (shareApp records that task), and at least one
        // download is counted.
        if (hostView != null && AppPreferences.isDrawerOpenedV2()
                && !AppPreferences.isTaskDone("drawer_share_app_clicked")
                && AppPreferences.getTotalDownloads() >= 1) {
            hostView.showHint();
        }
    }

    private List<MenuItem2> buildMenuItems() {
        // Returns null without a view. Entry 1 is the profile: a signed-in user gets their name, a
        // fixed subtitle, their image link as extra and icon value -99 in place of a drawable.
        // Otherwise a sign-in title, subtitle and drawable are used. Entries 2, 4 and 6 follow,
        // and every entry is visible and starts disabled.
        if (hostView == null) return null;
        AppConfig.getInstance();
        List<MenuItem2> menuItems = new ArrayList<>();
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(hostView.getContext(), true);
        if (settings.hasUser()) {
            menuItems.add(new MenuItem2(1, settings.getUser().getName(), getStringRes(R.string.k8),
                    settings.getUser().getImageLink(), -99, true, false));
        } else {
            menuItems.add(new MenuItem2(1, getStringRes(R.string.qq), getStringRes(R.string.k7),
                    null, R.drawable.dr, true, false));
        }
        menuItems.add(new MenuItem2(2, getStringRes(R.string.pv), null,
                null, R.drawable.dp, true, false));
        menuItems.add(new MenuItem2(4, getStringRes(R.string.k6), null,
                null, R.drawable.dq, true, false));
        menuItems.add(new MenuItem2(6, getStringRes(R.string.a7), null,
                null, R.drawable.dl, true, false));
        return menuItems;
    }

    @Override
    public void showWhatsNew() {
        // Opens the web view screen with the page address extended by client parameters and with a
        // localized title.
        if (hostView != null && hostView.getContext() != null) {
            AnalyticsEvents.logDrawerAction("whats_new");
            Intent intent = new Intent(hostView.getContext(), ActivityWebView.class);
            intent.putExtra("extra_url",
                    AppUtils.appendClientParams(hostView.getContext(), "https://www.media-site.example/whatsnew.html"));
            intent.putExtra("extra_title", getStringRes(R.string.uh));
            hostView.getContext().startActivity(intent);
        }
    }

    private app.main.contract.MainView getAccount() {
        // Gives the host of the attached view, or null without a view; callers use it both as a
        // guard and as the target of host actions.
        return hostView != null ? hostView.getHost() : null;
    }

    private void openAbout() {
        if (hostView != null) {
            hostView.getContext().startActivity(new Intent(hostView.getContext(), ActivityAbout.class));
            AnalyticsEvents.logDrawerAction("about");
        }
    }

    private String getStringRes(int res) {
        // Falls back to an empty string when no view is attached.
        return hostView != null ? hostView.getContext().getString(res) : "";
    }

    private void installUpdate() {
        // Builds a view intent for the package file in the temporary plugin path, named by the key
        // derived from the update config. It grants read access to its URI and starts the activity
        // that handles that package type. A missing handler is caught and shown as a long toast,
        // and the drawer is refreshed whether or not a config existed.
        if (hostView != null) {
            UpdateInfo appConfig = AppConfig.getInstance().getUpdateConfig();
            if (appConfig != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                        AppUtils.getFileUri(new DocumentFile(AppUtils.getTempPluginPath(hostView.getContext()),
                                AppUtils.buildUpdateParams(appConfig, false).getCompleteKey())),
                        "application/vnd.android.package-archive");
                AppUtils.grantUriRead(intent, intent.getData());
                try {
                    hostView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showLong(hostView.getContext(), R.string.b_);
                }
            }
            refreshAll();
        }
    }

    private void openProfile() {
        // Logs whether the user is signed in, closes the drawer and asks the host to refresh its
        // theme.
        if (hostView != null && getAccount() != null) {
            AnalyticsEvents.logDrawerAction(AccountPrefs.loadSettings(hostView.getContext()).hasUser() ?
                    "manage_profile" : "sign_in");
            hostView.closeDrawer();
            getAccount().refreshTheme();
        }
    }

    private void removeAds() {
        // Logs the action and asks the host to show its empty view; nothing happens without a
        // host.
        if (getAccount() != null) {
            AnalyticsEvents.logDrawerAction("remove_ads");
            getAccount().showEmptyView();
        }
    }

    private void likeOnFacebook() {
        // Clears the check on entry 3 and records the positive social action with key 1 before
        // opening the page, so shouldShowNewBadge returns false on later opens even if opening
        // throws. Any exception is reported and shown as a short toast.
        if (hostView != null) {
            try {
                AnalyticsEvents.logDrawerAction("like_fb");
                menuAdapter.setCheckedById(3, false);
                AppPreferences.setSocialDialogPosActionTaken(1, true);
                AppUtils.openFacebookPage(hostView.getContext());
            } catch (Exception e) {
                CrashReporter.reportError(e);
                ToastUtils.showShort(hostView.getContext(), R.string.b_);
            }
        }
    }

    private void openSettings() {
        // A non-null host implies a non-null view, so the context lookup below has a view to use.
        if (getAccount() != null) {
            AnalyticsEvents.logDrawerAction("setting");
            hostView.getContext().startActivity(new Intent(hostView.getContext(), ActivityPreferences.class));
        }
    }

    private void shareApp() {
        // Records the share task as done, which stops showShareHint from showing the hint again,
        // then opens the share dialog.
        if (hostView != null) {
            AnalyticsEvents.logDrawerAction("shareImageUrl");
            AppPreferences.setTaskDone("drawer_share_app_clicked", true);
            new ShareDialogController(hostView.getContext()).share();
        }
    }

    private void updateHeader() {
        if (hostView != null) {
            // The switch mirrors the current night mode and the subtitle shows the app version
            // name.
            hostView.setSwitchChecked(ThemeUtils.isNightMode(hostView.getContext()));
            hostView.setSubtitle(AppUtils.getVersionName(hostView.getContext()));
        }
    }

    private void refreshMenu() {
        menuAdapter.replaceItems(buildMenuItems());
    }

    private void updatePremiumState() {
        if (hostView == null) return;
        // When premium is unlocked the icon is shown with one title; otherwise the icon is hidden
        // and a different title is used.
        if (AppPreferences.isPremiumVersionUnlocked()) {
            hostView.setIconVisible(true);
            hostView.setTitle(hostView.getContext().getString(R.string.b8));
        } else {
            hostView.setIconVisible(false);
            hostView.setTitle(hostView.getContext().getString(R.string.b7));
        }
    }

    private boolean shouldShowNewBadge() {
        // False when no view is attached or the drawer is closed.
        if (hostView != null && hostView.isDrawerOpen()) {
            return !AppPreferences.isSocialDialogPosActionTaken(1);
        }
        return false;
    }

    private void hideMenu() {
        // Delegates to the host's openSettings, and does nothing without a host.
        if (getAccount() != null) {
            getAccount().openSettings();
        }
    }
}
