/*
 * Slides a view up by at most getHideHeight pixels as content scrolls. When scrolling settles, it
 * animates the view to shown or fully hidden over 200 ms.
 */
package scroll.hide;

import android.view.View;

import app.clip.CrashReporter;

import app.captions.VisibilityMode;

public abstract class ScrollHideBehavior extends ScrollBehavior {
    private View view;

    public ScrollHideBehavior(View view) {
        this.view = view;
    }

    @Override
    public void setState(VisibilityMode state) {
        if (isEnabled()) {
            float targetTranslation = 0;
            switch (state) {
                case auto: {
                    // With a hide height of 100, a view at -40 keeps target 0 and animates back to
                    // 0. A view at -60 falls through to hide and animates to -100.
                    if (view.getTranslationY() >= -(getHideHeight() * 0.5)) {
                        break;
                    }
                    // more than half hidden: falls through and hides fully
                }
                case hide: {
                    targetTranslation = -getHideHeight();
                    break;
                }
                default:
                    break;
            }
            if (view.getTranslationY() != targetTranslation) {
                view.animate().translationY(targetTranslation).setDuration(200).start();
            }
        }
    }

    @Override
    public void onScrolled(float dy) {
        if (isEnabled()) {
            try {
                if (isScrollable()) {
                    float height = -getHideHeight();
                    // Translation stays within [-hideHeight, 0]. For example, with height 100,
                    // translation -90 and dy 30 give -120, which is clamped to -100.
                    view.setTranslationY(Math.min(0, Math.max(height, view.getTranslationY() - dy)));
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }
}
