package app.ads2;

import android.app.Activity;
import android.content.Context;

// Stand-in for the ad SDK's click context interface: an ad web view that hands out its context and the activity a click is decorated with.
public interface ClickContext {
    Context getContext();

    Activity getTouchData();
}
