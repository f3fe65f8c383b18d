package app.ads2;

import java.util.Map;

final class ActionHandler implements EventListener2 {

    @Override
    public final void onEvent(Object adView, Map map) {
        // The cast throws ClassCastException for anything but an AdWebView.
        TouchListener touchListener = ((AdWebView) adView).getTouchListener();
        // With no touch listener set, the tap is dropped.
        if (touchListener != null) {
            touchListener.onTap();
        }
    }
}
