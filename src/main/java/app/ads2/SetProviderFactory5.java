package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Provider of a set of AdLogger executor bindings. Each get calls the listener and executor
 * providers again and builds the set through the static EventSetFactory.forAdLogger.
 */
public final class SetProviderFactory5 implements Provider3<Set<ExecutorBinding<AdLogger>>> {
	private final EventSetFactory factory;
	private final Provider2<AdEventListener4> listenerProvider;
	private final Provider2<Executor> executorProvider;
	
	private SetProviderFactory5(EventSetFactory factory, Provider2<AdEventListener4> listenerProvider, Provider2<Executor> executorProvider){
		this.factory = factory;
		this.listenerProvider = listenerProvider;
		this.executorProvider = executorProvider;
	}
	
	public static SetProviderFactory5 create(EventSetFactory factory, Provider2<AdEventListener4> listenerProvider, Provider2<Executor> executorProvider) {
		return new SetProviderFactory5(factory, listenerProvider, executorProvider);
	}

	@Override
	public final Set<ExecutorBinding<AdLogger>> get() {
		// The listener is fetched before the executor. A null set from forAdLogger makes the check
		// throw with the given message.
		return Preconditions2.checkNotNullWithMessage(EventSetFactory.forAdLogger(listenerProvider.get(), executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

}
