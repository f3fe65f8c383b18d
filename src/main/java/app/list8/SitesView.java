/*
 * Calls a presenter makes to show dialogs, toggle empty and clear views, reset search and list.
 */
package app.list8;

import app.ui.span.ItemHost;

public interface SitesView {

    void showFilterDialog();

    void showList();

    void setEmptyVisible(boolean visible);

    void setClearVisible(boolean visible);

    void clearSearchText(String text);

    void clearAdapter();

    ItemHost getAdapter();



}
