/*
 * Provider that returns the listener binding set from AdListenerModule.OooO0O0 after passing it
 * through Preconditions2's not-null check.
 */
package app.ads2;

import com.google.android.gms.internal.ads.AdListenerModule;

import java.util.Set;

public final class EventListenerSetProvider implements Provider3 {
    private final AdListenerModule provider;

    private EventListenerSetProvider(AdListenerModule module) {
        this.provider = module;
    }

    public static EventListenerSetProvider create(AdListenerModule module) {
        return new EventListenerSetProvider(module);
    }

    @Override
    public final Object get() {
        // The cast to a generic Set is unchecked at run time, so a set holding other element types
        // is not caught here.
        return (Set<ExecutorBinding<Item>>) Preconditions2.checkNotNullWithMessage(this.provider.OooO0O0(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
