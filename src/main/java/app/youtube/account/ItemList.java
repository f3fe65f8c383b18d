/*
 * Contract for an item list that adds media, removes entries by URL, tracks a featured entry and
 * refreshes selection.
 */
package app.youtube.account;

import java.util.List;

import app.media3.MediaWrapper;

public interface ItemList extends app.ui.adapter.ItemList<ListItem> {
    void addItems(List<MediaWrapper> items);

    void removeByUrl(String url);

    void setFeatured(ListItem item);

    ListItem getFeatured();

    void refreshSelection();
}
