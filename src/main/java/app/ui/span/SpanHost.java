/*
 * Adds grid queries to ItemHost: span index per position, first visible position, scrolling, item
 * views, and row and column counts.
 */
package app.ui.span;

import android.view.View;

public interface SpanHost extends ItemHost {

    int getSpanIndex(int position);
    void refreshSpans();

    int getFirstVisiblePosition();
    void scrollToPosition(int position);
    View getItemView(int position);
    int getColumnCount();
    int getRowCount();

    int getItemTotal();
}
