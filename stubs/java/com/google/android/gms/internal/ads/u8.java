package com.google.android.gms.internal.ads;

import java.io.IOException;

// Stand-in for the ad SDK's invalid protocol message exception: thrown when message bytes don't parse.
public class u8 extends IOException {
    public u8(String message) {
        super(message);
    }
}
