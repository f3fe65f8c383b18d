/*
 * Contract between the site-selection screen and its presenter: the view forwards checkbox,
 * age-confirmation and toolbar events, while lifecycle calls attach and detach the view and pause
 * or resume updates. Host supplies the navigator, context and fragment manager the presenter
 * needs.
 */
package app.pelnefen.presenter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import app.extractor3.SiteConfig;

import app.main.contract.MainView;

import app.pelnefen.ui.ItemViewCallback;

import app.sites2.SiteListProvider;

public interface PelneFenPresenter {
    void onCheckRequested(CheckBox check, SiteConfig config);

    void confirmAge();
    void attachView(ItemViewCallback view);

    void onActionClick();
    SiteListProvider getAdapter();

    void detachView();
    void onItemChecked(CheckBox check, CompoundButton.OnCheckedChangeListener listener, boolean isChecked, int siteIndex );

    void onDestroy();

    void onPause();

    void onResume();

    interface Host {
        MainView getNavigator();
        Context getContext();

        FragmentManager getActivityFragmentManager();
    }
}
