/*
 * Declares the presenter contract for the site list: tab selection, opening and bookmarking sites,
 * ad display, refresh and lifecycle. PresenterListener tells the owner when an item is opened and
 * when the presenter closes.
 */
package browser.presenter;

import ad.container.AdView;
import app.adapter5.CountProvider;
import app.extractor3.SiteConfig;
import app.sites.SitesDataSource;

public interface BrowserPresenter extends CountProvider {
    void onTabSelected(int position);

    void onCopyRequested(int position, String item);

    void onItemAdded(int addedCount, AdView webItem);

    int getMaxTabs();

    void onAddBookmark(SiteConfig site);

    void tryShowAd();

    void onFinished();

    void onSwipeRefresh(boolean fromUser);

    boolean isAttached();

    void setTabPosition(int tabPosition);

    boolean isNightModeEnabled();

    void addToHistory(SiteConfig site);

    SitesDataSource getNavigator();

    int getTabCount();

    void openItem(SiteConfig site);

    void onDestroy();

    void onPause();

    /**
     * Implemented by the owner of the presenter, which receives the opened site and the close
     * notice.
     */
    interface PresenterListener {
        void onItemOpened(SiteConfig centralItem);

        void onPresenterClosed();
    }
}
