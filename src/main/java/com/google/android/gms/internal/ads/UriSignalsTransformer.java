package com.google.android.gms.internal.ads;

import android.net.Uri;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored Uri, to SignalGenerator.withSignals.
 */
final class UriSignalsTransformer implements Transformer {
    private final SignalGenerator generator;
    private final Uri uri;

    UriSignalsTransformer(SignalGenerator owner, Uri uri) {
        this.generator = owner;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object input) {
        return SignalGenerator.withSignals(uri, (String) input);
    }
}
