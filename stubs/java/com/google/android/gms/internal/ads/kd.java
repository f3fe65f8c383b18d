// Stand-in for the ad SDK's ad shield program response message: the
// offered program's info and its payload, read from protocol buffer bytes.
package com.google.android.gms.internal.ads;

public final class kd {
    private final ld info;
    private final o7 payload;

    private kd(ld info, o7 payload) {
        this.info = info;
        this.payload = payload;
    }

    public static kd parseFrom(o7 data, i8 registry) throws u8 {
        ld info = ld.parse(new byte[0]);
        o7 payload = o7.EMPTY;
        try {
            ProtoWire.Reader in = new ProtoWire.Reader(data.toByteArray());
            while (in.next()) {
                if (in.field == 1) {
                    info = ld.parse(in.bytes);
                } else if (in.field == 2) {
                    payload = o7.copyFrom(in.bytes);
                }
            }
        } catch (RuntimeException e) {
            throw new u8("Could not read the program response: " + e.getMessage());
        }
        return new kd(info, payload);
    }

    public final ld getInfo() {
        return this.info;
    }

    public final o7 getPayload() {
        return this.payload;
    }
}
