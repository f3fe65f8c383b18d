/*
 * Declares a paged comment loader bound to a CommentThread config, whose Callback receives either
 * an error or a loaded CommentSection. post lets the callback decide how those notifications are
 * run, and CommentLoader routes every delivery through it.
 */
package app.extractor.loader;

import android.content.Context;

import app.comments.model.Comment;

import app.comments.data.CommentError;
import app.comments.data.CommentSection;
import app.comments.data.CommentThread;

public interface Loader {

    CommentThread getConfig();

    void clearError();

    boolean canLoadMore();

    void removeComment(Comment comment);

    void updateComment(Comment comment);

    void initItems(boolean remake);

    void load(Context context, Callback listener, String payload);

    void cancel();

    CommentSection getResult();

    boolean isRunning();

    interface Callback {

        void onError(CommentError error);

        void onResult(CommentSection section);

        void post(Runnable handle);

    }
}
