/*
 * Tells GridLayoutManager how many of its spanCount columns each feed row takes, chosen by the
 * view type from the RecyclerView's adapter. Types 5 and 6 take one column, type 999 takes one or
 * all of them depending on its item's isFullSpan flag, and every other type fills the row.
 */
package app.feed.ui3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.feed.FeedList;

public class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int spanCount;
    private RecyclerView recyclerView;
    private FeedList items;

    public FeedSpanSizeLookup(RecyclerView recyclerView, FeedList items, int spanCount) {
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public int getSpanSize(int position) {

        int viewType = recyclerView.getAdapter().getItemViewType(position);
        switch (viewType) {
            case 3:
                return spanCount;
            case 4:
            case 7:
            case 13:
            case 14:
            case 0:
            case 1:
            case 2:
            case 9 /*Badge*/:
            case 10 /*Carousel*/:
            case 11:
            case 998: {
                return spanCount;
            }
            case 5:
            case 6: {
                return 1;
            }
            case 999: {
                // Same guard as FeedItemDecoration: a 999 row whose position is past items, or
                // whose stored item is not type 999, falls back to full width.
                if (items != null && position < items.getItemCount() && items.getItem(position).getType() == 999) {

                    if (items.getItem(position).getData().isFullSpan()) {
                        return spanCount;
                    }

                    return 1;
                }

                return spanCount;
            }
            // Any unlisted type also spans every column.
            default: {
                return spanCount;
            }
        }
    }
}
