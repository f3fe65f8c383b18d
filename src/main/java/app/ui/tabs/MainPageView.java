/*
 * Contract that the presenter uses to drive the main tabbed page: content and loading states,
 * title, tabs, pager position, header chrome and posting work on the UI thread. onResume and
 * onPause pass on the host lifecycle.
 */
package app.ui.tabs;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import ad.container.AdView;

import app.feed.Tab;

import app.adapter5.CountProvider;

public interface MainPageView extends CountProvider {

    void showContent(String title, String artist, boolean isPlaying,
            int trackId, boolean isFavorite, String deviceName, boolean canMoveNext);

    void showLoading();

    void hideLoading();

    void setTitle(String title);

    void postDelayed(Runnable r, long delay);

    ChromeController getChromeController();

    void clearContent();

    int getCurrentPosition();

    void addItemView(AdView item);

    void post(Runnable r);

    void setTabsVisible(boolean visible);

    Context getContext();

    int getPagerPosition();

    void setCurrentPosition(int pos, boolean smooth);

    void setItems(List<Tab> tabs, boolean removed);

    void onResume();

    void onPause();

    /**
     * Supplies the fragment whose child manager hosts the pages, and the host activity used as the
     * page context.
     */
    public static interface Provider2 {

        public Fragment getFragment();

        public AppCompatActivity getHostContext();
    }

}
