/*
 * Provides a set of executor bindings chosen by a stored flag: when AdFlags.executorsFlag reads
 * true, get returns a one-element set binding the provided value to the provided executor,
 * otherwise an empty set. Both providers are queried on every get, even when the flag is off, and
 * each call builds a new binding.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.internal.ads.o0OO0_2;

public final class ExecutorSetFactory implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final Provider2<o0OO0_2> valueProvider;

    private ExecutorSetFactory(Provider2<Executor> executorProvider, Provider2<o0OO0_2> valueProvider) {
        this.executorProvider = executorProvider;
        this.valueProvider = valueProvider;
    }

    public static ExecutorSetFactory create(Provider2<Executor> executorProvider, Provider2<o0OO0_2> valueProvider) {
        return new ExecutorSetFactory(executorProvider, valueProvider);
    }

    @Override
    public final Object get() {
        Executor mainExecutor = executorProvider.get();
        o0OO0_2 value = valueProvider.get();
        Boolean enabled = GlobalServices.getStorage().get(AdFlags.executorsFlag);
        return (Set) Preconditions2.checkNotNullWithMessage(enabled.booleanValue() ? Collections.singleton(new ExecutorBinding(value, mainExecutor)) : Collections.emptySet(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
