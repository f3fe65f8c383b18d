/*
 * Runs one keyword search against a remote API as a JSON request and accumulates paged results
 * across calls. search cancels any in-flight request and starts a new one, or reports a stored
 * error. Continuation data from the previous page makes the next call fetch the following page.
 * Responses are parsed in the callback, merged into the cached page and delivered through the
 * listener's post method, while running tracks an outstanding request.
 */
package search.task;

import android.content.Context;

import java.util.ArrayList;

import app.intent2.YtApiTask;
import app.search.ApiResponse;
import app.search.ErrorInfo;
import app.search.SearchPage;
import app.search.SearchRequest;
import app.task3.AsyncJob;

import app.util2.AppUtils.CollectionUtils;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class JsonSearchTask implements SearchTask, AsyncJob.ResultCallback<JSONObject> {
    protected SearchPage result;
    private String query;
    protected JsonSearchTask.TaskListener listener;
    protected YtApiTask taskRunner;
    protected ErrorInfo error;
    protected boolean running;

    public JsonSearchTask(String query) {
        this.query = query;
    }

    /**
     * Clears the runner's callback and context after cancelling, so the runner keeps no reference
     * to this task or the context.
     */
    private void cancelRequest() {
        running = false;

        if (taskRunner != null) {
            taskRunner.cancel();
            taskRunner.setCallback(null);
            taskRunner.setContext(null);
        }
    }

    /**
     * Mode comes from the previous page, else 1. Filters take precedence over continuation data,
     * so when filters are given the continuation token is not sent. The previous URL is carried
     * whenever a page exists.
     */
    private JSONObject buildRequest(String filters) throws JSONException {
        JSONObject json = new JSONObject();

        SearchRequest request = new SearchRequest(result != null ? result.getMode() : 1);
        request.setKeyword(query);

        if (!AppUtils.StringUtils.isEmpty(filters)) {
            request.setFilterData(filters);
        } else if (result != null) {
            request.setContinuationData(result.getContinuationData());
        }

        if (result != null) {
            request.setPreviousUrl(result.getPreviousUrl());
        }

        request.toJson(json);

        return json;
    }

    /**
     * On a JSONException the stack trace is printed and no runner is started.
     */
    private void startRequest(Context context, String filters) {
        running = true;

        try {
            JSONObject json = new JSONObject();
            json.put("searchArgument", buildRequest(filters));

            taskRunner = new YtApiTask(context, new YtApiTask.ApiParams(6, json));
            taskRunner.setCallback(this);
            taskRunner.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setError(ErrorInfo info) {
        error = info;

        if (listener != null) {
            listener.post(this::notifyError);
        }
    }

    private void notifyError() {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * The first page is stored as is. Later pages append their normal results, replace the
     * continuation data and previous URL, and fill in filters only if none were kept. The listener
     * receives just the new page, because the lambda captures the parameter, not the field.
     */
    private void mergeResult(SearchPage result) {
        if (this.result == null) {
            this.result = result;
        } else {
            if (result.getNormalResults() != null) {
                if (this.result.getNormalResults() == null) {
                    this.result.setNormalResults(new ArrayList<>());
                }

                this.result.getNormalResults().addAll(result.getNormalResults());
            }

            this.result.setContinuationData(result.getContinuationData());

            if (this.result.getFiltersData() == null) {
                this.result.setFiltersData(result.getFiltersData());
            }

            this.result.setPreviousUrl(result.getPreviousUrl());
        }

        if (listener != null) {
            listener.post(() -> notifyResult(result));
        }
    }

    private void notifyResult(SearchPage result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void clearError() {
        error = null;
    }

    /**
     * True while there is no error and either nothing is loaded, the loaded list is empty, or a
     * continuation token remains; for example, 20 results with an empty token give false.
     */
    @Override
    public boolean needsLoad() {
        return error == null && (result == null || CollectionUtils.isEmpty(result.getNormalResults()) || !AppUtils.StringUtils.isEmpty(result.getContinuationData()));
    }

    @Override
    public void clearResult() {
        result = null;
    }

    @Override
    public void search(Context context, String filter, TaskListener listener) {
        cancelRequest();

        this.listener = listener;

        // A code-1 error is cleared when the device is online again, so the search is retried; any
        // other stored error is reported synchronously without a request.
        if (error != null && error.getCode() == 1 && AppUtils.NetworkUtils.isOnline(context)) {
            error = null;
        }

        if (error == null) {
            startRequest(context, filter);
        } else if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public SearchPage getResult() {
        return result;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Any exception while parsing is turned into an ErrorInfo with code 2.
     */
    @Override
    public void onResult(JSONObject result) {
        try {
            running = false;
            TaskResult<SearchPage, ErrorInfo> response = new ApiResponse(result);

            if (response.getStatus()) {
                mergeResult(response.getSuccess());
            } else {
                setError(response.getError());
            }
        } catch (Exception e) {
            setError(new ErrorInfo(2));
        }
    }

    /**
     * Clearing the listener first makes already-posted notify runnables do nothing, because they
     * read the listener when they run.
     */
    @Override
    public void cancel() {
        listener = null;
        cancelRequest();
    }
}
