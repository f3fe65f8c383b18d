/*
 * Hosts the picker screen as a Fragment. It creates a DownloadPresenter in onCreate, builds a
 * PickerPanel over the inflated layout in onCreateView and attaches it to the presenter. It then
 * forwards pause, resume, view teardown and destruction to the presenter. It also acts as the
 * presenter's host, supplying the service, the downloader and a dimension value.
 */
package app.picker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.main.contract.MainView;

import app.browser.fragment.BrowserFragment;

import app.picker.PickerPanel;

import app.gallery.view.GalleryView;

import app.download.presenter.DownloadContract;
import app.download.presenter.DownloadPresenter;

import app.adapter5.CountProvider;

import theming.ThemeUtils;

public class PickerFragment extends Fragment implements DownloadContract.DownloadHost, CountProvider {
    private DownloadContract presenter;

    public static PickerFragment newInstance() {
        return new PickerFragment();
    }

    @Override
    public MainView getDownloadService() {
        // Requires the host context to implement MainView, or the cast throws ClassCastException;
        // when detached, getContext() is null and so is the result.
        return ((MainView) getContext());
    }


    public boolean isReady() {
        return false;
    }

    @Override
    public GalleryView getDownloader() {
        // Returns null unless the parent fragment is a BrowserFragment.
        return (getParentFragment() == null ||
                !(getParentFragment() instanceof BrowserFragment))
                ? null
                : ((BrowserFragment) getParentFragment()).getSettings();
    }


    @Override
    public int getCount2() {
        // Returns 0 while the fragment has no context.
        return getContext() == null ? 0 : ThemeUtils.getAttrDimension(getContext(), R.attr.d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView, which runs after onCreate, needs the presenter to
        // attach the panel.
        presenter = new DownloadPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cu, container, false);
        presenter.attachView(new PickerPanel(rootView, presenter));
        return rootView;
    }

    public DownloadContract getPresenter() {
        return presenter;
    }


    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the view side is released here. The presenter itself lives until onDestroy, so a
        // recreated view gets a new panel attached to the same presenter.
        presenter.release();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The presenter is paused before the superclass, and in onResume it resumes after it.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
