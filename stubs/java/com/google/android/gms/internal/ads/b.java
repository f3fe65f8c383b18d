// Stand-in for the ad SDK's ad shield event detail message: a detail
// text and the reason an impression was blocked.
package com.google.android.gms.internal.ads;

public final class b extends q8 {
    final String detail;
    final OooO00o_2 reason;

    private b(Builder builder) {
        this.detail = builder.detail;
        this.reason = builder.reason;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    byte[] toByteArray() {
        return new ProtoWire()
                .string(1, this.detail)
                .varint(2, this.reason == null ? 0 : this.reason.ordinal() + 1)
                .toByteArray();
    }

    public enum OooO00o_2 {
        BLOCKED_REASON_BACKGROUND
    }

    public static final class Builder {
        private String detail;
        private OooO00o_2 reason;

        public final Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public final Builder setReason(OooO00o_2 reason) {
            this.reason = reason;
            return this;
        }

        final b build() {
            return new b(this);
        }
    }
}
