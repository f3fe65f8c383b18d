/*
 * Adds spacing around RecyclerView items for linear, grid and staggered layout managers. Each item
 * gets half the spacing on every side and the full spacing on sides that touch the list's outer
 * edge. Two neighbors' halves then add up to one full gap between items, and the outer margins
 * match it. Orientation and span count are read from the layout manager on the first
 * getItemOffsets call and then cached. Edge tests swap axes by orientation, and reverseLayout
 * swaps the sides used for start and end.
 */
package app.captions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Integer halves, so an odd spacing loses a pixel between items: a spacing of 9 gives 4 + 4 =
     * 8 between neighbors but 9 at the edges.
     */
    private int     halfHorizontalSpacing;
    private int     halfVerticalSpacing;
    private int     horizontalSpacing;
    private int     verticalSpacing;
    // 1 is vertical; resolved lazily from the layout manager
    private int     orientation = -1;
    /**
     * -1 means not yet resolved. Once a valid count is found it is cached and never re-read.
     */
    private int     spanCount   = -1;
    /**
     * Taken from the constructor, not from the layout manager, so it must be kept in step with the
     * layout's own reverse setting.
     */
    private boolean reverseLayout;

    public GridSpacingItemDecoration(boolean reverse, int equalSpacing) {
        this(reverse, equalSpacing, equalSpacing);
    }

    public GridSpacingItemDecoration(boolean reverse, int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing         = verticalSpacing;
        this.horizontalSpacing       = horizontalSpacing;
        this.halfVerticalSpacing     = verticalSpacing / 2;
        this.halfHorizontalSpacing   = horizontalSpacing / 2;
        this.reverseLayout           = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // Resolved only once, so swapping the layout manager or changing its span count later
        // leaves these values out of date.
        if (orientation == -1) {
            orientation = getOrientation(recyclerView);
        }
        if (spanCount == -1) {
            spanCount = getSpanCount(recyclerView);
        }
        int childCount   = recyclerView.getLayoutManager().getItemCount();
        int childIndex   = recyclerView.getChildAdapterPosition(view);
        int span         = getSpanSize(recyclerView, childIndex);
        int column       = getColumn(recyclerView, childIndex);
        // For staggered grids the real span index comes from the view's layout params, because
        // item position alone cannot tell which column an item landed in.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // An unknown layout manager gives -1 and returns before any spacing is applied.
        if (spanCount < 1) return;
        applyOffsets(outRect, recyclerView, childCount, childIndex, span, column);
    }

    protected void applyOffsets(Rect outRect, RecyclerView recyclerView, int childCount, int childIndex, int span, int col) {
        // Example: a vertical 3-span grid with spacing 10 puts the item in row 0, column 0 at top
        // 10, left 10, right 5, bottom 5.
        outRect.bottom   = outRect.top    = halfVerticalSpacing;
        outRect.left     = outRect.right  = halfHorizontalSpacing;
        if (isBottomEdge(recyclerView, childCount, childIndex, span, col)) {
            outRect.bottom = verticalSpacing;
        }
        if (isTopEdge(recyclerView, childCount, childIndex, span, col)) {
            outRect.top = verticalSpacing;
        }
        // The start edge maps to left, or to right when reverseLayout is set; the end edge below
        // mirrors this.
        if (isStartEdge(recyclerView, childCount, childIndex, span, col)) {
            if (reverseLayout) {
                outRect.right = horizontalSpacing;
            } else {
                outRect.left = horizontalSpacing;
            }
        }
        if (isEndEdge(recyclerView, childCount, childIndex, span, col)) {
            if (reverseLayout) {
                outRect.left = horizontalSpacing;
            } else {
                outRect.right = horizontalSpacing;
            }
        }
    }

    /**
     * Vertical lists test whether the item is in the last row. Horizontal ones test whether it
     * fills the last span, so with 3 spans an item at column 2 with span 1 gives 2 + 1 == 3.
     */
    protected boolean isBottomEdge(RecyclerView recyclerView, int childCount, int childIndex, int span, int column) {
        if (orientation == 1) {
            // Only the last spanCount positions can be in the last row, so the span sum in
            // isInLastRow runs only for those.
            return isInLastRow(childIndex >= childCount - spanCount, recyclerView, childCount, childIndex, column);
        }
        return (column + span) == spanCount;
    }

    /**
     * Sums the span sizes from this item to the end. The item is in the last row when they fit in
     * the spans left from its column. Example with 3 spans and 5 single-span items: item 3 at
     * column 0 sums 2 <= 3 and is in the last row. Item 2 at column 2 sums 3 > 1 and is not.
     */
    protected boolean isInLastRow(boolean isInLastRowFlag, RecyclerView recyclerView, int childCount, int childIndex, int column) {
        if (isInLastRowFlag) {
            int totalSpans = 0;
            for (int i = childIndex; i < childCount; i++) {
                totalSpans += getSpanSize(recyclerView, i);
            }
            if (isInLastRowFlag && totalSpans <= spanCount - column) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the spans of this item and every item before it; they must all fit in one row. With
     * spans 2, 1, 1 and 3 columns, index 1 totals 3 and is in the first row, and index 2 totals 4
     * and is not.
     */
    protected boolean isInFirstRow(boolean isInFirstRowFlag, RecyclerView recyclerView, int childIndex) {
        if (isInFirstRowFlag) {
            int totalSpans = 0;
            for (int i = childIndex; i >= 0; i--) {
                totalSpans += getSpanSize(recyclerView, i);
            }
            if (isInFirstRowFlag && totalSpans <= spanCount) {
                return true;
            }
        }
        return false;
    }

    protected boolean isStartEdge(RecyclerView recyclerView, int childCount, int childIndex, int span, int column) {
        if (orientation == 1) {
            return column == 0;
        }
        // In horizontal lists the axes swap, so the first row of adapter positions forms the start
        // edge.
        return (childIndex == 0 || isInFirstRow(childIndex < spanCount, recyclerView, childIndex));
    }

    protected boolean isTopEdge(RecyclerView recyclerView, int childCount, int childIndex, int span, int column) {
        if (orientation == 1) {
            // Same first-row test as isStartEdge uses for horizontal lists, applied here to the
            // top edge of vertical ones.
            return (childIndex == 0 || isInFirstRow(childIndex < spanCount, recyclerView, childIndex));
        }
        return column == 0;
    }

    protected boolean isEndEdge(RecyclerView recyclerView, int childCount, int childIndex, int span, int column) {
        if (orientation == 1) {
            return (column + span) == spanCount;
        }
        return isInLastRow(childIndex >= childCount - spanCount, recyclerView, childCount, childIndex, column);
    }

    protected int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this branch also serves grids. Unknown
        // managers fall back to 1, the vertical value.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        return 1;
    }

    protected int getSpanSize(RecyclerView recyclerView, int childIndex) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grids must be checked before LinearLayoutManager, their superclass, or they would always
        // get span size 1.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(childIndex);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }
        return -1;
    }

    protected int getColumn(RecyclerView recyclerView, int childIndex) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Asks the SpanSizeLookup for the column, using the cached span count.
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(childIndex, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Placeholder only: getItemOffsets replaces it with the span index from the view's
            // layout params.
            return childIndex % spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A plain linear list is a single column, so every item is at column 0.
            return 0;
        }
        return -1;
    }

    protected int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A linear list counts as a grid with one span, so every item touches both side edges.
            return 1;
        }
        return -1;
    }
}
