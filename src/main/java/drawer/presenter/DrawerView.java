/*
 * Declares the drawer presenter contract: callbacks for opening, closing and refreshing, click and
 * footer-action handlers, attaching a main view, night mode, and access to the menu item source.
 */
package drawer.presenter;

import app.model3.ItemSource;

import app.ui4.MainView;

import drawer.model.ActionEvent;

public interface DrawerView {

    void onRefresh();

    void onMenuItemClicked(int position);

    void onDrawerClosed();

    void onUpdateAction(ActionEvent event);

    ItemSource getMenuAdapter();

    void contactSupport();

    void refreshAll();

    void updateFooterState();

    void setNightMode(boolean enabled);

    void reloadContent();

    void onDrawerOpened();

    void attachView(MainView view);

    void showWhatsNew();

    void showShareHint();
}
