/*
 * Sets the padding around each feed cell, on top of the sticky-header handling in its base class.
 * getItemOffsets first calls ensureLayout, then reads the per-position headerTypes and headerIds.
 * From these it picks side, top and bottom gaps, and it mirrors the sides when isRtl is set.
 * isHeaderPosition tells the base class which view types count as headers, and for type 4 it
 * checks whether the provider's item is full span.
 */
package app.feed3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import playlist.PlaylistView;

import app.ui.span.StickyHeaderDecoration;
import app.util2.AppUtils;

public class FeedItemDecoration extends StickyHeaderDecoration {
    /**
     * Sizes are converted from dp once per instance: 16dp outer edges, 12dp between rows and 8dp
     * inner gaps.
     */
    private int spaceStart = AppUtils.DisplayUtils.dp(16.0F);
    private int spaceEnd = AppUtils.DisplayUtils.dp(16.0F);
    private int spaceLeft = AppUtils.DisplayUtils.dp(16.0F);
    private int spaceRight = AppUtils.DisplayUtils.dp(16.0F);
    private int spaceVertical = AppUtils.DisplayUtils.dp(12.0F);
    private int spaceSmall = AppUtils.DisplayUtils.dp(8.0F);

    private PlaylistView itemProvider;

    public FeedItemDecoration(Context context, int spanCount, PlaylistView itemProvider) {
        super(context, spanCount);
        this.itemProvider = itemProvider;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 for a view with no adapter position, and then outRect
        // is left unchanged.
        if (position >= 0 && position < parent.getAdapter().getItemCount()) {
            // This runs before the headerTypes and headerIds lookups below, because those read
            // entries for this position.
            ensureLayout(position, parent);
            int viewType = parent.getAdapter().getItemViewType(position);
            int headerType = headerTypes.get(position);
            boolean isStart = headerType == 1;
            boolean isLeft = headerType == 0;
            boolean isHeader= headerIds.get(position) == 1;
            boolean isEnd = position == parent.getAdapter().getItemCount() - 1;

            int top = 0;
            int bottom = 0;
            int left = 0;
            int right = 0;

            // A type-1 row gets 16dp on both sides, and its top and bottom stay 0 unless
            // headerType is 0, 1 or 2.
            if (viewType == 1) {
                left = spaceLeft;
                right = spaceRight;
            }

            // In LTR, headerType 0 gives left 16dp and right 8dp, headerType 1 gives left 8dp and
            // right 16dp, and headerType 2 gives 8dp on both sides. RTL swaps which side gets the
            // 16dp.
            if (headerType == 0 || headerType == 1 || headerType == 2) {

                if (isRtl) {
                    right=isLeft ? spaceLeft : spaceSmall;
                    left=isStart ? spaceRight : spaceSmall;
                }

                else {
                    left=isLeft ? spaceLeft : spaceSmall;
                    right=isStart ? spaceRight : spaceSmall;
                }

                // A header row gets half the row gap above it (6dp). The last item gets 16dp below
                // it instead of 12dp.
                top = isHeader ? spaceVertical/2 : spaceVertical;
                bottom = isEnd ? spaceEnd : spaceVertical;
            }

            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }


    @Override
    protected boolean isHeaderPosition(int viewType, int position) {
        boolean b1;
        switch (viewType) {
            case 1:
            case 3:
                b1 = true;
                break;
            case 4:
                b1 = true;
                if (itemProvider != null && position < itemProvider.getItemCount() && itemProvider.getItem(position).getType()==4
                        && !itemProvider.getItem(position).getData().isFullSpan()) {
                    b1 = false;
                }
                break;
            default:
                b1 = false;
                break;
        }
        return b1;
    }
}
