/*
 * Contract the media list presenter implements for its screen: lifecycle calls onPause and
 * onResume, loading and retry, and per-row actions that take an adapter position or its view, on
 * top of the generic list controller for PlaylistItem rows.
 */
package app.media.list;

import android.view.View;

import app.list.ListController;
import app.model.item.PlaylistItem;
import app.reader.ReaderView;
import app.ui.span.SpanHost;
import playlist.PlaylistView;

public interface MediaListView extends ListController<PlaylistItem, ReaderView<SpanHost>, PlaylistView> {

    void refreshQueue();

    void showOptions();

    void reload();

    void setQueued(int pos, boolean status);

    void playAll();

    boolean isLocked(int pos);

    void showMoreMenu(int pos);

    void onAddToPlaylistClick(int pos);

    void goBack();

    void scrollTo(int pos);

    void showItemMenu(int pos, View view);

    void showPlaylists();

    void toggleSelection(int pos);

    void showItemActions(int pos, View view);

    void onBrowserIconClick();

    void onRetry();

    void shareList();

    String getTitle();

    void loadItems();

    void showEditDialog();

    void onPause();

    void onResume();

    void onPlayClick();

}
