package app.ads2;

import java.util.Set;

/**
 * Factory that creates an <code>AdEventSet</code> from the provided set of logger bindings.
 */
public final class AdEventSetFactory implements Provider3 {

    private final Provider2<Set<ExecutorBinding<AdLogger>>> provider;

    private AdEventSetFactory(Provider2<Set<ExecutorBinding<AdLogger>>> provider) {
        this.provider = provider;
    }

    public static AdEventSetFactory create(Provider2<Set<ExecutorBinding<AdLogger>>> provider) {
        return new AdEventSetFactory(provider);
    }

    /**
     * Builds a new AdEventSet from the freshly resolved logger binding set on every call. Nothing
     * is cached.
     */
    @Override
    public final Object get() {
        return new AdEventSet(this.provider.get());
    }
}
