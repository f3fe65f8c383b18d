/*
 * Provider that takes the ad listener set from an AdListenerModule. Each get call asks the module
 * again rather than caching the set.
 */
package app.ads2;

import java.util.Set;

import app.ads.AdListener;

import com.google.android.gms.internal.ads.AdListenerModule;

public final class ListenerSetProvider implements Provider3 {
    private final AdListenerModule module;

    private ListenerSetProvider(AdListenerModule module) {
        this.module = module;
    }

    public static ListenerSetProvider create(AdListenerModule module) {
        return new ListenerSetProvider(module);
    }

    /**
     * Static form usable without an instance. The module's set is passed through a not-null check
     * carrying this message.
     */
    public static Set<ExecutorBinding<AdListener>> provideListeners(AdListenerModule module) {
        return Preconditions2.checkNotNullWithMessage(module.adListeners(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideListeners(this.module);
    }
}
