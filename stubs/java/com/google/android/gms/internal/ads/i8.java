// Stand-in for the ad SDK's protocol buffer extension registry: the
// empty registry its messages are parsed with; no extensions are registered.
package com.google.android.gms.internal.ads;

public final class i8 {
    private static final i8 EMPTY = new i8();

    private i8() {
    }

    public static i8 getEmptyRegistry() {
        return EMPTY;
    }
}
