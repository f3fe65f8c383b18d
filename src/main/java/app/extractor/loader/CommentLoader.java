/*
 * Loads pages of comments for one CommentThread config and accumulates them in a single
 * CommentSection. load stops any running request, then either reports a stored error or sends a
 * JSON request through YtApiTask with the saved continuation data. onResult parses the reply with
 * CommentResponse, appends the new comments, stores the next continuation and posts the page or
 * the error through the Loader.Callback. The first page also fills the section's header fields.
 * cancel drops the callback and stops the request, and initItems resets the accumulated section.
 */
package app.extractor.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;


import app.util2.AppUtils.CollectionUtils;

import app.comments.model.Comment;

import app.comments.data.CommentResponse;
import app.comments.data.CommentSection;
import app.comments.data.CommentThread;
import app.comments.data.CommentError;

import app.intent2.YtApiTask;

import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentLoader implements Loader, AsyncJob.ResultCallback<JSONObject> {

    // Id of a comment to drop from the items on the next getResult()
    public static String commentId;

    protected Loader.Callback listener;
    protected YtApiTask request;

    /**
     * Accumulated section; each page's comments are appended to it until initItems replaces it or
     * empties it.
     */
    private CommentSection items;

    private CommentThread config;

    private CommentError error;

    /**
     * True from startRequest until a reply arrives or the request is stopped.
     */
    private boolean running;

    public CommentLoader(CommentThread config) {
        this.config = config;
        initItems(true);
    }

    private void stopRequest() {
        running = false;
        if (request != null) {
            // Besides being cancelled, the task has its callback and context cleared, so this
            // loader is no longer set as its receiver.
            request.cancel();
            request.setCallback(null);
            request.setContext(null);
        }
    }

    private JSONObject buildRequest(String payload) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        CommentThread thread;
        // Configs of type 2 also carry their comment into the request; any other type sends only
        // the media.
        if (config.getType() != 2) {
            thread = new CommentThread(config.getMedia());
        } else {
            thread = new CommentThread(config.getMedia(), config.getComment());
        }
        thread.setSortData(payload);
        // The continuation from the last reply selects the next page. On a fresh section it is
        // whatever the config supplied.
        thread.setContinuationData(items.getContinuationData());
        thread.toJson(jsonObject);
        return jsonObject;
    }

    @Override
    public CommentThread getConfig() {
        return config;
    }

    @Override
    public void clearError() {
        error = null;
    }

    @Override
    public boolean canLoadMore() {
        // More can load only when there is no stored error, the section is not flagged as having
        // no comments, and the last page left a non-empty continuation.
        return error == null && !items.isNoComments() && !AppUtils.StringUtils.isEmpty(items.getContinuationData());
    }

    @Override
    public void removeComment(Comment toDelete) {
        if (toDelete != null && items.getComments() != null) {
            Iterator<Comment> iterator = items.getComments().iterator();
            while (iterator.hasNext()) {
                Comment child = iterator.next();
                // Removes every equal comment, not just the first; a null argument or a null list
                // is ignored.
                if (child.equals(toDelete)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void updateComment(Comment newComment) {
        if (newComment != null) {
            if (items.getComments() != null) {
                for (int i = 0; i < items.getComments().size(); i++) {
                    if (items.getComments().get(i).equals(newComment)) {
                        items.getComments().set(i, newComment);
                    }
                }
            }
            // The config's own comment is swapped too when the ids match, so later requests from
            // buildRequest carry the updated one.
            if (config.getComment() != null && AppUtils.StringUtils.areEqual(config.getComment().getCommentId(), newComment.getCommentId())) {
                config.setComment(newComment);
            }
        }
    }

    @Override
    public void initItems(boolean remake) {
        // A section preset on the config is used as-is and remake is ignored. Otherwise, true
        // starts a blank section and false keeps the header fields but empties the comments;
        // either way the continuation is reset to the config's.
        if (getConfig().getSmuggledResult() != null) {
            items = config.getSmuggledResult();
        } else {
            if (remake) {
                items = new CommentSection();
            } else {
                items.setComments(new ArrayList<>());
            }
            items.setContinuationData(config.getContinuationData());
        }
    }

    @Override
    public void load(Context context, Loader.Callback listener, String payload) {
        stopRequest();

        this.listener = listener;
        // An error of code 1 is dropped once the network is connected again
        if (error != null && error.getCode() == 1 && AppUtils.NetworkUtils.isConnected(context)) {
            error = null;
        }

        // Any other stored error is reported again without a request; it must be cleared with
        // clearError, or for code 1 by a reconnect, before loading resumes.
        if (error == null) {
            startRequest(context, payload);
        } else if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void cancel() {
        // The callback is dropped first, so results or errors already posted find it null and are
        // not delivered.
        listener = null;
        stopRequest();
    }

    @Override
    public CommentSection getResult() {
        // commentId is static and is cleared after filtering, so only the first getResult call on
        // any loader after it is set drops the matching comments.
        if (!AppUtils.StringUtils.isEmpty(commentId)) {
            Iterator<Comment> iterator = items.getComments().iterator();
            while (iterator.hasNext()) {
                Comment child = iterator.next();
                if (AppUtils.StringUtils.areEqual(commentId, child.getCommentId())) {
                    iterator.remove();
                }
            }
            commentId = null;
        }
        return items;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void startRequest(Context context, String payload) {
        running = true;
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body wraps the thread JSON under commentsArgument. A JSONException is
            // only printed, and no error goes to the callback.
            jsonObject.put("commentsArgument", buildRequest(payload));
            request = new YtApiTask(context, new YtApiTask.ApiParams(18, jsonObject));
            request.setCallback(this);
            request.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setError(CommentError error) {
        this.error = error;
        if (listener != null) {
            // Delivery goes through the callback's post. notifyError checks the callback again
            // because cancel may clear it before the posted runnable runs.
            listener.post(this::notifyError);
        }
    }

    private void notifyError() {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void handleResult(CommentSection section) {
        // Header fields are copied only while no comments are held, which is the first page after
        // initItems.
        if (CollectionUtils.isEmpty(items.getComments())) {
            applyResultFields(section);
        }

        if (!CollectionUtils.isEmpty(section.getComments())) {
            items.getComments().addAll(section.getComments());
        }
        // The continuation is replaced even when the reply has none, and an empty one makes
        // canLoadMore return false afterwards.
        items.setContinuationData(section.getContinuationData());
        if (listener != null) {
            // The callback receives only this page's section, while getResult returns the
            // accumulated one.
            listener.post(() -> notifyResult(section));
        }
    }

    private void applyResultFields(CommentSection section) {
        // Each field is copied only when the reply has a value (true, a positive count, or
        // non-empty text or list), so blanks never overwrite earlier values.
        if (section.isNoComments()) {
            items.setNoComments(section.isNoComments());
        }
        if (section.getCommentCount() > 0L) {
            items.setCommentCount(section.getCommentCount());
        }
        if (!AppUtils.StringUtils.isEmpty(section.getCommentCountString())) {
            items.setCommentCountString(section.getCommentCountString());
        }
        if (!AppUtils.StringUtils.isEmpty(section.getCreateCommentParams())) {
            items.setCreateCommentParams(section.getCreateCommentParams());
        }
        if (!AppUtils.StringUtils.isEmpty(section.getCustomMessage())) {
            items.setCustomMessage(section.getCustomMessage());
        }
        if (!CollectionUtils.isEmpty(section.getSortOptions())) {
            items.setSortOptions(section.getSortOptions());
        }
        if (!AppUtils.StringUtils.isEmpty(section.getAddCommentReplyProfileThumbnail())) {
            items.setAddCommentReplyProfileThumbnail(section.getAddCommentReplyProfileThumbnail());
        }
    }

    private void notifyResult(CommentSection section) {
        if (listener != null) {
            listener.onResult(section);
        }
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        try {
            // running is cleared before parsing, so it is false whether the reply succeeds, fails
            // or throws.
            running = false;
            TaskResult<CommentSection, CommentError> taskResult = new CommentResponse(jsonObject);
            if (taskResult.getStatus()) {
                handleResult(taskResult.getSuccess());
            } else {
                setError(taskResult.getError());
            }
        } catch (Exception e) {
            // Any exception while parsing or handling the reply becomes a CommentError of code 2
            // for the callback.
            setError(new CommentError(2));
        }
    }
}
