/*
 * Declares the playlist row operations: appending wrappers, putting a media list first, reapplying
 * the filter, removing entries.
 */
package playlist;

import java.util.List;

import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.model.item.PlaylistItem;
import app.ui.adapter.ItemList;

public interface PlaylistView extends ItemList<PlaylistItem> {
    void addItems(List<MediaWrapper> list);

    void insertFirst(MediaList mediaList);

    void onRefresh();

    void removeByTitle(String str);
}
