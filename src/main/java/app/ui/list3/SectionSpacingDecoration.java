/*
 * Sets horizontal gaps for a row of items, giving the outer 16dp edge to the first and last
 * positions and 8dp elsewhere, mirrored for right-to-left layouts; top and bottom stay 0.
 */
package app.ui.list3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;


public class SectionSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel sizes are computed once, when the decoration is created.
     */
    private int edgeSpacing = app.util2.AppUtils.DisplayUtils.dpToPx(16f);
    private int endSpacing = app.util2.AppUtils.DisplayUtils.dpToPx(16f);
    private int innerSpacing = app.util2.AppUtils.DisplayUtils.dpToPx(8f);
    private int lastEndSpacing = app.util2.AppUtils.DisplayUtils.dpToPx(16f);
    private int topSpacing = 0, bottomSpacing = 0;
    private boolean isRtl;

    public SectionSpacingDecoration(Context context) {
        // isRtl comes from the layout direction of the context's configuration.
        isRtl = AppUtils.isRtl(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;

        // A view with no adapter position gets only the vertical offsets.
        if (position < 0) {
            return;
        }

        // First and last items get the outer spacing on their edge side, mirrored when isRtl is set.
        if (position == 0) {
            // Left-to-right with three items: item 0 gets 16 left and 8 right, item 1 gets 8 and
            // 8, item 2 gets 8 and 16, so neighbouring items sit 16dp apart.
            outRect.left = isRtl ? innerSpacing : edgeSpacing;
            outRect.right = isRtl ? edgeSpacing : innerSpacing;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.left = isRtl ? edgeSpacing : innerSpacing;
            outRect.right = isRtl ? innerSpacing : lastEndSpacing;
        } else {
            outRect.left = outRect.right = innerSpacing;
        }
    }
}
