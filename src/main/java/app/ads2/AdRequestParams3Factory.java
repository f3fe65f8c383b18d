/*
 * Builds a new AdRequestParams3 on each get() call from an executor, storage, context and version
 * info taken from four injected providers.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdRequestParams3Factory implements Provider3 {

	private final Provider2<Executor> executorProvider;

	private final Provider2<Storage> storageProvider;

	private final Provider2<Context> contextProvider;

	private final Provider2<VersionInfo> versionInfoProvider;

	public AdRequestParams3Factory(Provider2<Executor> executor2, Provider2<Storage> provider2, Provider2<Context> context, Provider2<VersionInfo> versionInfo) {
		executorProvider = executor2;
		storageProvider = provider2;
		contextProvider = context;
		versionInfoProvider = versionInfo;
	}

	@Override
    public final Object get() {
        // All four providers are read on every call rather than once at construction, so each
        // result reflects whatever the providers return at that moment.
        return new AdRequestParams3(executorProvider.get(), storageProvider.get(), contextProvider.get(), versionInfoProvider.get());
    }
}
