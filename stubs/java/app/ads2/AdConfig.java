// Stand-in for the ad SDK's click signal helper: holds an ad's signal
// collector, hands it the touches and views it tracks, and processes click URLs. The SDK's rule for
// which click URLs get signals appended is not in the first commit, so no URL is decorated.
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public final class AdConfig {
    private final SignalProvider3 signals;

    public AdConfig(SignalProvider3 signals) {
        this.signals = signals;
    }

    public final SignalProvider3 getTracker() {
        return this.signals;
    }

    public final boolean shouldDecorate(Uri uri) {
        return false;
    }

    public final Uri processClickUri(Uri uri, Context context, View view, Activity activity) throws SimpleMessageException {
        return uri;
    }

    public final Uri processUri(Uri uri, Context context) throws SimpleMessageException {
        return processClickUri(uri, context, null, null);
    }

    public final void recordTouch(MotionEvent event) {
        this.signals.recordEvent(event);
    }
}
