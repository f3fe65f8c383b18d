package app.ads2;

import java.util.Map;

// Stand-in for the ad SDK's "/log" GMSG handler: logs the parameters of the message the page sends.
final class GmsgHandlerB implements EventListener2<Object> {
    @Override
    public final void onEvent(Object reference, Map<String, String> params) {
        AdsLogger.verbose(String.valueOf(params));
    }
}
