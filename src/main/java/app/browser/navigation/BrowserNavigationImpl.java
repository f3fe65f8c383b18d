/*
 * Switches the fragment shown in one container of the fragment manager from
 * GalleryView.getFragmentHost between history, bookmark editor, opened windows, folder picker and
 * a new BrowserFragment. Every operation first checks that the view passed at construction is
 * non-null and otherwise does nothing or returns null or false. Commits that throw, as happens
 * when a transaction is committed after the host saved its state, are reported to CrashReporter
 * instead of crashing. Queries read back the fragment in that container or look one up by the tag
 * given when it was added.
 */
package app.browser.navigation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;

import app.clip.CrashReporter;

import app.browser.fragment.BrowserFragment;

import app.gallery.view.GalleryView;

import app.picker.ui.PickerFragment;

import entryedit.EntryEditFragment;

import folderpicker.FolderPickerFragment;

import history.ui.HistoryFragment;

public class BrowserNavigationImpl implements BrowserNavigation {

    private View view;
    private GalleryView host;

    public BrowserNavigationImpl(final View view, final GalleryView host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public void showHistory() {
        try {
            if (view != null) {
                // Added to the back stack, so back returns to the previous fragment; the four
                // animations cover enter, exit, pop enter and pop exit.
                host.getFragmentHost()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.ai,
                                R.anim.ak,
                                R.anim.ac,
                                R.anim.ae)
                        .replace(
                                R.id.lq,
                                HistoryFragment.newInstance(),
                                "FragmentBrowserHistory")
                        .addToBackStack(null)
                        .commit();
            }
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void showBookmarkEditor(String guid) {
        try {
            if (view != null) {

                EntryEditFragment entryEditFragment = EntryEditFragment.newInstance(guid);
                host.getFragmentHost()
                        .beginTransaction()
                        .replace(
                                R.id.lq,
                                entryEditFragment,
                                "EditBookmarkFragment")
                        .addToBackStack(null)
                        .commit();

            }
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public int getCount2() {
        Fragment current = getCurrentFragment();
        // A null current fragment fails instanceof and yields zero as well.
        if (current instanceof CountProvider) {
            return ((CountProvider) current).getCount2();
        } else {
            return 0;
        }
    }


    @Override
    public void showOpenedWindows() {
        try {
            if (view != null) {
                host.getFragmentHost()
                        .beginTransaction()
                        .replace(
                                R.id.lq,
                                PickerFragment.newInstance(),
                                "FragmentOpenedWindows")
                        .addToBackStack(null)
                        .commit();
            }
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void showWindowContainer(String intentUrl) {
        try {
            if (view != null) {

                Fragment browserFragment = BrowserFragment.newInstance();

                Bundle args = new Bundle();
                // BrowserFragment reads this in onViewCreated; the value "settings" turns
                // mirroring on.
                args.putString("arg_action", intentUrl);

                browserFragment.setArguments(args);
                // No addToBackStack here, so this replacement leaves no back entry to return to.
                host.getFragmentHost()
                        .beginTransaction()
                        .replace(
                                R.id.lq,
                                browserFragment,
                                "FragmentWindowContainer")
                        .commit();
            }
        } catch (IllegalStateException e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns whichever fragment currently occupies the container every show method replaces.
        if (view != null) {
            return host.getFragmentHost().findFragmentById(R.id.lq);
        }
        return null;
    }

    @Override
    public void showFolderPicker(FolderPickerFragment fragment) {
        try {
            if (view != null) {
                host.getFragmentHost()
                        .beginTransaction()
                        .replace(
                                R.id.lq,
                                fragment,
                                "FolderPickerDialog")
                        .addToBackStack(null)
                        .commit();
            }
        } catch (Exception e) {
            // Catches any Exception, not just IllegalStateException like the other show methods.
            CrashReporter.reportError(e);
        }
    }

    @Override
    public boolean isOpenedWindowsShown() {
        // Depends on the tag used in showOpenedWindows; renaming one tag without the other breaks
        // this check.
        return view != null && host.getFragmentHost().findFragmentByTag("FragmentOpenedWindows") != null;

    }
}
