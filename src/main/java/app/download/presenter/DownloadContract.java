/*
 * Declares what a download screen's presenter offers its view and its owner: starting, restarting,
 * refreshing and cancelling downloads, editing the item list by index, lifecycle callbacks and
 * attaching a PickerView. The nested DownloadHost is the owner side the presenter reads its
 * collaborators from.
 */
package app.download.presenter;

import android.content.Context;

import app.main.contract.MainView;

import app.gallery.list.ItemList;

import app.picker.PickerView;

import app.browser.web.BrowserView;

import app.gallery.view.GalleryView;

public interface DownloadContract {
    void startDownload();

    void setMode(int mode);

    void insertItem(int index, BrowserView browserView);

    void reset();

    void showMenuItems();

    void onGlobalLayout();

    MainView getDownloadService();

    void release();

    void cancelTask();

    void updateState(int state);

    void removeItem(int index);

    void onDestroy();

    boolean isReady();

    void addTask(BrowserView browserView);

    void restartDownload();

    void addItemAt(BrowserView galleryInfo, int index);

    void refresh();

    void onResume();

    void onPause();

    void attachView(PickerView view);

    void showTask(BrowserView browserView);

    ItemList getAdapter();

    Context getContext();

    /**
     * DownloadPresenter null-checks getDownloader before each use.
     */
    interface DownloadHost {
        GalleryView getDownloader();

        MainView getDownloadService();

        boolean isReady();

        Context getContext();
    }
}
