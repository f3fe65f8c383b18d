/*
 * Declares the operations a search results list controller must offer. These cover clearing
 * results, empty and error states, per-position selection, insertion, removal and menus,
 * scrolling, expand and collapse, and filter, query, sort and paging settings, plus pause and
 * resume hooks. It extends ListController over Node2 items and a ContentView of SpanHost.
 */
package app.search4;

import android.view.View;

import app.filter.model.AppliedFilter;
import app.list.ListController;
import app.tasks.model.Node2;
import app.ui.content.ContentView;
import app.ui.span.SpanHost;

public interface SearchListContract extends ListController<Node2, ContentView<SpanHost>, app.tasks.ui2.ListController> {

    /**
     * Exposes the inherited getAdapter() under a second name; it holds no state of its own.
     */
    default app.tasks.ui2.ListController getDataSource() {
        return getAdapter();
    }

    void clearResults();

    void showEmpty();

    void refresh3();

    void setItemSelected(int position, boolean selected);

    void scrollToTop();

    boolean isItemEnabled(int position);

    void removeItem2(int position);

    void insertItem(int position);

    void clearSelection();

    void selectItem(int position);

    void showItemMenu(int position, View view);

    void expandAll();

    void deleteItem(int position);

    void showItemDetail(int position, View view);

    void highlightItem(int position, View view);

    void collapseAll();

    void retry();

    void scrollTo(int position);

    void setPosition(int position);

    void onItemLongClicked(int position, View view);

    void onButtonClicked(int position, View view);

    void setFilter(AppliedFilter filter);

    void reload();

    void dismissDialog();

    void setViewMode(int position);

    void showContextMenu(int position, View view);

    void setLimit(int position);

    void setPageSize(int position);

    void setSortOrder(int position);

    /**
     * SearchFragment calls this after storing the new query in its arguments bundle.
     */
    void setQuery(String query);

    void showError();

    /**
     * SearchFragment calls this from its own onPause, right after pausing the bound content view.
     */
    void onPause();

    void onResume();
}
