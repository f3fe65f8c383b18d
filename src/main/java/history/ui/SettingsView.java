/*
 * Declares the operations a history screen calls on its presenter: lifecycle, list edits, search,
 * dialog attachment and data clearing.
 */
package history.ui;

import app.adapter.ItemList;
import app.list8.SitesView;
import history.data.HistoryItem;

public interface SettingsView {

    void onResume();

    void onPause();

    void onDestroy();

    void removeItem(int position, String item);

    void attachDialog(SitesView dialog);

    void refreshList();

    void showLoading();

    void clearSearch();

    void onSearchChanged(String newText);

    ItemList getSearchModel();

    void hideLoading();

    void addItem(int position, String filePath);

    void dismissDialog();

    boolean handleBackPress();

    void onSettingsLoaded();

    void toggleSelectAll();

    void onItemSelected(HistoryItem item);

    /**
     * cookies and cache choose which of the two clearing steps run, and both can be true.
     */
    void handlePermission(boolean cookies, boolean cache);
}
