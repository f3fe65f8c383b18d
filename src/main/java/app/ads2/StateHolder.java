package app.ads2;

import java.util.Set;

/**
 * Holds one set of state listeners, set at construction.
 */
public final class StateHolder {
    private Set<ExecutorBinding<StateListener>> state;

    public StateHolder(Set<ExecutorBinding<StateListener>> state) {
        super();
        this.state = state;
    }
}
