/*
 * Sets per-child spacing for the grid and paints bands over children, on top of the inherited
 * sticky-header behaviour. getItemOffsets gives full-width types zero offsets and computes padding
 * for types 4, 5, 6 and 999 from the inherited per-position headerTypes and headerIds and the
 * isRtl flag. isHeaderPosition tells the base class which view types count as headers. Sizes are
 * converted from dp once in the constructor, and one offsetRect is shared by getItemOffsets and
 * onDrawOver.
 */
package grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import androidx.core.view.ViewCompat;
import app.ui.list4.ItemListListener;
import app.ui.span.StickyHeaderDecoration;
import app.util2.AppUtils.DisplayUtils;
import theming.ThemeUtils;

public class ItemDividerDecoration extends StickyHeaderDecoration {
    private final Rect tempRect = new Rect();
    int leftPadding;
    int rightPadding;
    int indentSize;
    int topPadding;
    int bottomPadding;
    int bottomOffset;
    private int dividerSize;
    private int halfDividerSize;
    private Paint dividerPaint;
    private RecyclerView recyclerView;
    /**
     * Used only by isHeaderPosition to read the flag on type 999 items.
     */
    private ItemListListener itemList;
    /**
     * Scratch rectangle filled by resetOffsets or computeOffsets, then copied out or measured for
     * drawing.
     */
    private Rect offsetRect = new Rect();

    public ItemDividerDecoration(RecyclerView recyclerView, int spanCount, ItemListListener itemList) {
        super(recyclerView.getContext(), spanCount);
        this.recyclerView = recyclerView;
        this.itemList = itemList;
        dividerSize = DisplayUtils.dpToPx(14.0f);
        halfDividerSize = (int) (dividerSize / 2.0f);
        dividerPaint = new Paint();
        dividerPaint.setColor(ThemeUtils.getAttrColor(recyclerView.getContext(), R.attr.e6));
        // The four paddings are 16dp, indentSize 12dp and bottomOffset 8dp; computeOffsets uses
        // topPadding and bottomPadding for horizontal edges and leftPadding and rightPadding for
        // vertical ones.
        leftPadding = DisplayUtils.dpToPx(16.0f);
        rightPadding = DisplayUtils.dpToPx(16.0f);
        topPadding = DisplayUtils.dpToPx(16.0f);
        bottomPadding = DisplayUtils.dpToPx(16.0f);
        indentSize = DisplayUtils.dpToPx(12.0f);
        bottomOffset = DisplayUtils.dpToPx(8.0f);
    }

    /**
     * Returns -1 when there is no adapter or the view has no valid adapter position, as while it
     * is being removed.
     */
    private int getItemType(RecyclerView parent, View view) {
        if (parent.getAdapter() == null) {
            return -1;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < parent.getAdapter().getItemCount()) {
            return parent.getAdapter().getItemViewType(position);
        } else {
            return -1;
        }
    }

    private void resetOffsets(RecyclerView parent, View view, Rect outRect) {
        outRect.set(0, 0, 0, 0);
        if (parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            if (position >= 0 && position < itemCount) {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Example, left-to-right, header type 0, headerIds value 1, not the last item: left 16dp,
     * right 8dp, top 16dp, bottom 12dp. Header type 1 moves the 16dp to the right, type 2 gives
     * 8dp to both sides, and isRtl mirrors them.
     */
    private void computeOffsets(RecyclerView parent, View view, Rect outRect) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        outRect.set(0, 0, 0, 0);
        if (recyclerView.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position < parent.getAdapter().getItemCount()) {
                int viewType = parent.getAdapter().getItemViewType(position);
                int headerType = headerTypes.get(position);
                boolean showHeader = headerType == 0;
                boolean showFooter = headerType == 1;
                boolean newSection = headerIds.get(position) == 1;
                boolean endSection = position == parent.getAdapter().getItemCount() - 1;
                // A type 6 view gets 16dp on both sides, overwritten below whenever its header
                // type is 0, 1 or 2.
                if (viewType == 6) {
                    left = topPadding;
                    right = bottomPadding;
                    top = newSection ? leftPadding : indentSize;
                    bottom = endSection ? rightPadding : indentSize;
                }
                if (headerType == 0 || headerType == 1 || headerType == 2) {
                    if (isRtl) {
                        right = showHeader ? topPadding : bottomOffset;
                        left = showFooter ? bottomPadding : bottomOffset;
                    } else {
                        left = showHeader ? topPadding : bottomOffset;
                        right = showFooter ? bottomPadding : bottomOffset;
                    }
                    top = newSection ? leftPadding : indentSize;
                    bottom = endSection ? rightPadding : indentSize;
                }
                outRect.left = left;
                outRect.right = right;
                outRect.top = top;
                outRect.bottom = bottom;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        // Clipping to the padded area keeps bands out of the RecyclerView's padding; save and
        // restore undo the clip for later drawing.
        c.save();
        final int left;
        final int right;

        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();
        c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            resetOffsets(parent, child, offsetRect);
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            // Translation is added so bands follow children during item animations; this band
            // rises from the decorated bottom by the bottom offset and is skipped when that offset
            // is zero.
            final int bottom = tempRect.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - offsetRect.bottom;

            if (top != bottom) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            // This band starts at the decorated top and spans the top offset, again skipped when
            // zero.
            final int bottom1 = tempRect.top + Math.round(ViewCompat.getTranslationY(child));
            final int top1 = bottom1 + offsetRect.top;

            if (top1 != bottom1) {
                c.drawRect(left, top1, right, bottom1, dividerPaint);
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || position >= parent.getAdapter().getItemCount()) {
            return;
        }
        // Called ahead of computeOffsets, which reads headerTypes and headerIds at this position.
        ensureLayout(position, parent);
        int itemViewType = getItemType(recyclerView, view);
        if (itemViewType == -1) {
            return;
        }
        switch (itemViewType) {
            case 998:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 10: {
                resetOffsets(recyclerView, view, offsetRect);
                break;
            }
            case 999:
            case 4:
            case 5:
            case 6: {
                computeOffsets(recyclerView, view, offsetRect);
                break;
            }
        }
        outRect.set(offsetRect);
    }

    @Override
    protected boolean isHeaderPosition(int viewType, int position) {
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 998:
            case 8:
            case 9:
            case 10:
                return true;
            // For type 999 the list item's flag decides; if the position is out of range or the
            // item's own type is not 999, it counts as a header.
            case 999:
                return itemList != null && position < itemList.getItemCount() && itemList.getItem(position).getType() == 999 ? itemList.getItem(position).getInfoRef().isFlagged() : true;
            default:
                return false;
        }
    }
}
