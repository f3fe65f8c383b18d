/*
 * Provider that wraps the current set of Listener2 bindings in a new SetBroadcaster on every get()
 * call.
 */
package app.ads2;

import java.util.Set;

public final class SetWrapperProvider implements Provider3 {
    private final Provider2<Set<ExecutorBinding<Listener2>>> setProvider;

    private SetWrapperProvider(Provider2<Set<ExecutorBinding<Listener2>>> provider2) {
        this.setProvider = provider2;
    }

    public static SetWrapperProvider create(Provider2<Set<ExecutorBinding<Listener2>>> provider2) {
        return new SetWrapperProvider(provider2);
    }

    @Override
    public final Object get() {
        // The set comes from the injected provider on each call, so this factory holds no set of
        // its own.
        Set<ExecutorBinding<Listener2>> set = this.setProvider.get();
        return new SetBroadcaster(set);
    }
}
