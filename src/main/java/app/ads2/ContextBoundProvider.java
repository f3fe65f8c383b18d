/*
 * Provider that pairs the current Context with the current AdRequestParams2, building a new
 * ContextBoundRequest from both on every get() call.
 */
package app.ads2;

import android.content.Context;

public final class ContextBoundProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestParams2> paramsProvider;

    private ContextBoundProvider(Provider2<Context> contextProvider, Provider2<AdRequestParams2> paramsProvider) {
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
    }

    /**
     * Only way to obtain an instance, since the constructor is private; the providers are stored,
     * not resolved, so nothing is fetched until get().
     */
    public static ContextBoundProvider create(Provider2<Context> contextProvider, Provider2<AdRequestParams2> paramsProvider) {
        return new ContextBoundProvider(contextProvider, paramsProvider);
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        AdRequestParams2 params = this.paramsProvider.get();
        return new ContextBoundRequest(context, params);
    }
}
