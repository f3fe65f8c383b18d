// Stand-in for the ad SDK's request module: the context, request snapshot,
// request id and server data that a load's components are built with, set through its builder.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.AdRequestSnapshot;
import app.ads2.StringPair;

public final class o00OO_2 {
    final Context context;
    final AdRequestSnapshot snapshot;
    final String requestId;
    final StringPair serverData;

    private o00OO_2(OooO00o_2 builder) {
        this.context = builder.context;
        this.snapshot = builder.snapshot;
        this.requestId = builder.requestId;
        this.serverData = builder.serverData;
    }

    public static final class OooO00o_2 {
        private Context context;
        private AdRequestSnapshot snapshot;
        private String requestId;
        private StringPair serverData;

        public final OooO00o_2 OooO0oO(Context context) {
            this.context = context;
            return this;
        }

        public final OooO00o_2 OooO0OO(AdRequestSnapshot snapshot) {
            this.snapshot = snapshot;
            return this;
        }

        public final OooO00o_2 OooOO0O(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public final OooO00o_2 OooO0O0(StringPair serverData) {
            this.serverData = serverData;
            return this;
        }

        public final o00OO_2 OooO0Oo() {
            return new o00OO_2(this);
        }
    }
}
