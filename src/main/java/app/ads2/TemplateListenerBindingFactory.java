/*
 * A Provider3 factory that, on each get(), takes a TemplateListener and an Executor from its
 * providers and pairs them in a new ExecutorBinding, which is checked by Preconditions2 with a
 * fixed message.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class TemplateListenerBindingFactory implements Provider3 {

    private final Provider2<TemplateListener> listenerProvider;
    private final Provider2<Executor> executorProvider;

    private TemplateListenerBindingFactory(Provider2<TemplateListener> listenerProvider, Provider2<Executor> executorProvider) {
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * This is the only way to build an instance, since the constructor is private; the providers
     * are not invoked until get().
     */
    public static TemplateListenerBindingFactory create(Provider2<TemplateListener> listenerProvider, Provider2<Executor> executorProvider) {
        return new TemplateListenerBindingFactory(listenerProvider, executorProvider);
    }

    @Override
    public Object get() {
        TemplateListener listenerFromFactory = listenerProvider.get();
        Executor executorFromFactory = executorProvider.get();
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(listenerFromFactory, executorFromFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
