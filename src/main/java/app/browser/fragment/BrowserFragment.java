/*
 * Hosts a screen whose logic lives in a BrowserPresenter created in onCreate, handing it the
 * inflated layout wrapped in a WindowPanel and forwarding pause, resume and destroy to it. As the
 * presenter's host it supplies the activity cast to MainView and, when nested inside the tabs
 * BrowserFragment, that parent's presenter. The arg_action argument picks the mirrored state each
 * time the view is created.
 */
package app.browser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;

import app.browser.BrowserPresenter;
import app.browser.PlaybackView;


import app.browser.window.WindowPanel;

import app.gallery.view.GalleryView;

import app.main.contract.MainView;

public class BrowserFragment extends Fragment implements PlaybackView.PlaybackViewHost, CountProvider {

    /**
     * Set in onCreate; every member that uses it needs onCreate to have run first.
     */
    private PlaybackView presenter;

    public static BrowserFragment newInstance() {
        return new BrowserFragment();
    }

    @Override
    public MainView getMediaInfo() {
        // Throws ClassCastException if the hosting activity does not implement MainView.
        return (MainView) getActivity();
    }

    @Override
    public GalleryView getSettings() {
        // Null unless nested in the tabs BrowserFragment.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof app.browser.tabs.BrowserFragment) {
                return ((app.browser.tabs.BrowserFragment) getParentFragment()).getPresenter();
            }
        }
        return null;

    }

    @Override
    public int getCount2() {
        CountProvider current = presenter.getCurrentQuality();
        // No current quality counts as zero.
        return current == null ? 0 : current.getCount2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BrowserPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.ct, container, false);

        presenter.applyQuality(new WindowPanel(root, presenter));

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && !getArguments().getString("arg_action", "").isEmpty()) {
            String action = getArguments().getString("arg_action", "");
            if (action.equals("settings")) {
                // Clearing the stored argument means the next view creation, such as after
                // returning from the back stack, sees an empty action: "settings" gives true once,
                // then false.
                getArguments().putString("arg_action", "");
                presenter.setMirrored(true);
            } else {
                presenter.setMirrored(false);
            }
        } else {
            presenter.setMirrored(false);
        }
    }

    public PlaybackView getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
