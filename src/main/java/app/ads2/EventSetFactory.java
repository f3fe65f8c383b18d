/*
 * Builds executor-bound listener sets. Each public method wraps the same AdEventListener4 under a
 * different listener type, pairs it with the given executor, and delegates to createSet. When the
 * verbose flag is off every set is empty, so nothing is registered for any of these types.
 */
package app.ads2;

import app.core.ResultCallback;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class EventSetFactory {
    public static Set<ExecutorBinding<AdLogger>> forAdLogger(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<ContextLifecycleListener>> forContextLifecycleListener(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<ResultCallback>> forResultCallback(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    /**
     * T is inferred from each caller's return type, which requires the AdEventListener4 argument
     * to be assignable to that listener type.
     */
    private static <T> Set<ExecutorBinding<T>> createSet(T t, Executor executor) {
        // The flag is read on each call, so a change affects only sets built afterwards; both the
        // singleton and the empty set are immutable.
        if (LogFlags.verboseEnabled.get().booleanValue()) {
            return Collections.singleton(new ExecutorBinding<>(t, executor));
        }
        return Collections.emptySet();
    }

    public static Set<ExecutorBinding<AdStateListener>> forAdStateListener(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<Item>> forItem(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<ErrorCodeListener>> forErrorCodeListener(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<AdLifecycleListener2>> forAdLifecycleListener2(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<Listener2>> forListener2(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }

    public static Set<ExecutorBinding<Callback6>> forCallback6(AdEventListener4 adEventListener4, Executor executor) {
        return createSet(adEventListener4, executor);
    }
}
