// Stand-in for the ad SDK's owner-substituting listener: registered on a
// wrapper's inner web view, it hands each event to the wrapped listener with the wrapper
// (WebViewInstreamAd) as the event's source.
package app.ads2;

import java.util.Map;

final class OwnedListener implements EventListener2<EventChannel> {
    private final EventChannel owner;
    final EventListener2<? super EventChannel> listener;

    OwnedListener(EventChannel owner, EventListener2<? super EventChannel> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onEvent(EventChannel source, Map<String, String> params) {
        listener.onEvent(owner, params);
    }
}
