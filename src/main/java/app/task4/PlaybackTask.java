/*
 * Declares a load task that fetches media items and reports back through a listener, with calls to
 * cancel, reset and check state.
 */
package app.task4;

import android.content.Context;

import app.media3.MediaList;
import app.response3.ErrorCode;
import app.response3.MediaItemsData;

public interface PlaybackTask {

    /**
     * In PlaylistLoadTask, post runs the error or success callback on the listener's side.
     */
    public interface Listener {
        void post(Runnable r);

        void onError(ErrorCode errorCode);

        void onSuccess(MediaItemsData mediaItemsData);
    }

    void cancel();

    MediaList getMediaList();

    MediaItemsData getResult();

    boolean isRunning();

    void load(Context context, Listener listener);

    boolean needsLoad();

    void reset();

    void start();
}
