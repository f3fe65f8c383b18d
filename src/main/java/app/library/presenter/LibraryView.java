/*
 * Operations the library fragment calls on its presenter: lifecycle (attach, start, resume), item
 * store access, item, sub-item and header clicks, sort tab selection and account refresh.
 */
package app.library.presenter;

import android.view.View;

import app.items.ItemStore;
import app.ui.host.HostCallbacks;

public interface LibraryView {

    void start();

    void goBack();

    ItemStore getItems();

    void onItemClick(int index);

    void onSubItemClick(int index, int pos);

    void onSubItemMenu(int index, int pos, View view);

    void onSignIn();

    void openAccountSettings();

    void refreshAccount(boolean updated);

    void onTabSelected(int pos);

    void attachView(HostCallbacks callbacks);

    void onResume();

}
