/*
 * Provider whose get returns ThreadPools.defaultExecutor after
 * Preconditions2.checkNotNullWithMessage; create hands out the shared ConstantsHolder.instance
 * rather than a new object.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class ExecutorProvider implements Provider3 {
	public static ExecutorProvider create() {
		return ConstantsHolder.instance;
	}

	public static ListeningExecutorService provideExecutor() {
		return Preconditions2.checkNotNullWithMessage(ThreadPools.defaultExecutor, "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public final Object get() {
		return provideExecutor();
	}
}
