// Stand-in for the ad SDK's ad shield program info message: the version
// and id of a program the signal service offers, read from protocol buffer bytes.
package com.google.android.gms.internal.ads;

public final class ld {
    private final String version;
    private final String id;

    private ld(String version, String id) {
        this.version = version;
        this.id = id;
    }

    static ld parse(byte[] data) {
        String version = "";
        String id = "";
        ProtoWire.Reader in = new ProtoWire.Reader(data);
        while (in.next()) {
            if (in.field == 1) {
                version = in.string();
            } else if (in.field == 2) {
                id = in.string();
            }
        }
        return new ld(version, id);
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getId() {
        return this.id;
    }
}
