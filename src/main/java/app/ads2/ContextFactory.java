/*
 * Provider that wraps a freshly obtained Context in a new ContextHolder on every get call, so
 * callers receive a distinct holder each time.
 */
package app.ads2;

import android.content.Context;

public final class ContextFactory implements Provider3 {

    private final Provider2<Context> contextProvider;

    public ContextFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        ContextHolder adapterFactory = new ContextHolder(context);
        return adapterFactory;
    }
}
