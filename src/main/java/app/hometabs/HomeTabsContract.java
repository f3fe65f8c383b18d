/*
 * Declares the presenter calls for the home tabs screen. Its View2 callbacks let a screen supply
 * tab titles and the local-tab setting, and receive loaded tabs, the start of a network load or an
 * error.
 */
package app.hometabs;

import android.content.Context;

import java.util.List;

import app.channel3.Channel;

import soundcloud.model.ApiError;

public interface HomeTabsContract {
    interface View2 {
        String getFirstTabTitle();

        String getSecondTabTitle();

        String getLocalTabTitle();

        void onTabsLoaded(List<Channel> channel,boolean isCached);

        void onResult(ApiError result);

        void onLoadStarted();

        boolean isLocalTabEnabled(Context context);
    }


    List<Channel> getTabs();

    void clearTabs();

    void attach(View2 view);

    void load(Context context, View2 view);

    void release();

    void cancel();
}
