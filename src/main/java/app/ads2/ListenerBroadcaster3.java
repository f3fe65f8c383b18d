/*
 * Thin wrapper over ListenerRegistry: notifyFirstEvent passes onSuccess, and notifySecondEvent
 * passes onFailure, to notifyListeners for the registered bindings.
 */
package app.ads2;

import java.util.Set;

public final class ListenerBroadcaster3 extends ListenerRegistry<ListenerCallback> {
    public ListenerBroadcaster3(Set<ExecutorBinding<ListenerCallback>> set) {
        super(set);
    }

    public final void notifyFirstEvent() {
        notifyListeners(ListenerCallback::onSuccess);
    }

    public final void notifySecondEvent() {
        notifyListeners(ListenerCallback::onFailure);
    }
}
