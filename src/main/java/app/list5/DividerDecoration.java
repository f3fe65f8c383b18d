package app.list5;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;


import app.holder4.CheckableItemHolder;
import app.util2.AppUtils;

/**
 * Reserves the divider's intrinsic height below every item and draws the divider in that space.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Rect bounds = new Rect();
    private Drawable divider;
    private int dividerHeight;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
        // Used as a right-hand inset, not a height: 16dp trimmed from the end of checkable-row
        // dividers.
        dividerHeight = AppUtils.DisplayUtils.dp(16);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        // The save/restore pair limits the clip to this pass.
        c.save();
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();
        // The clip keeps dividers out of the parent's padding.
        c.clipRect(dividerLeft, parent.getPaddingTop(), dividerRight,  parent.getHeight() - parent.getPaddingBottom());

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            int padding = dividerLeft;
            int padding2 = dividerRight;

            final RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
            final int position = parent.getChildAdapterPosition(child);
            // Checkable rows get an inset divider when there is no adapter, position is at or past the
            // last index, or type position + 1 is 0. The start then aligns with the title and the end
            // pulls in by dividerHeight.
            if (vh != null && (parent.getAdapter() == null || position >= parent.getAdapter().getItemCount() - 1 || parent.getAdapter().getItemViewType(position + 1) == 0) && vh instanceof CheckableItemHolder) {
                padding = dividerLeft + ((CheckableItemHolder) vh).getTitleLeft();
                padding2 = dividerRight - dividerHeight;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bottom edge is the decorated bottom plus the rounded ViewCompat.getTranslationY(child)
            // value.
            final int y = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            divider.setBounds(padding, y - divider.getIntrinsicHeight(), padding2, y);
            divider.draw(c);

        }

        c.restore();
    }

}
