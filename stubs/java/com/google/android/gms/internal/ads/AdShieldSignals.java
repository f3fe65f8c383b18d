// Stand-in for the ad SDK's ad shield signal message: the advertising
// id, its tracking choice and kind, the app's signal text and a status code, written as and read
// back from protocol buffer bytes.
package com.google.android.gms.internal.ads;

public final class AdShieldSignals extends q8 {
    private static final AdShieldSignals DEFAULT = new AdShieldSignals(new Builder());

    final String advertisingId;
    final boolean limitAdTracking;
    final IdentifierType identifierType;
    final String appSignal;
    final long status;

    private AdShieldSignals(Builder builder) {
        this.advertisingId = builder.advertisingId;
        this.limitAdTracking = builder.limitAdTracking;
        this.identifierType = builder.identifierType;
        this.appSignal = builder.appSignal;
        this.status = builder.status;
    }

    public static AdShieldSignals getDefaultInstance() {
        return DEFAULT;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final byte[] toByteArray() {
        ProtoWire out = new ProtoWire().string(1, this.advertisingId);
        if (this.limitAdTracking) {
            out.varint(2, 1);
        }
        if (this.identifierType != null) {
            out.varint(3, this.identifierType.ordinal() + 1);
        }
        out.string(4, this.appSignal);
        if (this.status != 0) {
            out.varint(5, this.status);
        }
        return out.toByteArray();
    }

    public static AdShieldSignals parseFrom(byte[] data, i8 registry) throws u8 {
        Builder builder = new Builder();
        try {
            ProtoWire.Reader in = new ProtoWire.Reader(data);
            while (in.next()) {
                if (in.field == 1) {
                    builder.setAdvertisingId(in.string());
                } else if (in.field == 2) {
                    builder.setLimitAdTracking(in.varint != 0);
                } else if (in.field == 3 && in.varint >= 1 && in.varint <= IdentifierType.values().length) {
                    builder.setIdentifierType(IdentifierType.values()[(int) in.varint - 1]);
                } else if (in.field == 4) {
                    builder.setAppSignal(in.string());
                } else if (in.field == 5) {
                    builder.setStatus(in.varint);
                }
            }
        } catch (RuntimeException e) {
            throw new u8("Could not read the signal message: " + e.getMessage());
        }
        return builder.build();
    }

    public enum IdentifierType {
        DEVICE_IDENTIFIER_ANDROID_AD_ID
    }

    public enum ErrorCode {
        PSN_ENCODE_SIZE_FAIL(1L);

        private final long code;

        ErrorCode(long code) {
            this.code = code;
        }

        public final long getCode() {
            return this.code;
        }
    }

    public static final class Builder {
        private String advertisingId;
        private boolean limitAdTracking;
        private IdentifierType identifierType;
        private String appSignal;
        private long status;

        public final Builder setAdvertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public final Builder setLimitAdTracking(boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
            return this;
        }

        public final Builder setIdentifierType(IdentifierType identifierType) {
            this.identifierType = identifierType;
            return this;
        }

        public final Builder setAppSignal(String appSignal) {
            this.appSignal = appSignal;
            return this;
        }

        public final Builder setStatus(long status) {
            this.status = status;
            return this;
        }

        public final AdShieldSignals build() {
            return new AdShieldSignals(this);
        }
    }
}
