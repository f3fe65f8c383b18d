package app.adapter2;

import app.ui.span.ItemHost;

public interface FeedItemSource extends ItemHost {
    /**
     * Number of distinct view types. FeedAdapter returns 3.
     */
    int GetViewTypeCount();

    int getViewType(int position);

    int getSourceItemCount();
}
