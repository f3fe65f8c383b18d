/*
 * View contract for a recycler screen: empty-state panel, progress indicator, title, a list dialog
 * over a ListModel, position mapping, a guide, and pause/resume hooks.
 */
package app.ui.content;

import app.data.list.ListModel;
import app.ui.base.RecyclerViewContract;
import app.ui.span.SpanHost;

public interface ContentView<AVH extends SpanHost> extends RecyclerViewContract<AVH> {
    void showEmptyState(String title, String message, boolean visible, int imageRes, boolean actionEnabled, String actionText, boolean retryable);

    void showProgress();

    void hideProgress();

    void setTitle(String title);

    void showListDialog(String title, ListModel listModel);

    int mapPosition(int position);

    void showGuide();

    void onPause();

    void onResume();
}
