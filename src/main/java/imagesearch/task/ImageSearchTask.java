/*
 * Runs an image search for one query through a YtApiTask and keeps the returned pages in a single
 * ThumbnailPage. Each new request sends the continuation data of the page already held, and the
 * images of each later page are appended to it. Results and errors go to the listener through its
 * post method, so the callback decides which thread they run on. An error is kept after it is
 * delivered: start reports it again at once, except that an error with code 1 is cleared and
 * retried when the device is online.
 */
package imagesearch.task;

import android.content.Context;

import java.util.ArrayList;

import app.intent2.YtApiTask;

import app.model2.ThumbnailError;
import app.model2.ThumbnailResponse;
import app.model2.SearchRequest;
import app.model2.ThumbnailPage;

import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;


import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * The listener is set by start and cleared by cancel, and posted runnables check it again, so a
 * cancel made after posting still stops delivery.
 */
public class ImageSearchTask implements SearchTask, AsyncJob.ResultCallback<JSONObject> {
    protected ThumbnailError error;
    protected Callback listener;
    protected YtApiTask request;
    protected ThumbnailPage result;
    protected boolean running;
    private String query;

    public ImageSearchTask(String query) {
        this.query = query;
    }

    /**
     * The callback and context are detached as well as the request being cancelled, so a request
     * that still completes cannot call back into this task or keep the context.
     */
    private void releaseRequest() {
        this.running = false;
        if (this.request != null) {
            this.request.cancel();
            this.request.setCallback(null);
            this.request.setContext(null);
        }
    }

    /**
     * Continuation data is added only once a page is held; the first request carries the query
     * alone.
     */
    private JSONObject buildArgument() throws JSONException {
        JSONObject argument = new JSONObject();
        SearchRequest request = new SearchRequest();
        request.setQuery(this.query);
        if (this.result != null) {
            request.setContinuationData(this.result.getContinuationData());
        }
        request.toJson(argument);
        return argument;
    }

    private void startRequest(Context context) {
        this.running = true;
        try {
            JSONObject arg = new JSONObject();
            arg.put("imageSearchArgument", buildArgument());
            // On a JSONException, no YtApiTask is created and no callback ever fires for this
            // start.
            this.request = new YtApiTask(context, new YtApiTask.ApiParams(17, arg));
            this.request.setCallback(this);
            this.request.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deliverError(ThumbnailError error) {
        // The error is stored before posting so that a later start sees it. The runnable reads the
        // field when it runs, not when it is posted.
        this.error = error;
        if (this.listener != null) {
            this.listener.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (ImageSearchTask.this.listener != null) {
                        ImageSearchTask.this.listener.onError(ImageSearchTask.this.error);
                    }
                }
            });
        }
    }

    /**
     * For example, a first page of 20 images is stored as it is. A second page of 20 makes the
     * list 40 and replaces the continuation data with the newer page's. The listener receives only
     * the newly arrived page.
     */
    private void mergeResult(final ThumbnailPage result) {
        if (this.result == null) {
            this.result = result;
        } else {
            if (result.getImages() != null) {
                if (this.result.getImages() == null) {
                    this.result.setImages(new ArrayList<>());
                }
                this.result.getImages().addAll(result.getImages());
            }
            this.result.setContinuationData(result.getContinuationData());
        }
        if (this.listener != null) {
            this.listener.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (ImageSearchTask.this.listener != null) {
                        ImageSearchTask.this.listener.onSuccess(result);
                    }
                }
            });
        }
    }

    @Override
    public void onResult(JSONObject result) {
        try {
            this.running = false;
            TaskResult<ThumbnailPage, ThumbnailError> response = new ThumbnailResponse(result);
            if (response.getStatus()) {
                mergeResult(response.getSuccess());
            } else {
                deliverError(response.getError());
            }
        } catch (Exception e) {
            // Any exception while parsing or merging becomes an error with code 2, so the listener
            // still hears back.
            deliverError(new ThumbnailError(2));
        }
    }

    @Override // imagesearch.task.SearchTask
    public void start(Context context, Callback cb) {
        // Any earlier request is torn down first, so calling start again restarts the search
        // instead of running two requests.
        releaseRequest();
        this.listener = cb;
        if (this.error != null && this.error.getCode() == 1 && AppUtils.NetworkUtils.isOnline(context)) {
            this.error = null;
        }
        if (this.error == null) {
            startRequest(context);
        } else if (cb != null) {
            // A kept error is reported directly on the caller's thread, not through post.
            cb.onError(this.error);
        }
    }

    @Override // imagesearch.task.SearchTask
    public void cancel() {
        this.listener = null;
        releaseRequest();
    }

    @Override // imagesearch.task.SearchTask
    public ThumbnailPage getResult() {
        return this.result;
    }
}
