/*
 * Adds offset above the first row and below the last row only, and leaves every other row without
 * spacing.
 */
package app.list5;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.util2.AppUtils;


public class SpacingDecoration extends RecyclerView.ItemDecoration {

   int offset = AppUtils.DisplayUtils.dp(0);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;

        int position = parent.getChildAdapterPosition(view);
        // With a single-row list, position 0 takes the top branch only, so that one row gets no
        // bottom offset.
        if (position == 0) outRect.top = offset;
        else if (position == parent.getAdapter().getItemCount() - 1) outRect.bottom = offset;
    }


}
