/*
 * Logs ad award, click and impression events from an event map to the analytics service, and does
 * nothing while analytics is disabled for the context.
 */
package app.ads2;

import android.content.Context;

import java.util.Map;

import ads.search.AdServiceLocator;

public final class ScionEventHandler
        implements EventListener2<Object> {
    private final Context context;

    public ScionEventHandler(Context paramContext) {
        context = paramContext;
    }


    @Override
    public final void onEvent(Object view, Map<String, String> map) {
        if (!AdServiceLocator.getAnalytics().isEnabled(context)) {
            return;
        }
        String eventName = map.get("eventName");
        String eventId = map.get("eventId");
        // The map must contain eventName, since a switch on a null String throws
        // NullPointerException. "_aa", "_ac" and "_ai" select award, click and impression; any
        // other name is only logged.
        switch (eventName) {
            case "_aa":
                AdServiceLocator.getAnalytics().logAdAward(context, eventId);
                return;
            case "_ac":
                AdServiceLocator.getAnalytics().logAdClick(context, eventId);
                return;
            case "_ai":
                AdServiceLocator.getAnalytics().logAdImpression(context, eventId);
                return;
            default:
                AdLog.info("logScionEvent gmsg contained unsupported eventName");
                return;
        }
    }
}
