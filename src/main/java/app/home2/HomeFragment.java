/*
 * Hosts the home pager and acts as the parent that its tab pages query through
 * TabPageFragment.TabState. onCreate builds a HomePresenter. Each view creation builds a
 * MainPagerPresenter from that presenter, the view and the callbacks, then attaches it back to the
 * presenter. onDestroyView cancels the presenter's work and detaches it. The callbacks let the
 * pager presenter store its SitePagerAdapter here, which notifyTabs later walks.
 */
package app.home2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import java.util.List;

import ad.container.AdView;
import app.adapter5.CountProvider;
import app.home.tab.TabPageFragment;
import app.home.view.HomeView;
import app.home.view.MainPagerPresenter;
import app.home.view.PagerController;
import app.home.view.SitePagerAdapter;
import app.home4.HomeCommands;
import app.home4.HomePresenter;
import app.settings3.AppPreferences;
import app.util2.AppUtils;

public class HomeFragment extends Fragment implements TabPageFragment.TabState, CountProvider {
    private HomeCommands loader;

    private HomeView controller;

    private SitePagerAdapter pagerAdapter;

    /**
     * Handed to MainPagerPresenter; getParentFragment returns this fragment so the pager can use
     * it.
     */
    private MainPagerPresenter.PagerHost callbacks = new MainPagerPresenter.PagerHost() {
        @Override
        public AppCompatActivity getActionBar() {
            return (AppCompatActivity) getActivity();
        }

        @Override
        public Fragment getParentFragment() {
            return HomeFragment.this;
        }

        @Override
        public void setPagerAdapter(SitePagerAdapter adapter) {
            // Kept here so notifyTabs can walk the adapter the pager presenter built.
            pagerAdapter = adapter;
        }

        @Override
        public SitePagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    };

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Work is cancelled before the view is detached, so pending work is stopped before the
        // presenter loses its view.
        super.onDestroyView();
        controller = null;
        loader.cancel();
        loader.attachView(null);
    }

    /**
     * False while no view exists, as well as when the controller reports not ready.
     */
    public boolean canGoBack() {
        return controller != null && controller.isReady();
    }

    @Override
    public PagerController getTabInfo() {
        return controller != null ? controller.getScheduler() : null;
    }

    @Override
    public boolean isTabReady() {
        return loader.hasChannel();
    }

    @Override
    public void setTabListener(AdView channel) {
        loader.setChannel(channel);
    }

    /**
     * Returns -1 with no view, matching the fallback that TabPageFragment's delegate uses without
     * a parent.
     */
    @Override
    public int getTabIndex() {
        return controller != null ? controller.getHeaderHeight() : -1;
    }

    @Override
    public int getCount2() {
        return controller == null ? 0 : controller.getCount2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader must exist before onViewCreated runs, because the controller is built from it
        // there.
        loader = new HomePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Incremented on every view creation, including recreations after onDestroyView.
        AppPreferences.incrementHomeFragResumeCount();
        return inflater.inflate(R.layout.ca, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter from onCreate is reused for each new view, so its data survives view
        // recreation.
        controller = new MainPagerPresenter(loader, view, callbacks);
        // This pairs with attachView(null) in onDestroyView; the loader never holds a view longer than
        // the controller does.
        loader.attachView((MainPagerPresenter) controller);
    }

    public void refreshTabs() {
        try {
            // Only child fragments that are TabPageFragments are refreshed; any exception during
            // the pass is caught here and never reaches the caller.
            List<Fragment> list = getChildFragmentManager().getFragments();
            if (!AppUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = list.get(i);
                    if (fragment instanceof TabPageFragment) {
                        ((TabPageFragment) fragment).refreshContent();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void notifyTabs() {
        if (pagerAdapter != null) {
            // The try sits inside the loop, so a failed cast or lookup skips only that index;
            // pages the adapter has not created return null and are skipped.
            for (int index = 0; index < pagerAdapter.getCount(); index++) {
                try {
                    TabPageFragment fragment = (TabPageFragment) pagerAdapter.getFragment(index);
                    if (fragment != null) {
                        fragment.notifyContentChanged();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onPause() {
        // Assumes a live view, since controller is used without a null check.
        controller.onPause();
        loader.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller resumes first, then the presenter resumes and starts its work.
        controller.onResume();
        loader.onResume();
        loader.start();
    }
}
