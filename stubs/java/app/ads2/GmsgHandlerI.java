package app.ads2;

import java.util.Map;

// Stand-in for one of the ad SDK's GMSG handlers: what it does with the page's message is not in the first commit, so the message is ignored.
final class GmsgHandlerI implements EventListener2<AdWebView> {
    @Override
    public final void onEvent(AdWebView view, Map<String, String> params) {
    }
}
