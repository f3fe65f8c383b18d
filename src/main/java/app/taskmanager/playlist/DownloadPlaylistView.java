/*
 * Operations the playlist download dialog calls on its presenter: loading the playlist, paging,
 * and setting the format, limit and folder.
 */
package app.taskmanager.playlist;

import app.media3.MediaList;

import playlist.dialog.PlaylistDownloadView;

public interface DownloadPlaylistView {
    void loadPlaylist();
    void loadMore();
    MediaList getPlaylist();
    void setDownloadLimit(int downloadLimit);
    void showDownloadDialog();
    void closeView();
    void setView(PlaylistDownloadView view);
    void setPreferredTypeIndex(int typeIndex);
}
