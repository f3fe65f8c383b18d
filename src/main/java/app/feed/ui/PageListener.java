/*
 * Declares the callbacks a feed page's list UI sends to its controller, on top of the generic
 * ListController typed to Target items, CardView2<SpanHost> views and a FeedList adapter. Most
 * callbacks name the affected entry by its adapter position. Some also take a View, or a
 * subPosition for an element inside that entry. The rest cover list-wide actions, toolbar icons
 * and pause/resume.
 */
package app.feed.ui;

import android.view.View;

import app.list.ListController;
import app.message.Target;
import app.ui.card.CardView2;
import app.ui.span.SpanHost;
import ui.feed.FeedList;

public interface PageListener extends ListController<Target, CardView2<SpanHost>, FeedList> {

    /**
     * Delegates to the inherited getAdapter, so implementers get the FeedList without writing it
     * again.
     */
    default FeedList getItems() {
        return getAdapter();
    }

    boolean isItemChecked(int position);

    void setItemVisible(int position, boolean selected);

    void addLoadingItem();

    void onVideoClick(int position);

    void onVideoMoreClick(int position, View view);

    void onVideoFooterClick(int position);

    void onVideoOverflowClick(int position, View view);

    void onVideoFavoriteClick(int position);

    void onVideoLongClick(int position);

    void pinItem(int position);

    void dismissItem(int position);

    void playItem(int position);

    void shareItem(int position);

    void deleteItem(int position);

    void showItemMenu(int position, View view);

    void onItemMenuClick(int position, View view);

    /**
     * The subPosition parameters in these methods pick an element within the entry at position,
     * not a second adapter position.
     */
    void onPostPlay(int position, int subPosition);

    void onPostLike(int position, int subPosition);

    void onPostShare(int position, int subPosition);

    void onPostComment(int position, int subPosition);

    void onExpandToggle(int position, boolean expanded);

    void onRowClick(int position, int subPosition, View view);

    void onMediaAction(int position, int subPosition, View view);

    void onRowLongPress(int position, int subPosition, View view);

    void onFeedHeaderClick(int position);

    void onPostMenu(int position, int subPosition, View view);

    void onImageTap(int position, int subPosition);

    void onImageLongPress(int position, int subPosition);

    void onCardMenuClick(int position, View view);

    void onCardClick(int position);

    void onChannelClick(int position);

    void onChannelMenuClick(int position, View view);

    void onImageCardClick(int position);

    void onCarouselExpand();

    /**
     * The error view's first button (retry) and second one (report).
     */
    void onPlayClick();

    void clearAll();

    void onNavigationIconClick();

    void onActionIconClick();

    void onMenuIconClick();

    void onBadgeIconClick();

    /**
     * These lifecycle hooks let the host forward its own onPause and onResume to whatever
     * implements this interface.
     */
    void onPause();

    void onResume();
}
