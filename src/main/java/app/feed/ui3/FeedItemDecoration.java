/*
 * Computes the spacing around each feed row and tells the sticky header base class which view
 * types count as header rows. getItemOffsets calls ensureLayout and then reads per-position column
 * data from headerTypes and headerIds, giving outer edges 16 dp and inner column gaps 8 dp.
 * isHeaderPosition treats most types as full width, and type 999 is decided by its item's
 * isFullSpan flag, the same way FeedSpanSizeLookup decides it.
 */
package app.feed.ui3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.span.StickyHeaderDecoration;

import ui.feed.FeedList;
import app.util2.AppUtils;


public class FeedItemDecoration extends StickyHeaderDecoration {
    private int headerSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int footerSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int startSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int endSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int smallGap = AppUtils.DisplayUtils.dpToPx(12.0F);
    private int tinyGap = AppUtils.DisplayUtils.dpToPx(8.0F);
    private FeedList items;

    public FeedItemDecoration(Context context, int spanCount, FeedList items) {
        super(context, spanCount);
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        // Positions out of range, such as RecyclerView.NO_POSITION for a view being removed, get
        // no offsets and leave outRect as passed in.
        if (position < 0 || position >= parent.getAdapter().getItemCount()) { return; }

        // Check if we need to create/update the layout information
        ensureLayout(position, parent);

        int viewType = parent.getAdapter().getItemViewType(position);

        // 0: first column, 1: last column, 2: in between
        int type = this.headerTypes.get(position);

        boolean isEndSpan = (type == 1);
        boolean isStartSpan = (type == 0);

        boolean isStickyHeader = (this.headerIds.get(position) == 1);
        boolean isLast = (position == parent.getAdapter().getItemCount() - 1);

        int left;
        int right;
        int bottom;
        int top;

        // Column rows get a wide outer edge and narrow inner gaps, with the sides swapped in RTL.
        // In LTR a first-column row (type 0) gets startSpacing on the left and tinyGap on the
        // right, and a middle row (2) gets tinyGap on both sides.
        if (type == 0 || type == 1 || type == 2) {

            if (isRtl) {
                right = (isStartSpan) ? startSpacing : tinyGap;
                left = (isEndSpan) ? endSpacing : tinyGap;
            } else {
                left = (isStartSpan) ? startSpacing : tinyGap;
                right = (isEndSpan) ? endSpacing : tinyGap;
            }

            // Sticky headers get half of smallGap, rounded down by integer division; the last row
            // gets footerSpacing below instead of smallGap.
            top = (isStickyHeader) ? smallGap / 2 : smallGap;
            bottom = (isLast) ? footerSpacing : smallGap;

        } else {

            left = 0;
            right = 0;
            top = 0;
            bottom = 0;
        }

        // Type 7 replaces the column insets with full outer spacing on both sides and
        // headerSpacing above a sticky header.
        if (viewType == 7) {
            left = startSpacing;
            right = endSpacing;

            top = (isStickyHeader) ? headerSpacing : smallGap;
            bottom = (isLast) ? footerSpacing : smallGap;
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }

    /**
     * True is returned for the types FeedSpanSizeLookup stretches across all columns; 5 and 6, one
     * column wide there, return false.
     */
    @Override
    protected boolean isHeaderPosition(int viewType, int position) {
        switch (viewType) {
            case 1:
            case 0: // Board View
            case 2:
            case 3:
            case 4:
            case 9: // badge
            case 10: // carousel
            case 7:
            case 11:
            case 13:
            case 14:
            case 998:
                return true;
            case 5:
                return false;
            case 999:
                // The item's flag is read only when the position is in range and the stored item
                // is itself type 999; otherwise the row counts as full width.
                if (items != null && position < items.getItemCount() && items.getItem(position).getType() == 999) {

                    return items.getItem(position).getData().isFullSpan();
                }

                return true;
        }
        return false;
    }
}
