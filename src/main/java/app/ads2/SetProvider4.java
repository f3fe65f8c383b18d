/*
 * Provider of a one-element set binding the current ShutdownGuard to ThreadPools.mainExecutor
 * through an ExecutorBinding.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class SetProvider4 implements Provider3 {
    private final ViewHolderBundle viewHolderBundle;
    private final Provider2<ShutdownGuard> guardProvider;

    public SetProvider4(ViewHolderBundle module, Provider2<ShutdownGuard> guardProvider) {
        this.viewHolderBundle = module;
        this.guardProvider = guardProvider;
    }

    @Override
    public final Object get() {
        ShutdownGuard guard = this.guardProvider.get();
        // Collections.singleton returns an immutable set, so callers cannot add bindings to it; a
        // new set is built per call.
        Set<ExecutorBinding<?>> executors =
                Collections.singleton(
                        new ExecutorBinding<>(
                                guard, ThreadPools.mainExecutor
                        )
                );

        return Preconditions2.checkNotNullWithMessage(
                executors,
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
