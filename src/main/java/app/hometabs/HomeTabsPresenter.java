/*
 * Supplies the home screen's tab list, trying tabs held in memory first, then HomeTabsCache, then
 * a YtApiTask request whose JSON reply arrives in onResult. Network tabs are built, cached and
 * held in the tabs field. Before cached or held tabs are shown, updateTabs adds or removes the
 * local tab to match the view's setting. An error is kept as pendingResult and replayed by later
 * loads until release clears it. cancel clears the view field, and the delivery paths check it
 * before calling the view.
 */
package app.hometabs;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.channel3.Channel;
import app.intent2.YtApiTask;
import app.task3.AsyncJob;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONObject;

import soundcloud.model.ApiError;
import soundcloud.model.ApiResponse;
import soundcloud.model.ChannelList;
import app.util2.AppUtils;

public class HomeTabsPresenter implements HomeTabsContract, AsyncJob.ResultCallback<JSONObject> {

    private YtApiTask loader;

    private ApiError pendingResult;

    private HomeTabsContract.View2 view;

    private List<Channel> tabs;

    private void releaseLoader() {
        if (loader != null) {
            loader.cancel();
            loader.setContext(null);
            loader.setCallback(null);
        }
    }

    private void setResult(ApiError result) {
        pendingResult = result;
        if (view != null) {
            view.onResult(result);
        }
    }

    /**
     * Removes every type-2 channel when the local tab is off. When it is on and none is present,
     * it inserts one at index 1, and it saves only if something changed. Example: with the setting
     * on, [A, B] becomes [A, local, B] and is saved.
     */
    private void updateTabs(Context context, List<Channel> tabs) {
        if (view == null) {
            return;
        }

        boolean isEnabled = view.isLocalTabEnabled(context);
        Iterator<Channel> it = tabs.iterator();
        boolean hasChanges = false;
        boolean local = false;

        while (it.hasNext()) {
            Channel channel = it.next();
            if (channel.getType() == 2) {
                if (isEnabled) {
                    local = true;
                } else {
                    it.remove();
                    hasChanges = true;
                }
            }
        }

        if (isEnabled && !local) {
            tabs.add(1, Channel.createTypeTwo(view.getLocalTabTitle()));
            hasChanges = true;
        }

        if (hasChanges) {
            new HomeTabsCache().save(tabs);
        }
    }

    /**
     * The two fixed tabs come first, the local tab follows when enabled, then one link tab per API
     * channel in the returned order. The list is saved before the view is told, with isCached
     * false.
     */
    private void buildTabs(ChannelList data) {
        if (view != null) {
            List<Channel> channels = new ArrayList<>();
            channels.add(Channel.createTypeThree(view.getFirstTabTitle()));
            channels.add(Channel.createTypeFour(view.getSecondTabTitle()));

            if (view.isLocalTabEnabled(null)) {
                channels.add(Channel.createTypeTwo(view.getLocalTabTitle()));
            }

            for (app.media3.Channel ch : data.getChannels()) {
                channels.add(Channel.createLink(ch.getTitle(), ch.getWebPageUrl()));
            }

            tabs = channels;
            new HomeTabsCache().save(tabs);

            if (view != null) {
                view.onTabsLoaded(tabs,false);
            }
        }
    }

    @Override
    public void release() {
        pendingResult = null;
    }

    @Override
    public void load(Context context,View2 view) {
        releaseLoader();

        this.view = view;

        // A stored error with code 2 is dropped once the device is connected, so this load fetches
        // again. Any other stored error is replayed, and nothing else is loaded.
        if (pendingResult != null && pendingResult.getCode() == 2 && AppUtils.NetworkUtils.isConnected(context)) {
            pendingResult = null;
        }

        if (pendingResult != null) {
            if (view != null) {
                view.onResult(pendingResult);
            }
            return;
        }

        // Tabs held from an earlier load are re-checked and shown without touching the cache or
        // the network.
        if (tabs != null && tabs.size() > 0) {
            updateTabs(context,this.tabs);
            if (view != null) {
                view.onTabsLoaded(tabs,false);
            }
            return;
        }

        HomeTabsCache cache = new HomeTabsCache();
        cache.load(new HomeTabsCache.LoadCallback() {
            @Override
            public void onLoaded(List<Channel> tabs) {
                updateTabs(context,tabs);
                HomeTabsPresenter.this.tabs=tabs;
                if (HomeTabsPresenter.this.view != null) {
                    HomeTabsPresenter.this.view.onTabsLoaded(HomeTabsPresenter.this.tabs,true);
                }
            }

            @Override
            public void onEmpty() {
                // The check uses the field that cancel() clears, not the view passed to load.
                if (HomeTabsPresenter.this.view != null) {
                    HomeTabsPresenter.this.view.onLoadStarted();
                    // Only an empty cache leads to a network request, and its reply returns
                    // through onResult on this presenter.
                    loader = new YtApiTask(context, new YtApiTask.ApiParams(4));
                    loader.setCallback(HomeTabsPresenter.this);
                    loader.start();
                }
            }
        });
    }

    /**
     * The view is set only while updateTabs reads its local-tab setting and title, then cleared
     * again. attach therefore leaves no view attached and never delivers tabs.
     */
    @Override
    public void attach(View2 view) {
        if (tabs!=null){
            this.view=view;
            updateTabs(null,tabs);
            this.view=null;
        }
    }

    @Override
    public void clearTabs() {
        tabs=null;
    }

    @Override
    public List<Channel> getTabs() {
        return tabs;
    }

    @Override
    public void onResult(JSONObject data) {
        try {
            TaskResult<ChannelList, ApiError> response = new ApiResponse(data);

            if (response.getStatus()) {
                buildTabs(response.getSuccess());
            } else {
                setResult(response.getError());
            }

        } catch (Exception e) {
            // Any exception while reading the reply is stored and reported as an ApiError with
            // code 1.
            setResult(new ApiError(1));
        }
    }

    @Override
    public void cancel() {
        view = null;
        releaseLoader();
    }
}
