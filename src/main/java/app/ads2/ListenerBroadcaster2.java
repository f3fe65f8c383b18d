package app.ads2;

import java.util.Set;

/** Broadcasts ad view visibility changes to all {@link ViewCallbacks} listeners. */
public final class ListenerBroadcaster2 extends ListenerRegistry<ViewCallbacks> {
    public ListenerBroadcaster2(Set<ExecutorBinding<ViewCallbacks>> msg) {
        super(msg);
    }

    /** Notifies listeners through {@link ViewCallbacks#onShown}. */
    public final void notifyFirst() {
        notifyListeners(ViewCallbacks::onShown);
    }

    /** Notifies listeners through {@link ViewCallbacks#onHidden}. */
    public final void notifySecond() {
        notifyListeners(ViewCallbacks::onHidden);
    }
}
