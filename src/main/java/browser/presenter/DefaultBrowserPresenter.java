/*
 * Presents the saved-sites gallery. The constructor creates a GalleryView in the container and a
 * SavedSitesDataProvider whose listener is the view's adapter. tryShowAd asks
 * LayoutHelper.dispatch for an AdView, and checkCallback handles the result. A matching item is
 * kept as pendingItem and bound to the view. Any other item becomes the navigator's current site.
 * The checking flag, lastCheckTime and config.getCreatedAt() together limit how often a new
 * request is sent. onDestroy releases the view, both AdView slots and the navigator, and it leaves
 * navigator null. For that reason it belongs at the end of the lifecycle, after onPause.
 */
package browser.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ad.container.AdView;
import ads.request.AdRequestListener;
import app.analytics.AnalyticsEvents;
import app.extractor3.SiteConfig;
import app.gallery.GalleryPage;
import app.gallery.GalleryView;
import app.main.contract.MainView;
import app.media5.PlaybackConfig;
import app.services.SiteRepository;
import app.sites.SavedSitesDataProvider;
import app.sites.SitesDataSource;
import ui.attrs.LayoutHelper;
import app.util2.AppUtils;

public class DefaultBrowserPresenter implements BrowserPresenter {

    /**
     * Looked up again on construction and at the start of each tryShowAd call, so a changed
     * default config applies to the next request.
     */
    private PlaybackConfig config;
    private SitesDataSource navigator = new SavedSitesDataProvider(this);
    private PresenterListener callback;
    private GalleryPage view;
    /**
     * True while a request is in flight. Both callback methods clear it, and tryShowAd returns
     * early while it is set.
     */
    private boolean checking = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only after a successful load. While it is zero, the interval test in tryShowAd cannot
     * pass, so a new request is sent only when no item exists.
     */
    private long lastCheckTime;
    private AdView pendingItem;
    private AdRequestListener checkCallback = new AdRequestListener() {
        @Override
        public void onAdLoaded(AdView webItem) {
            checking = false;

            // Only an item with category 3, feed type 1 and a load type other than 1 is treated as
            // pending and bound straight to the view. Every other item takes the branch that sets
            // it as the navigator's current site.
            if (webItem.getConfig().getCategory() == 3
                    && webItem.getConfig().getLoadType() != 1
                    && webItem.getConfig().getFeedType() == 1) {
                pendingItem = webItem;
                if (view != null) {
                    view.bindItem(pendingItem);
                    // The progress indicator is hidden 10 ms later. The view is checked again
                    // inside the runnable because onDestroy may have cleared it in the meantime.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null
                                    && view
                                    .getContext()
                                    instanceof MainView
                            ) {
                                ((MainView) view
                                        .getContext())
                                        .hideProgress();
                            }
                        }
                    }, 10);
                }
            } else {
                // A regular item replaces the pending one. The old pending item is destroyed and
                // then dropped, and only the new item becomes the navigator's current site.
                if (pendingItem != null) {
                    pendingItem.destroy();
                }
                pendingItem = null;
                if (navigator != null) {
                    navigator.setCurrentSite(webItem);
                }
            }
            lastCheckTime = System.currentTimeMillis();
        }

        @Override
        public void onAdFailed(PlaybackConfig config) {
            // On failure lastCheckTime is left as it was. The next tryShowAd retries only if no
            // item exists or the interval since the last success has passed.
            checking = false;
        }
    };

    public DefaultBrowserPresenter(ViewGroup container, PresenterListener callback) {
        view = new GalleryView(container, this);
        navigator.setListener(view.getAdapter());
        this.callback = callback;
        initConfig();
    }

    private void initConfig() {
        // getMaxTabs always returns 4, so the lookup always uses 4.
        config = AppUtils
                .findDefaultConfigItem(getMaxTabs());
    }

    private Context getContext() {
        if (view == null) return null;
        return view.getContext();
    }

    @Override
    public void onTabSelected(int position) {
        // The refresh is forwarded only when the view's context is a MainView. The position
        // argument is not used.
        if (getContext() != null && getContext() instanceof MainView) {
            ((MainView) getContext())
                    .refreshList();
        }
    }

    @Override
    public void onCopyRequested(int position, String item) {
        AppUtils.openLink(item);
    }

    @Override
    public void onItemAdded(int addedCount, AdView webItem) {
    }

    @Override
    public int getMaxTabs() {
        return 4;
    }

    @Override
    public void onAddBookmark(SiteConfig site) {
        // The site is removed from SiteRepository by its id.
        SiteRepository
                .getInstance()
                .removeSite(site.getSiteId());
    }

    @Override
    public void tryShowAd() {
        // The config is refreshed before the in-flight guard, so it updates even when no request
        // is sent.
        initConfig();

        if (checking) {
            return;
        }

        // When the navigator has no current site, the pending item counts as the one on show.
        AdView currentItem = navigator.getCurrentSite();
        if (currentItem == null) {
            currentItem = pendingItem;
        }
        // Request a new item when none is shown or the current one has been shown long enough
        if (config != null
                && view != null
                && (currentItem == null
                || config.getCreatedAt() > 0
                && lastCheckTime > 0
                && System.currentTimeMillis()
                - lastCheckTime >= config.getCreatedAt())) {
            // A request goes out when nothing is shown, or when getCreatedAt() is positive and
            // that many milliseconds have passed since the last load. For example, with 30000 and
            // a last load at time 100000, a call at 125000 sends nothing (25000 < 30000), and a
            // call at 130000 sends a request. With 0, a request is sent only when no item exists.
            checking = true;
            LayoutHelper.dispatch(
                    config
                    , 1
                    , this
                    , checkCallback
            );
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onPresenterClosed();
        }
    }

    @Override
    public void onSwipeRefresh(boolean fromUser) {
        // Observation stops before the change is pushed. Only a refresh that did not come from the
        // user also tries to load an ad.
        navigator.stopObserving();
        navigator.onChanged();
        if (!fromUser) {
            tryShowAd();
        }
    }

    @Override
    public boolean isAttached() {
        // Returns true only when a view exists and its exitEditMode call returns true.
        return view != null
                && view.exitEditMode();
    }

    @Override
    public void setTabPosition(int tabPosition) {
        if (view != null) {
            view.scrollToPosition(tabPosition);
        }
    }

    @Override
    public boolean isNightModeEnabled() {
        // Without a config, this is false.
        if (config != null) {
            return config.isLocked();
        }
        return false;
    }

    @Override
    public int getCount2() {
        // Delegates to the view, so it depends on view being set.
        return view.getCount2();
    }

    @Override
    public void addToHistory(SiteConfig site) {
        openItem(site);
    }

    @Override
    public SitesDataSource getNavigator() {
        return navigator;
    }

    @Override
    public int getTabCount() {
        // Reads the count from the current config.
        return config.getCount();
    }

    @Override
    public void openItem(SiteConfig site) {
        // The analytics event is logged only when a listener is set, together with the open
        // notice.
        if (callback != null) {
            callback.onItemOpened(site);
            AnalyticsEvents.logSiteClicked(
                    site.getDisplayName()
            );
        }
    }

    @Override
    public void onDestroy() {
        // The view is torn down first. Then both AdView slots are destroyed, and the navigator is
        // detached from its listener before it is dropped.
        if (view != null) {
            view.onDestroy();
            view = null;
        }

        AdView currentItem = navigator.getCurrentSite();
        if (currentItem != null) {
            currentItem.destroy();
        }
        if (pendingItem != null) {
            pendingItem.destroy();
        }

        navigator.setListener(null);
        navigator = null;

        LayoutHelper.postEvent(this);
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.onPause();
        }
        // Observation starts while paused. onSwipeRefresh stops it again.
        navigator.startObserving();
    }
}
