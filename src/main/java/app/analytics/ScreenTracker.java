/*
 * Works out which screen the user is looking at and reports its name to Firebase through
 * AnalyticsTracker. trackMainScreen and trackPreferencesScreen inspect their activity's fragments
 * and dialogs to pick a name, then hand it to trackScreen, which drops repeats. The static
 * lastScreenName is shared by all callers and holds the last name reported; resetLastScreen clears
 * it so the next screen is reported even if it matches. Both activity-specific methods catch any
 * Throwable and send it to CrashReporter.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityPreferences;

import app.browser.tabs.BrowserFragment;
import app.picker.ui.PickerFragment;
import entryedit.EntryEditFragment;
import folderpicker.FolderPickerFragment;
import history.ui.HistoryFragment;
import app.clip.CrashReporter;
import app.downloads.DownloadsFragment;
import app.downloads.DownloadsSearchFragment;
import app.home2.HomeFragment;
import app.main.contract.MainView;
import app.search3.SearchInputFragment;
import app.ui.fragment.MediaListFragment;
import app.ui.prefs.PreferenceFragment;
import app.ui.uploader.UploaderFragment;
import app.pelnefen.view.PelneFenFragment;
import search.fragment.SearchFragment;
import signin.SignInFragment;
import watchhistory.ui.WatchHistoryFragment;

public class ScreenTracker {

    /**
     * "INVALID" marks that nothing has been reported yet, which disables the repeat check.
     */
    private static String lastScreenName = "INVALID";

    public static void resetLastScreen() {
        lastScreenName = "INVALID";
    }

    /**
     * True only when the fragment under the tag is a DialogFragment whose dialog exists and is
     * showing; a missing fragment, another type or a hidden dialog gives false.
     */
    private static boolean isDialogShowing(String tag, ActivityMain mainActivity) {
        Fragment fragmentByTag = mainActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentByTag instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragmentByTag;
            return dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
        }
        return false;
    }

    public static void trackPreferencesScreen(ActivityPreferences preferencesActivity) {
        try {
            String screenName;
            Fragment fragment = preferencesActivity.getSupportFragmentManager().findFragmentById(R.id.lq);

            // Only the fragment in container R.id.lq is considered and any other type reports
            // nothing; search.ui.SearchFragment is written out in full because the imported
            // SearchFragment is the different class from search.fragment.
            if (fragment instanceof PreferenceFragment) {
                screenName = ((PreferenceFragment) fragment).getPreferenceName();
            } else if (fragment instanceof search.ui.SearchFragment) {
                screenName = "Fragment Settings Search";
            } else {
                return;
            }
            trackScreen(screenName, preferencesActivity);

        } catch (Throwable e) {
            CrashReporter.reportError(e);
        }
    }

    public static void trackMainScreen(ActivityMain mainActivity) {
        try {
            String screenName;
            //Open dialogs are reported before the screen beneath them
            if (isDialogShowing("BATCH_META_DATA_EDITOR_DIALOG", mainActivity)) {
                screenName = "Batch Audio Meta Editor";

            } else if (isDialogShowing("META_DATA_EDITOR_DIALOG", mainActivity)) {
                screenName = "Metadata Editor";

            } else if (mainActivity.getTabHolder() != null && mainActivity.getTabHolder().isDrawerOpen()) {
                screenName = "Main Drawer";

            } else if (mainActivity.hasFragment("Fragment_Details_Selection_New")) {
                screenName = "Fragment Selections";

            } else if (mainActivity.hasFragment("FragmentMediaDetailLarge")) {
                screenName = "Fragment Video Detail";

            } else if (mainActivity.isMediaDetailMiniShown()) {
                screenName = "Fragment Media Detail Mini";

            } else {
                // Falls back to the fragment in container R.id.yq; if it is empty or of an
                // unlisted type, nothing is reported.
                Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.yq);

                if (fragment == null) {
                    return;
                } else if (fragment instanceof HomeFragment) {
                    screenName = "Fragment Home";

                } else if (fragment instanceof SearchInputFragment) {
                    screenName = "Fragment Search Input";
                } else if (fragment instanceof SearchFragment) {
                    screenName = "Fragment Search";
                } else if (fragment instanceof UploaderFragment) {
                    screenName = "Fragment Channel Detail";

                } else if (fragment instanceof MediaListFragment) {
                    // The name is the list's own title, so different lists report as different
                    // screens.
                    screenName = ((MediaListFragment) fragment).getTitle();

                } else if (fragment instanceof DownloadsFragment) {
                    screenName = "Fragment Downloads";

                } else if (fragment instanceof BrowserFragment) {
                    BrowserFragment browserFragment = (BrowserFragment) fragment;
                    // The name comes from the browser's current page, so moving between its pages
                    // reports a different screen.
                    Fragment page = browserFragment.getPresenter().getPageState() != null
                            ? browserFragment.getPresenter().getPageState().getCurrentFragment() : null;
                    // A null page state gives a null page, which falls through to Fragment
                    // Browser.
                    if (page instanceof PickerFragment) {
                        screenName = "Fragment Browser Tabs";
                    } else if (page instanceof HistoryFragment) {
                        screenName = "Fragment Browser History";
                    } else if (page instanceof FolderPickerFragment) {
                        screenName = "Fragment Browser Bookmarks";
                    } else if (page instanceof EntryEditFragment) {
                        screenName = "Fragment Browser Bookmark Editor";
                    } else {
                        screenName = "Fragment Browser";
                    }

                } else if (fragment instanceof DownloadsSearchFragment) {
                    screenName = "Downloads Search Fragment";

                } else if (fragment instanceof PelneFenFragment) {
                    screenName = "Fragment Manage Saved Sites";

                } else if (fragment instanceof SignInFragment) {
                    screenName = ((SignInFragment) fragment).describeCurrentScreen();

                } else if (fragment instanceof WatchHistoryFragment) {
                    screenName = "Fragment Youtube Watch History";

                } else {
                    return;
                }
            }
            trackScreen(screenName, mainActivity);

        } catch (Throwable e) {
            CrashReporter.reportError(e);
        }
    }

    public static void trackScreen(String screenName, Context context) {
        // Contexts that are not an Activity, such as an application context, are ignored.
        if (!(context instanceof Activity)) return;

        Activity activity = (Activity) context;
        // The repeat check compares the incoming name before the drawer override below, e.g. a
        // last name of "Fragment Home" and a new "Fragment Home" returns here even with the drawer
        // open.
        if (!lastScreenName.equals("INVALID") && lastScreenName.equals(screenName)) return;
        //an open drawer is reported as the drawer screen
        if (activity instanceof MainView) {
            MainView mainActivity = (MainView) activity;
            if (mainActivity.getTabHolder() != null && mainActivity.getTabHolder().isDrawerOpen())
                screenName = "Main Drawer";
        }

        try {
            AnalyticsTracker.getInstance().setCurrentScreen(activity, screenName);
            // lastScreenName is updated only after the call succeeds, so a failed report is
            // retried by the next call with the same name.
            lastScreenName = screenName;

        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }
}
