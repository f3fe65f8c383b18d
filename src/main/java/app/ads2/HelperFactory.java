/*
 * Provider that creates a new DeviceInfoWriterProvider on each get call, passing it the executor
 * service the wrapped provider returns at that moment; instances come only from create.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class HelperFactory implements Provider3 {
    private final Provider2<ListeningExecutorService> provider;

    private HelperFactory(Provider2<ListeningExecutorService> executorProvider) {
        this.provider = executorProvider;
    }

    @Override
    public final Object get() {
        return new DeviceInfoWriterProvider(this.provider.get());
    }

    public static HelperFactory create(Provider2<ListeningExecutorService> executorProvider) {
        return new HelperFactory(executorProvider);
    }
}
