/*
 * Fetches feed pages for one Channel, with the channel type choosing the request argument and the
 * cache key, and appends each page to an accumulating FeedPage whose continuation data drives the
 * next request. For the home type with cache allowed, load first reads saved items and shows them
 * through onCachedResult or onEmpty before a network fetch starts. YtApiTask results arrive in
 * onResult: successes are merged, cached and posted to the callback, while errors are kept in
 * pendingFeed, which blocks further fetches until clearPending runs. cancel and load replace the
 * shared callback, and the notifiers check it for null.
 */
package app.home3;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.account.AccountPrefs;
import cache.store.CacheEntry;
import cache.store.CacheManager;
import app.channel3.Channel;
import app.clip.CrashReporter;
import app.lanvolix.ChannelFetchArgument;
import app.lanvolix.LanvoLixRequest;
import app.lanvolix.HomeFetchArgument;
import app.lanvolix.SubscribersFetchArgument;
import app.lanvolix.TrendingFetchArgument;
import app.intent2.YtApiTask;
import app.media3.SectionList;
import app.model.ErrorInfo;
import app.model.FeedItem;
import app.model.FeedPage;
import app.response2.ApiResponse;
import app.task3.AsyncJob;
import config.ConfigBusHelper;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class HomeFeedInteractor implements FeedInteractor, AsyncJob.ResultCallback<JSONObject> {

    protected Channel source;
    protected FeedPage result;
    /**
     * Home type only: the first page's items, copied before section filtering, plus each later
     * page; null or empty makes the next page count as the first.
     */
    protected List<FeedItem> items;
    /**
     * Error from the last failed fetch; while set, startFetch reports it instead of fetching.
     */
    protected ErrorInfo pendingFeed;
    protected boolean loading;

    protected YtApiTask task;

    protected FeedInteractor.FeedCallback callback;

    public HomeFeedInteractor(Channel request) {
        this.source = request;
    }

    /**
     * Home-type merge. On the first page it copies the items into items, removes from the incoming
     * list each type-1 item whose section equals one of the callback's cached sections, and puts
     * wrappers of all cached sections in front. Example: cached [A, B] and incoming [section A,
     * video X] give [A, B, X]. The incoming list is rewritten to that order, so the page posted to
     * onResult matches result. Later pages are appended unchanged.
     */
    private void mergeItems(List<FeedItem> feedItems) {
        if (AppUtils.isEmpty(items)) {
            items = new ArrayList<>();
            items.addAll(feedItems);

            List<SectionList> sectionItems = null;
            if (callback == null) {
                sectionItems = new ArrayList<>();
            } else {
                sectionItems = callback.getCachedItems();
            }

            for (Iterator<FeedItem> iterator = feedItems.iterator(); iterator.hasNext(); ) {
                FeedItem item = iterator.next();
                for (int i = 0; i < sectionItems.size(); i++) {
                    if (item.getType() == 1 && item.getSection() != null && item.getSection()
                            .equals(sectionItems.get(i))) {
                        iterator.remove();
                        break;
                    }
                }
            }

            List<FeedItem> sectionWrappers = new ArrayList<>();
            for (int i = 0; i < sectionItems.size(); i++) {
                sectionWrappers.add(new FeedItem(sectionItems.get(i)));
            }

            if (feedItems.size() > 0) {
                sectionWrappers.addAll(feedItems);
            }

            result.getFeedItems().addAll(sectionWrappers);
            feedItems.clear();
            feedItems.addAll(sectionWrappers);
        } else {
            result.getFeedItems().addAll(feedItems);
            items.addAll(feedItems);
        }
    }

    /**
     * Clears the loading flag and detaches the old task's callback and context before a new load
     * or a cancel.
     */
    private void resetTask() {
        loading = false;
        if (task != null) {
            task.cancel();
            task.setCallback(null);
            task.setContext(null);
        }
    }

    /**
     * The request continues from the accumulated result's continuation data and previous URL; with
     * no result yet both are null, giving a first-page request. A type outside 1 to 4 leaves the
     * JSON object empty.
     */
    private JSONObject buildRequest() throws JSONException {
        String continuationData = null;
        String nextPageUrl = null;

        if (result != null) {
            continuationData = result.getContinuationData();
            nextPageUrl = result.getPreviousUrl();
        }

        LanvoLixRequest request = null;

        switch (source.getType()) {
            case 1: // channel
                request = new LanvoLixRequest(new ChannelFetchArgument(source.getChannelUrl(), nextPageUrl, continuationData));
                break;
            case 4: // trending
                request = new LanvoLixRequest(new TrendingFetchArgument(null, nextPageUrl, continuationData));
                break;
            case 2: // subscriptions
                request = new LanvoLixRequest(new SubscribersFetchArgument(nextPageUrl, continuationData));
                break;
            case 3: // home
                request = new LanvoLixRequest(new HomeFetchArgument(nextPageUrl, continuationData));
                break;
        }

        JSONObject result = new JSONObject();
        if (request != null) {
            request.toJson(result);
        }

        return result;
    }

    /**
     * Writes at most the first 20 items as a JSON array under the type's key. Home stores items,
     * other types the accumulated result; any failure is reported, not thrown, so caching cannot
     * break page delivery.
     */
    private void cacheItems() {
        try {
            List<FeedItem> cachedList = null;

            if (isCacheSection()) {
                cachedList = items;
            } else if (result != null) {
                cachedList = result.getFeedItems();
            }

            if (!AppUtils.isEmpty(cachedList)) {
                String key = cacheKey();
                JSONArray result = new JSONArray();
                int length = Math.min(cachedList.size(), 20);
                for (int i = 0; i < length; i++) {
                    FeedItem item = cachedList.get(i);
                    JSONObject json = new JSONObject();
                    item.toJson(json);
                    result.put(json);
                }
                new CacheManager(false).put(new CacheEntry(key, result.toString()));
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Home, trending and subscriptions use fixed keys; a channel appends its URL to the base
     * prefix so each channel has its own entry, and any other type shares the bare prefix.
     */
    private String cacheKey() {
        String result = "home_interactor_cached_section_list";
        int type = source.getType();
        switch (type) {
            case 3:
                result = HomeFeedInteractor.cacheKeyHome();
                break;
            case 4:
                result = HomeFeedInteractor.cacheKeyTrending();
                break;
            case 2:
                result = HomeFeedInteractor.cacheKeySubscriptions();
                break;
            case 1:
                result += source.getChannelUrl();
                break;
        }

        return result;
    }

    public static String cacheKeyHome() {
        return "home_interactor_cached_section_list_HOME";
    }

    public static String cacheKeyTrending() {
        return "home_interactor_cached_section_list_TRENDING";
    }

    public static String cacheKeySubscriptions() {
        return "home_interactor_cached_section_list_SUBSCRIPTIONS";
    }

    private boolean isCacheSection() {
        return source.getType() == 3;
    }

    private void notifyPending() {
        if (callback != null) {
            callback.onPending(pendingFeed);
        }
    }

    private void onEmptyThenLoad(Context context) {
        if (callback != null) {
            callback.onEmpty();
        }
        startFetch(context);
    }

    private void onFetchedThenLoad(FeedPage pageResult, Context context) {

        if (callback != null) {
            callback.onCachedResult(pageResult);
        }

        startFetch(context);
    }

    /**
     * Runs from the cache read. Cached items are shown only when nothing is loaded yet, so the
     * cache never replaces live items; otherwise, or when the entry is missing or fails to parse,
     * onEmpty is reported. Both paths are posted and then start a network fetch; with no callback
     * neither runs.
     */
    private void parseResponse(Context context, CacheEntry cacheEntry) {
        try {
            JSONArray response = null;
            List<FeedItem> loadedItems = new ArrayList<>();

            if (cacheEntry != null) {
                response = new JSONArray(cacheEntry.getBlobAsString());
                for (int i = 0; i < response.length(); i++) {
                    FeedItem item = new FeedItem(response.optJSONObject(i));
                    loadedItems.add(item);
                }
            }

            if (loadedItems.size() > 0 && callback != null && (result == null || AppUtils.isEmpty(result.getFeedItems()))) {
                FeedPage result = new FeedPage(loadedItems);
                callback.post(() -> onFetchedThenLoad(result, context));
            } else {
                FeedInteractor.FeedCallback callback = this.callback;
                if (this.callback != null) {
                    callback.post(() -> onEmptyThenLoad(context));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FeedInteractor.FeedCallback callback = this.callback;
            if (callback != null) {
                callback.post(() -> onEmptyThenLoad(context));
            }
        }
    }

    private void notifyPendingPosted() {
        if (callback != null) {
            callback.onPending(pendingFeed);
        }
    }

    /**
     * With items already loaded the cache is skipped and the next page is fetched; otherwise the
     * cache is read asynchronously and parseResponse continues.
     */
    private void loadOrCache(Context context) {
        if (result != null && !AppUtils.isEmpty(result.getFeedItems())) {
            startFetch(context);
        } else {
            new CacheManager(false).getAsync(cacheKey(), entry -> parseResponse(context, entry));
        }
    }

    private void notifyResult(FeedPage response) {
        if (callback != null) {
            callback.onResult(response);
        }
    }

    /**
     * A pending error with code 1 is dropped on tablets so the fetch is retried; any other pending
     * error stops the fetch and is reported, directly on the main thread or posted from elsewhere.
     */
    private void startFetch(Context context) {
        if (pendingFeed != null && pendingFeed.getCode() == 1 && app.util2.AppUtils.isTablet(context)) {
            pendingFeed = null;
        }

        if (pendingFeed == null) {
            loading = true;
            // If buildRequest throws, params stays an empty object and the task still starts.
            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("feedItemsFetchArgument", buildRequest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            task = new YtApiTask(context, new YtApiTask.ApiParams(5, params));
            task.setCallback(this);

            task.start();
        } else if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onPending(pendingFeed);
            } else {
                callback.post(() -> notifyPendingPosted());
            }
        }
    }

    /**
     * Clears loading first so isRunning is false when callbacks run. For the home type, settings
     * for the callback's context are broadcast through ConfigBusHelper. Any exception here becomes
     * an ErrorInfo with code 2 on the error path.
     */
    @Override
    public void onResult(JSONObject response) {
        try {
            loading = false;

            if (source.getType() == 3 && callback != null) {
                ConfigBusHelper.getInstance().postNotify(AccountPrefs.loadSettingsOrDefault(callback.getContext(), true));
            }

            TaskResult<FeedPage, ErrorInfo> result = new ApiResponse(response);
            if(result.getStatus()) {
                applyResult(result.getSuccess());
            } else {
                onPendingArgs(result.getError());
            }

        } catch (Exception e) {
            onPendingArgs(new ErrorInfo(2));
        }
    }

    /**
     * Stores the error so later startFetch calls report it. The home type only posts the error;
     * other types go through loadOrCache, which for an empty result first shows cached items or
     * onEmpty, after which startFetch reports the stored error unless a code-1 error on a tablet
     * is dropped and retried.
     */
    private void onPendingArgs(ErrorInfo result) {
        pendingFeed = result;
        if (isCacheSection()) {
            if (callback != null) {
                callback.post(() -> notifyPending());
            }
        } else {
            if (callback != null && callback.getContext() != null) {
                loadOrCache(callback.getContext());
            }
        }
    }

    /**
     * Appends the page's items, merged with cached sections for the home type, replaces the
     * continuation data and previous URL so the next request follows this page, writes the cache,
     * then posts only this page to onResult.
     */
    private void applyResult(FeedPage response) {
        if (result == null) {
            result = new FeedPage(new ArrayList<>());
        }

        if (response.getFeedItems() != null) {
            if (result.getFeedItems() == null) {
                result.setFeedItems(new ArrayList<>());
            }

            if (isCacheSection()) {
                mergeItems(response.getFeedItems());
            } else {
                result.getFeedItems().addAll(response.getFeedItems());
            }

        }

        result.setContinuationData(response.getContinuationData());
        result.setPreviousUrl(response.getPreviousUrl());

        cacheItems();

        if (callback != null) {
            callback.post(() -> notifyResult(response));
        }
    }


    @Override
    public void clearPending() {
        pendingFeed = null;
    }

    /**
     * True only with no pending error and either nothing loaded or continuation data present.
     * Example: 10 items with empty continuation data give false, ending paging; the same items
     * with a token give true.
     */
    @Override
    public boolean needsRefresh() {
        return pendingFeed == null && (
                result == null ||
                result.getFeedItems() == null ||
                result.getFeedItems().size() == 0 ||
                !app.util2.AppUtils.StringUtils.isEmpty(result.getContinuationData()));
    }

    @Override
    public void clearResult() {
        result = null;
        items = null;
    }

    @Override
    public void onCreate(Bundle savedInstance) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void attach(Context context, FeedCallback callback) {
        load(context, callback, true);
    }

    @Override
    public Channel getRequest() {
        return source;
    }

    /**
     * Stops any running task before taking the new callback. Only the home type with fromCache set
     * reads the cache; every other case fetches directly.
     */
    @Override
    public void load(Context context, FeedCallback callback, boolean fromCache) {
        resetTask();
        this.callback = callback;

        if (isCacheSection() && fromCache) {
            loadOrCache(context);
        } else {
            startFetch(context);
        }
    }

    /**
     * The callback is cleared before the task is reset, so posted notifiers that run later skip
     * their callback calls.
     */
    @Override
    public void cancel() {
        this.callback = null;
        resetTask();
    }

    @Override
    public FeedPage getResult() {
        return result;
    }

    @Override
    public boolean isRunning() {
        return loading;
    }


}
