/*
 * Builds a StateHolder from the StateListener bindings, resolving the set on every get(), so each
 * call returns a new holder over the provider's current set.
 */
package app.ads2;

import java.util.Set;

public final class StateFactory implements Provider3 {
    private final Provider2<Set<ExecutorBinding<StateListener>>> provider;

    /**
     * Private; callers obtain instances through create().
     */
    private StateFactory(Provider2<Set<ExecutorBinding<StateListener>>> provider) {
        this.provider = provider;
    }

    public static StateFactory create(Provider2<Set<ExecutorBinding<StateListener>>> provider) {
        return new StateFactory(provider);
    }

    @Override
    public final Object get() {
        Set<ExecutorBinding<StateListener>> listeners = this.provider.get();
        StateHolder holder = new StateHolder(listeners);
        return holder;
    }
}
