/*
 * Operations a sheet view calls on its presenter: attaching a view or detaching it with null,
 * forwarding pause, resume and release, opening and updating list items, and starting download,
 * export, save and error handling.
 */
package app.ui.presenter;

import ad.container.AdView;

import app.model4.ViewState;

import app.sheet.view.SheetView;

import playlist.presenter.PlaylistView;

public interface ExtractView {

    void attach(SheetView view);

    void exportResult();

    void saveResult();

    void showResultPage();

    PlaylistView getAdapter();

    void pickPlugin();

    void updateItemValue(int adapterPosition, int val);

    void onTaskChanged(AdView task, int oldStatus);

    boolean canSubmit();

    /**
     * The three indexes pick a section list, a group inside it and a task in that group.
     */
    void openItem(int groupIndex, int itemIndex, int subItemIndex);

    void showError();

    void refreshView(int requestCode);

    void release();

    void showMessage(int type, String url);

    void startDownload();

    int getTaskType();

    int getLayoutType(int position);

    ViewState getResult();

    void onPause();

    void onResume();
}
