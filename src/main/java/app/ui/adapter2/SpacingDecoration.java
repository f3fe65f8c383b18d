/*
 * Sets horizontal spacing for items in a single row, read left to right or right to left depending
 * on the layout direction captured at construction. Each item gets the 8dp gutter on the sides
 * that face a neighbour and 16dp on the side that faces the list edge, and no top or bottom
 * offset.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;



public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int startSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int endSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int gutter = AppUtils.DisplayUtils.dpToPx(8.0F);
    private int outerSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);

    private int topSpacing = 0;
    private int bottomSpacing = 0;
    private boolean rtl;

    public SpacingDecoration(Context context) {
        rtl = AppUtils.isRtl(context);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        // Views without an adapter position, such as one being removed, get only the vertical
        // offsets, and left and right are left as they were.
        if (itemPosition < 0) {
            return;
        }

        // First and last items get the outer spacing on the side facing the list edge
        if (itemPosition == 0) {
            outRect.left = rtl ? gutter : startSpacing;
            outRect.right = rtl ? startSpacing : gutter;
        } else if (itemPosition != parent.getAdapter().getItemCount() - 1) {
            outRect.left = gutter;
            outRect.right = gutter;
        } else {
            outRect.left = rtl ? startSpacing : gutter;
            // outerSpacing and startSpacing are both 16dp, so the trailing edge matches the
            // leading edge.
            outRect.right = rtl ? gutter : outerSpacing;
        }
    }
}
