/*
 * Provider returning the set of EventListener3 executor bindings that module.OooOO0() yields,
 * passed through Preconditions2.checkNotNullWithMessage. The cast to the generic Set type is
 * unchecked, so element types are not verified here.
 */
package app.ads2;

import java.util.Set;

public final class SetModuleFactory implements Provider3 {
	private final com.google.android.gms.internal.ads.AdListenerModule module;

	private SetModuleFactory(com.google.android.gms.internal.ads.AdListenerModule module) {
		this.module = module;
	}

	public static SetModuleFactory create(com.google.android.gms.internal.ads.AdListenerModule module) {
		return new SetModuleFactory(module);
	}

	@Override
	public final Object get() {
		return (Set<ExecutorBinding<EventListener3>>) Preconditions2.checkNotNullWithMessage(this.module.OooOO0(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
