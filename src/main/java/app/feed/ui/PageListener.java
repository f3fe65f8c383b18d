package app.feed.ui;

import android.view.View;

import app.list.ListController;
import app.message.Target;
import app.ui.card.CardView2;
import app.ui.span.SpanHost;
import ui.feed.FeedList;

/**
 * Callback contract for a feed page, built on ListController with Target items,
 * CardView2<SpanHost> cards and a FeedList adapter.
 */
public interface PageListener extends ListController<Target, CardView2<SpanHost>, FeedList> {

    void onDataLoaded();

    void onItemShown(int idx);

    void onItemHidden(int idx);

    void onItemSelected(int idx);

    void onItemUpdated(int idx);

    void onItemDismissed(int idx);

    void onItemFocus(int idx);

    void onItemHover(int idx, View view);

    void onItemDrag(int idx, View view);

    void onItemSwiped(int idx);

    void onItemMenuClick(int index, View view);

    void onItemLongClick(int idx, View view);

    void onItemTouch(int idx, View view);

    void onItemClick(int idx);

    /**
     * This is the only query here; every other member is a notification or a command.
     */
    boolean isItemExpanded(int idx);

    void onItemAction(int idx, View view);

    void onRefresh();

    void onReset();

    /**
     * Range callbacks take the start position followed by the number of items affected.
     */
    void onItemsChanged(int idx, int count, View view);

    void onPause();

    void onResume();
    void clearAll();

    void removeItem(int idx);

    void refreshItem(int idx);

    void clearItemAt(int idx);
    void onPageReady();
    void onItemsInserted(int idx, int count);
    void onItemsRemoved(int idx, int count);
    void onItemsUpdated(int idx, int count, View view);
    void setItemEnabled(int idx, boolean enabled);

    void onItemChecked(int idx);

    void onItemMove(int idx, int offset);
    void onItemProgress(int idx, int progress);
    void onItemRangeView(int idx, int count, View view);


    void onItemRange(int idx, int count);

    void onRangeSelected(int idx, int count);

    void onRangeAction(int idx, int count, View view);

    void onTabChanged();

    void onPositionChanged(int idx);

    void addLoadingItem();

    void setItemSelected(int idx, boolean selected);

    void loadMore();
}
