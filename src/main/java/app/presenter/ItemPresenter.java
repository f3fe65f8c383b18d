package app.presenter;

import app.comments.data.CommentThread;

import app.media3.Media;

/**
 * Passes a Media item on to a ResultListener as a CommentThread with a gif flag.
 */
public interface ItemPresenter {
    void notifyItem(Media item);
    void setListener(ResultListener listener);
    interface ResultListener {
        void onResult(CommentThread thread, boolean isGif);
    }
}
