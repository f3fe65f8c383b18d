package com.google.android.gms.internal.ads;

import app.ads2.AdMarker2;
import app.ads2.RequestComponentBuilder;
import app.ads2.RequestComponentFactory;

final class oOo0oooO implements RequestComponentFactory {
    private final RequestComponentBuilder OooO00o;

    oOo0oooO(RequestComponentBuilder value) {
        this.OooO00o = value;
    }

    @Override
    public final RequestComponentBuilder create(AdMarker2 marker) {
        return this.OooO00o;
    }
}
