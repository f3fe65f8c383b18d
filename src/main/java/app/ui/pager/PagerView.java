/*
 * A StickyHeaderDecoration that treats every position as a header position, whatever its span and
 * index.
 */
package app.ui.pager;

import android.content.Context;

import app.ui.span.StickyHeaderDecoration;

public class PagerView extends StickyHeaderDecoration {
    public PagerView(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isHeaderPosition(int spanId, int index) {
        return true;
    }
}
