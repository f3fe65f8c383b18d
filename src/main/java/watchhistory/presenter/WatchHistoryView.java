/*
 * Declares what the watch-history list screen offers beyond the generic list controller: actions
 * on a row by position, option actions, a loader reset and lifecycle hooks. WatchHistoryPresenter
 * implements it, and WatchHistoryFragment holds its presenter through this type.
 */
package watchhistory.presenter;

import android.view.View;

import app.list.ListController;
import app.service.option.ServiceOption;
import app.ui.span.SpanHost;
import app.youtube.account.ItemList;
import app.youtube.account.ListItem;
import video.VideoCardView;

public interface WatchHistoryView extends ListController<ListItem, VideoCardView<SpanHost>, ItemList> {

    void showLoading();

    void showContent();

    void refresh4();

    void setWatchLater(int position, boolean add);

    void clearHistory();

    boolean isRemovable(int position);

    void removeItem(int position);

    void openItem(int position);

    void goBack();

    void scrollTo(int position);

    void showItemPopup(int position, View view);

    void playAll();

    void toggleSelection(int position);

    void showMenu(int position, View view);

    void openFromBrowserIcon();

    void onItemAction(int position, ServiceOption option);

    void onPause();

    void onResume();
}
