/*
 * Loads a channel tab one page at a time through a YtApiTask and merges each page into one
 * accumulated Tab. start drops any earlier task and clears a stored error with code 1 when
 * AppUtils reports the network available. It then either launches the task or reports the
 * remaining error at once. The task calls onResult, which parses the JSON into a TabResult and
 * hands the success or error to the callback through its post method. needsLoad tells the caller
 * whether another page is wanted, and saveState/restoreState keep the merged result and error
 * under keys prefixed with the initial tab's title.
 */
package interactor;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import app.feed.ErrorInfo;
import app.feed.PageEndpoint;
import app.feed.Tab;
import app.feed.TabResult;

import app.intent2.YtApiTask;

import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;


import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/*
 * 任务的返回结果是一个数据： JSONObject
 *
 * */
public class ChannelTabInteractor implements TaskInteractor, AsyncJob.ResultCallback<JSONObject> {
    protected boolean running;
    private TaskInteractor.Callback callback;
    /**
     * The tab passed to the constructor. It supplies the fallback uploader, the key prefix, and
     * the value restoreResult returns to.
     */
    private Tab initialResult;
    /**
     * This starts as the same object as initialResult, so pages merged by deliverResult are also
     * added to initialResult's item list until restoreState assigns a different object.
     */
    private Tab result;
    private YtApiTask task;
    private ErrorInfo error;

    public ChannelTabInteractor(Tab tab) {
        this.initialResult = tab;
        this.result = initialResult;
    }

    /**
     * 创建参数
     */
    private JSONObject buildArgs() throws JSONException {
        JSONObject argObject = new JSONObject();

        // The request uses the current tab URL plus its continuation data, so once a page has been
        // merged the next start asks for the following page.
        PageEndpoint pageEndpoint = new PageEndpoint(result.getTabUrl(), result.getContinuationData());
        pageEndpoint.setPreviousUrl(result.getPreviousUrl());
        pageEndpoint.setName(result.getTitle());
        pageEndpoint.toJson(argObject);

        return argObject;
    }

    /**
     * 释放任务
     */
    private void releaseTask() {
        running = false;
        // Cancelling and detaching the callback and context keeps a late result from an old task
        // from reaching this interactor.
        if (task != null) {
            task.cancel();
            task.setCallback(null);
            task.setContext(null);
        }
    }

    private String prefixKey(String key) {
        // Example: title "Videos" and key "uploader_page_interactor_key_result" give
        // "Videosuploader_page_interactor_key_result", so tabs with different titles can share one
        // bundle.
        return initialResult.getTitle() + key;
    }

    private void notifyError() {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void deliverError(ErrorInfo errorInfo) {
        error = errorInfo;
        if (callback != null) {
            // The error is stored at once, but notifyError reads the field only when the posted
            // runnable runs, so it reports whatever error is stored at that moment.
            callback.post(this::notifyError);
        }
    }

    private void notifyResult(Tab tab) {
        if (callback != null) {
            callback.onResult(tab);
        }
    }

    private void deliverResult(Tab tab) {
        // A page without an uploader takes the one from the initial tab.
        if (tab.getUploader() == null) {
            tab.setUploader(initialResult.getUploader());
        }
        // When a result already exists, new items are appended and the paging fields are
        // overwritten. The callback still receives only the new page's tab, not the merged one.
        if (result == null) {
            this.result = tab;
        } else {
            if (tab.getUploader() != null) {
                result.setUploader(tab.getUploader());
            }
            if (result.getItems() == null) result.setItems(new ArrayList<>());
            if (tab.getItems() != null) {
                result.getItems().addAll(tab.getItems());
            }
            result.setPreviousUrl(tab.getPreviousUrl());
            result.setContinuationData(tab.getContinuationData());
        }
        if (callback != null) {
            callback.post(() -> notifyResult(tab));
        }
    }


    /**
     * 任务开始
     */
    private void startTask(Context context) {
        try {
            running = true;
            JSONObject argObject = new JSONObject();
            JSONObject channelTabArgument = buildArgs();
            argObject.put("channelTabArgument", channelTabArgument);

            // 构造任务
            task = new YtApiTask(context, new YtApiTask.ApiParams(10, argObject));
            task.setCallback(this);
            // 开始任务
            task.start();
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }

    }

    @Override
    public void reset() {
        error = null;
    }

    @Override
    public boolean needsLoad() {
        // 错误信息为空
        return error == null
            && (result == null
                || result.getItems() == null
                || result.getItems().size() == 0
                || !AppUtils.StringUtils.isEmpty(result.getContinuationData()));
    }

    @Override
    public void restoreResult() {
        result = initialResult;
    }

    @Override
    public void start(Context context, TaskInteractor.Callback callback) {
        releaseTask();
        this.callback = callback;

        // Only an error with code 1 is cleared, and only when the network check passes. Any other
        // error is reported again without retrying.
        if (error != null && error.getCode() == 1 && AppUtils.NetworkUtils.isNetworkAvailable(context)) {
            error = null;
        }

        // 没有错误时开启任务
        if (error == null) {
            startTask(context);
        } else if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(prefixKey("uploader_page_interactor_key_result"))) {
                result = bundle.getParcelable(prefixKey("uploader_page_interactor_key_result"));
            }
            if (bundle.containsKey(prefixKey("uploader_page_interactor_key_error"))) {
                error = bundle.getParcelable(prefixKey("uploader_page_interactor_key_error"));
            }
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        if (bundle != null) {
            if (result != null) {
                bundle.putParcelable(prefixKey("uploader_page_interactor_key_result"), result);
            }
            if (error != null) {
                bundle.putParcelable(prefixKey("uploader_page_interactor_key_error"), error);
            }
        }
    }

    @Override
    public void cancel() {
        // Clearing the callback first means runnables that were already posted find it null and
        // notify no one.
        callback = null;
        releaseTask();
    }

    @Override
    public void onResult(JSONObject rawResult) {
        // 任务结束
        try {
            this.running = false;
            TaskResult<Tab, ErrorInfo> taskResult = new TabResult(rawResult);
            if (taskResult.getStatus()) {
                deliverResult(taskResult.getSuccess());
            } else {
                deliverError(taskResult.getError());
            }
        } catch (Exception e) {
            // Any exception while parsing or delivering is turned into an ErrorInfo with code 2.
            deliverError(new ErrorInfo(2));
        }
    }

    @Override
    public Tab getResult() {
        return result;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
