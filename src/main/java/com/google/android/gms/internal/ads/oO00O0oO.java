package com.google.android.gms.internal.ads;

import java.util.List;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored list, to oO00O0o0.withSignals.
 */
final class oO00O0oO implements Transformer {
    private final oO00O0o0 OooO00o;
    private final List OooO0O0;

    oO00O0oO(oO00O0o0 owner, List names) {
        this.OooO00o = owner;
        this.OooO0O0 = names;
    }

    @Override
    public final Object apply(Object input) {
        return oO00O0o0.withSignals(OooO0O0, (String) input);
    }
}
