/*
 * Provider whose get returns the shared empty set from Collections.emptySet, after a not-null
 * check. The module given to create is stored, but get does not read it.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider3 implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule module;

    private EmptySetProvider3(com.google.android.gms.internal.ads.AdListenerModule module) {
        this.module = module;
    }

    public static EmptySetProvider3 create(com.google.android.gms.internal.ads.AdListenerModule module) {
        return new EmptySetProvider3(module);
    }

    @Override
    public final Object get() {
        return (Set) Preconditions2.checkNotNullWithMessage(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
