/*
 * Provider3 whose get returns source.OooO0OO(), passed through
 * Preconditions2.checkNotNullWithMessage with a message about non-@Nullable @Provides methods.
 */
package com.google.android.gms.internal.ads;

import app.ads2.Preconditions2;
import app.ads2.Provider3;

public final class oO00o0 implements Provider3 {
    private final oO0OOO00 source;

    public oO00o0(oO0OOO00 source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(source.OooO0OO(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
