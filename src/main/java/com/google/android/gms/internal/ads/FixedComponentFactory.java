/*
 * Hands back the builder it was constructed with on every create call and never reads the marker.
 */
package com.google.android.gms.internal.ads;

import app.ads2.AdMarker2;
import app.ads2.RequestComponentBuilder;
import app.ads2.RequestComponentFactory;

final class FixedComponentFactory implements RequestComponentFactory {
    private final RequestComponentBuilder builder;

    FixedComponentFactory(RequestComponentBuilder value) {
        this.builder = value;
    }

    @Override
    public final RequestComponentBuilder create(AdMarker2 marker) {
        // Every call returns this same builder instance.
        return this.builder;
    }
}
