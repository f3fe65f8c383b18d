/*
 * Tells GridLayoutManager how many spans each feed row takes, based on the adapter's view type.
 * Types 1 and 998 fill the row and type 2 takes one span. Type 999 takes the whole row or one
 * span, depending on isFullSpan of the provider's item.
 */
package app.feed3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import playlist.PlaylistView;

public class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanCount;
    private PlaylistView itemProvider;
    private RecyclerView recyclerView;

    public FeedSpanSizeLookup(RecyclerView recyclerView, PlaylistView itemProvider, int spanCount) {
        super();
        this.itemProvider = itemProvider;
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        if (recyclerView.getAdapter() != null) {
            int viewType = recyclerView.getAdapter().getItemViewType(position);
            if (viewType == 1) {
                return spanCount;
            } else if (viewType == 2) {
                return 1;
            }
            else if (viewType == 998) {
                return spanCount;
            }
            else if (viewType == 999) {
                if (itemProvider != null && position < itemProvider.getItemCount() && itemProvider.getItem(position).getType()==999) {
                    if (itemProvider.getItem(position).getData().isFullSpan()) return spanCount;
                    return 1;
                }
            }
        }
        // The row is full width when there is no adapter, when the type is unknown, or when a
        // type-999 position has no type-999 provider item.
        return spanCount;
    }

}
