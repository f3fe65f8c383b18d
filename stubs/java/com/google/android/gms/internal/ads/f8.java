package com.google.android.gms.internal.ads;

import java.io.IOException;

// Stand-in for the ad SDK's protobuf copy's output stream: what ContentSource.configure writes a message to, with the exception it throws when out of room; no member of it is called.
public abstract class f8 {
    public static class OooO00o_2 extends IOException {
        public OooO00o_2(String message) {
            super(message);
        }
    }
}
