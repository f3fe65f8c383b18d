/*
 * Fetches the user's library playlists through a YtApiTask and reports the parsed payload or an
 * error to a LibraryLoader.Callback through its runOnUiThread. load() stops any running task, then
 * either starts a request or replays the stored error. The task calls back into onResult, which
 * parses the JSON into a PlaylistsResult and posts success or failure. The last payload and last
 * error stay in fields, so callers clear them with clearResult and clearLoaded to force a fresh
 * request. While a payload is held, the next request follows the selected sort filter's
 * continuation instead of the initial feed.
 */
package app.library.loader;

import android.content.Context;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.intent2.YtApiTask;
import app.task3.AsyncJob;
import app.youtube.model.ContinuationInfo;
import app.youtube.model.ErrorStatus;
import app.youtube.model.PlaylistsPayload;
import app.youtube.model.PlaylistsResult;
import app.youtube.model.SortFilter;
import app.util2.AppUtils;


public class BaseLibraryLoader implements LibraryLoader,AsyncJob.ResultCallback<JSONObject> {
    protected LibraryLoader.Callback callback;
    protected PlaylistsPayload library;
    protected boolean loading;
    /**
     * Last error reported. While it is non-null, load() replays it instead of requesting, unless
     * it has code 1 and the network is available.
     */
    protected ErrorStatus result;
    protected YtApiTask task;

    private void postError(ErrorStatus result) {
        this.result = result;
        if(this.callback != null) {
            this.callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is checked again inside the runnable because cancel() can null
                    // it between posting and running, and then the error is dropped.
                    if(callback != null)
                        callback.onLoadError(BaseLibraryLoader.this.result);
                }
            });
        }
    }

    /**
     * Stops and detaches the current task so a late result from it cannot reach this loader. The
     * task reference itself is kept.
     */
    private void reset() {
        this.loading = false;
        if(this.task != null) {
            this.task.cancel();
            this.task.setCallback(null);
            this.task.setContext(null);
        }
    }

    private void startLoading(Context context) {
        this.loading = true;
        JSONObject data = new JSONObject();
        try {
            // If building the arguments throws, the request is still sent without the library
            // argument.
            data.put("libraryArgument", buildRequestArgs());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YtApiTask.ApiParams params = new YtApiTask.ApiParams(20,data);
        this.task = new YtApiTask(context, params);
        this.task.setCallback(this);
        this.task.start();
    }

    /**
     * With no payload, the request starts from the fixed library feed URL. With one, it carries
     * the continuation and itct of the first selected sort filter, or neither if no filter is
     * selected.
     */
    private JSONObject buildRequestArgs() throws JSONException {
        JSONObject result = new JSONObject();
        ContinuationInfo continuationInfo = new ContinuationInfo();
        if(library != null) {
            for (SortFilter filter : library.getPlaylists().getSortFilters()) {
                if(filter.isSelected()) {
                    continuationInfo.setContinuationData(filter.getContinuation());
                    continuationInfo.setItct(filter.getItct());
                    break;
                }
            }
        }else {
            continuationInfo.setUrl("https://www.youtube.com/feed/library?pbj=1");
        }
        continuationInfo.writeToJson(result);
        return result;
    }

    private void postLibrary(PlaylistsPayload mChannelVideos) {
        this.library = mChannelVideos;
        if(this.callback != null) {
            this.callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callback != null)
                        callback.onLibraryLoaded(library);
                }
            });
        }
    }

    @Override
    public void clearResult() {
        this.library = null;
    }

    @Override
    public void clearLoaded() {
        this.result = null;
    }

    @Override
    public void load(Context context, LibraryLoader.Callback callback)  {
        reset();
        this.callback = callback;
        // An error with code 1 is discarded when the network is available, so the request is
        // retried. Any other stored error is replayed to the callback synchronously, not through
        // runOnUiThread.
        if (result != null && result.getCode() == 1 && AppUtils.NetworkUtils.isNetworkAvailable(context)) {
            result = null;
        }
        if (result == null) {
            startLoading(context);
        } else if (callback != null) {
            callback.onLoadError(result);
        }
    }

    @Override
    public PlaylistsPayload getLibrary() {
        return this.library;
    }

    @Override
    public void onResult(JSONObject data) {
        try {
            loading = false;
            TaskResult<PlaylistsPayload, ErrorStatus> result = new PlaylistsResult(data);
            if(result.getStatus()) {
                postLibrary(result.getSuccess());
            }else {
                postError(result.getError());
            }
        } catch (Exception e) {
            // Any exception while parsing the response is reported as ErrorStatus code 2.
            postError(new ErrorStatus(2));
        }
    }

    @Override
    public void cancel() {
        // Clearing the callback first means runnables already posted by postLibrary or postError
        // find it null and do nothing.
        callback = null;
        reset();
    }
}
