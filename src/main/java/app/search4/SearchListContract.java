package app.search4;

import android.view.View;

import app.filter.model.AppliedFilter;
import app.list.ListController;
import app.tasks.model.Node2;
import app.ui.content.ContentView;
import app.ui.span.SpanHost;

/**
 * Presenter contract for the search list. It extends ListController with item actions keyed by
 * list position, plus selection, filter and lifecycle calls.
 */
public interface SearchListContract extends ListController<Node2, ContentView<SpanHost>, app.tasks.ui2.ListController> {

    void clearSelection();

    void clearResults();

    void showEmpty();

    void setItemChecked(int position, boolean checked);

    void onSelectionDone();

    boolean isItemSelected(int position);

    void onItemClick(int position);

    void onItemLongClick(int position);

    void deleteSelected();

    void onCompleteClick(int position);

    void onMoreClick(int position, View view);

    void completeSelected();

    void onDeleteClick(int position);

    void onAvatarClick(int position, View view);

    void onPriorityClick(int position, View view);

    void moveSelected();

    void onStarClick(int position);

    void onRestoreClick(int position);

    void onDateClick(int position, View view);

    void onTagClick(int position, View view);

    void applyFilter(AppliedFilter filter);

    void shareSelected();

    void onSubtaskClick(int position);

    void onExpandClick(int position);

    /**
     * SearchFragment calls this after storing the query in its bundle.
     */
    void setQuery(String query);

    void onReminderClick(int position, View view);

    void onCollapseClick(int position);

    void refresh();

    void undo();

    void onBackPressed();

    /**
     * SearchFragment calls onPause and onResume after forwarding them to its content view.
     */
    void onPause();

    void onResume();

    void onHeaderClick(int position);
}
