/*
 * Provider that, on each get, reads the current set of Callback2 executor bindings from the
 * wrapped provider and wraps it in a fresh EventDispatcher. Instances come only from create.
 */
package app.ads2;

import java.util.Set;

public final class ApiSetFactory implements Provider3 {
	private final Provider2<Set<ExecutorBinding<Callback2>>> provider;

	private ApiSetFactory(Provider2<Set<ExecutorBinding<Callback2>>> set) {
		this.provider = set;
	}

	public static ApiSetFactory create(Provider2<Set<ExecutorBinding<Callback2>>> set) {
		return new ApiSetFactory(set);
	}

	@Override
	public final Object get() {
		Set<ExecutorBinding<Callback2>> set = this.provider.get();
		return new EventDispatcher(set);
	}
}
