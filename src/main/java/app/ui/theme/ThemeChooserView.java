/*
 * Declares what a theme picker screen offers its controller: banner visibility, delayed and
 * UI-thread actions, tooltips, a title and animation control, plus a Host that supplies the
 * Activity.
 */
package app.ui.theme;

import android.app.Activity;
import android.content.Context;

public interface ThemeChooserView {

    interface Host {

        Activity getActivity();

    }

    void applyWindowTheme();

    void showBanner();

    void hideBanner();

    void scheduleDismiss(int itemId);

    void postDelayed(Runnable action, long delayMillis);

    void showTooltip(int position, String text);

    void setTitle(String title);

    void runOnUiThread(Runnable action);

    void setAnimationEnabled(boolean enabled);

    Context getContext();

}
