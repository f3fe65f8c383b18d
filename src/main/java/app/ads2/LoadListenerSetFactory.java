package app.ads2;

import java.util.Set;

/**
 * Factory that creates a LoadListenerSet from the provided set of listener bindings.
 */
public final class LoadListenerSetFactory implements Provider3 {

    private final Provider2<Set<ExecutorBinding<LoadListener>>> provider;

    public LoadListenerSetFactory(Provider2<Set<ExecutorBinding<LoadListener>>> provider) {
        this.provider = provider;
    }

    /**
     * Builds a new LoadListenerSet from the current binding set on every call.
     */
    @Override
    public final Object get() {
        Set<ExecutorBinding<LoadListener>> set = this.provider.get();
        return new LoadListenerSet(set);
    }
}
