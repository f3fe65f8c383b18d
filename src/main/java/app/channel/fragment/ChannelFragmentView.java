/*
 * The contract the channel list screen fulfils on top of the shared recycler contract: empty and
 * error state, loading indicator, tab fragment lookup and scrolling to a position.
 */
package app.channel.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import ad.container.AdView;

import app.ui.base.RecyclerViewContract;

import app.ui.span.SpanHost;

import app.ui.tabs.ChromeController;

public interface ChannelFragmentView<AVH extends SpanHost> extends RecyclerViewContract<AVH> {
    void showDialog(String title, String description, boolean error, int icon,
                    boolean showRetry, String loadingText, boolean loading);
    void showProgress();
    void getAdapter2(); // Loading view
    Fragment getTabFragment();

    void setPageVisible(int position, boolean visible);

    /**
     * Supplied by the hosting activity: selected tab index, tab fragment, detail chrome for the
     * bottom bar, and ad placement.
     */
    interface Callback extends ActivityProvider {
        int getSelectedIndex();
        Fragment getTabFragment();
        ChromeController getChannelDetail();
        void setTab(AdView adView);
    }

    @Override
    LinearLayoutManager getLayoutManager2();
}
