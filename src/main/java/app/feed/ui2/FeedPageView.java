/*
 * Declares the feed screen contract: a ListController whose adapter is a FeedList, plus selection,
 * paging, one handler per row, post and card interaction, Bundle state hooks, and pause and
 * resume. It also exposes a Channel and an int index.
 */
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

public interface FeedPageView extends ListController<Target, SiteListView<SpanHost>, FeedList> {
    /**
     * Delegates to getAdapter, so callers of getItems and the controller see the same FeedList
     * object.
     */
    default FeedList getItems() {
        return getAdapter();
    }
    /**
     * Selection is both queried and changed by an int position; loadMore is the only paging entry
     * point declared here.
     */
    boolean isSelected(int position);
    void    loadMore();
    void    onSelectionChanged(int position, boolean selected);

    void    onVideoClick(int position);
    void    onVideoMoreClick(int position, View view);
    void    onVideoFooterClick(int position);
    void    onVideoOverflowClick(int position, View view);
    void    onVideoFavoriteClick(int position);
    void    onVideoLongClick(int position);

    void    onItemPin(int position);
    void    onItemDismiss(int position);
    void    onItemPlay(int position);
    void    onItemShare(int position);
    void    onItemDelete(int position);
    void    onItemMenuAt(int position, View view);
    void    onItemMenuClick(int position, View view);
    /**
     * Handlers with two int parameters take a position and a second index; those with a View
     * parameter also receive the view that was acted on.
     */
    void    onPostPlay(int position, int subPosition);
    void    onPostLike(int position, int subPosition);
    void    onPostShare(int position, int subPosition);
    void    onPostComment(int position, int subPosition);
    void    onExpandToggle(int position, boolean expanded);
    void    onRowClick(int position, int subPosition, View view);
    void    onMediaAction(int position, int subPosition, View view);
    void    onRowLongPress(int position, int subPosition, View view);
    void    onFeedHeaderClick(int position);
    void    onPostMenu(int position, int subPosition, View view);
    void    onImageTap(int position, int subPosition);
    void    onImageLongPress(int position, int subPosition);

    void    onCardMenuClick(int position, View view);
    void    onCardClick(int position);
    /**
     * Board and carousel handlers take no arguments, while onSiteClick receives a SiteConfig
     * instead of a position.
     */
    void    onBoardFirstAction();
    void    onBoardSecondAction();
    void    onBoardHeaderClick();
    void    onSiteClick(SiteConfig site);
    void    onTextCardClick(int position);
    void    onChannelClick(int position);
    void    onChannelMenuClick(int position, View view);
    void    onImageCardClick(int position);
    void    onCarouselExpand();
    void    onRetryClick();
    void    onEmptyActionClick();
    void    onRefresh();
    /**
     * State is written to and read from an Android Bundle supplied by the caller.
     */
    void    restoreState(Bundle bundle);
    void    saveState(Bundle bundle);
    Channel getChannel();
    void    onPause();
    void    onResume();
    int     getIndex();
}
