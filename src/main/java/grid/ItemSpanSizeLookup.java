/*
 * Gives each grid position its column span: types 4 and 5 take one column, type 999 takes all
 * columns only when its list item is flagged, and every other type spans the full row.
 */
package grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list4.ItemListListener;

public class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private RecyclerView recyclerView;
    private int spanCount;
    private ItemListListener itemList;

    public ItemSpanSizeLookup(RecyclerView recyclerView, int spanCount, ItemListListener itemList) {
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
        this.itemList = itemList;
    }

    @Override
    public int getSpanSize(int position) {
        final int viewType = recyclerView.getAdapter().getItemViewType(position);
        switch (viewType) {
            case 4:
            case 5:
                return 1;
            case 999:
                // If the position lies beyond the list or the item's own type is not 999, the cell
                // spans the full row.
                if (itemList != null && position < itemList.getItemCount() && itemList.getItem(position).getType() == 999) {
                    return itemList.getItem(position).getInfoRef().isFlagged() ? spanCount : 1;
                }
                return spanCount;
            default:
                return spanCount;

        }
    }
}
