/*
 * Provider whose get returns Collections.emptySet(), which is immutable, whatever AdListenerModule
 * it was created with; the null check passes on every call.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider4 implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule source;

    private EmptySetProvider4(com.google.android.gms.internal.ads.AdListenerModule module) {
        this.source = module;
    }

    public static EmptySetProvider4 create(com.google.android.gms.internal.ads.AdListenerModule module) {
        return new EmptySetProvider4(module);
    }

    @Override
    public final Object get() {
        return (Set) Preconditions2.checkNotNullWithMessage(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
