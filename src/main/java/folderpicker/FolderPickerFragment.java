/*
 * Shows a folder picker configured by a NodeOptions passed as a parcelable argument. onCreate
 * reads that config and creates a NodePresenter. onCreateView builds a PathPickerPanel from the
 * presenter, the config and the inflated view, and links the panel back to the presenter.
 * onViewCreated then reloads the panel. A listener can be set before or after the view exists:
 * setListener stores it and forwards it to a panel that is already built, and onCreateView
 * forwards the stored one.
 */
package folderpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.browser.tabs.BrowserFragment;

import app.tree.Node2;

import app.tree.ui.NodeOptions;
import app.tree.ui.NodePresenter;
import app.tree.ui.NodeView;

import app.filemenu.PathPickerPanel;

import app.gallery.view.GalleryView;

import app.adapter5.CountProvider;

public class FolderPickerFragment extends Fragment implements NodeView.Host, CountProvider {

    public interface FolderPickerListener {
        void onFolderSelected(Node2 path);
        void onFolderCancelled(Node2 parent);
    }

    private NodeOptions config;
    private NodeView controller;
    private PathPickerPanel presenter;
    private FolderPickerListener listener;

    public static FolderPickerFragment newInstance(NodeOptions config) {
        FolderPickerFragment fragment = new FolderPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_folder_picker_config", config);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean onBackPressed() {
        // Returns whatever the panel's canGoUp reports. The panel exists only after onCreateView
        // has run.
        return presenter.canGoUp();
    }

    @Override
    public GalleryView getBrowser() {
        // Returns null unless getParentFragment() is a BrowserFragment.
        if (getParentFragment() != null && getParentFragment() instanceof BrowserFragment) {
            return ((BrowserFragment) getParentFragment()).getPresenter();
        }
        return null;
    }

    @Override
    public int getCount2() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this fragment as its host, and onCreateView later hands it the panel
        // through setPopup.
        controller = new NodePresenter(this);

        // Получить аргументы
        if (getArguments() != null && getArguments().containsKey("arg_folder_picker_config")) {
            config = getArguments().getParcelable("arg_folder_picker_config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c4, container, false);

        presenter = new PathPickerPanel(controller, config, view);
        presenter.setSelectionListener(listener);
        controller.setPopup(presenter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.reload();
    }

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    public FolderPickerFragment setListener(FolderPickerListener listener) {
        this.listener = listener;

        if (presenter != null) {
            presenter.setSelectionListener(listener);
        }

        return this;
    }
}
