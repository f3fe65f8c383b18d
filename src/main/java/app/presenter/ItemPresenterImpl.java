/*
 * Wraps each notified Media in a new CommentThread and hands it to the current listener, if there
 * is one. The view and the model are only stored.
 */
package app.presenter;

import android.view.View;

import app.comments.data.CommentThread;

import app.media3.Media;

import app.binding.CallbackBindable;

public class ItemPresenterImpl implements ItemPresenter {

    private View view;
    private CallbackBindable model;
    private ResultListener listener;

    public ItemPresenterImpl(View view, CallbackBindable model, ResultListener listener) {
        this.view = view;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void notifyItem(Media item) {
        // Every call reports isGif as false, and with a null listener the item is dropped.
        boolean isGif = false;
        if(listener!=null)
            listener.onResult(new CommentThread(item), isGif);
    }

    @Override
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
