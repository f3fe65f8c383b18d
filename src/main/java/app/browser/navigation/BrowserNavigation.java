/*
 * Contract for swapping the screens shown in one fragment slot, querying which one is current or
 * shown, and relaying lifecycle calls, with a count supplied through CountProvider.
 */
package app.browser.navigation;

import androidx.fragment.app.Fragment;

import app.adapter5.CountProvider;

import folderpicker.FolderPickerFragment;

public interface BrowserNavigation extends CountProvider {

    Fragment getCurrentFragment();

    void showFolderPicker(FolderPickerFragment fragment);

    void showHistory();

    boolean isOpenedWindowsShown();

    void reset();

    void onPause();

    void onResume();

    void showBookmarkEditor(String guid);

    void showOpenedWindows();

    void showWindowContainer(String intentUrl);
}
