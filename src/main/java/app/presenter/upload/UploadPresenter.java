/*
 * Loads a ChannelHeader for one uploader through a YtApiTask and caches either the header or an
 * error. load replays a cached error, or cached options holding tabs, straight to the callback;
 * otherwise it starts a request with this object as the task's callback. onResult parses the
 * response into a ChannelResult, stores the outcome and posts the notification through the
 * callback's runOnMainThread. cancel drops the callback and detaches the running task, while
 * cached options and errors stay for the next load.
 */
package app.presenter.upload;

import android.content.Context;



import app.channel.ChannelHeader;
import app.channel.ChannelResult;
import app.channel.UrlEndpoint;

import app.feed.ErrorInfo;

import app.intent2.YtApiTask;

import app.media3.Channel;

import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class UploadPresenter implements UploadContract, AsyncJob.ResultCallback<JSONObject> {
    private Channel uploader;
    protected boolean loading;
    private UploadContract.Callback callback;
    private ChannelHeader options;
    private ErrorInfo result;
    private YtApiTask request;

    public UploadPresenter(Channel uploader) {
        this.uploader = uploader;
    }

    /**
     * The error is stored before posting, so the posted notifyResult reads it later; with no
     * callback it is still kept and replayed by the next load.
     */
    private void setResult(ErrorInfo result) {
        this.result = result;
        if (callback != null) {
            callback.runOnMainThread(() -> UploadPresenter.this.notifyResult());
        }
    }

    /**
     * Cancels the running task and clears its context and callback; the request field itself is
     * left pointing at the old task.
     */
    private void reset() {
        loading = false;
        if (request != null) {
            request.cancel();
            request.setContext(null);
            request.setCallback(null);
        }
    }

    /**
     * The channel argument is a fresh JSON object into which a UrlEndpoint built from the
     * uploader's web page URL writes itself.
     */
    private JSONObject buildRequestArgs() throws JSONException {
        JSONObject channel = new JSONObject();
        new UrlEndpoint(uploader.getWebPageUrl()).toJson(channel);
        return channel;
    }

    /**
     * The callback is checked again here because this runs later on the main thread, and cancel
     * may have cleared it in between.
     */
    private void notifyResult() {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void notifySuccess(ChannelHeader data) {
        if (callback != null) {
            callback.onOptions(data);
        }
    }

    /**
     * Options are stored even without a callback so that load can replay them.
     */
    private void applyOptions(ChannelHeader data) {
        options = data;
        if (callback != null) {
            callback.runOnMainThread(() -> UploadPresenter.this.notifySuccess(data));
        }
    }

    @Override
    public void onResult(JSONObject response) {
        try {
            loading = false;
            TaskResult<ChannelHeader, ErrorInfo> result = new ChannelResult(response);
            ErrorInfo error = null;
            if (result.getStatus()) {
                if (result.getSuccess().getUploader() != null) {
                    uploader = result.getSuccess().getUploader();
                }
                // A successful response without tabs is treated like a parse failure,
                // as error code 2.
                if (!AppUtils.isEmpty(result.getSuccess().getTabs())) {
                    applyOptions(result.getSuccess());
                    return;
                }
                error = new ErrorInfo(2);
            } else {
                error = result.getError();
            }
            setResult(error);
        } catch (Exception ex) {
            // Any exception while parsing or applying the response is reported as error code 2,
            // the same code used for a response without tabs.
            setResult(new ErrorInfo(2));
        }
    }

    @Override
    public void clearResult() {
        result = null;
    }

    @Override
    public ChannelHeader getOptions() {
        return options;
    }

    @Override
    public Channel getUploader() {
        return uploader;
    }

    @Override
    public void load(final Context appContext, Callback callback) {
        // Resetting first cancels a request left from an earlier load before the new callback is
        // attached.
        reset();
        this.callback = callback;

        // A cached error of code 1 is dropped once the network is available again.
        if (result != null && result.getCode() == 1 && AppUtils.NetworkUtils.isConnected(appContext)) {
            result = null;
        }

        if (result != null) {
            if (callback != null) {
                // Cached results are delivered synchronously on the calling thread, not through
                // runOnMainThread.
                callback.onResult(result);
            }
            return;
        }
        // Options are replayed only when they hold at least one tab. Otherwise a fresh
        // request is sent.
        if (options != null && options.getTabs() != null && options.getTabs().size() > 0) {
            if (callback != null) {
                callback.onOptions(options);
            }
            return;
        }

        loading = true;
        try {
            JSONObject request = new JSONObject();
            request.put("channelArgument", buildRequestArgs());
            // The task body is a JSON object whose "channelArgument" holds the endpoint built by
            // buildRequestArgs.
            this.request = new YtApiTask(appContext, new YtApiTask.ApiParams(9, request));
            this.request.setCallback(this);
            this.request.start();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void clearOptions() {
        options = null;
    }

    @Override
    public void cancel() {
        // The callback is cleared first, so a response already posted to the main thread finds it
        // null and is dropped.
        callback = null;
        reset();
    }
}
