/*
 * Hosts the watch-history list. The presenter is created in onCreate, so it outlives view
 * recreation. Each new view is wrapped in a VideoCardViewHolder bound to the presenter and unbound
 * in onDestroyView. Pause and resume go to the view first and then the presenter, and onDestroy
 * ends the presenter.
 */
package watchhistory.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;
import app.ui.base.RecyclerViewContract;
import video.VideoCardView;
import video.VideoCardViewHolder;
import watchhistory.presenter.WatchHistoryPresenter;
import watchhistory.presenter.WatchHistoryView;

public class WatchHistoryFragment extends Fragment implements RecyclerViewContract.ActivityProvider, CountProvider {

    private VideoCardView pageView;
    private WatchHistoryView presenter;

    public static WatchHistoryFragment newInstance() {
        // The arguments bundle is empty; no parameters are passed.
        Bundle args = new Bundle();
        WatchHistoryFragment fragment = new WatchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding, so getCount2 reports 0 once the view is gone.
        pageView = null;
        presenter.bindViewHolder(null);
        super.onDestroyView();
    }

    @Override
    public int getCount2() {
        // Returns 0 while no view exists.
        return pageView == null ? 0 : pageView.getCount2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WatchHistoryPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The holder gets the presenter and this fragment as activity provider, then is bound to
        // the presenter.
        pageView = new VideoCardViewHolder(view, presenter, this);
        presenter.bindViewHolder(pageView);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        pageView.onPause();
        // The view pauses first, then the presenter cancels loading and unregisters.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        pageView.onResume();
        // The view resumes before the presenter starts its load.
        presenter.onResume();
        super.onResume();
    }

}
