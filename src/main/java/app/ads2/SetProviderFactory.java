/*
 * Provider that returns the impression listener set from the injected module, typed as
 * EventNotifier bindings, after the non-null check.
 */
package app.ads2;

import java.util.Set;

import app.callback2.EventNotifier;

public final class SetProviderFactory implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule provider;

    private SetProviderFactory(com.google.android.gms.internal.ads.AdListenerModule source) {
        this.provider = source;
    }

    public static SetProviderFactory create(com.google.android.gms.internal.ads.AdListenerModule source) {
        return new SetProviderFactory(source);
    }

    /**
     * The cast is unchecked, so element types are not verified here; a wrong element type would
     * only fail when an element is used.
     */
    @Override
    public final Object get() {
        return (Set<ExecutorBinding<EventNotifier>>) Preconditions2.checkNotNullWithMessage(this.provider.impressionListeners(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
