/*
 * Creates an AdPresenter on each get() call from four providers: a component holder, a
 * banner-rendering delay listener, a Runnable and an Executor. The providers are kept from
 * construction and are asked for values only inside get().
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class AdPresenterProvider implements Provider3 {
    private final Provider2<ComponentHolder2> componentHolderProvider;
    private final Provider2<ShouldDelayBannerRenderingListener> listenerProvider;
    private final Provider2<Runnable> runnableProvider;
    private final Provider2<Executor> executorProvider;

    public AdPresenterProvider(Provider2<ComponentHolder2> component2, Provider2<ShouldDelayBannerRenderingListener> listener, Provider2<Runnable> runnable, Provider2<Executor> executor) {
        this.componentHolderProvider = component2;
        this.listenerProvider = listener;
        this.runnableProvider = runnable;
        this.executorProvider = executor;
    }

    @Override
    public final Object get() {
        // Each call constructs a distinct presenter instance.
        return new AdPresenter(this.componentHolderProvider.get(), this.listenerProvider.get(), this.runnableProvider.get(), this.executorProvider.get());
    }
}
