package app.ads2;

/**
 * create() always returns the shared instance from ConstantsHolder.
 */
public final class ExecutorProvider implements Provider3 {
	public static ExecutorProvider create() {
		return ConstantsHolder.instance;
	}

	public static ExecutorService2 provideExecutor() {
		// Throws if the default pool is null rather than handing out null.
		return (ExecutorService2) Preconditions2.checkNotNullWithMessage(ThreadPools.defaultExecutor, "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public final Object get() {
		return provideExecutor();
	}
}
