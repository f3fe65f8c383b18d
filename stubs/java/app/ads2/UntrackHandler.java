package app.ads2;

import java.util.Map;

// Stand-in for the ad SDK's "/untrackActiveViewUnit" handler: the twin of
// ConfigListener; a message for this tracker's hash untracks the Active View unit on the tracker's executor.
final class UntrackHandler implements EventListener2<Object> {
    private final ActiveViewTracker owner;

    UntrackHandler(ActiveViewTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object source, Map<String, String> params) {
        if (!this.owner.matchesHash(params)) {
            return;
        }
        this.owner.executor.execute(() -> this.owner.activeViewDelegate.untrack());
    }
}
