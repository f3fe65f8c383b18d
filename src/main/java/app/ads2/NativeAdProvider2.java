/*
 * Builds a new RequestBuilder4 on every get from four upstream providers. It returns the builder
 * as an AdRequestFilter after the not-null check with the @Provides message.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class NativeAdProvider2 implements Provider3 {
    private final Provider2<ResponseFetcher> adLoaderProvider;
    private final Provider2<ListeningExecutorService> clockProvider;
    private final Provider2<NativeAdLoader> executorProvider;
    private final Provider2<AdapterLoader> storageProvider;

    public NativeAdProvider2(Provider2<ResponseFetcher> adLoaderProvider, Provider2<ListeningExecutorService> clockProvider, Provider2<NativeAdLoader> executorProvider, Provider2<AdapterLoader> storageProvider) {
        this.adLoaderProvider = adLoaderProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        ResponseFetcher adLoader = adLoaderProvider.get();
        ListeningExecutorService clock = clockProvider.get();
        NativeAdLoader executor = executorProvider.get();
        AdapterLoader storage = storageProvider.get();
        // The fourth provider's value is passed third and the third provider's value fourth, which
        // matches RequestBuilder4's parameter order rather than field order. Keep this order when
        // changing either side.
        return (AdRequestFilter) Preconditions2.checkNotNullWithMessage(new RequestBuilder4(adLoader, clock, storage, executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
