/*
 * Loads watch history page by page through a YtApiTask and merges the pages into one
 * ContinuationPage. load cancels any pending task, then either sends a request built from the
 * current continuation token or reports the stored error again. onResult parses the task's JSON
 * and then either merges the page or stores the error. Listener callbacks after a fetch are posted
 * through runOnUi. A stored error makes canLoadMore false until clearError, and clearResult makes
 * the next load start from the first page.
 */
package history;

import android.content.Context;

import java.util.ArrayList;


import api.feedback.ContinuationPage;
import api.feedback.ContinuationRequest;
import api.feedback.ContinuationResult;
import api.feedback.ErrorCode;

import app.clip.CrashReporter;
import app.intent2.YtApiTask;
import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class WatchHistoryLoader implements ResultLoader, AsyncJob.ResultCallback<JSONObject> {
    protected boolean running;

    /**
     * Last failure; while it is set, load reports it instead of fetching, except for the code 1
     * case handled in load.
     */
    protected ErrorCode error;
    protected LoaderListener listener;
    protected ContinuationPage result;
    protected YtApiTask request;

    /**
     * With no result yet the request carries no continuation data, so the first page is asked for;
     * after that it carries the token and previous URL of the last merged page.
     */
    private JSONObject buildRequestJson() throws JSONException {
        JSONObject requestJson = new JSONObject();
        ContinuationRequest continuationRequest = new ContinuationRequest();
        if (result != null) {
            continuationRequest.setContinuationData(result.getContinuationData());
            continuationRequest.setPreviousUrl(result.getPreviousUrl());
        }

        continuationRequest.toJson(requestJson);
        return requestJson;
    }

    /**
     * Runs before every load and on cancel, so at most one task is tied to this loader; the old
     * task's context and callback are cleared besides cancelling it.
     */
    private void resetRequest() {
        running = false;
        if (request != null) {
            request.cancel();
            request.setContext(null);
            request.setCallback(null);
        }
    }

    private void notifyCached() {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void notifyResult(ContinuationPage result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    private void fetchFromNetwork(Context context) {
        running = true;
        try {
            JSONObject extractorParams = new JSONObject();
            extractorParams.put("watchHistoryArgument", buildRequestJson());
            YtApiTask.ApiParams apiParams = new YtApiTask.ApiParams(11, extractorParams);

            request = new YtApiTask(context, apiParams);
            request.setCallback(this);
            request.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deliverError(ErrorCode error) {
        this.error = error;
        if (listener != null) {
            // The error field is set at once, but the listener hears of it on the UI thread, and
            // the runnable reads the field only when it runs.
            listener.runOnUi(() -> notifyCached());
        }
    }

    /**
     * Appends the new page's items and takes its continuation token and previous URL, so the next
     * buildRequestJson asks for the page after it. The listener gets only the new page; the merged
     * list comes from getResult.
     */
    private void mergeResult(ContinuationPage item) {
        if (result == null) {
            result = item;
        } else {
            if (item.getItems() != null) {
                if (result.getItems() == null) {
                    result.setItems(new ArrayList<>());
                }

                result.getItems().addAll(item.getItems());
            }
            result.setContinuationData(item.getContinuationData());
            result.setPreviousUrl(item.getPreviousUrl());
        }
        if (listener != null) {
            listener.runOnUi(() -> notifyResult(item));
        }
    }

    @Override
    public void clearError() {
        error = null;
    }

    // True before the first page, or while the loaded result still has a continuation token.
    @Override
    public boolean canLoadMore() {
        if (error == null) {
            if (result != null && !app.util2.AppUtils.isEmpty(result.getItems())) {
                return !AppUtils.StringUtils.isEmpty(result.getContinuationData());
            }
            return true;
        }
        return false;
    }

    @Override
    public void clearResult() {
        result = null;
    }

    @Override
    public void load(Context context, LoaderListener listener) {
        resetRequest();
        this.listener = listener;

        // An error with code 1 is dropped when the device is connected, so this load retries; any
        // other stored error is reported straight away without a fetch.
        if (error != null && error.getCode() == 1 && AppUtils.NetworkUtils.isConnected(context)) {
            error = null;
        }

        if (error == null) {
            fetchFromNetwork(context);
        } else if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void cancel() {
        listener = null;
        resetRequest();
    }

    @Override
    public ContinuationPage getResult() {
        return result;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onResult(JSONObject params) {
        try {
            running = false;
            TaskResult<ContinuationPage, ErrorCode> result = new ContinuationResult(params);

            if (result.getStatus()) {
                mergeResult(result.getSuccess());
            } else {
                deliverError(result.getError());
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
            deliverError(new ErrorCode(2));
        }
    }
}
