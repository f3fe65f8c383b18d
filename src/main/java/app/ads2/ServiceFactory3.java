package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

/**
 * Factory for {@link PreferencesBundleProvider} instances.
 */
public final class ServiceFactory3 implements Provider3 {

	private final Provider2<ListeningExecutorService> dependencyProvider;
	private final Provider2<Context> contextProvider;

	private ServiceFactory3(Provider2<ListeningExecutorService> dependencyProvider, Provider2<Context> contextProvider) {
		this.dependencyProvider = dependencyProvider;
		this.contextProvider = contextProvider;
	}

	/**
	 * Builds an instance straight from already resolved values, without going through the stored
	 * providers.
	 */
	public static PreferencesBundleProvider createService(ListeningExecutorService dependency, Context context) {
		return new PreferencesBundleProvider(dependency, context);
	}

	/**
	 * Creates a factory for {@link PreferencesBundleProvider} objects.
	 *
	 * @param dependencyProvider Provides the dependency passed to {@link PreferencesBundleProvider}.
	 * @param contextProvider Provides the context passed to {@link PreferencesBundleProvider}.
	 * @return The new {@link ServiceFactory3} factory.
	 */
	public static ServiceFactory3 createFactory(Provider2<ListeningExecutorService> dependencyProvider, Provider2<Context> contextProvider) {
		return new ServiceFactory3(dependencyProvider, contextProvider);
	}

	@Override
	public final Object get() {
		// Each call resolves both providers again and builds a new instance; nothing is cached
		// between calls.
		return createService(dependencyProvider.get(), contextProvider.get());
	}
}
