package app.ads2;

import java.util.Set;

// Stand-in for the ad SDK's load listener set: the LoadListener bindings LoadListenerSetFactory collects, each told on its executor.
public final class LoadListenerSet extends ListenerRegistry<LoadListener> {
    LoadListenerSet(Set<ExecutorBinding<LoadListener>> set) {
        super(set);
    }
}
