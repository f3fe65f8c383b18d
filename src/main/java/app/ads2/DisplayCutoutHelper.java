/*
 * Lets an activity draw into the display cutout and records the cutout's bounding rectangles as a
 * label on the shared state tracker. prepareActivity, when CUTOUT_FLAG is on and no label exists
 * yet, switches the window to short-edges mode and installs an InsetsListener on the decor view.
 * applyWindowInsets stores the rectangles, or an empty string when there is no cutout, then
 * switches the window back to never-in-cutout and lets the view apply the insets as usual.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

import ads.search.AdServiceLocator;

@TargetApi(Build.VERSION_CODES.P)
public final class DisplayCutoutHelper extends MobileDataDetector {

    static void setLayoutInCutoutMode(boolean layoutInCutout, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int currentMode = attributes.layoutInDisplayCutoutMode;
        int mode;
        // 1: short edges, 2: never
        if (layoutInCutout) {
            mode = 1;
        } else {
            mode = 2;
        }
        // Attributes are written back only when the mode actually changes.
        if (mode != currentMode) {
            WindowLayoutUtil.setLayoutInDisplayCutoutMode(attributes, mode);
            window.setAttributes(attributes);
        }

    }

    static WindowInsets applyWindowInsets(Activity activity, View view, WindowInsets insets) {
        // Cutout rects are recorded through setLabel only while getLabel() returns
        // null.
        if (AdServiceLocator.getAdsInitializer().getStateTracker().getLabel() == null) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            String cutoutRects = "";
            if (displayCutout != null) {
                ConsentManager settings = AdServiceLocator.getAdsInitializer().getStateTracker();
                // bounding rects as "left,top,right,bottom" joined by '|'
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // Rects (0,0,100,80) and (980,0,1080,80) give "0,0,100,80|980,0,1080,80".
                    String rectString = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left),
                            Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(cutoutRects)) {
                        cutoutRects = cutoutRects.concat("|");
                    }
                    cutoutRects = cutoutRects.concat(rectString);
                }
                settings.setLabel(cutoutRects);
            } else {
                // An empty string still makes getLabel non-null, which stops later recording and
                // later prepareActivity work.
                AdServiceLocator.getAdsInitializer().getStateTracker().setLabel("");
            }
        }
        // Runs whether or not a label was just recorded, so the window always leaves short-edges
        // mode here.
        setLayoutInCutoutMode(false, activity);
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public final void prepareActivity(Activity activity) {
        FlagDefinition<Boolean> cutoutFlag = AdFlags.CUTOUT_FLAG;
        // Acts only when the flag is on, getLabel() is null and the activity is not in
        // multi-window mode. It then turns on short-edges mode and installs the insets listener.
        if (GlobalServices.getStorage().get(cutoutFlag).booleanValue()) {

            if (AdServiceLocator.getAdsInitializer().getStateTracker().getLabel() == null) {
                // Multi-window activities are left untouched.
                if (!activity.isInMultiWindowMode()) {
                    setLayoutInCutoutMode(true, activity);
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    InsetsListener listener = new InsetsListener(this, activity);
                    decorView.setOnApplyWindowInsetsListener(listener);
                }
            }
        }
    }

}
