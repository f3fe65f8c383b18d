/*
 * Shows the about screen by placing one swipe fragment in the layout's container, then tints the
 * status bar with the current theme's background color.
 */
package com.dalmera.rubbit.activities;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;

import app.swipe.SwipeFragment;

import appearance.StatusBarUtils;
import theming.ThemeUtils;

import theming.ColorUtils;

public class ActivityAbout extends AppCompatActivity {

    private void applyEdgeToEdge() {

        var theme = ThemeUtils.getCurrentTheme(this);
        var background = ColorUtils.getBackgroundColor(theme);
        Window window = getWindow();
        StatusBarUtils.setStatusBarColor(window, background);
    }

    public void addAboutFragment() {
        // After recreation the fragment manager restores the earlier fragment, so this check stops
        // a second copy from being stacked in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.lq) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.lq, SwipeFragment.newInstance(), "FragmentAbout")
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        addAboutFragment();
        applyEdgeToEdge();
    }
}
