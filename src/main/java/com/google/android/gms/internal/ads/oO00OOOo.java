package com.google.android.gms.internal.ads;

import android.net.Uri;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored Uri, to oO00O0o0.withSignals.
 */
final class oO00OOOo implements Transformer {
    private final oO00O0o0 OooO00o;
    private final Uri OooO0O0;

    oO00OOOo(oO00O0o0 owner, Uri uri) {
        this.OooO00o = owner;
        this.OooO0O0 = uri;
    }

    @Override
    public final Object apply(Object input) {
        return oO00O0o0.withSignals(OooO0O0, (String) input);
    }
}
