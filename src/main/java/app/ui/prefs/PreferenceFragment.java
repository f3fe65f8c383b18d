/*
 * Hosts a settings screen driven by a PlayerPresenter. newInstance packs an Option and three
 * display hints into the arguments; onCreate reads them, resets the hints, and builds the
 * presenter. onViewCreated creates a ThemePickerPanel over the inflated layout and sets it as both
 * the presenter's view and viewCallback; onDestroyView detaches both. The presenter therefore
 * exists before any view callback, and onResume applies the window theme before initializing and
 * resuming it.
 */
package app.ui.prefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.list.option.Option;
import app.player.PlayerPresenter;
import app.player.PlayerView;
import app.ui.theme.ThemeChooserView;
import app.ui.theme.ThemePickerPanel;

public class PreferenceFragment extends Fragment implements ThemeChooserView.Host {

    private static final String ARG_PREFERENCE = "arg_preference";
    private static final String ARG_PREFERENCE_ID_TO_SHOW = "arg_preference_id_to_show";
    private static final String ARG_ANIMATE_PREFERENCE_ID_TO_SHOW = "arg_animate_preference_id_to_show";
    private static final String ARG_OPEN_NEXT_TO_PREFERENCE_ID_TO_SHOW = "arg_open_next_to_preference_id_to_show";
    /**
     * Created in onCreate and kept while the view is destroyed and recreated; only the panel is
     * replaced.
     */
    private PlayerView presenter;
    private ThemeChooserView viewCallback;

    /**
     * The id, animate and open-next values are hints that onCreate applies once.
     */
    public static Fragment newInstance(Option preference,
                                       int preferenceIdToShow, boolean animatePreferenceIdToShow, boolean openNextToPreferenceIdToShow) {
        Fragment fragment = new PreferenceFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_PREFERENCE, preference);
        args.putInt(ARG_PREFERENCE_ID_TO_SHOW, preferenceIdToShow);
        args.putBoolean(ARG_ANIMATE_PREFERENCE_ID_TO_SHOW, animatePreferenceIdToShow);
        args.putBoolean(ARG_OPEN_NEXT_TO_PREFERENCE_ID_TO_SHOW, openNextToPreferenceIdToShow);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a readable label: null gives "UNKNOWN", id 1 gives "Fragment Settings", id 4 gives
     * "Fragment Settings Downloads Preferences", and an unlisted id such as 9 gives "Fragment
     * Settings UNKNOWN".
     */
    public static String describePreference(Option preference) {

        if (preference == null) {

            return "UNKNOWN";
        }
        String dst;

        if (preference.getId() == 1) {
            dst = "Fragment Settings";
        } else {

            switch (preference.getId()) {
                case 2:
                    dst = "Content Preferences";
                    break;
                case 3:
                    dst = "Fragment Theme Settings";
                    break;
                case 4:
                    dst = "Downloads Preferences";
                    break;
                case 5:
                    dst = "Video Player Preferences";
                    break;
                case 6:
                    dst = "Other Preferences";
                    break;
                default:
                    dst = "UNKNOWN";
                    break;
            }
            dst = String.format("Fragment Settings %s", dst);
        }

        return dst;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the panel references so neither this fragment nor the presenter keeps the
        // destroyed view.
        viewCallback = null;
        presenter.setView(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Option currentPreference = null;
        // Defaults used when the fragment has no arguments.
        int preferenceIdToShow = 1;
        boolean animatePreferenceIdToShow = false;
        boolean openNextToPreferenceIdToShow = false;

        if (getArguments() != null) {
            currentPreference = getArguments().getParcelable(ARG_PREFERENCE);
            preferenceIdToShow = getArguments().getInt(ARG_PREFERENCE_ID_TO_SHOW, 1);
            animatePreferenceIdToShow = getArguments().getBoolean(ARG_ANIMATE_PREFERENCE_ID_TO_SHOW);
            openNextToPreferenceIdToShow = getArguments().getBoolean(ARG_OPEN_NEXT_TO_PREFERENCE_ID_TO_SHOW);

            // Consume the one-shot arguments so they are not applied again on recreation
            getArguments().putInt(ARG_PREFERENCE_ID_TO_SHOW, 1);
            getArguments().putBoolean(ARG_ANIMATE_PREFERENCE_ID_TO_SHOW, false);
            getArguments().putBoolean(ARG_OPEN_NEXT_TO_PREFERENCE_ID_TO_SHOW, false);
        }

        // Receives the values read above, or the defaults.
        presenter = new PlayerPresenter(currentPreference, preferenceIdToShow, animatePreferenceIdToShow,
                openNextToPreferenceIdToShow);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The panel gets the presenter, the root view and this fragment as its Host.
        ThemePickerPanel panel = new ThemePickerPanel(presenter, view, this);
        viewCallback = panel;

        presenter.setView(panel);
    }

    public String getPreferenceName() {
        // Names the presenter's current item, which may differ from the Option passed in.
        return describePreference(presenter.getCurrentItem());
    }

    public void scrollToPreference(int topPreferenceId, int preferenceToScrollToId) {
        // Skipped when onCreate has not run yet, since the presenter is still null then.
        if (presenter != null) {
            presenter.updateRange(topPreferenceId, preferenceToScrollToId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewCallback is set in onViewCreated, which runs before onResume.
        viewCallback.applyWindowTheme();
        presenter.initialize();
        presenter.onResume();
    }
}
