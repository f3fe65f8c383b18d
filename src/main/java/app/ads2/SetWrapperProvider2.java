/*
 * Wraps the set of destroyable listeners, each bound to an executor, in a new ListenerDispatcher
 * on every get.
 */
package app.ads2;

import java.util.Set;

public final class SetWrapperProvider2 implements Provider3 {

    private final Provider2<Set<ExecutorBinding<Destroyable>>> setProvider;

    private SetWrapperProvider2(Provider2<Set<ExecutorBinding<Destroyable>>> setProvider) {
        this.setProvider = setProvider;
    }

    public static SetWrapperProvider2 create(Provider2<Set<ExecutorBinding<Destroyable>>> setProvider) {
        return new SetWrapperProvider2(setProvider);
    }

    @Override
    public final Object get() {
        // The set goes to the dispatcher without the not-null check used by the other providers.
        Set<ExecutorBinding<Destroyable>> listeners = setProvider.get();
        return new ListenerDispatcher(listeners);
    }

}
