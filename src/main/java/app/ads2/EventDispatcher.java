/*
 * Listener registry that, on notifyEvent, calls run on every registered Callback2 through its
 * bound executor.
 */
package app.ads2;

import java.util.Set;

public final class EventDispatcher extends ListenerRegistry<Callback2> {
    public EventDispatcher(Set<ExecutorBinding<Callback2>> set) {
        super(set);
    }

    public final synchronized void notifyEvent() {
        notifyListeners(Callback2::run);
    }
}
