/*
 * Screen-level operations through which the drawer presenter and the host activity drive the
 * drawer menu screen. They cover its text, switch, drawer state, list scrolling, layout padding,
 * footer action, hint and resume handling, and expose the adapter, presenter and host it works
 * with.
 */
package app.ui4;

import android.content.Context;

import drawer.model.ActionEvent;

import drawer.presenter.DrawerView;

import app.ui.span.ItemHost;


/**
 * 主视图接口
 */
public interface MainView {

    ItemHost getAdapter();

    DrawerView getPresenter();

    app.main.contract.MainView getHost();

    void setSwitchChecked(boolean value);

    void setSubtitle(String text);

    boolean isDrawerOpen();

    void openDrawer();

    void closeDrawer();

    boolean closeDrawerIfOpen();

    void scrollToTop();

    void reloadData();

    void setContentPadding(int left, int right, int top, int bottom);

    void setTitle(String title);

    void setIconVisible(boolean visible);

    void updateFooter(ActionEvent event);

    void showHint();

    Context getContext();

    void onResume();
}
