package app.ads2;

import com.google.android.gms.internal.ads.o0O0oo00_2;

import java.util.concurrent.Executor;

/**
 * Provider that builds a new ExecutorBinding on each get. The binding pairs a fresh value from the
 * service provider with one from the executor provider. Instances come only from create.
 */
public final class ExecutorWrapperFactory3 implements Provider3<ExecutorBinding<o0O0oo00_2>> {
	private final Provider2<o0O0oo00_2> serviceProvider;
	private final Provider2<Executor> executorProvider;
	
	private ExecutorWrapperFactory3(Provider2<o0O0oo00_2> serviceProvider, Provider2<Executor> executorProvider){
		this.serviceProvider = serviceProvider;
		this.executorProvider = executorProvider;
	}
	
	public static ExecutorWrapperFactory3 create(Provider2<o0O0oo00_2> serviceProvider, Provider2<Executor> executorProvider) {
		return new ExecutorWrapperFactory3(serviceProvider, executorProvider);
	}

	@Override
	public final ExecutorBinding<o0O0oo00_2> get() {
		// Each get calls both providers again, service first. The not-null check throws with the
		// given message if the result is null.
		return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<o0O0oo00_2>(serviceProvider.get(), executorProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

}
