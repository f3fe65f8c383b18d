/*
 * Tells a GridLayoutManager how many columns each row spans, from the adapter's view type. Types 2
 * and 4 take one column, ITEM rows take one column or the whole row depending on their data, and
 * every other type takes the whole row. The same type choices appear in
 * SectionDecoration.isHeaderPosition.
 */
package app.ui.grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ui2.ListController;
import app.ui.adapter.ListItem;

public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private RecyclerView recyclerView;
    private ListController dataSource;
    private int spanCount;

    public SectionSpanSizeLookup(RecyclerView recyclerView, ListController dataSource, int spanCount) {
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        this.spanCount = spanCount;

    }

    @Override
    public int getSpanSize(int position) {
        // The view type comes from the adapter, but the ITEM check below reads the ListController,
        // so both must index rows the same way.
        int viewType = recyclerView.getAdapter().getItemViewType(position);
        switch (viewType) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
            case ListItem.LOADING:
                return spanCount;
            case 2:
            case 4:
                return 1;
            case ListItem.ITEM:
                // Takes the whole row only when its data asks for it
                if (dataSource != null && position < dataSource.getItemCount()
                        && dataSource.getItem(position).getType() == ListItem.ITEM) {
                    // With spanCount 3, a full-span ITEM returns 3 and any other ITEM returns 1.
                    return dataSource.getItem(position).getData().isFullSpan() ? spanCount : 1;
                }
            // An ITEM that fails the check falls through here and takes the whole row, as do types
            // with no case, such as 5.
            default:
                return spanCount;
        }
    }
}
