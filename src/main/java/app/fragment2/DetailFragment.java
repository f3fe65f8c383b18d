/*
 * Hosts a bottom sheet panel driven by an ExtractPresenter built from a ViewState argument. The
 * presenter lives from onCreate to onDestroy, while a new panel is created for each view and
 * attached to the presenter until onDestroyView detaches it. Pause and resume reach the panel only
 * while a view exists, and onClose removes the fragment from whichever manager holds it before
 * notifying the host.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;

import app.clip.CrashReporter;

import app.main.contract.MainView;

import app.playlist4.Refreshable;

import app.model4.ViewState;

import app.sheet.view.BottomSheetPanel;
import app.sheet.view.SheetView;

import app.ui.presenter.ExtractPresenter;
import app.ui.presenter.ExtractView;

public class DetailFragment extends Fragment implements SheetView.SheetHost {

    private SheetView helper;
    private ExtractView presenter;
    private boolean handled = false;

    /**
     * The argument key must match the one read in onCreate.
     */
    public static DetailFragment newInstance(ViewState info) {
        Bundle args = new Bundle();
        args.putParcelable("agr_argument", info);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewState info = null;
        // Without arguments the presenter is built with a null ViewState.
        if (getArguments() != null)
            info = getArguments().getParcelable("agr_argument");
        presenter = new ExtractPresenter(info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ci, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The panel serves both as the sheet helper and as the presenter's view.
        BottomSheetPanel panel = new BottomSheetPanel(view, presenter, this);
        helper = panel;
        presenter.attach(panel);
    }

    @Override
    public void onDestroyView() {
        // Detaching drops the presenter's reference to the panel of the destroyed view; a later
        // onCreateView attaches a new one.
        helper = null;
        presenter.attach(null);
        super.onDestroyView();
    }

    public void collapse() {
        if (helper != null) {
            helper.collapse();
        }
    }

    public ViewState getResult() {
        return presenter.getResult();
    }

    /**
     * Collapses the sheet only on the first call and always returns true.
     */
    @Override
    public boolean isActive() {
        if (!handled) {
            if (helper != null)
                helper.collapse();
            handled = true;
        }
        return true;
    }

    private MainView getHostActivity() {
        // Returns null when the context is not a MainView. In onClose the resulting exception is
        // caught and reported.
        if (getContext() != null && getContext() instanceof MainView)
            return (MainView) getContext();
        return null;
    }

    /**
     * Dismissal is allowed when there is no view or the sheet is already collapsed.
     */
    public boolean canDismiss() {
        return helper == null || helper.isCollapsed();
    }

    public void refresh() {
        presenter.startDownload();
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The helper is null between onDestroyView and the next onViewCreated, but the presenter
        // exists from onCreate on.
        if (helper != null)
            helper.onPause();
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (helper != null)
            helper.onResume();
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onClose() {
        try {
            getHostActivity().setVisible(false);
            Fragment present = getParentFragment();
            Refreshable refresh = null;
            FragmentManager manager = null;
            if (present != null) {
                manager = getParentFragment().getChildFragmentManager();
            } else {
                manager = getActivity().getSupportFragmentManager();
                // A refresh only happens on the branch where getParentFragment() is null, and only after
                // this fragment is removed.
                if (getActivity() instanceof Refreshable)
                    refresh = (Refreshable) getActivity();
            }
            if (manager != null)
                manager.beginTransaction().remove(this).commit();
            if (refresh != null)
                refresh.refresh();
            getHostActivity().openSettings();
            getHostActivity().setVisible(false);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }
}
