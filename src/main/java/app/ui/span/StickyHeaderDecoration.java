/*
 * Item decoration base that classifies each adapter position by grid column, for locating headers
 * and row ends. computeLayout walks every item once through the subclass's isHeaderPosition and
 * caches a type and id per position. ensureLayout rebuilds that cache when it is missing, empty or
 * too small, and clearCache forces a rebuild on the next call.
 */
package app.ui.span;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;


public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    protected SparseIntArray headerIds;
    protected boolean isRtl;
    protected int spanCount;
    protected SparseIntArray headerTypes;

    public StickyHeaderDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.isRtl = AppUtils.isRtl(context);
    }

    // Types: 0 = first column, 1 = last column, 2 = middle column, 3 = header.
    // Ids are 1 up to and including the end of the first row, 0 afterwards.
    private void computeLayout(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        headerTypes = new SparseIntArray();
        headerIds = new SparseIntArray();
        int headerId = 1;
        int currentSpan = spanCount - 1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type;

            if (isHeaderPosition(adapter.getItemViewType(i), i)) {
                type = 3;
                currentSpan = spanCount - 1;
            } else {
                // With spanCount 3 after a header, spans run 0, 1, 2, 0, giving types 0, 2, 1, 0.
                // With spanCount 1 every item is type 0, so type 1 never appears.
                currentSpan = (currentSpan == spanCount - 1) ? 0 : currentSpan + 1;
                type = (currentSpan == 0) ? 0 : (currentSpan == spanCount - 1) ? 1 : 2;
            }
            headerTypes.put(i, type);
            headerIds.put(i, headerId);
            headerId = type != 1 ? headerId : 0;
        }
    }

    protected void ensureLayout(int parent, RecyclerView view) {
        // There is no need to compute if the layout was already computed
        if (headerTypes == null || headerTypes.size() == 0 || parent >= headerTypes.size()) {
            computeLayout(view);
        }
    }

    public int getPositionType(int position) {
        if (headerTypes == null) {
            return 3;
        }
        // SparseIntArray.get gives 0 for a missing key, so positions beyond the cache read as
        // first column.
        return headerTypes.get(position);
    }

    public int findNextHeader(int position, RecyclerView recyclerView) {
        // Clamps past-the-end positions to the last item. With a header at 0 and items 1 to 5 at
        // three spans, position 1 returns 4 because item 3 ends the row. Position 4 returns 6, the
        // item count.
        position = position >= recyclerView.getAdapter().getItemCount() ? recyclerView.getAdapter().getItemCount() - 1 : position;
        ensureLayout(position, recyclerView);
        for (int i = position; i < headerTypes.size(); i++) {
            int type = headerTypes.get(i);
            if (type == 3 || type == 1) {
                return i+1;
            }
        }
        return recyclerView.getAdapter().getItemCount();
    }

    public void clearCache() {
        headerTypes = null;
    }

    protected abstract boolean isHeaderPosition(int adapterPosition, int itemPosition);
}
