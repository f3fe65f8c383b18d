/*
 * Shows one media list in a fragment, pairing a MediaListPresenter that lives as long as the
 * fragment with a ReaderPageView that lives only as long as the view. The presenter is built in
 * onCreate from the parcelable argument. The view is created in onViewCreated and bound to the
 * presenter. On onDestroyView it is dropped and unbound. Pause and resume are forwarded to both,
 * view first.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adapter5.CountProvider;
import app.list.ListController;
import app.media.list.MediaListPresenter;
import app.media.list.MediaListView;
import app.media3.MediaList;
import app.reader.ReaderPageView;
import app.reader.ReaderView;
import app.ui.base.RecyclerViewContract;

import com.dalmera.rubbit.R;

public class MediaListFragment extends Fragment implements CountProvider, RecyclerViewContract.ActivityProvider {
    private static final String ARG_MEDIA_LIST = "arg_media_list";
    private ReaderView controller;
    private MediaListView presenter;

    /**
     * The media list is kept in the arguments bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static MediaListFragment newInstance(MediaList mediaList) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MEDIA_LIST, mediaList);
        MediaListFragment fragment = new MediaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Unbinding lets the presenter outlive the view without holding a reference to it.
        this.controller = null;
        this.presenter.bindViewHolder(null);
        super.onDestroyView();
    }

    @Override
    public int getCount2() {
        // Reports zero items while no view exists.
        ReaderView readerView = this.controller;
        return readerView == null ? 0 : readerView.getCount2();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MediaList mediaList = getArguments() != null ? (MediaList) getArguments().getParcelable(ARG_MEDIA_LIST) : null;
        // A missing argument gives the presenter a null media list.
        this.presenter = new MediaListPresenter(mediaList);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.cj, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The page view is given the root view, the presenter and this fragment.
        ReaderPageView readerView = new ReaderPageView(view, this.presenter, this);
        this.controller = readerView;
        this.presenter.bindViewHolder((ReaderView) readerView);
    }

    public MediaList getMediaArgument() {
        return (MediaList) getArguments().getParcelable(ARG_MEDIA_LIST);
    }

    public MediaListView getPresenter() {
        return this.presenter;
    }

    public String getTitle() {
        return this.presenter.getTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListController listController = this.presenter;
        if (listController != null) {
            listController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Assumes a view exists, because controller is only set in onViewCreated.
        this.controller.onPause();
        this.presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.controller.onResume();
        this.presenter.onResume();
        super.onResume();
    }
}
