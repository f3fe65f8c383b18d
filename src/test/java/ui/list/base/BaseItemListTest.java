/*
 * Gives a BaseItemList three empty MediaContainers and a FeedItemSource whose view type at each
 * position is that position's span, then checks getVisibleCount.
 */
package ui.list.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.FeedItemSource;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.SectionList;

public class BaseItemListTest {

    @Test
    public void wrappedItemBeyondTheLastRowIsNotCounted() {
        // Two columns, one row; spans 1, 2, 1: the second item wraps to row 2, so only one shows.
        final int[] spans = {1, 2, 1};
        List<MediaContainer> containers = new ArrayList<>();
        for (int i = 0; i < spans.length; i++) {
            containers.add(new MediaContainer(new MediaBundle(null, null)));
        }
        // isAllowedUrl is overridden to answer true for any URL; the two false flags are passed to
        // the constructor as given.
        BaseItemList list = new BaseItemList(false, false) {
            @Override
            public boolean isAllowedUrl(String url) {
                return true;
            }
        };
        // The SectionList gets an empty first list and the three containers, so the item count
        // matches the spans array's length.
        list.setData(null, new SectionList(new ArrayList<>(), containers), false);
        // The listener is set after the data. getViewType returns spans[position], so positions 0,
        // 1 and 2 give 1, 2 and 1. It reports 2 source items against 3 items, and its notify
        // methods do nothing.
        list.setListener(new FeedItemSource() {
            @Override public int GetViewTypeCount() { return 1; }
            @Override public int getViewType(int position) { return spans[position]; }
            @Override public int getSourceItemCount() { return 2; }
            @Override public int getItemCount() { return spans.length; }
            @Override public void notifyItemChanged(int position) { }
            @Override public void notifyDataSetChanged() { }
            @Override public void notifyItemRangeInserted(int positionStart, int itemCount) { }
            @Override public void notifyItemMoved(int fromPosition, int toPosition) { }
            @Override public void notifyItemInserted(int position) { }
            @Override public void notifyItemRemoved(int position) { }
        });

        // Of the three items, only the first is expected to count.
        assertEquals(1, list.getVisibleCount());
    }
}
