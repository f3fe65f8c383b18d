/*
 * Shows a themed dialog for picking a folder. newInstance stores a parcelable StorageSettings in
 * the fragment arguments, and onCreate reads it back. onCreateView inflates the layout and hands
 * the config, root view, fragment and host activity to a TabPanel presenter, which does the folder
 * work. onViewCreated then colours the views. A selection listener can be set before or after the
 * view exists, because both setListener and onCreateView pass it to the presenter. Releasing the
 * back key asks the presenter to go up one folder before the dialog gets to handle it.
 */
package app.folder.picker;

import app.file.DocumentFile;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import app.details.BaseDialogFragment;


import appearance.StatusBarUtils;
import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class FolderPickerFragment extends BaseDialogFragment {

    private StorageSettings config;
    private TabPanel presenter;
    private FolderPickerFragment.FolderSelectListener listener;

    public FolderPickerFragment() {}

    /**
     * Passing the config through the arguments Bundle keeps it across fragment recreation, and
     * onCreate restores it under the same key.
     */
    public static FolderPickerFragment newInstance(StorageSettings config) {
        FolderPickerFragment fp = new FolderPickerFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_folder_picker_config", config);
        fp.setArguments(args);
        return fp;
    }

    private void bindViews(View root) {
        int c = ThemeUtils.getBackgroundColor(getActivity());
        int ac = ThemeUtils.getSecondaryTextColor(getActivity());
        // The flag is true when the background colour is not light, and it is passed as is to
        // choose the text colour and the tab background.
        boolean isLight = !ColorUtils.isLightColor(c);
        int pc = TextColors.getPrimaryTextColor(getContext(), isLight);
        root.findViewById(R.id.a1u).setBackgroundColor(c);
        ((TextView)root.findViewById(R.id.xx)).setTextColor(pc);
        TabLayout tbl = root.findViewById(R.id.zz);
        tbl.setBackgroundColor(c);
        // Unselected tabs use the primary text colour at 75% alpha and the selected tab uses it at
        // full strength.
        tbl.setTabTextColors(ColorUtils.withAlpha(pc, 0.75f), pc);
        tbl.setSelectedTabIndicatorColor(pc);
        // Each tab's view is read from TabLayout.Tab's private "mView" field by reflection. Any
        // exception ends the loop and is printed, but the colouring steps after the catch still
        // run.
        try {
            for (int i = 0; i < tbl.getTabCount(); i++) {
                TabLayout.Tab t = tbl.getTabAt(i);
                Field f = TabLayout.Tab.class.getDeclaredField("mView");
                f.setAccessible(true);
                AppUtils.setBackgroundKeepPadding(
                        (View)f.get(t),
                        TextColors.getTabIconColor(getActivity(), isLight, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TintUtils.tintImage((ImageView)root.findViewById(R.id.a2x), ThemeUtils.resolveAttrColor(getActivity(), android.R.attr.textColorPrimary));
        ((TextView)root.findViewById(R.id.ef)).setTextColor(ac);
        ((TextView)root.findViewById(R.id.f3)).setTextColor(ac);
        // The window's status bar gets a darkened form of the same background colour.
        StatusBarUtils.setStatusBarColor(dialog.getWindow(), ColorUtils.darken(c));
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // setStyle must run before the dialog is built, so it is called here. Style 0 is the
        // normal dialog style, and the theme comes from ThemeUtils.
        setStyle(0, ThemeUtils.getDialogTheme(getActivity(), true));
        // If the arguments or the key are missing, config stays null and that null is passed on to
        // TabPanel.
        if (getArguments() != null && getArguments().containsKey("arg_folder_picker_config")) {
            config = getArguments().getParcelable("arg_folder_picker_config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup c, Bundle b) {
        View root = li.inflate(R.layout.b6, c, false);
        // A new presenter is built each time the view is created, and the cast requires the host
        // to be an AppCompatActivity.
        presenter = new TabPanel(config, root, this, (AppCompatActivity)getActivity());
        // The listener is still null here if setListener has not been called yet.
        presenter.setSelectionListener(listener);
        return root;
    }

    @Override
    public void onViewCreated( View v,  Bundle b) {
        super.onViewCreated(v, b);
        bindViews(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle b) {
        Dialog d = super.onCreateDialog(b);
        // The event is consumed only when back is released and navigateUp reports that it moved.
        // Otherwise onKey returns false, so the dialog handles back as usual.
        d.setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int kc, KeyEvent e) {
                        //handle back navigation in folder view
                        return (kc == KeyEvent.KEYCODE_BACK
                                && e.getAction() == KeyEvent.ACTION_UP
                                && presenter.navigateUp());
                    }
                });
        return d;
    }

    public TabPanel getPresenter() {
        return presenter;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public FolderPickerFragment setListener(FolderPickerFragment.FolderSelectListener l) {
        listener = l;
        if (presenter != null) {
            presenter.setSelectionListener(listener);
        }
        return this;
    }

    /**
     * Any exception thrown by show is swallowed, so in that case the picker simply does not
     * appear.
     */
    public void showIn(AppCompatActivity a) {
        try {
            show(a.getSupportFragmentManager(), "FOLDER_SELECTOR");
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onFolderCancelled receives a starting DocumentFile instead of a chosen folder.
     */
    public interface FolderSelectListener {
        void onFolderSelected(DocumentFile f);

        void onFolderCancelled(DocumentFile startDocument);
    }
}
