/*
 * Declares a section list of Ref rows: setup with data and a listener, collapsed and expanded
 * visible counts, access to single rows, and URL-based re-checking of enabled state.
 */
package ui.list.base;

import app.adapter2.FeedItemSource;
import app.media3.SectionList;
import app.message.Ref;

public interface ItemList {
    boolean isSplit();

    int getVisibleCount();

    void refreshSelection();

    boolean isExpanded();

    void setListener(FeedItemSource listener);

    void setItem(int position, Ref item);

    void setData(FeedItemSource listener, SectionList feed, boolean flagged);

    boolean isFlagged();

    void setExpanded(boolean expanded);

    String getFirstUrl();

    SectionList getFeed();

    Ref getItem(int id);

    void removeItem(int position);
}
