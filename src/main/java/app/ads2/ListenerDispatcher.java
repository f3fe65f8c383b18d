/*
 * Passes destroy on to the Destroyable bindings given at construction by handing
 * Destroyable::destroy to the inherited notifyListeners.
 */
package app.ads2;

import java.util.Set;

public final class ListenerDispatcher extends ListenerRegistry<Destroyable> implements Destroyable {
    public ListenerDispatcher(Set<ExecutorBinding<Destroyable>> set) {
        super(set);
    }

    @Override
    public final void destroy() {
        notifyListeners(Destroyable::destroy);
    }
}
