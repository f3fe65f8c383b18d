/*
 * Declares what a home presenter can ask of its screen: clearing and showing channel lists, a
 * loading indicator, the header, signed-in user details and an AdView, along with UI-thread
 * posting and lifecycle hooks.
 */
package app.home.view;

import android.content.Context;

import java.util.List;

import ad.container.AdView;

import app.adapter5.CountProvider;

import app.channel3.Channel;

public interface HomeView extends CountProvider {
    void clearItems();
    Context getContext();
    void showLoading();
    void hideLoading();
    void showList(List<Channel> items, boolean animate);
    void setHeaderEnabled(boolean enabled);
    void showChannel(AdView channel);
    void showUser(boolean show, String name, String avatar);
    void runOnUi(Runnable r);
    void postDelayed(Runnable r, long delay);
    boolean isReady();
    int getHeaderHeight();
    void onResume();
    void onPause();

    PagerController getScheduler();
}
