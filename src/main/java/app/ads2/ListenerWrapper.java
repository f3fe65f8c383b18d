/*
 * Forwards events to a listener only while a weakly held target is still reachable, and passes
 * that target instead of the event's own target argument. Once the target has been collected, the
 * next event calls the registry's callHandler with this wrapper's event name and the wrapper
 * itself, and the listener is not invoked.
 */
package app.ads2;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ListenerWrapper<T> implements EventListener2<Object> {
    private final JavascriptEngineHolder registry;
    private final String eventName;
    private final EventListener2<T> eventListener;

    private final WeakReference<T> target;

    ListenerWrapper(JavascriptEngineHolder registry, WeakReference weakReference, String eventName, EventListener2 eventListener) {
        this.registry = registry;
        this.target = weakReference;
        this.eventName = eventName;
        this.eventListener = eventListener;
    }
    @Override
    public final void onEvent(Object target, Map<String, String> params) {
        // The referent is read once into a local, so it cannot be cleared between the null check
        // and the forwarded call.
        T unwrappedTarget = this.target.get();
        if (unwrappedTarget == null) {
            this.registry.callHandler(this.eventName, this);
            return;
        }
        this.eventListener.onEvent(unwrappedTarget, params);
    }
}
