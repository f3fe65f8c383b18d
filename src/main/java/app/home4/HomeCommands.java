/*
 * Lists the calls a home screen makes on its presenter, covering starting and reloading tab data,
 * attaching a view, holding an AdView channel and the tab index, navigation, and error callbacks.
 */
package app.home4;

import ad.container.AdView;

import app.home.view.HomeView;

public interface HomeCommands {
    void start();
    void openFromBrowser();
    void showHomeTab();
    void openHome();
    void hideMenu();
    void reload();
    void onRefresh();
    void attachView(HomeView view);
    void setTabIndex(int index);
    void setChannel(AdView channel);
    void bindChannel(int position, AdView channel);
    boolean hasChannel();
    void logError(int id, String error);
    void onPageError(int id);
    void cancel();
    void onResume();
    void onDataChanged();
    void refreshPage();
    int getTabIndex();
}
