/*
 * Works out spacing around grid rows and sticky section headers, on top of the base
 * StickyHeaderDecoration. For each position it reads the base class's headerTypes and headerIds
 * after calling ensureLayout, and combines them with the adapter's view type to pick 16dp, 12dp or
 * 8dp offsets. isHeaderPosition tells the base class which view types take a whole row. This
 * matches the full-span choices made by SectionSpanSizeLookup.
 */
package app.ui.grid;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.tasks.ui2.ListController;
import app.ui.adapter.ListItem;

import app.ui.span.StickyHeaderDecoration;
import app.util2.AppUtils;

public class SectionDecoration extends StickyHeaderDecoration {
    private int headerSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int footerSpacing = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int sideSpacingStart = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int sideSpacingEnd = AppUtils.DisplayUtils.dpToPx(16.0F);
    private int sectionSpacing = AppUtils.DisplayUtils.dpToPx(12.0F);
    private int smallSpacing = AppUtils.DisplayUtils.dpToPx(8.0F);

    private ListController dataSource;

    public SectionDecoration(Context context, int spanCount, ListController dataSource) {
        super(context, spanCount);
        this.dataSource = dataSource;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Out-of-range positions return at once and leave outRect untouched.
        if (position < 0 || position >= parent.getAdapter().getItemCount()) {
            return;
        }
        ensureLayout(position, parent);
        int type = parent.getAdapter().getItemViewType(position);
        // Groups view types by the kind of spacing they receive
        int group;
        switch (type) {
            case 2:
            case 4:
                group = 2;
                break;
            case 3:
            case ListItem.LOADING:
                group = 1;
                break;
            case 6:
            case 7:
                group = 3;
                break;
            default:
                group = 0;
                break;
        }
        // headerTypes value 1 is read as headerStart and 0 as headerEnd; in LTR, 0 gives left 16dp
        // and right 8dp, 1 gives left 8dp and right 16dp, and 2 gives 8dp on both sides.
        int itemType = headerTypes.get(position);
        boolean headerStart = itemType == 1;
        boolean headerEnd = itemType == 0;
        boolean headerStarted = headerIds.get(position) == 1;
        boolean footerEnded = position == parent.getAdapter().getItemCount() - 1;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        // Groups 0 and 2 set nothing here, so types 2 and 4 get offsets only from the itemType
        // switch below, or none at all.
        if (group != 0) {
            // Types 6 and 7 have no side offsets; the last adapter item drops its bottom gap, so
            // for example the last of 10 items gets 12dp top and 0 bottom.
            if (group == 3) {
                bottom = footerEnded ? 0 : sectionSpacing;
                top = sectionSpacing;
            } else if (group == 1) {
                // Full-width rows such as types 3 and LOADING get 16dp on both sides. Top is 16dp when
                // headerStarted is set, otherwise 12dp.
                left = isRtl ? sideSpacingEnd : sideSpacingStart;
                right = isRtl ? sideSpacingStart : sideSpacingEnd;
                top = headerStarted ? headerSpacing : sectionSpacing;
                bottom = footerEnded ? footerSpacing : sectionSpacing;
            }
        }
        // Grid cells: outer columns get side spacing, inner edges the small gap
        switch (itemType) {
            // This switch runs last and overwrites all four sides whenever itemType is 0, 1 or 2,
            // so group offsets survive only for other itemType values.
            case 0:
            case 1:
            case 2:
                if (isRtl) {
                    right = headerEnd ? sideSpacingStart : smallSpacing;
                    left = headerStart ? sideSpacingEnd : smallSpacing;
                } else {
                    left = headerEnd ? sideSpacingStart : smallSpacing;
                    right = headerStart ? sideSpacingEnd : smallSpacing;
                }
                // A position whose headerIds entry is 1 gets 16dp above it, others 12dp; the final
                // adapter item gets 16dp below, others 12dp.
                top = headerStarted ? headerSpacing : sectionSpacing;
                bottom = footerEnded ? footerSpacing : sectionSpacing;
                break;
        }
        // Every path past the range check writes all four sides, so nothing set by an earlier call
        // survives.
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }

    @Override
    protected boolean isHeaderPosition(int viewType, int position) {
        // These are the same types SectionSpanSizeLookup makes full-span. Type ITEM follows its
        // data's isFullSpan and counts as a header when that data cannot be read.
        switch (viewType) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
            case ListItem.LOADING:
                return true;
            case ListItem.ITEM:
                // The bounds and type check guard getData; if either fails, the row counts as a
                // header.
                if (dataSource != null && position < dataSource.getItemCount()
                        && dataSource.getItem(position).getType() == ListItem.ITEM) {
                    return dataSource.getItem(position).getData().isFullSpan();
                }
                return true;
        }
        return false;
    }
}
