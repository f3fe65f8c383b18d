package com.google.android.gms.internal.ads;

// Stand-in for the ad SDK's crypto key template: names the key type
// that a key is made for.
public final class i6 {
    private final String typeUrl;

    public i6(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public final String getTypeUrl() {
        return this.typeUrl;
    }
}
