// Stand-in for the ad SDK's request module: the context, request snapshot,
// request id and server data that a load's components are built with, set through its builder.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.AdRequestSnapshot;
import app.ads2.StringPair;

public final class AdRequestModule {
    final Context context;
    final AdRequestSnapshot snapshot;
    final String requestId;
    final StringPair serverData;

    private AdRequestModule(Builder builder) {
        this.context = builder.context;
        this.snapshot = builder.snapshot;
        this.requestId = builder.requestId;
        this.serverData = builder.serverData;
    }

    public static final class Builder {
        private Context context;
        private AdRequestSnapshot snapshot;
        private String requestId;
        private StringPair serverData;

        public final Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Builder setSnapshot(AdRequestSnapshot snapshot) {
            this.snapshot = snapshot;
            return this;
        }

        public final Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public final Builder setServerData(StringPair serverData) {
            this.serverData = serverData;
            return this;
        }

        public final AdRequestModule build() {
            return new AdRequestModule(this);
        }
    }
}
