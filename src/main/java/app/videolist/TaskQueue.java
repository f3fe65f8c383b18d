package app.videolist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.span.StickyHeaderDecoration;
import app.util2.AppUtils;
import app.youtube.account.ItemList;

/**
 * Spaces the watch-history grid: video cells get an outer gap at the grid's edges and a small one
 * between columns; the row of option links and other full rows span the list with no side gap.
 */
public class TaskQueue extends StickyHeaderDecoration {
    private final int spaceEdge = AppUtils.DisplayUtils.dp(16.0F);
    private final int spaceSmall = AppUtils.DisplayUtils.dp(8.0F);
    private final int spaceVertical = AppUtils.DisplayUtils.dp(12.0F);

    private final ItemList itemProvider;

    public TaskQueue(Context context, int spanCount, ItemList itemProvider) {
        super(context, spanCount);
        this.itemProvider = itemProvider;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || position >= parent.getAdapter().getItemCount()) {
            return;
        }
        ensureLayout(position, parent);
        int headerType = headerTypes.get(position);
        boolean isEnd = position == parent.getAdapter().getItemCount() - 1;
        if (headerType == 3) {
            outRect.set(0, spaceVertical / 2, 0, isEnd ? spaceEdge : spaceVertical / 2);
            return;
        }
        boolean firstColumn = headerType == 0;
        boolean lastColumn = headerType == 1 || spanCount == 1;
        int start = firstColumn ? spaceEdge : spaceSmall;
        int end = lastColumn ? spaceEdge : spaceSmall;
        outRect.left = isRtl ? end : start;
        outRect.right = isRtl ? start : end;
        outRect.top = headerIds.get(position) == 1 ? spaceVertical / 2 : spaceVertical;
        outRect.bottom = isEnd ? spaceEdge : spaceVertical;
    }

    /**
     * The row of option links (type 2), the loading row and wide ads take a whole row.
     */
    @Override
    protected boolean isHeaderPosition(int viewType, int position) {
        switch (viewType) {
            case 2:
            case app.ui.adapter.ListItem.LOADING:
                return true;
            case app.ui.adapter.ListItem.ITEM:
                return itemProvider == null || position >= itemProvider.getItemCount()
                        || itemProvider.getItem(position).getData() == null
                        || itemProvider.getItem(position).getData().isFullSpan();
            default:
                return false;
        }
    }
}
