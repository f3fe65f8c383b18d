/*
 * Contract for the gallery screen: lifecycle forwarding, page navigation, edit mode, loading and
 * error states, menu and title updates, and creating, selecting and closing BrowserView photos.
 * The nested GalleryHost lists what the screen needs from the component that contains it: a
 * context, a toolbar host, a child fragment manager, activity-result launching, and resumed and
 * added state. Only declarations appear here, so all behaviour belongs to implementers.
 */
package app.gallery.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.main.contract.MainView;

import app.browser.navigation.BrowserNavigation;

import app.browser.web.BrowserView;

import folderpicker.FolderPickerFragment;

import history.data.HistoryDao;

public interface GalleryView {
    String getCachePath();
    void showSettings();
    void disableSharing();
    void updateTheme();
    void reloadPhotos();
    boolean isEditMode();
    void showLoading();
    void scrollToTop();
    boolean isPermissionGranted();
    FragmentManager getFragmentHost();
    void launchIntent(Intent intent, int code);
    HistoryDao getPresenter();

    void clearSelection();
    void setEditMode(boolean editMode);

    /**
     * Takes the three values of an activity result, so the request code matches the one given to
     * launchIntent.
     */
    void handleResult(int requestCode, int resultCode, Intent data);
    BrowserNavigation getPageState();

    void showPhotos();
    void showFolderPicker(FolderPickerFragment fragment);
    void refresh();
    void openAlbum();

    void setFragmentHolder(BrowserNavigation state);
    void refreshMenu();
    void nextPage();

    void previousPage();

    void setColumnCount(int count);
    void setTitle(String title);
    void hideLoading();
    void selectTab(BrowserView photo);
    void refreshWindowContainer();
    void setSubtitle(String subtitle);

    int getCurrentPage();
    List<BrowserView> getPhotos();
    int getPhotoCount();
    void showError();

    void closeTab(BrowserView result);

    /**
     * Lifecycle and memory calls that the host forwards to the screen.
     */
    void onTrimMemory(int level);
    void onDestroy();
    void onPause();
    void onResume();

    void showMessage(String title, String message);
    void enableSharing();
    BrowserView createPhoto(String identifier, boolean createEmpty, boolean addToList);

    /**
     * Most of these methods match public methods of an AndroidX Fragment, so a Fragment can
     * satisfy them directly, while finishHost and getToolbarHost must be written by the host.
     */
    interface GalleryHost {
        Context getContext();
        MainView getToolbarHost();
        FragmentManager getChildFragmentManager();
        void finishHost();
        void startActivityForResult(Intent intent, int requestCode);
        boolean isResumed();
        boolean isAdded();
    }
}
