/*
 * Declares the operations a Node2 list supports on top of ItemList: importing and prepending
 * entries, placing or clearing a marker, re-applying filters, and finding the first suggestion or
 * task entry.
 */
package app.tasks.ui2;

import java.util.List;

import app.media3.MediaContainer;
import app.search.ArtistInfo;
import app.search.SearchSuggestion;
import app.tasks.model.Node2;
import app.tasks.model.TaskSettings;
import app.ui.adapter.ItemList;

public interface ListController extends ItemList<Node2> {
    void applyFilters();
    void addFirst(Node2 item);
    void addMarker();
    void importEntries(List<MediaContainer> entries);
    void prependEntry(ArtistInfo key);
    void removeMarker();
    List<SearchSuggestion> getChildren();
    TaskSettings getTask();
}
