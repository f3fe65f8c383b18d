/*
 * Provider that, on each get, reads the current set of ResultCallback executor bindings and wraps
 * it in a new AppEventDispatcher, so every call returns a separate dispatcher. Instances come only
 * from create.
 */
package app.ads2;

import java.util.Set;

import app.core.ResultCallback;

public final class ListenerSetFactory implements Provider3 {
	private final Provider2<Set<ExecutorBinding<ResultCallback>>> provider;

	private ListenerSetFactory(Provider2<Set<ExecutorBinding<ResultCallback>>> set) {
		this.provider = set;
	}

	public static ListenerSetFactory create(Provider2<Set<ExecutorBinding<ResultCallback>>> set) {
		return new ListenerSetFactory(set);
	}

	@Override
	public final Object get() {
		Set<ExecutorBinding<ResultCallback>> set = this.provider.get();
		return new AppEventDispatcher(set);
	}
}
