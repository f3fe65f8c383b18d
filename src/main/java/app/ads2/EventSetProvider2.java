/*
 * Provides the set of failure listeners, each paired with an executor, taken from an
 * AdListenerModule on every get.
 */
package app.ads2;

import com.google.android.gms.internal.ads.AdListenerModule;

import java.util.Set;

public final class EventSetProvider2 implements Provider3 {

    private final AdListenerModule source;

    private EventSetProvider2(AdListenerModule source) {
        this.source = source;
    }

    public static EventSetProvider2 create(AdListenerModule source) {
        return new EventSetProvider2(source);
    }

    @Override
    public final Object get() {
        // The module's set is returned unchanged after a not-null check carrying the provider
        // message.
        Set<ExecutorBinding<EventListener4>> listeners = this.source.failureListeners();
        return Preconditions2.checkNotNullWithMessage(listeners, "Cannot return null from a non-@Nullable @Provides method");
    }

}
