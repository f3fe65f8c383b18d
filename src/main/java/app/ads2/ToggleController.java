/*
 * Tracks an on or off state for a tag and reports each change to the analytics service as the
 * start or end of exposure. Visibility signals drive setEnabled. Changes are ignored while
 * analytics is disabled for the context, and a lock serializes updates.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import ads.search.AdServiceLocator;

public final class ToggleController implements SignalListener2 {
    private final Context appContext;
    private String tag;
    private final Object lock;
    private boolean enabled;

    public ToggleController(Context context, String str) {
        Context actual = context.getApplicationContext();
        // The application context is preferred. The given context is used only when
        // getApplicationContext returns null.
        this.appContext = actual != null ? actual : context;
        this.tag = str;
        this.enabled = false;
        this.lock = new Object();
    }

    public final String getTag() {
        return tag;
    }

    public final void setEnabled(boolean b) {
        // This check runs outside the lock, and while analytics is off the state is left
        // unchanged.
        if (!AdServiceLocator.getAnalytics().isEnabled(appContext)) return;

        synchronized (lock) {
            // Setting the same value again is ignored, so begin and end calls stay paired.
            if (enabled == b) return;
            enabled = b;
            // With an empty or null tag the state still changes, but nothing is reported.
            if (TextUtils.isEmpty(tag)) return;

            if (enabled) {
                AdServiceLocator.getAnalytics().beginExposure(appContext, tag);
            } else {
                AdServiceLocator.getAnalytics().endExposure(appContext, tag);
            }
        }
    }

    @Override
    public final void onSignal(VisibilitySignal signal) {
        // A visible signal enables the controller and a hidden one disables it.
        setEnabled(signal.visible);
    }
}
