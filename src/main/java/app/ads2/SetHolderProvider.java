/*
 * Provider that on each get wraps the current set of AdLifecycleListener2 bindings in a new
 * ListenerSet2.
 */
package app.ads2;

import java.util.Set;

public final class SetHolderProvider implements Provider3 {
    private final Provider2<Set<ExecutorBinding<AdLifecycleListener2>>> provider;

    private SetHolderProvider(Provider2<Set<ExecutorBinding<AdLifecycleListener2>>> provider1) {
        this.provider = provider1;
    }

    public static SetHolderProvider create(Provider2<Set<ExecutorBinding<AdLifecycleListener2>>> provider1) {
        return new SetHolderProvider(provider1);
    }

    @Override
    public final Object get() {
        Set<ExecutorBinding<AdLifecycleListener2>> set = this.provider.get();
        return new ListenerSet2(set);
    }
}
