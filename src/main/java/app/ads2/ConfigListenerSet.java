/*
 * Passes a refresh to the registered Refreshable bindings by calling notifyListeners with
 * Refreshable::refresh.
 */
package app.ads2;

import java.util.Set;

public final class ConfigListenerSet extends ListenerRegistry<Refreshable> implements Refreshable {
    public ConfigListenerSet(Set<ExecutorBinding<Refreshable>> configListeners) {
        super(configListeners);
    }

    @Override
    public final void refresh() {
        notifyListeners(Refreshable::refresh);
    }
}
