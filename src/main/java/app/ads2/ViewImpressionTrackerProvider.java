/*
 * Provider that builds a new ViewImpressionTracker from a Context, a set of SignalListener2
 * bindings and an AdResponse2, fetching all three from their providers on each get() call.
 */
package app.ads2;

import android.content.Context;

import java.util.Set;

public final class ViewImpressionTrackerProvider implements Provider3 {
    private final Provider2<Context> context;
    private final Provider2<Set<ExecutorBinding<SignalListener2>>> listenersProvider;
    private final Provider2<AdResponse2> configProvider;

    private ViewImpressionTrackerProvider(Provider2<Context> provider2, Provider2<Set<ExecutorBinding<SignalListener2>>> provider22, Provider2<AdResponse2> provider23) {
        this.context = provider2;
        this.listenersProvider = provider22;
        this.configProvider = provider23;
    }

    /**
     * The constructor is private, so callers use this method and pass the providers in the order
     * Context, listener set, response.
     */
    public static ViewImpressionTrackerProvider create(Provider2<Context> provider2, Provider2<Set<ExecutorBinding<SignalListener2>>> provider22, Provider2<AdResponse2> provider23) {
        return new ViewImpressionTrackerProvider(provider2, provider22, provider23);
    }

    @Override
    public final Object get() {
        // The fetch order is Context, then listeners, then response, which matters only if a
        // provider has side effects.
        Context context = this.context.get();
        Set<ExecutorBinding<SignalListener2>> set = this.listenersProvider.get();
        AdResponse2 adResponse = this.configProvider.get();
        return new ViewImpressionTracker(context, set, adResponse);
    }
}
