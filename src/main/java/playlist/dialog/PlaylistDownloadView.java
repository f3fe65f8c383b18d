/*
 * Callbacks a playlist download presenter uses to fill and control its dialog, plus access to the
 * host, its Context and posting.
 */
package playlist.dialog;

import android.content.Context;

public interface PlaylistDownloadView {


    void post(Runnable runnable);

    PlaylistDownloadDialog.Host getHost();


    void setItems(String... items);
    void setCountSelection(int itemCount);
    void setItemSelection(int type);
    void setCount(int maxCount);
    void hide();
    void setTitle(String title);
    void setSummary(String contents);
    Context getContext();
}
