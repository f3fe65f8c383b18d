// Stand-in for the ad SDK's listener set: holds each listener with the
// executor it is told on, and runs an event for every listener on that executor.
package app.ads2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ListenerRegistry<T> {
    private final Map<T, Executor> listeners = new HashMap<>();

    protected ListenerRegistry(Set<ExecutorBinding<T>> bindings) {
        for (ExecutorBinding<T> binding : bindings) {
            addListener(binding.value, binding.executor);
        }
    }

    public final synchronized void addListener(T listener, Executor executor) {
        this.listeners.put(listener, executor);
    }

    protected final synchronized void notifyListeners(Listener<T> event) {
        for (Map.Entry<T, Executor> entry : this.listeners.entrySet()) {
            T listener = entry.getKey();
            entry.getValue().execute(() -> event.onEvent(listener));
        }
    }
}
