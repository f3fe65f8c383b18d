// Stand-in for the ad SDK's ad shield event message: the app's package,
// the event type and its detail, written as protocol buffer bytes for the ad shield service.
package com.google.android.gms.internal.ads;

public final class f extends q8 {
    final String packageName;
    final OooO0O0_2 type;
    final b detail;

    private f(Builder builder) {
        this.packageName = builder.packageName;
        this.type = builder.type;
        this.detail = builder.detail;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final byte[] toByteArray() {
        return new ProtoWire()
                .string(1, this.packageName)
                .varint(2, this.type == null ? 0 : this.type.ordinal() + 1)
                .bytes(3, this.detail == null ? null : this.detail.toByteArray())
                .toByteArray();
    }

    public enum OooO0O0_2 {
        BLOCKED_IMPRESSION
    }

    public static final class Builder {
        private String packageName;
        private OooO0O0_2 type;
        private b detail;

        public final Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final Builder setType(OooO0O0_2 type) {
            this.type = type;
            return this;
        }

        public final Builder setDetail(b.Builder detail) {
            this.detail = detail.build();
            return this;
        }

        public final f build() {
            return new f(this);
        }
    }
}
