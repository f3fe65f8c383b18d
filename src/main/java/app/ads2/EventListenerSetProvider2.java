/*
 * Injection factory whose only input is a provider of listener bindings, each pairing a
 * ContextLifecycleListener with an executor. Instances come only from create because the
 * constructor is private.
 */
package app.ads2;

import java.util.Set;

/**
 * Each get() wraps the current listener set in a new SignalServiceBinder.
 */
public final class EventListenerSetProvider2 implements Provider3 {
    private final Provider2<Set<ExecutorBinding<ContextLifecycleListener>>> listeners;

    private EventListenerSetProvider2(Provider2<Set<ExecutorBinding<ContextLifecycleListener>>> provider2) {
        listeners = provider2;
    }

    public static EventListenerSetProvider2 create(Provider2<Set<ExecutorBinding<ContextLifecycleListener>>> ecl) {
        return new EventListenerSetProvider2(ecl);
    }

    @Override
    public final Object get() {
        // The set is fetched anew on each call, so later binders reflect whatever the provider
        // yields then.
        return new SignalServiceBinder(listeners.get());
    }
}
