/*
 * Contract for loading library playlists asynchronously and keeping the last payload and error,
 * with results delivered to a Callback that also supplies the delivery thread.
 */
package app.library.loader;

import android.content.Context;

import app.youtube.model.ErrorStatus;
import app.youtube.model.PlaylistsPayload;

public interface LibraryLoader {

    void clearResult() ;

    void clearLoaded() ;

    void load(Context context, LibraryLoader.Callback callback);

    PlaylistsPayload getLibrary();

    void cancel();

    public interface Callback {

        void  onLibraryLoaded(PlaylistsPayload mChannelVideos);

        void onLoadError(ErrorStatus result) ;

        void runOnUiThread(Runnable act) ;
    }

}
