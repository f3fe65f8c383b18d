/*
 * Loads a playlist page by page through a YtApiTask and merges each page into one MediaItemsData.
 * A caller calls load, which cancels any running request and starts a new one, or reports a stored
 * error at once. When the API answers, onResult parses the response and either merges the page or
 * stores the error. The listener is then notified through its post method. needsLoad tells the
 * caller whether another page is wanted, using the stored error and the continuation data left by
 * the last page.
 */
package app.task4;

import android.content.Context;

import java.util.ArrayList;

import app.intent2.YtApiTask;
import app.media3.MediaList;
import app.response3.ErrorCode;
import app.response3.MediaItemsData;
import app.response3.PlaylistRequest;
import app.response3.ResultResponse;
import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;


import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class PlaylistLoadTask implements PlaybackTask, AsyncJob.ResultCallback<JSONObject> {
    /**
     * A stored error blocks further requests until start clears it, or until load clears an error
     * of code 1 when the device is connected.
     */
    protected ErrorCode error;
    protected YtApiTask httpTask;
    protected Listener listener;
    protected boolean running;
    protected MediaItemsData result;

    public PlaylistLoadTask(MediaItemsData mediaItemsData) {
        this.result = mediaItemsData;
    }

    public PlaylistLoadTask(MediaList mediaList) {
        this.result = new MediaItemsData(mediaList);
    }

    private JSONObject buildRequestJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The request carries the previous URL and continuation data from the last merged page, so
        // each request asks for the page after the ones already held.
        PlaylistRequest builder = new PlaylistRequest(this.result != null ? this.result.getMediaList() : null);
        if (this.result != null) {
            builder.setPreviousUrl(this.result.getPreviousUrl());
            builder.setContinuationData(this.result.getContinuationData());
        }
        builder.writeToJson(jSONObject);
        return jSONObject;
    }

    /**
     * Clearing the callback and context means a late answer from a cancelled request is not
     * delivered to this task.
     */
    private void cancelRequest() {
        this.running = false;
        if (this.httpTask != null) {
            this.httpTask.cancel();
            this.httpTask.setCallback(null);
            this.httpTask.setContext(null);
        }
    }

    private void notifyError() {
        if (this.listener != null) {
            this.listener.onError(this.error);
        }
    }

    private void notifySuccess(MediaItemsData mediaItemsData) {
        if (this.listener != null) {
            this.listener.onSuccess(mediaItemsData);
        }
    }

    /**
     * The error is kept so later load calls can report it without a new request.
     */
    private void onFailure(ErrorCode errorCode) {
        this.error = errorCode;
        if (this.listener != null) {
            this.listener.post(() -> {
                PlaylistLoadTask.this.notifyError();
            });
        }
    }

    private void startRequest(Context context) {
        this.running = true;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("playlistDetailArgument", buildRequestJson());
        } catch (JSONException e) {
            // If building the argument fails, the request still goes out, with the argument
            // missing.
            e.printStackTrace();
        }
        this.httpTask = new YtApiTask(context, new YtApiTask.ApiParams(7, jSONObject));
        this.httpTask.setCallback(this);
        this.httpTask.start();
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        try {
            this.running = false;
            // A response that cannot be parsed, or any exception while merging, is turned into an
            // error of code 2.
            TaskResult<MediaItemsData, ErrorCode> taskResult = new ResultResponse(jSONObject);
            if (taskResult.getStatus()) {
                mergeResult(taskResult.getSuccess());
            } else {
                onFailure(taskResult.getError());
            }
        } catch (Exception e) {
            onFailure(new ErrorCode(2));
        }
    }

    @Override
    public void start() {
        // Only clears the stored error; it starts no request.
        this.error = null;
    }

    @Override
    public boolean needsLoad() {
        // More loading is needed when no error is stored and the result is missing, has no items,
        // or still has continuation data. For example, a result with 20 items and blank
        // continuation data needs no load.
        return this.error == null && (this.result == null || AppUtils.isEmpty(this.result.getItems()) || !AppUtils.StringUtils.isBlank(this.result.getContinuationData()));
    }

    @Override
    public void reset() {
        // Drops the loaded items and paging data but keeps the same media list.
        this.result = new MediaItemsData(this.result.getMediaList());
    }

    @Override
    public void load(Context context, Listener listener) {
        cancelRequest();
        this.listener = listener;
        // An error of code 1 is cleared when the device is connected, so the load retries instead
        // of reporting that error again.
        if (this.error != null && this.error.getCode() == 1 && AppUtils.NetworkUtils.isConnected(context)) {
            this.error = null;
        }
        if (this.error == null) {
            startRequest(context);
        } else if (listener != null) {
            listener.onError(this.error);
        }
    }

    // Appends a loaded page to the accumulated result.
    private void mergeResult(MediaItemsData mediaItemsData) {
        // Continuation data is taken from the newest page, so once a page returns none, needsLoad
        // turns false.
        if (this.result == null) {
            this.result = mediaItemsData;
        } else {
            if (mediaItemsData.getItems() != null) {
                if (this.result.getItems() == null) {
                    this.result.setItems(new ArrayList<>());
                }
                this.result.getItems().addAll(mediaItemsData.getItems());
            }
            this.result.setContinuationData(mediaItemsData.getContinuationData());
            this.result.setPreviousUrl(mediaItemsData.getPreviousUrl());
            this.result.setMediaList(mediaItemsData.getMediaList());
        }
        if (this.listener != null) {
            // The listener gets only the new page, not the accumulated result, which stays
            // available through getResult.
            this.listener.post(() -> {
                PlaylistLoadTask.this.notifySuccess(mediaItemsData);
            });
        }
    }

    @Override
    public MediaList getMediaList() {
        return this.result.getMediaList();
    }

    @Override
    public void cancel() {
        // The listener is cleared first, so callbacks that were already posted find no listener
        // when they run and do nothing.
        this.listener = null;
        cancelRequest();
    }

    @Override
    public MediaItemsData getResult() {
        return this.result;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }
}
