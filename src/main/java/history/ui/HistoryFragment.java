/*
 * Hosts the history screen as a fragment. It creates a presenter in onCreate, attaches a
 * SitesScreen built on the inflated layout in onCreateView, and forwards lifecycle and back-press
 * events to that presenter. It also serves as the presenter's host, handing out the activity as
 * MainView, the parent BrowserFragment's presenter and a size read from resources. Every other
 * callback uses the presenter, so each relies on onCreate having run first.
 */
package history.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.main.contract.MainView;

import app.browser.tabs.BrowserFragment;

import app.gallery.view.GalleryView;

import app.adapter5.CountProvider;

import app.list8.SitesScreen;

public class HistoryFragment extends Fragment
        implements SettingsPresenter.PresenterHost, CountProvider {
    private SettingsView presenter;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public MainView getPreferences() {
        // Casts the attached context, so the hosting activity must implement MainView; before
        // attach the context is null and null is returned.
        return (MainView) getContext();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the presenter's dialog before the view is torn down.
        presenter.dismissDialog();
        super.onDestroyView();
    }

    public boolean handleBackPressed() {
        return presenter.handleBackPress();
    }

    @Override
    public GalleryView getPresenterHost() {
        // Returns the gallery view only when getParentFragment() is a BrowserFragment; otherwise null, so
        // callers must handle null.
        if (getParentFragment() != null && getParentFragment() instanceof BrowserFragment) {
            return ((BrowserFragment) getParentFragment()).getPresenter();
        }
        return null;
    }

    @Override
    public int getCount2() {
        if (getContext() == null) {
            return 0;
        }
        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75
        // becomes 12.
        return (int) getContext().getResources().getDimension(R.dimen.j3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.c5, container, false);
        presenter.attachDialog(new SitesScreen(layoutView, presenter));
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.toggleSelectAll();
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
