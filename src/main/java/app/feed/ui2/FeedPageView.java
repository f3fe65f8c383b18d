package app.feed.ui2;

import android.os.Bundle;
import android.view.View;

import app.channel3.Channel;
import app.extractor3.SiteConfig;
import app.list.ListController;
import app.message.Target;
import app.sitelist.SiteListView;
import app.ui.span.SpanHost;

import ui.feed.FeedList;

/**
 * Screen contract for one feed page. It is a ListController over Target items, a SiteListView of
 * SpanHost and a FeedList, plus per-position item callbacks and lifecycle hooks.
 */
public interface FeedPageView extends ListController<Target, SiteListView<SpanHost>, FeedList> {
    void    reload();
    void    showEmpty();
    void    hideLoading();
    void    setItemChecked(int position, boolean checked);
    boolean isItemSelected(int position);

    void    onItemClick(int position);
    void    onItemDismiss(int position);
    void    onItemBound(int position);
    void    onItemViewClick(int position, View view);
    void    onItemRemoved(int position);
    void    onItemLongPress(int position, View view);
    void    onItemMenuClick(int position, View view);
    void    onItemExpanded(int position);
    void    onItemCollapsed(int position);
    void    onItemShown(int position);
    void    onItemHidden(int position);
    void    onItemFocused(int position);
    void    onItemDrag(int position, View view);
    void    showSite(SiteConfig site);
    void    onItemSwiped(int position);
    void    onItemImageClick(int position, View view);
    /**
     * State goes out through saveState and comes back through restoreState in an Android Bundle,
     * so both must agree on the keys.
     */
    void    restoreState(Bundle bundle);
    void    saveState(Bundle bundle);
    void    onItemActionClick(int position, View view);
    void    onItemToggled(int position);
    /**
     * Both from and to are adapter positions; moves and swaps report the pair rather than a single
     * index.
     */
    void    onItemMoved(int from, int to);
    void    onItemSwapped(int from, int to);
    void    onItemDropped(int position, int dropAction, View view);
    /**
     * Range and page callbacks take a start position and an item count, not an end position.
     */
    void    onRangeChanged(int start, int count);
    void    onRangeClick(int start, int count, View view);
    void    onRangeInserted(int start, int count);
    void    onRangeLongClick(int start, int count, View view);
    void    onHeaderChanged(int position, boolean state);
    void    onPageChanged(int start, int count);
    void    onPageClick(int start, int count, View view);
    void    onPageSelected(int position);
    void    onPageScrolled(int position, int offset);
    Channel getChannel();
    void    onChannelChanged();
    void    onStart();
    void    onStop();
    void    onDestroyView();
    void    onTabSelected(int tabIndex);
    void    onRefresh();
    void    onTabUnselected(int tabIndex);
    void    onPause();
    void    onResume();
    void    onReset();
    int     getIndex();
}
