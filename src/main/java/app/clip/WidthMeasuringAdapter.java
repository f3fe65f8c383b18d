/*
 * Extends ArrayAdapter with a way to find the widest item view: it builds and measures each item
 * view with no size limit and returns the largest measured width. Views are reused between items
 * of the same view type.
 */
package app.clip;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public abstract class WidthMeasuringAdapter<T> extends ArrayAdapter<T> {

    public WidthMeasuringAdapter(Context context, int resource) {
        super(context, resource);
    }

    public int measureMaxItemWidth() {
        int count = getCount();
        int maxWidth = 0;
        int prevItemViewType = 0;
        View itemView = null;
        FrameLayout tempParent = null;
        // UNSPECIFIED specs let each item take its natural size; the 0 size is ignored in this
        // mode.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int position = 0; position < count; position++) {
            int itemViewType = getItemViewType(position);
            // A view is recycled only for items of the same type; when the type changes, null is
            // passed so getView builds a fresh one.
            if (itemViewType != prevItemViewType) {
                itemView = null;
                prevItemViewType = itemViewType;
            }
            if (tempParent == null) {
                // A parent so that getView can inflate against it; it is created once and never
                // attached to any window.
                tempParent = new FrameLayout(getContext());
            }
            itemView = getView(position, itemView, tempParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        // Returns 0 when the adapter is empty.
        return maxWidth;
    }
}
