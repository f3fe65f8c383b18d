package com.google.android.gms.measurement.internal;

import android.content.Context;

import app.common.client.Preconditions;
import org.checkerframework.dataflow.qual.Pure;
import com.google.android.gms.common.util.Clock;

/**
 * Keeps a context that is never null, and the two methods below delegate to that context's
 * OooO00o() object.
 */
class ScionHolder implements ScionServices {
    protected final Scion OooO00o;

    ScionHolder(Scion appContext) {
        // A null context fails here, so later uses of OooO00o can assume it is set.
        Preconditions.checkNotNull(appContext);
        OooO00o = appContext;
    }

    @Override
    @Pure
    public final o0OOO0OO_2 OooO00o() {
        throw null;
    }

    @Override
    @Pure
    public final o0O0oo0o_2 OooO0O0() {
        throw null;
    }

    @Override
    @Pure
    public final Clock OooO0OO() {
        throw null;
    }

    @Override
    @Pure
    public final OooO0O0_2 OooO0Oo() {
        throw null;
    }

    @Override
    @Pure
    public final Context OooO0o() {
        throw null;
    }

    public void OooO0oO() {
        OooO00o.OooO00o().OooO0oO();
    }

    public void OooO0oo() {
        OooO00o.OooO00o().OooO0oo();
    }
}
