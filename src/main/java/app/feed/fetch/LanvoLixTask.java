/*
 * Loads feed pages through a YtApiTask and accumulates them into one FeedPage. startFetch builds
 * request arguments from the host and from the continuation data of what was already merged, then
 * starts the fetcher with this object as its callback. onResult parses the JSON and either merges
 * a success or stores a failure, and both outcomes reach the listener through its post method. A
 * stored failure blocks further fetching until stopFetch clears it or, for code 1, the network is
 * connected again.
 */
package app.feed.fetch;

import android.content.Context;

import java.util.ArrayList;


import app.lanvolix.LanvoLixRequest;
import app.intent2.YtApiTask;
import app.model.ErrorInfo;
import app.model.FeedPage;
import app.response2.ApiResponse;
import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/** @noinspection unused*/
public class LanvoLixTask implements FeedTask, AsyncJob.ResultCallback<JSONObject> {
    protected LanvoLixRequest host;
    protected FeedTask.Listener  listener;
    protected FeedPage  result;
    /**
     * Last failure, kept until stopFetch or a reconnect retry clears it; while it is set,
     * startFetch hands it back instead of fetching.
     */
    protected ErrorInfo cachedItems;
    protected YtApiTask fetcher;
    protected boolean   running;
    public LanvoLixTask(LanvoLixRequest host) {
        this.host = host;
    }

    /**
     * Cancels the current fetcher and clears its context and callback references; the fetcher
     * object stays in the field until the next start replaces it.
     */
    private void resetFetch() {
        this.running = false;
        if (this.fetcher != null) {
            this.fetcher.cancel();
            this.fetcher.setContext(null);
            this.fetcher.setCallback(null);
        }
    }

    /**
     * Copies the continuation data and previous URL of the merged result into the host argument
     * chosen by type (1, 2, 3, 4 or 6; other types are left as they are), then serializes the
     * host. With no result yet, both values are null, so they are cleared in the argument before
     * the first request.
     */
    private JSONObject buildFetchArguments() throws JSONException {
        JSONObject arguments = new JSONObject();
        String continuationData = null;
        String previousUrl = null;
        if (result != null) {
            continuationData = result.getContinuationData();
            previousUrl = result.getPreviousUrl();
        }
        switch (host.getType()) {
            case 1:
                host.getHomeArgument().setPreviousUrl(previousUrl);
                host.getHomeArgument().setContinuationData(continuationData);
                break;
            case 2:
                host.getTrendingArgument().setPreviousUrl(previousUrl);
                host.getTrendingArgument().setContinuationData(continuationData);
                break;
            case 3:
                host.getRecommendedArgument().setPreviousUrl(previousUrl);
                host.getRecommendedArgument().setContinuationData(continuationData);
                break;
            case 4:
                host.getSubscribedArgument().setPreviousUrl(previousUrl);
                host.getSubscribedArgument().setContinuationData(continuationData);
                break;
            case 6:
                host.getSubscribersArgument().setPreviousUrl(previousUrl);
                host.getSubscribersArgument().setContinuationData(continuationData);
        }
        if (host != null) {
            host.toJson(arguments);
        }
        return arguments;
    }

    private void notifyResult(FeedPage feedPage) {
        if (listener != null) {
            listener.onResult(feedPage);
        }
    }

    private void startFetch(Context context) {
        this.running = true;
        /*
         * Executes the task.
         */
        try {
            JSONObject params = new JSONObject();
            // The arguments are nested under one key; a JSONException is only printed, and no
            // fetcher is created.
            params.put("feedItemsFetchArgument", buildFetchArguments());
            fetcher = new YtApiTask(context, new YtApiTask.ApiParams(5, params));
            fetcher.setCallback(this);
            fetcher.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error is stored first; notifyCached reads the field when the posted runnable runs, not
     * the value it had at post time.
     */
    private void notifyError(ErrorInfo error) {
        cachedItems = error;
        if (listener != null) {
            listener.post(() -> notifyCached());
        }
    }

    private void notifyCached() {
        if (listener != null) {
            listener.onError(cachedItems);
        }
    }

    /**
     * The first page becomes the result; later pages append their items (creating the list if
     * needed) and replace the continuation data and previous URL. The listener receives only the
     * new page, not the merged one.
     */
    private void mergeResult(FeedPage feedPage) {
        if (result == null) {
            result = feedPage;
        } else {
            if (feedPage.getFeedItems() != null) {
                if (result.getFeedItems() == null) {
                    result.setFeedItems(new ArrayList<>());
                }
                result.getFeedItems().addAll(feedPage.getFeedItems());
            }
            result.setContinuationData(feedPage.getContinuationData());
            result.setPreviousUrl(feedPage.getPreviousUrl());
        }
        if (listener != null) {
            listener.post(() -> notifyResult(feedPage));
        }
    }

    @Override
    public void stopFetch() {
        cachedItems = null;
    }

    /**
     * False whenever a failure is stored; otherwise true if nothing is merged, the merged list is
     * empty, or no continuation data remains. Example: 20 items with continuation data give false,
     * and the same items with an empty continuation give true.
     */
    @Override
    public boolean isLoading() {

        if (cachedItems != null) {
            return false;
        }
        return result == null ||
                result.getFeedItems() == null ||
                result.getFeedItems().size() == 0 ||
                !AppUtils.StringUtils.isNotEmpty(result.getContinuationData());
    }

    @Override
    public void clearState() {
        result = null;
    }

    @Override
    public void startFetch(Context context, Listener listener, boolean force) {
        resetFetch();
        this.listener = listener;
        if (cachedItems != null &&
                cachedItems.getCode() == 1 && AppUtils.NetworkUtils.isConnected(context)) {
            cachedItems = null;
        }
        if (cachedItems == null) {
            startFetch(context);
        } else if (listener != null) {
            listener.onError(cachedItems);
        }
    }

    @Override
    public LanvoLixRequest getHost() {
        return host;
    }

    @Override
    public void onResult(JSONObject response) {
        // running is cleared before parsing; any exception while parsing or merging becomes
        // ErrorInfo(2).
        try {
            running = false;
            TaskResult<FeedPage, ErrorInfo> apiResponse = new ApiResponse(response);
            if (apiResponse.getStatus()) {
                mergeResult(apiResponse.getSuccess());
            } else {
                notifyError(apiResponse.getError());
            }
        } catch (Exception e) {
            notifyError(new ErrorInfo(2));
        }
    }

    @Override
    public void cancel() {
        this.listener = null;
        resetFetch();
    }

    @Override
    public FeedPage getResult() { return this.result; }

    @Override
    public boolean isRunning() { return this.running; }
}
