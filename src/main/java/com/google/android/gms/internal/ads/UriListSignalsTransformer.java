package com.google.android.gms.internal.ads;

import java.util.List;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored list, to oO00O0o0.withSignals.
 */
final class UriListSignalsTransformer implements Transformer {
    private final oO00O0o0 generator;
    private final List uris;

    UriListSignalsTransformer(oO00O0o0 owner, List uris) {
        this.generator = owner;
        this.uris = uris;
    }

    @Override
    public final Object apply(Object input) {
        return oO00O0o0.withSignals(uris, (String) input);
    }
}
