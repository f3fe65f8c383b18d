/*
 * Provider that wraps the injected set of OverlayLifecycleListener bindings in a
 * LifecycleBroadcaster.
 */
package app.ads2;

import java.util.Set;

import ads.overlay.OverlayLifecycleListener;

public final class ListenerSetFactory2 implements Provider3 {
    private final Provider2<Set<ExecutorBinding<OverlayLifecycleListener>>> setProvider;

    private ListenerSetFactory2(Provider2<Set<ExecutorBinding<OverlayLifecycleListener>>> provider) {
        this.setProvider = provider;
    }

    /**
     * The constructor is private, so instances are made only through this static factory.
     */
    public static ListenerSetFactory2 create(
        Provider2<Set<ExecutorBinding<OverlayLifecycleListener>>> provider) {
        return new ListenerSetFactory2(provider);
    }

    /**
     * The set provider is queried on each call, and a new broadcaster is built each time.
     */
    @Override
    public final Object get() {
        Set<ExecutorBinding<OverlayLifecycleListener>> set = setProvider.get();
        return new LifecycleBroadcaster(set);
    }
}
