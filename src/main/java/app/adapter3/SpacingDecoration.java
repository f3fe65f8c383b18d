/*
 * Adds a 10 dp gap above the first item and below the last item of a RecyclerView, with none
 * between items.
 */
package app.adapter3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;


public class SpacingDecoration extends RecyclerView.ItemDecoration {

    int spacing = AppUtils.DisplayUtils.dpToPx(10f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;

        // With a single item, position 0 takes the first branch, so only the top gap is added.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = spacing;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
