/*
 * Factory that supplies an empty set of BoundAdListener bindings, so code that collects listeners
 * gets none from this source.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

/** Provides an empty set of listener bindings. */
public final class SetProviderFactory8 implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule input;

    private SetProviderFactory8(com.google.android.gms.internal.ads.AdListenerModule input) {
        this.input = input;
    }

    public static Set<ExecutorBinding<BoundAdListener>> provideEmptySet(com.google.android.gms.internal.ads.AdListenerModule input) {
        // Collections.emptySet() is immutable, so callers cannot add bindings to the returned set.
        return Preconditions2.checkNotNullWithMessage(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SetProviderFactory8 create(com.google.android.gms.internal.ads.AdListenerModule input) {
        return new SetProviderFactory8(input);
    }

    @Override
    public final Object get() {
        return provideEmptySet(this.input);
    }
}
