/*
 * get() returns the immutable Collections.emptySet(), passed through a not-null check that raises
 * the given message on null. The private constructor makes create the only way to build an
 * instance.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider2 implements Provider3 {
    private final com.google.android.gms.internal.ads.AdListenerModule provider;

    private EmptySetProvider2(com.google.android.gms.internal.ads.AdListenerModule provider5) {
        this.provider = provider5;
    }

    public static EmptySetProvider2 create(com.google.android.gms.internal.ads.AdListenerModule provider5) {
        return new EmptySetProvider2(provider5);
    }

    @Override
    public final Object get() {
        return (Set) Preconditions2.checkNotNullWithMessage(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
