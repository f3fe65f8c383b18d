/*
 * Provider whose get always returns Collections.emptySet(), passed through a not-null check that
 * carries the standard @Provides message.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

/**
 * Factory that returns an empty set.
 */
public final class EmptySetFactory implements Provider3 {

    private final com.google.android.gms.internal.ads.AdListenerModule provider;

    private EmptySetFactory(com.google.android.gms.internal.ads.AdListenerModule process) {
        this.provider = process;
    }

    public static EmptySetFactory create(com.google.android.gms.internal.ads.AdListenerModule process) {
        return new EmptySetFactory(process);
    }

    @Override
    public final Object get() {
        // Collections.emptySet() is a shared immutable instance, so callers cannot add to it and
        // the not-null check cannot fail here.
        return (Set) Preconditions2.checkNotNullWithMessage(
                Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
