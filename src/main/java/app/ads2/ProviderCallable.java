/*
 * Callable that, on each call, filters the provider's dataSource by its keys and wraps the result
 * in a new ExperimentIdAppender.
 */
package app.ads2;

import java.util.concurrent.Callable;

final class ProviderCallable implements Callable {
    private final AsyncResultProvider provider;

    ProviderCallable(AsyncResultProvider asyncResultProvider) {
        this.provider = asyncResultProvider;
    }

    @Override
    public final Object call() {
        AsyncResultProvider p = this.provider;
        ExperimentIdAppender wrapper = new ExperimentIdAppender(p.dataSource.filter(p.keys));
        return wrapper;
    }
}
