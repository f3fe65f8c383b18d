/*
 * A pager page that owns a HomeFeedPresenter for one channel and wires it to a SiteListFragment
 * view. onCreate builds the presenter from the arguments set by newInstance. onViewCreated
 * restores the presenter's saved state, builds the view around it with the delegate, then binds
 * the view back to the presenter. onDestroyView undoes that binding while the presenter lives on
 * for the next view. The delegate answers the view's queries from the parent fragment when that
 * parent implements TabState.
 */
package app.home.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import ad.container.AdView;
import app.channel3.Channel;
import app.feed.ui2.FeedPageView;
import app.feed.ui2.HomeFeedPresenter;
import app.home.view.PagerController;
import app.sitelist.SiteListFragment;
import app.sitelist.SiteListView;
import app.state2.StateHelper;

public class TabPageFragment extends Fragment {

    private SiteListView tabHost;
    /**
     * Created in onCreate and kept until onDestroy, so it outlives each view; tabHost only exists
     * between onViewCreated and onDestroyView.
     */
    private FeedPageView tabLoader;

    /**
     * Each answer comes from getTabHost(), the parent TabState, not the tabHost field. Without
     * such a parent it falls back to null, -1, false or a skipped call.
     */
    private SiteListView.SiteListDelegate delegate = new SiteListView.SiteListDelegate() {
        @Override
        public AppCompatActivity getActivity() {
            return (AppCompatActivity) TabPageFragment.this.getActivity();
        }

        @Override
        public PagerController getDrawer() {
            return getTabHost() != null ? getTabHost().getTabInfo() : null;
        }

        @Override
        public int getTotalCount() {
            return getTabHost() != null ? getTabHost().getTabIndex() : -1;
        }

        @Override
        public boolean isLoading() {
            return getTabHost() != null && getTabHost().isTabReady();
        }

        @Override
        public int getOffset() {
            // This needs no null check because tabLoader is created in onCreate, before any view
            // exists.
            return tabLoader.getIndex();
        }

        @Override
        public void setAdapter(AdView site) {
            if (getTabHost() != null) {
                getTabHost().setTabListener(site);
            }
        }
    };

    /**
     * The channel goes in as a Parcelable and the pager position as an int.
     */
    public static Fragment newInstance(Channel channel, int index) {
        Fragment fragment = new TabPageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putParcelable("arg_home_tab", channel);
        args.putInt("arg_fragment_index_in_pager", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field turns setItemVisible, showViewAllButton, getTabIndex and
        // setTabVisible into no-ops once the view is gone. Unbinding drops the presenter's link to
        // the discarded view.
        tabHost = null;
        tabLoader.bindViewHolder(null);
        super.onDestroyView();
    }

    /**
     * Returns null both when there is no parent and when the parent does not implement TabState.
     */
    private TabPageFragment.TabState getTabHost() {
        if (getParentFragment() != null && getParentFragment() instanceof TabState) {
            return (TabState) getParentFragment();
        }
        return null;
    }

    public void setItemVisible(int site, boolean visible) {
        if (tabHost != null)
            tabHost.setItemVisible(site, visible);
    }

    public void showViewAllButton() {
        if (tabHost != null)
            tabHost.showViewAllButton();
    }

    public void refreshContent() {
        // Only refreshes when a channel is set and its getType() returns 3; any other channel is
        // left untouched.
        if (tabLoader.getChannel() != null && tabLoader.getChannel().getType() == 3) {
            tabLoader.refresh();
        }
    }

    public void notifyContentChanged() {
        // Empties the presenter's adapter through clearAll rather than reloading it.
        if (tabLoader != null) {
            tabLoader.getAdapter().clearAll();
        }
    }

    public void reloadTab() {
        // Only sets the loading flag; it does not start a refresh itself.
        tabLoader.setLoading(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, or no stored index, the presenter gets a null channel and index 0.
        Channel zone = null;
        int pagerIndex = 0;

        final Bundle args = getArguments();
        if (args != null) {
            zone = args.getParcelable("arg_home_tab");
            pagerIndex = args.getInt("arg_fragment_index_in_pager", 0);
        }

        tabLoader = new HomeFeedPresenter(zone, pagerIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cb, container, false);
    }

    /**
     * Reports the view's site count, or 0 while no view exists.
     */
    public int getTabIndex() {
        return tabHost != null ? tabHost.getSiteCount() : 0;
    }

    public void setTabVisible(final boolean state) {
        if (tabHost != null) {
            tabHost.setRefreshEnabled(state);
        }
    }

    /**
     * The loader writes into its own bundle, and StateHelper stores it in outState; onViewCreated reads
     * it back the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle data = new Bundle();
        tabLoader.saveState(data);
        StateHelper.saveState(this, outState, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored into the presenter before the view is built, so the new
        // SiteListFragment starts from the restored data.
        final Bundle remoteState = StateHelper.restoreState(this, savedInstanceState);
        tabLoader.restoreState(remoteState);
        tabHost = new SiteListFragment(tabLoader, view, delegate);
        tabLoader.bindViewHolder(tabHost);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabLoader != null) {
            // The presenter is released only when the fragment itself is destroyed, not on each
            // view teardown.
            tabLoader.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the presenter without null checks; tabLoader is
        // non-null from onCreate onward.
        tabLoader.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        tabLoader.onResume();
        super.onResume();
    }

    /**
     * Implemented by the parent fragment, as HomeFragment does, and read only through the
     * delegate.
     */
    public interface TabState {
        PagerController getTabInfo();

        boolean isTabReady();

        void setTabListener(final AdView site);

        int getTabIndex();
    }
}
