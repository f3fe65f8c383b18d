// Stand-in for the ad SDK's ad shield signal message: the advertising
// id, its tracking choice and kind, the app's signal text and a status code, written as and read
// back from protocol buffer bytes.
package com.google.android.gms.internal.ads;

public final class o0O00oO0_2 extends q8 {
    private static final o0O00oO0_2 DEFAULT = new o0O00oO0_2(new OooO00o_2());

    final String advertisingId;
    final boolean limitAdTracking;
    final OooO0OO_2 identifierType;
    final String appSignal;
    final long status;

    private o0O00oO0_2(OooO00o_2 builder) {
        this.advertisingId = builder.advertisingId;
        this.limitAdTracking = builder.limitAdTracking;
        this.identifierType = builder.identifierType;
        this.appSignal = builder.appSignal;
        this.status = builder.status;
    }

    public static o0O00oO0_2 o0Oo0oo() {
        return DEFAULT;
    }

    public static OooO00o_2 o0ooOoO() {
        return new OooO00o_2();
    }

    public final byte[] OooO0o() {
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

    public static o0O00oO0_2 Oooo00O(byte[] data, i8 registry) throws u8 {
        OooO00o_2 builder = new OooO00o_2();
        try {
            ProtoWire.Reader in = new ProtoWire.Reader(data);
            while (in.next()) {
                if (in.field == 1) {
                    builder.OooOoO0(in.string());
                } else if (in.field == 2) {
                    builder.OooOo0(in.varint != 0);
                } else if (in.field == 3 && in.varint >= 1 && in.varint <= OooO0OO_2.values().length) {
                    builder.OooOOo0(OooO0OO_2.values()[(int) in.varint - 1]);
                } else if (in.field == 4) {
                    builder.o00o0O(in.string());
                } else if (in.field == 5) {
                    builder.OoooOoO(in.varint);
                }
            }
        } catch (RuntimeException e) {
            throw new u8("Could not read the signal message: " + e.getMessage());
        }
        return builder.o00O0O();
    }

    public enum OooO0OO_2 {
        DEVICE_IDENTIFIER_ANDROID_AD_ID
    }

    public enum OooO0o_2 {
        PSN_ENCODE_SIZE_FAIL(1L);

        private final long code;

        OooO0o_2(long code) {
            this.code = code;
        }

        public final long OooO0o0() {
            return this.code;
        }
    }

    public static final class OooO00o_2 {
        private String advertisingId;
        private boolean limitAdTracking;
        private OooO0OO_2 identifierType;
        private String appSignal;
        private long status;

        public final OooO00o_2 OooOoO0(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public final OooO00o_2 OooOo0(boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
            return this;
        }

        public final OooO00o_2 OooOOo0(OooO0OO_2 identifierType) {
            this.identifierType = identifierType;
            return this;
        }

        public final OooO00o_2 o00o0O(String appSignal) {
            this.appSignal = appSignal;
            return this;
        }

        public final OooO00o_2 OoooOoO(long status) {
            this.status = status;
            return this;
        }

        public final o0O00oO0_2 o00O0O() {
            return new o0O00oO0_2(this);
        }
    }
}
