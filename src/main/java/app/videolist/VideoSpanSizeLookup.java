package app.videolist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youtube.account.ItemList;

/**
 * One column for a watched video (type 1) and for an ad that is not wide; a whole row for the
 * option links (type 2), the loading row and anything else.
 */
public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerView recyclerView;
    private final int spanCount;
    private final ItemList itemProvider;

    public VideoSpanSizeLookup(RecyclerView recyclerView, int spanCount, ItemList itemProvider) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        this.itemProvider = itemProvider;
    }

    @Override
    public int getSpanSize(int position) {
        if (recyclerView.getAdapter() == null) {
            return spanCount;
        }
        int viewType = recyclerView.getAdapter().getItemViewType(position);
        if (viewType == 1) {
            return 1;
        }
        if (viewType == app.ui.adapter.ListItem.ITEM && itemProvider != null && position < itemProvider.getItemCount()
                && itemProvider.getItem(position).getData() != null
                && !itemProvider.getItem(position).getData().isFullSpan()) {
            return 1;
        }
        return spanCount;
    }
}
