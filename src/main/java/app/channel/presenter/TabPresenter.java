/*
 * The operations a channel page presenter offers its host: view attach, pause and resume hooks,
 * navigation actions, ad tab binding, and access to the loaded channel header.
 */
package app.channel.presenter;

import ad.container.AdView;

import app.channel.ChannelHeader;

import app.ui.tabs.MainPageView;

public interface TabPresenter {
    void attachView(MainPageView view);
    void releaseResources();
    void showChannelDetail();
    void closeActivity();
    void onPause();
    void onResume();
    void onChannelSelected(int position);
    void openUrl(int position, String link);
    void showBrowserIcon();
    void onTabChanged(int position, AdView adView);

    void loadChannels();
    void clearSelection();
    void bindTab(AdView adView);
    ChannelHeader getChannelList();

}
