/*
 * Draws thin connector lines over a RecyclerView and sets per-item padding, both chosen by each
 * child's adapter view type (1 to 4). getItemOffsets turns the type into one of four inset sets,
 * and the first and last start and end values swap when the layout runs right to left. onDrawOver
 * visits each attached child and reads its decorated bounds and those same insets. It then draws
 * vertical and horizontal rectangles in a theme color, placed at fixed distances from the item
 * edge. Neighbouring positions in the adapter decide where a line stops and whether an extra rule
 * is drawn under an item.
 */
package app.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;


import theming.ThemeUtils;
import app.util2.AppUtils;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rectangles that are overwritten for each child in onDrawOver, so no Rect is
     * allocated per draw pass.
     */
    private final Rect bounds = new Rect();
    private final Rect decorInsets = new Rect();
    private int dividerColor;
    private boolean rtl = false;

    /**
     * One start/top/end/bottom set per view type 1 to 4, stored in pixels. Start and end are
     * mapped to left and right in applyItemOffsets.
     */
    private int startInset1;
    private int endInset1;
    private int bottomInset1;
    private int topInset1;

    private int startInset2;
    private int endInset2;
    private int topInset2;
    private int bottomInset2;

    private int startInset3;
    private int topInset3;
    private int endInset3;
    private int bottomInset3;

    private int startInset4;
    private int topInset4;
    private int endInset4;
    private int bottomInset4;

    /**
     * Distances from the item's start edge at which the vertical lines are drawn: the first is
     * used by types 1 to 3, the second by the connectors of types 2 and 4.
     */
    private int dividerStartInset;
    private int dividerEndInset;

    private int dividerStartInset2;
    private int dividerThickness;

    private int strokeWidth;
    /**
     * Distance below a type 4 item's content top at which its horizontal rule sits.
     */
    private int headerLineOffset;

    private Paint dividerPaint;

    /**
     * wideMode only moves type 3 content and the main vertical line closer to the edge:
     * startInset3 goes from 50 to 18 dp, and dividerStartInset from 64 to 32 dp.
     */
    public SectionDividerDecoration(Context context, boolean wideMode) {
        this.rtl = AppUtils.isRtl(context);
        this.startInset1 = DisplayUtils.dpToPx( 8);
        this.endInset1 = DisplayUtils.dpToPx( 8);
        this.bottomInset1 = DisplayUtils.dpToPx( 16);
        this.topInset1 = DisplayUtils.dpToPx( 14);

        this.startInset2 = DisplayUtils.dpToPx( 42);
        this.endInset2 = DisplayUtils.dpToPx(8);
        this.bottomInset2 = DisplayUtils.dpToPx( 16);
        this.topInset2 = DisplayUtils.dpToPx( 14);

        this.startInset3 = DisplayUtils.dpToPx( wideMode ? 18 : 50);
        this.endInset3 = DisplayUtils.dpToPx( 18);
        this.topInset3 = DisplayUtils.dpToPx( 14);
        this.bottomInset3 = DisplayUtils.dpToPx( 14);

        this.startInset4 = DisplayUtils.dpToPx( 18);
        this.endInset4 = DisplayUtils.dpToPx( 18);
        this.topInset4 = DisplayUtils.dpToPx( 18);
        this.bottomInset4 = DisplayUtils.dpToPx( 1);

        this.dividerColor = ThemeUtils.resolveColor(context, R.attr.gq);

        this.strokeWidth = DisplayUtils.dpToPx( 1);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(dividerColor);

        this.dividerStartInset= DisplayUtils.dpToPx( wideMode ? 32 : 64);
        this.dividerEndInset= DisplayUtils.dpToPx( 13);
        this.dividerStartInset2= DisplayUtils.dpToPx( 32);
        this.dividerThickness= DisplayUtils.dpToPx( 1);

        this.headerLineOffset = DisplayUtils.dpToPx(15);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager neither bounds nor view types can be read, so nothing is drawn.
        if (parent.getLayoutManager() == null) return;

        c.save();
        int left = 0;
        int right = 0;
        int childCount = parent.getChildCount();

        boolean isLastItem = false;
        boolean drawUnderSectionDivider = false;
        boolean isFirstItem;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
                final int position = viewHolder != null ? viewHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
                final RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    // True when a next item exists and it is type 3. Case 3 uses this to draw a
                    // rule under the current item.
                    drawUnderSectionDivider = adapter.getItemCount()-1>position && adapter.getItemViewType(position + 1) == 3;
                    isFirstItem = position == 0;
                    // An item counts as last either at the final position or just before a
                    // trailing type 5 item. With 10 items where item 9 is type 5, position 8 is
                    // last.
                    isLastItem = position == adapter.getItemCount()-1 || (position == (adapter.getItemCount() - 2) && adapter.getItemViewType(position + 1) == 5);
                } else {
                    isLastItem = false;
                    drawUnderSectionDivider = false;
                    isFirstItem = false;
                }
                // Bounds include decoration and margins. The insets from getItemOffsets are then
                // subtracted to find where the content sits inside them.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                getItemOffsets(decorInsets, child, parent, null);

                int type = getDecorationType(child, parent);
                switch (type) {
                    // Draws only a short vertical stub inside the bottom inset, from the content
                    // bottom to the item bottom.
                    case 1: {
                        left = rtl ? bounds.right - dividerStartInset : dividerStartInset;
                        right = left + (rtl ? -dividerThickness : dividerThickness);
                        int top = bounds.bottom - decorInsets.bottom;
                        int bottom = bounds.bottom;

                        c.drawRect(left, top, right, bottom, dividerPaint);
                        break;
                    }
                    case 2: {
                        left = rtl ? bounds.right - dividerStartInset : dividerStartInset;

                        right = left + (rtl ? -dividerThickness : dividerThickness);
                        int top = bounds.top + decorInsets.top;
                        // For the last item top equals bottom, so the line has zero height and
                        // only the connector below it is drawn.
                        int bottom = isLastItem ? bounds.top + decorInsets.top : bounds.bottom;
                        c.drawRect(left, top, right, bottom, dividerPaint);

                        // horizontal connector at the vertical middle of the item content
                        int middle = bounds.top + decorInsets.top
                                + (int) ((bounds.bottom - decorInsets.bottom - (bounds.top + decorInsets.top)) / 2.0F);
                        // Runs from the second line position to the content's start edge. In the
                        // left-to-right layout that is bounds.left plus the 42 dp type 2 start
                        // inset.
                        left = rtl ? bounds.right - dividerStartInset2 : dividerStartInset2;
                        right = rtl ? bounds.right - decorInsets.right : bounds.left + decorInsets.left;
                        c.drawRect(left, middle, right, middle + dividerThickness, dividerPaint);

                        // vertical line from the item top down to the connector
                        left = rtl ? bounds.right - dividerStartInset2 : dividerStartInset2;
                        right = left + (rtl ? -dividerThickness : dividerThickness);
                        c.drawRect(left, bounds.top, right, middle + dividerThickness, dividerPaint);
                        break;
                    }
                    // The vertical line starts at the content top only for position 0 and stops at
                    // the content top for the last item, so the line begins and ends inside the
                    // list's first and last items.
                    case 3: {
                        left = rtl ? bounds.right - dividerStartInset : dividerStartInset;
                        right = left + (rtl ? -dividerThickness : dividerThickness);
                        int top = bounds.top;
                        if(isFirstItem) top += decorInsets.top;
                        int bottom = bounds.top;
                        if(isLastItem) bottom += decorInsets.top;
                        else bottom = bounds.bottom;

                        c.drawRect(left, top, right, bottom, dividerPaint);
                        // Spans from the main line to dividerEndInset before the far edge and lies
                        // just below the item's bounds.
                        if (drawUnderSectionDivider) {
                            left = rtl ? bounds.right - dividerStartInset : dividerStartInset;
                            right = rtl ? dividerEndInset : bounds.right - dividerEndInset;
                            int offEnd = dividerThickness;
                            top = bounds.bottom;
                            bottom = bounds.bottom + offEnd;
                            c.drawRect(left, top, right, bottom, dividerPaint);
                        }
                        break;
                    }
                    // Draws a full-height vertical line at the second position, then a horizontal
                    // rule from the item edge across the start inset, headerLineOffset below the
                    // content top.
                    case 4: {
                        int tempTop = bounds.top;
                        int tempEnd = bounds.bottom;
                        left = rtl ? bounds.right - dividerStartInset2: dividerStartInset2;
                        right = left + (rtl ? -dividerThickness : dividerThickness);
                        c.drawRect(left, tempTop, right, tempEnd, dividerPaint);

                        left = rtl ? bounds.right : bounds.left;
                        right = rtl ? bounds.right - decorInsets.right : bounds.left + decorInsets.left;
                        tempTop = bounds.top + decorInsets.top + headerLineOffset;
                        tempEnd = tempTop + dividerThickness;
                        c.drawRect(left, tempTop, right, tempEnd, dividerPaint);
                        break;
                    }
                }
            }
        }
        // Restores the canvas state saved before the loop.
        c.restore();
    }

    /**
     * Also called from onDrawOver with a null state, which works because the state is never read.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int  type = getDecorationType(view, parent);
        applyItemOffsets(outRect, type);
    }

    /**
     * Left-to-right type 2 gives left 42 dp and right 8 dp. Right-to-left swaps them to left 8 dp
     * and right 42 dp.
     */
    public void applyItemOffsets(Rect outRect, int type) {
        switch (type) {
            case 1:
                outRect.set(rtl ? endInset1 : startInset1, topInset1, rtl ? startInset1 : endInset1, bottomInset1);
                break;
            case 2:
                outRect.set(rtl ? endInset2 : startInset2, topInset2, rtl ? startInset2 : endInset2, bottomInset2);
                break;
            case 3:
                outRect.set(rtl ? endInset3 : startInset3, topInset3, rtl ? startInset3 : endInset3, bottomInset3);
                break;
            case 4:
                outRect.set(rtl ? endInset4 : startInset4, topInset4, rtl ? startInset4 : endInset4, bottomInset4);
                break;
            // Type 5 and any other type get no padding and draw nothing.
            default:
                outRect.set(0, 0, 0, 0);
                break;
        }
    }


    // Falls back to type 3 when the child or the layout manager is missing
    int getDecorationType(View child, RecyclerView parent) {
        int type = 3;
        if (parent != null && child != null && parent.getLayoutManager() != null) {
            // Reads the view type that the adapter assigned to the holder attached to this child.
            type = parent.getLayoutManager().getItemViewType(child);
        }
        return type;
    }
}
