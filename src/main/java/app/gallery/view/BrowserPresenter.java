/*
 * Keeps a set of browser tabs in a WindowsManager in step with fragments that are found by tag in
 * the host's child fragment manager and with a BrowserNavigation holder that is supplied later
 * through setFragmentHolder. Tab changes go through switchTab, which pauses, switches and resumes
 * tabs, and then through showTab, which passes the chosen tab to the "FragmentWindowContainer"
 * fragment's presenter and the "FragmentOpenedWindows" fragment's presenter. Back handling checks
 * the holder's current fragment first, then the current tab, and finally closes the host. A
 * connectivity receiver is registered in onResume and unregistered in onPause, and history rows
 * are written off the calling thread through AsyncJob.
 */
package app.gallery.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.database.sqlite.SQLiteException;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityPreferences;

import java.util.List;

import app.util2.Logger2;

import app.task3.AsyncJob;

import app.clip.CrashReporter;

import app.main.contract.MainView;

import app.browser.tabs.WindowsManager;

import folderpicker.FolderPickerFragment;

import entryedit.EntryEditFragment;

import history.data.HistoryDao;

import history.data.HistoryItem;

import app.browser.web.BrowserView;

import app.pulse.NetworkReceiver;

import app.adapter5.ToastUtils;

import app.adblock.WebUtils;

import app.browser.navigation.BrowserNavigation;

import app.browser.fragment.BrowserFragment;

import app.picker.ui.PickerFragment;

import history.ui.HistoryFragment;

public class BrowserPresenter implements WindowsManager.TabsChangeListener, GalleryView {

    private static final String TAG = "BrowserPresenter";
    /**
     * Host that supplies the context, child fragment manager and toolbar host; most methods read
     * it without a null check, so it is expected to stay set for the presenter's whole life.
     */
    private GalleryHost view;
    /**
     * Returned by getPresenter and set to null in onDestroy.
     */
    private HistoryDao history;
    private WindowsManager tabManager;
    /**
     * Null until setFragmentHolder is called and again after refresh; while it is null the
     * navigation methods do nothing.
     */
    private BrowserNavigation fragmentHolder;
    /**
     * Shown through showWindowContainer in onResume when the host has no child fragments yet.
     */
    private String homePage;
    /**
     * Passes connectivity changes on to the tabs; it only receives them between onResume and
     * onPause.
     */
    private final NetworkReceiver networkReceiver = new NetworkReceiver() {
        @Override
        public void onNetworkChanged(boolean isConnected) {
            Logger2.debug(TAG, "Network Connected: " + isConnected);
            tabManager.setNetworkAvailable(isConnected);
        }
    };

    public BrowserPresenter(final GalleryHost view, String homePage, String appTheme, final boolean showTabsInDrawer) {
        this.view = view;
        this.homePage = homePage;
        history = new HistoryDao();
        tabManager = new WindowsManager();
        tabManager.setListener(this);
        // Tabs load asynchronously, so the tab list can still be empty when the constructor
        // returns; the callback updates the counts and then either reuses or opens a blank tab, or
        // shows the last tab.
        tabManager.reloadTabs(view.getContext(), appTheme, new AsyncJob.ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                onTabsChanged();
                Logger2.debug(TAG, "Initialized Tabs");
                if (showTabsInDrawer) {
                    nextPage();
                } else {
                    switchTab(tabManager.getLastIndex());
                }
            }
        });
        // Hides the activity's progress indicator on every back-stack change, but only when the
        // context is a MainView.
        if (getFragmentHost() != null) {
            getFragmentHost().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (view != null && view.getContext() != null && view.getContext() instanceof MainView) {
                        ((MainView) view.getContext()).hideProgress();
                    }
                }
            });
        }
    }

    /**
     * A null tab, or a tab without a WebView, makes the main page call retryPlayback; otherwise
     * that page receives the tab. The opened-windows list is also given the tab's index.
     */
    private void showTab(BrowserView tab) {
        Logger2.debug(TAG, "On Tab Changed");
        BrowserFragment mainPage = (BrowserFragment) getFragmentHost().findFragmentByTag("FragmentWindowContainer");
        if (tab != null) {
            if (tab.getWebView() == null) {
                if (mainPage != null) mainPage.getPresenter().retryPlayback();
            } else {
                if (mainPage != null) mainPage.getPresenter().setOnEvent(tab);
            }
            PickerFragment photoPage = (PickerFragment) getFragmentHost().findFragmentByTag("FragmentOpenedWindows");
            if (photoPage != null)
                photoPage.getPresenter().insertItem(tabManager.indexOfTab(tab), tab);
        } else {
            if (mainPage != null) mainPage.getPresenter().retryPlayback();
        }
    }

    /**
     * Skips the write when there is no context or the URL is blank or an app page, and otherwise
     * inserts the entry with the current time on a background job.
     */
    private void updateHistory(final String title, final String url) {
        if (view.getContext() == null) {
            return;
        }
        if (WebUtils.isBlankOrAppPage(view.getContext(), url)) {
            return;
        }
        new AsyncJob<Void, Void>(view.getContext(), null) {
            @Override
            protected Void compute() {
                // These three exception types are logged and swallowed, so a failed history write
                // never reaches the caller.
                try {
                    history.insert2(new HistoryItem(url, title, System.currentTimeMillis()));
                } catch (IllegalStateException ise) {
                    Logger2.error("BrowserPresenter", "IllegalStateException in updateHistory");
                } catch (NullPointerException npe) {
                    Logger2.error("BrowserPresenter", "NullPointerException in updateHistory");
                } catch (SQLiteException sqle) {
                    Logger2.error("BrowserPresenter", "SQLiteException in updateHistory");
                }
                return null;
            }
        }.executeAsync();
    }

    /**
     * Positions outside 0 to count-1 are ignored; with 3 tabs, 0 to 2 are accepted and -1 or 3
     * return at once.
     */
    private void switchTab(int position) {
        Logger2.debug(TAG, "Changing Tab: " + position);
        if (position < 0 || position >= tabManager.getTabCount()) {
            return;
        }
        // All tabs are paused before the switch and only the new current tab is resumed, so just
        // one tab keeps running.
        tabManager.pauseAll();
        BrowserView tab = tabManager.switchTab(position);
        tabManager.resumeCurrentTab(view.getContext());
        showTab(tab);
    }

    @Override
    public HistoryDao getPresenter() {
        return history;
    }

    /**
     * Sends the current tab count to both fragments, if they exist, so that their displays match
     * tabManager.
     */
    @Override
    public void onTabsChanged() {
        BrowserFragment mainPage = (BrowserFragment) view.getChildFragmentManager().findFragmentByTag("FragmentWindowContainer");
        if (mainPage != null)
            mainPage.getPresenter().seekTo(tabManager.getTabCount());
        PickerFragment photoPage = (PickerFragment) getFragmentHost().findFragmentByTag("FragmentOpenedWindows");
        if (photoPage != null)
            photoPage.getPresenter().updateState(tabManager.getTabCount());
    }

    /**
     * Saves the tabs and then resets and drops the holder, so navigation calls do nothing until
     * setFragmentHolder runs again.
     */
    @Override
    public void refresh() {
        tabManager.saveTabs(view.getContext());
        if (fragmentHolder != null) {
            fragmentHolder.reset();
            fragmentHolder = null;
        }
        if (view.getToolbarHost() != null) {
            view.getToolbarHost().refreshList();
        }
    }

    /**
     * Serves as the back handler and always returns true. The top fragment gets the first chance,
     * then the current tab's own history, and if neither takes the event the host is finished.
     */
    @Override
    public boolean isEditMode() {
        BrowserView tab = tabManager.getCurrentTab();
        if (fragmentHolder != null) {
            Fragment currentFragment = fragmentHolder.getCurrentFragment();
            if (currentFragment instanceof PickerFragment) {
                PickerFragment photoPage = (PickerFragment) currentFragment;
                if (photoPage != null && photoPage.isAdded()) {
                    // A picker that is not ready is removed by showLoading, which also resumes the
                    // main page.
                    if (photoPage.isReady()) {
                        return true;
                    } else {
                        showLoading();
                        return true;
                    }
                }
            }
            if (currentFragment instanceof HistoryFragment) {
                HistoryFragment historyPage = (HistoryFragment) currentFragment;
                if (historyPage != null) {
                    // When the history page does not take the back press, refreshMenu pops it off
                    // the back stack.
                    if (historyPage.handleBackPressed()) {
                        return true;
                    } else {
                        refreshMenu();
                        return true;
                    }
                }
            }
            if (currentFragment instanceof EntryEditFragment) {
                EntryEditFragment settingsPage = (EntryEditFragment) currentFragment;
                if (settingsPage != null) {
                    if (settingsPage.onBackPressed()) {
                        return true;
                    } else {
                        showSettings();
                        return true;
                    }
                }
            }
            if (currentFragment instanceof FolderPickerFragment) {
                FolderPickerFragment bookmarkPage = (FolderPickerFragment) currentFragment;
                if (bookmarkPage != null) {
                    if (bookmarkPage.onBackPressed()) {
                        return true;
                    } else {
                        reloadPhotos();
                        return true;
                    }
                }
            }
        }
        // Reached when there is no holder, when the top fragment is none of the four types, or
        // when the picker is not added.
        if (tab != null && tab.handleBack()) {
            return true;
        }
        view.finishHost();
        return true;
    }

    @Override
    public void clearSelection() {
    }

    /**
     * Passes the flag to the main page as auto-play; any exception is swallowed.
     */
    @Override
    public void setEditMode(boolean isEditMode) {
        try {
            BrowserFragment mainPage = (BrowserFragment) getFragmentHost().findFragmentByTag("FragmentWindowContainer");
            if (mainPage != null)
                mainPage.getPresenter().setAutoPlay(isEditMode);
        } catch (Exception up) {
        }
    }

    /**
     * Only the current tab receives activity results.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent intent) {
        BrowserView tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The intent is only started while a holder is set.
     */
    @Override
    public void launchIntent(Intent intent, int requestCode) {
        if (fragmentHolder != null && view != null) {
            view.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public BrowserNavigation getPageState() {
        return fragmentHolder;
    }

    @Override
    public void showPhotos() {
        try {
            if (fragmentHolder != null) {
                fragmentHolder.showHistory();
            }
        } catch (Exception up) {
        }
    }

    /**
     * Both fragment tags used here are looked up in this child manager.
     */
    @Override
    public FragmentManager getFragmentHost() {
        return view.getChildFragmentManager();
    }

    /**
     * A tab that is not in the list gets an index that switchTab's bounds check rejects.
     */
    @Override
    public void selectTab(BrowserView tab) {
        switchTab(tabManager.indexOfTab(tab));
    }

    /**
     * Also called from onPause, so no tab runs while the host is paused.
     */
    @Override
    public void openAlbum() {
        tabManager.pauseAll();
    }

    /**
     * Acts only when the picker fragment is on top. The main page is looked up before the pop, the
     * tabs are paused, and the main page is set to loop and resumed.
     */
    @Override
    public void showLoading() {
        try {
            if (fragmentHolder != null && fragmentHolder.getCurrentFragment() instanceof PickerFragment) {
                BrowserFragment mainPage = (BrowserFragment) getFragmentHost().findFragmentByTag("FragmentWindowContainer");
                getFragmentHost().popBackStack();
                tabManager.pauseAll();
                if (mainPage != null) {
                    mainPage.getPresenter().setLooping(true);
                    mainPage.getPresenter().onResume();
                }
            }
        } catch (Exception pe) {
        }
    }

    /**
     * The current tab stays paused while the toolbar overlay is shown.
     */
    @Override
    public void hideLoading() {
        if (view.getToolbarHost() != null && !view.getToolbarHost().isOverlayShown()) {
            tabManager.resumeCurrentTab(view.getContext());
        }
    }

    @Override
    public void showError() {
        if (view.getContext() != null && view.getToolbarHost() != null) {
            view.getContext().startActivity(new Intent(view.getContext(), ActivityPreferences.class));
        }
    }

    /**
     * Pops the folder picker, but only when it is the current fragment.
     */
    @Override
    public void reloadPhotos() {
        try {
            if (fragmentHolder != null && fragmentHolder.getCurrentFragment() instanceof FolderPickerFragment) {
                getFragmentHost().popBackStack();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setFragmentHolder(BrowserNavigation fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    /**
     * Returns the tab count, or 1 when tabManager is null.
     */
    @Override
    public int getCurrentPage() {
        return (tabManager != null) ? tabManager.getTabCount() : 1;
    }

    /**
     * Switches to the first blank tab in index order; with blank tabs at 0 and 2 it picks 0. If no
     * tab is blank, it opens a new one and shows it.
     */
    @Override
    public void nextPage() {
        boolean success = false;
        for (int n = 0; n < tabManager.getTabCount(); n++) {
            BrowserView albumController = tabManager.getTab(n);
            if (albumController.isBlankPage()) {
                success = true;
                switchTab(n);
                break;
            }
        }
        if (!success) {
            createPhoto("", true, false);
        }
    }

    @Override
    public void previousPage() {
        // Each pass closes one tab, so the first loop ends once the current tab is the last one
        // and the second once it is at index 0. Both depend on closeTab changing those indices.
        while (tabManager.getLastIndex() != tabManager.getCurrentTabIndex()) {
            setColumnCount(tabManager.getLastIndex());
        }
        while (tabManager.getCurrentTabIndex() != 0) {
            setColumnCount(0);
        }
    }

    @Override
    public void setTitle(String title) {
        BrowserFragment mainPage = (BrowserFragment) getFragmentHost().findFragmentByTag("FragmentWindowContainer");
        if (mainPage != null) {
            // An action name may follow the marker; "settings" is passed on as a flag
            if (title != null && title.lastIndexOf("#SMUGGLED_ACTION") != -1) {
                // The -1 limit keeps trailing empty parts; "abc#SMUGGLED_ACTIONsettings" becomes
                // "abc" and is loaded with the flag set to true.
                String[] splitHash = title.split("#SMUGGLED_ACTION", -1);
                title = splitHash[0];
                if (splitHash[1].equals("settings")) {
                    mainPage.getPresenter().loadUrl(title, true);
                    return;
                }
            }
            mainPage.getPresenter().loadUrl(title, false);
        }
    }

    /**
     * Shows the opened-windows list, resets tab translation and pauses the tabs, but only while
     * both the holder and the toolbar host exist.
     */
    @Override
    public void scrollToTop() {
        if (fragmentHolder != null && view.getToolbarHost() != null) {
            fragmentHolder.showOpenedWindows();
            tabManager.resetTabTranslation();
            tabManager.pauseTabs(view.getContext());
        }
    }

    /**
     * Returns the current tab's index, not a count.
     */
    @Override
    public int getPhotoCount() {
        return tabManager.getCurrentTabIndex();
    }

    @Override
    public List<BrowserView> getPhotos() {
        return tabManager.getTabList();
    }

    /**
     * Opens the bookmark editor with the given text; any exception is swallowed.
     */
    @Override
    public void setSubtitle(String subtitle) {
        try {
            if (fragmentHolder != null) fragmentHolder.showBookmarkEditor(subtitle);
        } catch (Exception up) {
        }
    }

    /**
     * Pops the history fragment, but only when it is the current fragment.
     */
    @Override
    public void refreshMenu() {
        try {
            if (fragmentHolder != null && fragmentHolder.getCurrentFragment() instanceof HistoryFragment) {
                getFragmentHost().popBackStack();
            }
        } catch (Exception up) {
        }
    }

    /**
     * Closes the tab at that position by way of closeTab.
     */
    @Override
    public void setColumnCount(int position) {
        closeTab(tabManager.getTab(position));
    }

    /**
     * Limited to 10 tabs; at 10 it shows a toast and returns null. The first tab ever open is
     * marked as first, and the list fragment gets the new tab at index count-1, so with 3 tabs it
     * is added at 2. When showDialog is true the new tab becomes current.
     */
    @Override
    public synchronized BrowserView createPhoto(final String url, final boolean showDialog, final boolean useSentryToken) {
        if (tabManager.getTabCount() >= 10) {
            ToastUtils.showShort(view.getContext(), view.getContext().getString(R.string.jg));
            return null;
        }
        Logger2.debug(TAG, "New tab, showDialog: " + showDialog);
        BrowserView album = tabManager.newTab(view.getContext(), url, useSentryToken);
        if (tabManager.getTabCount() == 1) {
            album.markAsFirst();
        }
        PickerFragment photoPage = (PickerFragment) getFragmentHost().findFragmentByTag("FragmentOpenedWindows");
        if (photoPage != null) {
            photoPage.getPresenter().addItemAt(tabManager.getLastTab(), tabManager.getTabCount() - 1);
        }
        if (showDialog) {
            tabManager.pauseAll();
            album = tabManager.switchTab(tabManager.getLastIndex());
            tabManager.resumeCurrentTab(view.getContext());
            showTab(album);
        }
        onTabsChanged();
        return tabManager.getLastTab();
    }

    /**
     * True only when a holder and a toolbar host exist and the opened-windows list is showing.
     */
    @Override
    public boolean isPermissionGranted() {
        if (fragmentHolder != null && view.getToolbarHost() != null) {
            return fragmentHolder.isOpenedWindowsShown();
        }
        return false;
    }

    /**
     * Maps the current fragment type to a fixed label, with "Fragment Browser" as the default for
     * no holder, no fragment or any other type.
     */
    @Override
    public String getCachePath() {
        if (fragmentHolder != null) {
            Fragment current = fragmentHolder.getCurrentFragment();
            if (current != null) {
                if (current instanceof HistoryFragment) {
                    return "Fragment Browser History";
                } else if (current instanceof PickerFragment) {
                    return "Fragment Active Browser Tabs";
                } else if (current instanceof FolderPickerFragment) {
                    return "Fragment Bookmarks";
                } else if (current instanceof EntryEditFragment) {
                    return "Fragment Edit Bookmark";
                }
            }
        }
        return "Fragment Browser";
    }

    /**
     * Only saves the tabs.
     */
    @Override
    public void updateTheme() {
        tabManager.saveTabs(view.getContext());
    }

    /**
     * Closes tabs from the end until one is left and then closes that one too; closeTab then opens
     * a fresh blank tab, so the result is a single new tab.
     */
    @Override
    public void enableSharing() {
        while (tabManager.getTabCount() > 1) {
            setColumnCount(tabManager.getLastIndex());
        }
        setColumnCount(tabManager.getLastIndex());
    }

    /**
     * Pops the activity's own back stack at once; the cast requires an AppCompatActivity context,
     * and failures are reported to CrashReporter.
     */
    @Override
    public void disableSharing() {
        try {
            if (view.isAdded() && view.getContext() != null) {
                ((androidx.appcompat.app.AppCompatActivity) view.getContext()).getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e);
        }
    }

    /**
     * Pops the edit fragment, but only when it is the current fragment.
     */
    @Override
    public void showSettings() {
        try {
            if (fragmentHolder != null && fragmentHolder.getCurrentFragment() instanceof EntryEditFragment) {
                getFragmentHost().popBackStack();
            }
        } catch (Exception up) {
        }
    }

    /**
     * Releases the main page's presenter, if that page exists.
     */
    @Override
    public void refreshWindowContainer() {
        BrowserFragment mainPage = (BrowserFragment) getFragmentHost().findFragmentByTag("FragmentWindowContainer");
        if (mainPage != null)
            mainPage.getPresenter().release();
    }

    @Override
    public void closeTab(BrowserView album) {
        // Null tabs and tabs that are not in the list are ignored.
        if (album == null) {
            return;
        }
        // The index is read before removal because the list fragment removes its item by this old
        // position.
        final int index = tabManager.indexOfTab(album);
        if (index < 0) {
            return;
        }
        // The returned flag tells whether the closed tab was the one on screen; only then is the
        // new current tab shown.
        boolean isShown = tabManager.closeTab(album);
        tabManager.pauseAll();
        tabManager.resumeCurrentTab(view.getContext());
        if (isShown) {
            switchTab(tabManager.getCurrentTabIndex());
        }
        PickerFragment photoPage = (PickerFragment) getFragmentHost().findFragmentByTag("FragmentOpenedWindows");
        if (photoPage != null)
            photoPage.getPresenter().removeItem(index);
        // An empty tab list is refilled at once with a blank tab, so at least one tab always
        // remains.
        if (tabManager.getTabCount() == 0) {
            createPhoto("", true, false);
        }
        onTabsChanged();
    }

    /**
     * Only records the page in history.
     */
    @Override
    public void showMessage(String title, String url) {
        updateHistory(title, url);
    }

    /**
     * Clears every tab and drops the history DAO.
     */
    @Override
    public void onDestroy() {
        if (tabManager != null) {
            tabManager.clearTabs();
        }
        history = null;
    }

    /**
     * Pauses the tabs, unregisters the receiver and pauses the holder; an unregister without a
     * matching register is caught and logged.
     */
    @Override
    public void onPause() {
        openAlbum();
        try {
            if (view.getContext() != null) {
                view.getContext().unregisterReceiver(networkReceiver);
            }
        } catch (Exception ex) {
            Logger2.error(TAG, "Receiver was not registered", ex);
        }
        if (fragmentHolder != null) {
            fragmentHolder.onPause();
        }
    }

    /**
     * Resumes the current tab, shows the home page when the host has no child fragments, registers
     * for connectivity changes and resumes the holder.
     */
    @Override
    public void onResume() {
        hideLoading();
        if (fragmentHolder != null && (view.getChildFragmentManager().getFragments() != null) && (view.getChildFragmentManager().getFragments().size() == 0)) {
            fragmentHolder.showWindowContainer(homePage);
        }
        if (view.getContext() != null) {
            final IntentFilter filter = new IntentFilter();
            // The receiver is registered here for connectivity changes.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            view.getContext().registerReceiver(networkReceiver, filter);
        }
        if (fragmentHolder != null) {
            fragmentHolder.onResume();
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Hands the fragment to the holder; any exception is swallowed.
     */
    @Override
    public void showFolderPicker(FolderPickerFragment f) {
        try {
            if (fragmentHolder != null) fragmentHolder.showFolderPicker(f);
        } catch (Exception up) {
        }
    }
}
