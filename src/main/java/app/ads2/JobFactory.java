/*
 * Builds a new AdLoaderAdapter on each get() from a context, an executor and an AdLoader2, all
 * fetched from their providers per call, so no instance is reused.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class JobFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<AdLoader2> configProvider;

    public JobFactory(Provider2<Context> contextProvider, Provider2<Executor> executorProvider, Provider2<AdLoader2> configProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        Executor executor = this.executorProvider.get();
        AdLoader2 config = this.configProvider.get();
        // Arguments go in as context, executor, then AdLoader2, the order the adapter constructor
        // takes.
        return new AdLoaderAdapter(context, executor, config);
    }
}
