// Stand-in for the ad SDK's signal collector interface: what the
// collectors (GadSignalCollector and the ones it delegates to) answer for an ad request and record
// from the user's touches.
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface SignalProvider3 {
    String collectSignal(Context context, String signalId, View view);

    String collectSignalFull(Context context, String signalId, View view, Activity activity);

    String getSignalString(Context context);

    String getSignalFromView(Context context, View view, Activity activity);

    void registerView(View view);

    void recordPoint(int x, int y, int type);

    void recordEvent(MotionEvent event);
}
