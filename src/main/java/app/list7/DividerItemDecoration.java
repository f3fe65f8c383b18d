/*
 * Draws a divider under each visible RecyclerView child and reserves space for it. getItemOffsets
 * adds the divider's intrinsic height below every item, and onDrawOver paints the divider inside
 * that strip, clipped to the list's padded area. The left edge depends on the holder type, and the
 * right edge is pulled in by a fixed inset.
 */
package app.list7;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;


import app.ui.item3.ItemViewHolder;
import app.util2.AppUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int leftInset;
    private Drawable divider;

    private final Rect bounds = new Rect();

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
        leftInset = AppUtils.DisplayUtils.dpToPx(16f);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // 在每个子项底部绘制分割线。
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // Saving first lets restore undo the padding clip, so later drawing on this canvas is
        // unaffected.
        canvas.save();

        final int view = recyclerView.getPaddingLeft();
        final int right = (recyclerView.getWidth() - recyclerView.getPaddingRight());

        final int top = recyclerView.getPaddingTop();
        final int bottom = (recyclerView.getHeight() - recyclerView.getPaddingBottom());
        canvas.clipRect(view, top, right, bottom);

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);

            // 右侧留出固定边距。
            final int left2 = right - leftInset;
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);

            int left = 0;

            // 任务项的分割线从标题左侧起点开始，其他项使用固定缩进。
            if (holder != null) {
                if (holder instanceof ItemViewHolder) {
                    // Aligns the divider with the title. For example, a left padding of 0 and a
                    // title left of 200 px start the divider at x=200.
                    left = view + ((ItemViewHolder) holder).getTitleLeft();
                } else {
                    left = view + leftInset;
                }
            } else {
                left = view;
            }

            recyclerView.getDecoratedBoundsWithMargins(child, bounds);
            // The decorated bounds include the bottom strip from getItemOffsets, and adding
            // translationY keeps the divider with its item while the item moves.
            final int decTop = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int dy = decTop - divider.getIntrinsicHeight();
            divider.setBounds(left, dy, left2, decTop);
            divider.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
