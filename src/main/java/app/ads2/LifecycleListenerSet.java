/*
 * Forwards lifecycle events to the registered Callback6 bindings: each event is wrapped in a
 * dispatch object (EventEmitterCallback for ad responses, ListenerDispatch for field pairs) and
 * passed to the registry's notifyListeners.
 */
package app.ads2;

import java.util.Set;

public final class LifecycleListenerSet extends ListenerRegistry<Callback6> implements Callback6 {
    public LifecycleListenerSet(Set<ExecutorBinding<Callback6>> listeners) {
        super(listeners);
    }

    @Override
    public final void onAdResponse(AdResponseParcel event) {
        EventEmitterCallback callback = new EventEmitterCallback(event);
        notifyListeners(callback);
    }

    @Override
    public final void onFieldPair(FieldPair event) {
        ListenerDispatch dispatch = new ListenerDispatch(event);
        notifyListeners(dispatch);
    }
}
