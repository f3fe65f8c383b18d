/*
 * The presenter contract for the channel list screen, extending ListController with a
 * TaskArgument, the fragment view and an item list listener. ChannelFragment calls it from holder
 * and empty-state events: single-position item callbacks, row and column callbacks from feed rows,
 * selection checks and refresh actions. getIndex is compared with the host's selected tab index to
 * decide selection mode.
 */
package app.channel.view;

import android.os.Bundle;
import android.view.View;

import app.list.ListController;

import model2.TaskArgument;

import app.channel.fragment.ChannelFragmentView;

import app.ui.list4.ItemListListener;

import app.ui.span.SpanHost;

public interface ChannelListener extends ListController<TaskArgument, ChannelFragmentView<SpanHost>, ItemListListener> {
    void attachHeader(View header);
    void onPause();
    void onResume();
    void clearSelection();
    void refreshList();
    void notifyDataChanged();
    /**
     * Called by the adapter when a position's checked state changes; isItemExpanded supplies what
     * the adapter reports as that position's selected state.
     */
    void setItemChecked(int position, boolean checked);
    boolean isItemExpanded(int position);

    void onItemRemoved(int position);
    void onItemMoved(int position);
    void onItemSwiped(int position);
    void onItemLongPressed(int position, View view);
    void onItemDismissed(int position);
    void onItemDragStarted(int position, View view);
    void onItemDragEnded(int position, View view);
    void onItemSelected(int position);
    void onItemFocused(int position);
    void onItemHovered(int position);
    void onItemLoaded(int position);
    void onItemUnloaded(int position);
    void onItemBound(int position, View view);
    void onItemRecycled(int position);
    void onItemAttached(int position, View view);
    void saveState(Bundle outState);
    void restoreState(Bundle savedState);
    void onItemClicked(int position, View view);
    void onItemToggled(int position);
    /**
     * The row and column callbacks come from feed rows; the row-only ones are setRangeEnabled and
     * onItemReleased.
     */
    void onItemReordered(int row, int column);
    void onRangeMoved(int row, int column);
    void onRangeClicked(int row, int column, View view);
    void onRangeChanged(int row, int column);
    void onRangeLongPressed(int row, int column, View view);
    void onRangeRemoved(int row, int column);
    void onRangeDragged(int row, int column, View view);
    void setRangeEnabled(int row, boolean enabled);
    void onRangeSwapped(int row, int column);
    void onRangeTouched(int row, int column, View view);
    void onItemReleased(int row);
    void onRangeInserted(int row, int column);
    int getIndex();
}
