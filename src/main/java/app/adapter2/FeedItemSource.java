package app.adapter2;

import app.ui.span.ItemHost;

public interface FeedItemSource extends ItemHost {
    /**
     * Most rows a collapsed section shows. FeedAdapter returns 3.
     */
    int GetViewTypeCount();

    /**
     * Columns the item at this position spans.
     */
    int getViewType(int position);

    /**
     * Columns in a row.
     */
    int getSourceItemCount();
}
