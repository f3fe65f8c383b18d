package app.ads2;

import java.util.Map;

// Stand-in for one of the ad SDK's GMSG handlers: what it does with the page's message is not in the first commit, so the message is ignored.
final class GmsgHandlerE implements EventListener2<AppContext> {
    @Override
    public final void onEvent(AppContext view, Map<String, String> params) {
    }
}
