/*
 * Keeps the ordered list of browser tabs and which one is current, and saves non-incognito tabs to
 * a parcel file. reloadTabs destroys all tabs, then a background thread reads the saved bundle and
 * posts its replay to the main looper. On the main looper, tabs are recreated in saved index
 * order, the file is deleted, the loaded url is applied and the callback fires. Most accessors
 * lock on the manager, but getTabList, pauseAll, saveTabs, pauseTabs and resetTabTranslation read
 * the list without the lock. A listener, when set, is told after each newTab and closeTab.
 */
package app.browser.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.Logger2;

import app.adblock.WebUtils;
import app.browser.web.BrowserView;
import app.browser.web.WindowPresenterImpl;
import app.clip.CrashReporter;
import app.task3.AsyncJob;
import app.util2.AppUtils;

public class WindowsManager {
    /**
     * Positions in this list are the indexes used by switchTab, closeTab and the saved WEBVIEW_
     * keys.
     */
    private List<BrowserView> tabs = new ArrayList<>(1);
    /**
     * Set true when a restore finishes and reset by clearTabs.
     */
    private boolean restored = false;
    private BrowserView currentTab;
    /**
     * Runs the replay on the main thread after the file has been read elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TabsChangeListener listener;

    synchronized private void markRestored()
    {
        restored = true;
    }

    /**
     * Example: "WEBVIEW_3" gives 3. A key without the prefix, or with a non-numeric tail such as
     * "WEBVIEW_x", gives -1 and so sorts first.
     */
    private static int savedTabIndex(String key)
    {
        if (!key.startsWith("WEBVIEW_"))
            return -1;
        try {
            return Integer.parseInt(key.substring("WEBVIEW_".length()));
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    private synchronized void removeTab(int atPosition)
    {
        // Out-of-range positions, including -1 from indexOf, are ignored.
        if (atPosition >= tabs.size() || atPosition < 0)
            return;
        final BrowserView browserView = tabs.remove(atPosition);
        // Clears currentTab if it is the tab being removed, then destroys that tab.
        if (currentTab == browserView)
            currentTab = null;
        browserView.onDestroy();
    }

    private void restoreSavedTabs(final Context context, final String loadedUrl, final AsyncJob.ResultCallback<Void> waite)
    {
        // Only the file read runs on this thread. Every change to the tabs is posted back through
        // handler.
        new Thread()
        {
            private void loadBundleInTabs(Bundle savedInstanceState, final Context context, final String loadedUrl, final AsyncJob.ResultCallback waite
            )
            {
                if (savedInstanceState != null) {
                    try {
                        List<String> keys = new ArrayList<>(savedInstanceState.keySet());
                        // Sorted numerically so that WEBVIEW_10 follows WEBVIEW_2, which plain
                        // string order would not do.
                        Collections.sort(keys, (a, b) -> Integer.compare(savedTabIndex(a), savedTabIndex(b)));
                        for (String key : keys) {
                            if (!key.startsWith("WEBVIEW_"))
                                continue;
                            Bundle webviewSavedState = savedInstanceState.getBundle(key);
                            if (webviewSavedState == null)
                                continue;
                            String url = webviewSavedState.getString("URL_KEY");
                            // Pages that are not blank or app pages are reopened by url. The rest
                            // get a tab with a fixed placeholder target and then have their saved
                            // WebView state restored.
                            if (!WebUtils.isBlankOrAppPage(context, url))
                                newTab(context, url, false);
                            else {
                                BrowserView tab = newTab(context, "wertgx-drtyujn-bhui87-654edcvhbn", false);
                                if (tab.getWebView() != null)
                                    tab.getWebView().restoreState(webviewSavedState);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        CrashReporter.reportError(e);
                    }
                }
                try {
                    // The file is deleted whether or not replay succeeded, so the same saved state
                    // is not replayed on the next reload.
                    AppUtils.Digests.deleteFile(context, "SAVED_TABS.parcel");
                    Logger2.log("WindowsManager", "Restore State completed");
                    // If no tab was restored, the loaded url opens in a new tab. Otherwise, unless
                    // it is blank or an app page, it loads into the last tab.
                    if (tabs.isEmpty())
                        newTab(context, loadedUrl, false);
                    else {
                        if (!WebUtils.isBlankOrAppPage(context, loadedUrl)) {
                            BrowserView tab = getLastTab();
                            if (tab != null)
                                tab.loadUrl(loadedUrl);
                        }
                    }
                    // restored is set and the callback runs only if every step above succeeded. An
                    // exception here skips both.
                    markRestored();
                    if (waite != null)
                        waite.onResult(null);
                }
                catch (Exception e)
                {
                    CrashReporter.reportError(e);
                }
            }

            @Override
            public void run()
            {
                final Bundle result = AppUtils.Digests.readBundle(context, "SAVED_TABS.parcel");

                handler.post(() -> loadBundleInTabs(result, context, loadedUrl, waite));
            }
        }.start();
    }

    private void startRestore(final String loadedUrl, final Context context, final AsyncJob.ResultCallback<Void> waite)
    {
        restoreSavedTabs(context, loadedUrl, waite);
    }

    public synchronized int getLastIndex() {
        // Returns -1 when there are no tabs.
        return tabs.size() - 1;
    }

    /**
     * Adds the tab at the end without making it current; callers must use switchTab for that.
     */
    public synchronized BrowserView newTab(final Context context, final String targetUrl, boolean isIncognito) {
        Logger2.log("WindowsManager", "New Tab");
        WindowPresenterImpl windowPresenter = new WindowPresenterImpl(context, targetUrl, isIncognito);
        tabs.add(windowPresenter);
        if (listener != null)
            listener.onTabsChanged();
        return windowPresenter;
    }

    public synchronized boolean closeTab(BrowserView browser) {
        boolean result;
        int currentIndex = indexOfTab(getCurrentTab());
        int index = indexOfTab(browser);

        // Example with tabs A, B, C and B current: closing B first switches to C, then removes B,
        // leaving C current at index 1. Closing C while it is current switches to B instead.
        // Closing the only tab clears the current tab.
        if (currentIndex == index) {
            if (getTabCount() == 1)
                currentTab = null;
            else if (currentIndex < getTabCount() - 1)
                switchTab(currentIndex + 1);
            else
                switchTab(currentIndex - 1);
        }
        removeTab(index);
        if (listener != null)
            listener.onTabsChanged();

        // True when the closed tab's index matched the current one.
        result = currentIndex == index;
        return result;
    }

    public synchronized BrowserView getCurrentTab() {
        return currentTab;
    }

    public synchronized BrowserView getLastTab() {
        if (getLastIndex() < 0)
            return null;
        return tabs.get(getLastIndex());
    }

    public synchronized int getTabCount() {
        return tabs.size();
    }

    public synchronized BrowserView getTab(int index) {
        if (index >= 0 && index < tabs.size())
            return tabs.get(index);
        return null;
    }

    public List<BrowserView> getTabList()
    {
        // Returns the live list without locking, so changes made through it change the manager's
        // tabs.
        if (tabs != null)
            return tabs;
        return new ArrayList<>();
    }

    public synchronized int indexOfTab(BrowserView tab) {
        return tabs.indexOf(tab);
    }

    public synchronized int getCurrentTabIndex() {
        return tabs.indexOf(currentTab);
    }

    /**
     * Destroys the tabs at once and restores them later. The callback arrives on the main looper
     * after the replay.
     */
    public void reloadTabs(final Context context, String url, AsyncJob.ResultCallback<Void> callback) {
        clearTabs();
        startRestore(url, context, callback);
    }

    public synchronized void setNetworkAvailable(boolean networkAvailable) {
        for (BrowserView windowPresenter : tabs) {
            WebView webView = windowPresenter.getWebView();
            if (webView != null)
                webView.setNetworkAvailable(networkAvailable);
        }
    }

    public void pauseAll() {
        BrowserView currentTab = getCurrentTab();
        // The current tab saves its state before every tab is paused.
        if (currentTab != null)
            currentTab.saveState();
        for (BrowserView tab : tabs) {
            if (tab != null) {
                tab.onPause();
            }
        }
    }

    public void resetTabTranslation() {
        for (BrowserView tab2 : tabs)
            tab2.getContentView().setTranslationY(0);
    }

    public void saveTabs(final Context context)
    {
        final Bundle outSavedTabsBundle = new Bundle(ClassLoader.getSystemClassLoader());
        Logger2.log("WindowsManager", "Saving tab state");
        // Keys use the tab's position in the full list, so skipped incognito or fullscreen-video
        // tabs leave gaps. Restore handles gaps because it sorts by index and only visits keys
        // that exist.
        for (int i = 0; i < tabs.size(); i++) {
            BrowserView tab = tabs.get(i);
            if (tab.isIncognito())
                continue;
            if (tab.isVideoFullscreen())
                continue;
            final Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
            // Blank or app pages also store their url under URL_KEY. Other tabs store only WebView
            // state, and tabs without a WebView are left out. When the context is null, every tab
            // with a WebView takes the else branch.
            if (context != null && tab.getWebView() != null && WebUtils.isBlankOrAppPage(context, tab.getUrl())) {
                tab.getWebView().saveState(bundle);
                bundle.putString("URL_KEY", tab.getUrl());
                outSavedTabsBundle.putBundle("WEBVIEW_" + i, bundle);
            }
            else {
                if (tab.getWebView() != null) {
                    tab.getWebView().saveState(bundle);
                    outSavedTabsBundle.putBundle("WEBVIEW_" + i, bundle);
                }
            }
        }
        if (context != null)
        {
            // Nothing is written without a context, so the previous file stays in place.
            AppUtils.Digests.writeBundle(context, outSavedTabsBundle, "SAVED_TABS.parcel");
        }
    }

    public void pauseTabs(final Context context) {
        BrowserView currentTab = getCurrentTab();
        if (currentTab != null) {
            // Calls restoreState on the current tab, then, for every tab, turns swipe refreshing
            // on and calls showShareMenu.
            currentTab.restoreState();
        }
        for (int i = 0; i < tabs.size(); i++) {
            BrowserView tab = tabs.get(i);
            if (tab != null) {
                tab.setSwipeRefreshing(true);
                tab.showShareMenu(context);
            }
        }
    }

    public void resumeCurrentTab(final Context context) {
        BrowserView currentTab = getCurrentTab();
        if (currentTab != null) {
            // Applies the same steps to the current tab only, but turns swipe refreshing off.
            currentTab.restoreState();
            currentTab.setSwipeRefreshing(false);
            currentTab.showShareMenu(context);
        }
    }

    public synchronized void clearTabs() {
        for (BrowserView windowPresenter : tabs) {
            // Every tab is destroyed before the list is cleared. The listener is not notified.
            windowPresenter.onDestroy();
        }
        tabs.clear();
        restored = false;
        currentTab = null;
    }

    public void setListener(TabsChangeListener listener_)
    {
        listener = listener_;
    }

    public interface TabsChangeListener
    {
        void onTabsChanged();
    }

    public synchronized BrowserView switchTab(int tabIndex)
    {
        Logger2.log("WindowsManager", "switch to tab: " + tabIndex);
        // An out-of-range index returns null and leaves the current tab unchanged.
        if (tabIndex < 0 || tabIndex >= tabs.size()) {
            Logger2.log("WindowsManager", "Returning a null WindowPresenterImpl requested for position: " + tabIndex);
            return null;
        }
        BrowserView windowPresenter = tabs.get(tabIndex);
        if (windowPresenter!=null)
            currentTab = windowPresenter;
        return windowPresenter;
    }
}
