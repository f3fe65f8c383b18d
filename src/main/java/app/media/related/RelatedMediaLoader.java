/*
 * Loads related media page by page through a YtApiTask and gathers the pages into one
 * MediaListData, so each new request continues from the stored continuation data and previous URL.
 * load stops any running task, then either starts a request or hands a stored error straight to
 * the callback. onResult reads the reply with SimpleResponse and either merges the page, telling
 * the callback about just that page, or stores and reports the error. A stored error stops further
 * requests and makes needsLoad false; only an error with code 1 is dropped, once the network is
 * connected again.
 */
package app.media.related;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import app.intent2.YtApiTask;
import app.media2.ErrorCode;
import app.media2.MediaContinuation;
import app.media2.MediaListData;
import app.media2.SimpleResponse;
import app.media3.Media;
import app.task3.AsyncJob;
import app.util2.AppUtils;

/**
 * 这个东西用来加载相关的 media list，并缓存，避免重复加载
 */
public class RelatedMediaLoader implements RelatedMediaSource, AsyncJob.ResultCallback<JSONObject> {
    /**
     * The gathered list, which may be null when built from a null list; mergeData then takes the
     * first page as the list itself.
     */
    private MediaListData data;
    private boolean loading;
    /**
     * The request started last, kept after it finishes and detached only by reset.
     */
    private YtApiTask task;
    private Callback callback;
    /**
     * Error from the last failed request; while it is set, load passes it to the callback instead
     * of sending a request.
     */
    private ErrorCode error;

    public RelatedMediaLoader(Media media) {
        this.data = new MediaListData(media);
    }

    public RelatedMediaLoader(MediaListData items) {
        this.data = items;
    }

    private void mergeData(MediaListData arg) {
        //null data
        if (data == null) {
            //set current
            data = arg;
        } else {
            //new data
            if (arg.getItems() != null) {
                // The gathered list may have no item list yet, so one is created before the page
                // is appended.
                if (data.getItems() == null) {
                    data.setItems(new ArrayList<>());
                }
                data.getItems().addAll(arg.getItems());
            }

            // Continuation data and previous URL are replaced, not merged, even for a page with no
            // items, so the next request asks for the page after this one.
            data.setContinuationData(arg.getContinuationData());
            data.setPreviousUrl(arg.getPreviousUrl());
        }

        //inform listener
        if (callback != null) {
            // The callback gets only the new page, which may be null, not the whole list;
            // getResult gives the whole list.
            callback.onItemsLoaded(arg.getItems());
        }
    }

    private void reset() {
        //cancel current task
        loading = false;
        if (task != null) {
            // Clearing the old task's callback and context means this loader is no longer its
            // receiver.
            task.cancel();
            task.setContext(null);
            task.setCallback(null);
        }
    }


    /**
     * With no list, the request carries a null Media and no continuation, so it asks for the first
     * page.
     */
    private JSONObject buildArgument() throws JSONException {
        JSONObject obj = new JSONObject();

        //create continuation state
        MediaContinuation state = new MediaContinuation(data != null ? data.getMedia() : null);

        //copy previous state to current
        if (data != null) {
            state.setContinuationData(data.getContinuationData());
            state.setPreviousUrl(data.getPreviousUrl());
        }

        //save continuation
        state.writeToJson(obj);

        return obj;
    }

    private void startLoad(Context context) {
        //mark loading
        loading = true;

        try {
            // The continuation state goes under the key relatedMediasArgument and is sent through
            // YtApiTask with 8 as the ApiParams value.
            JSONObject obj = new JSONObject();
            //append data
            obj.put("relatedMediasArgument", buildArgument());

            //start task
            task = new YtApiTask(context, new YtApiTask.ApiParams(8, obj));
            task.setCallback(this);
            task.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deliverError(ErrorCode err) {
        // Kept so later load calls pass it on again and needsLoad returns false.
        error = err;

        if (callback != null) {
            callback.onError(err);
        }
    }

    @Override
    public void load(Context context, Callback callback) {
        //reset current task
        reset();

        //save callback
        this.callback = callback;

        //clear interrupted error once the network is back
        if (error != null && error.getCode() == 1 && AppUtils.NetworkUtils.isNetworkConnected(context)) {
            // Code 1 is the only error cleared here, and only if a connection exists when load
            // runs; for example code 1 while offline is passed on again, but the same error once
            // online leads to a new request.
            error = null;
        }

        //check error
        if (error == null) {
            //try start
            startLoad(context);
        } else {
            //deliver error
            if (callback != null) {
                //error
                callback.onError(error);
            }
        }
    }

    @Override
    public boolean needsLoad() {
        //error must be null; data must be missing, empty or have more to load
        return error == null && (data == null || AppUtils.isEmpty(data.getItems()) || !AppUtils.StringUtils.isEmpty(data.getContinuationData()));
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            //reset loading
            loading = false;

            //extract result
            TaskResult<MediaListData, ErrorCode> resp = new SimpleResponse(json);
            if (resp.getStatus()) {
                mergeData(resp.getSuccess());
            } else {
                //deliver error
                deliverError(resp.getError());
            }
        } catch (Exception ex) {
            //invalid json
            deliverError(new ErrorCode(2));
        }
    }

    @Override
    public void cancel() {
        //release callback
        callback = null;

        //reset current
        reset();
    }

    @Override
    public MediaListData getResult() {
        // Returns the same list that mergeData appends to.
        return data;
    }


}
