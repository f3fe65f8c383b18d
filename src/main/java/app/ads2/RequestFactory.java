/*
 * Provider that, on each get, pulls a ResponseFetcher, a ListeningExecutorService, an AdLoader and
 * an AdapterLoader from their providers. It returns a new RequestBuilder4 as an AdRequestFilter,
 * passed through Preconditions2.checkNotNullWithMessage.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class RequestFactory implements Provider3 {
	private final Provider2<ResponseFetcher> fetcherProvider;
	private final Provider2<ListeningExecutorService> executorProvider;
	private final Provider2<AdLoader> configProvider;
	private final Provider2<AdapterLoader> loggerProvider;

	public RequestFactory(Provider2<ResponseFetcher> provider, Provider2<ListeningExecutorService> provider2, Provider2<AdLoader> provider3, Provider2<AdapterLoader> provider4) {
		this.fetcherProvider = provider;
		this.executorProvider = provider2;
		this.configProvider = provider3;
		this.loggerProvider = provider4;
	}

	@Override
	public final Object get() {
		ResponseFetcher fetcher = this.fetcherProvider.get();
		ListeningExecutorService executor = this.executorProvider.get();
		AdLoader config = this.configProvider.get();
		AdapterLoader flagSource = this.loggerProvider.get();
		// RequestBuilder4 takes the AdapterLoader before the AdLoader, the reverse of this
		// constructor's order, so keep that argument order when editing.
		return (AdRequestFilter) Preconditions2.checkNotNullWithMessage(new RequestBuilder4<>(fetcher, executor, flagSource, config), "Cannot return null from a non-@Nullable @Provides method");
	}
}
