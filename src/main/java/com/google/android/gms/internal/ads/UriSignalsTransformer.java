package com.google.android.gms.internal.ads;

import android.net.Uri;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored Uri, to oO00O0o0.withSignals.
 */
final class UriSignalsTransformer implements Transformer {
    private final oO00O0o0 generator;
    private final Uri uri;

    UriSignalsTransformer(oO00O0o0 owner, Uri uri) {
        this.generator = owner;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object input) {
        return oO00O0o0.withSignals(uri, (String) input);
    }
}
