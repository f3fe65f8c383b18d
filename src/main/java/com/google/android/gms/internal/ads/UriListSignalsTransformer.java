package com.google.android.gms.internal.ads;

import java.util.List;

import app.ads2.Transformer;

/**
 * Casts each input to String and passes it, with the stored list, to SignalGenerator.withSignals.
 */
final class UriListSignalsTransformer implements Transformer {
    private final SignalGenerator generator;
    private final List uris;

    UriListSignalsTransformer(SignalGenerator owner, List uris) {
        this.generator = owner;
        this.uris = uris;
    }

    @Override
    public final Object apply(Object input) {
        return SignalGenerator.withSignals(uris, (String) input);
    }
}
