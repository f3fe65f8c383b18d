/*
 * Hosts the settings screens in one container, with a PreferenceFragment by default. The intent
 * received in onCreate or onNewIntent is held in currentIntent and applied in onResume: a nonzero
 * preference_id replaces the shown screen, and a tracking call follows 100 ms later. The
 * ChooserView and custom preference view callbacks do four things: swap sub-screens or the search
 * screen onto the back stack, pass value changes to the shown fragment, pop back or finish, and
 * store a recreate tag before restarting so showDefaultPreference reopens that screen.
 */
package com.dalmera.rubbit.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.analytics.ScreenTracker;
import app.clip.CrashReporter;
import app.list.option.Option;
import app.settings3.AppPreferences;
import app.ui.prefs.PreferenceFragment;
import search.ui.SearchFragment;
import app.ui.swatch.ChooserView;

import app.util2.AppUtils.StringUtils;

import appearance.StatusBarUtils;
import theming.ThemeUtils;

import theming.ColorUtils;

public class ActivityPreferences extends BaseActivity implements ChooserView, com.dalmera.rubbit.ui.customvies.CustomPreferenceView.Listener {

    /**
     * Holds the intent whose preference_id, open_next and animate extras are still to be applied.
     * It is set in onCreate and onNewIntent, and cleared once consumed or when launched from
     * history.
     */
    private Intent currentIntent;

    public void schedulePreferenceRefresh() {
        // Tracks the screen 100 ms later, and refreshAppearance skips it if the activity has begun
        // finishing in that time.
        this.mainHandler.postDelayed(ActivityPreferences.this::refreshAppearance, 100);
    }

    private void refreshAppearance() {
        if (!isFinishing()) {
            ScreenTracker.trackPreferencesScreen(this);
        }
    }

    private boolean hasPreferenceIdExtra() {
        // True only for a pending intent whose preference_id parses to a nonzero value.
        return currentIntent != null && StringUtils.parseIntSafe(currentIntent.getStringExtra("preference_id")) != 0;
    }

    private void showPendingPreference() {
        if (!isFinishing()) {
            openPreferenceFromIntent();
            schedulePreferenceRefresh();
        }
    }

    private void openPreferenceFromIntent() {
        if (currentIntent != null) {
            int prefId = StringUtils.parseIntSafe(currentIntent.getStringExtra("preference_id"));
            String openNextText = currentIntent.getStringExtra("open_next");
            String animateText = currentIntent.getStringExtra("animate");
            // Cleared before use so that a later onResume does not open the same screen again.
            currentIntent = null;

            if (prefId != 0) {
                // Only the exact strings true or 1 turn a flag on; for example, yes or an absent
                // extra gives false.
                boolean openNext = !StringUtils.isEmpty(openNextText) && (openNextText.equals("true") || openNextText.equals("1"));
                boolean animate = !StringUtils.isEmpty(animateText) && (animateText.equals("true") || animateText.equals("1"));
                getSupportFragmentManager().beginTransaction().replace(R.id.lq, PreferenceFragment.newInstance(null, prefId, animate, openNext), "FragmentPreference").commit();
            }
        }
    }

    private void showDefaultPreference() {
        if (!hasPreferenceIdExtra()) {
            // Reopen the screen stored before a recreate, or the first one
            int initialPrefId = StringUtils.parseIntSafe(AppPreferences.popSettingsRecreateTag());
            // A tag that parses to 0 falls back to screen 1.
            if (initialPrefId == 0) initialPrefId = 1;

            // Skipped when the container already holds a fragment, such as one restored after
            // recreation, so no second copy is added.
            if (getSupportFragmentManager().findFragmentById(R.id.lq) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.lq, PreferenceFragment.newInstance(null, initialPrefId, false, false), "FragmentPreference").commit();
            }
        }
    }

    private void applyWindowColors() {
        StatusBarUtils.setStatusBarColor(window, ColorUtils.darken(ThemeUtils.getPrimaryColor(this)));
        window.getDecorView().setBackgroundColor(ThemeUtils.resolveColor(this, ThemeUtils.isDarkTheme(this) ? R.attr.e7 : R.attr.e9));
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    public void onWindowInsetsChanged() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a8);
        // currentIntent is still null here, so the default screen is added whenever the container
        // is empty. Any requested preference replaces it later in onResume.
        showDefaultPreference();
        currentIntent = getIntent();

        // When the activity is relaunched from recents, the old extras are dropped so the
        // requested screen is not reopened.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
            currentIntent = null;

        applyWindowColors();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        currentIntent = newIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.runOnUiThread(this::showPendingPreference);
    }

    @Override
    public void setListener(Option option) {
        // Pops the search screen first, so the new screen takes its place and back returns to the
        // screen underneath it.
        if (getSupportFragmentManager().findFragmentById(R.id.lq) instanceof SearchFragment) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae)
                .replace(R.id.lq, PreferenceFragment.newInstance(option, 1, false, false), "FragmentPreference" + option.getId())
                .addToBackStack(null).commit();

    }

    @Override
    public void setSpanCount(int option) {
        // The value 7 also reapplies the locale before the restart.
        if (option == 7) {
            applyLocale();
        }
        // showDefaultPreference pops this tag after the restart; for example, option 3 stores "3"
        // and reopens screen 3.
        AppPreferences.setSettingsRecreateTag(String.valueOf(option));
        restartDelayed();
    }

    @Override
    public void populate(Option optionset, int highlight, boolean expand, boolean animate) {
        try {
            if (!isFinishing()) {
                getSupportFragmentManager()
                        .beginTransaction().replace(R.id.lq, PreferenceFragment.newInstance(optionset, highlight, expand, animate), "FragmentPreference" + optionset.getId())
                        .addToBackStack(null).commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void clear() {
        getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae)
                .replace(R.id.lq, SearchFragment.newInstance(), "FragmentPreferenceSearch")
                .addToBackStack(null).commit();
    }

    @Override
    public void onCustomItemSelected(com.dalmera.rubbit.ui.customvies.CustomPreferenceView item) {

    }

    @Override
    public void onCustomValueChanged(com.dalmera.rubbit.ui.customvies.CustomPreferenceView item, int progress) {
        // Passes the key and value to whichever fragment is showing; any other fragment type
        // ignores the change.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.lq);
        if (currentFragment instanceof PreferenceFragment) {
            ((PreferenceFragment) currentFragment).scrollToPreference(item.getKey(), progress);
        } else if (currentFragment instanceof SearchFragment) {
            ((SearchFragment) currentFragment).setProgress(item.getKey(), progress);
        }
    }

    @Override
    public void refresh() {
        try {
            // An empty back stack closes the activity; a failure is reported and closes it too.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
            finish();
        }
    }

}
