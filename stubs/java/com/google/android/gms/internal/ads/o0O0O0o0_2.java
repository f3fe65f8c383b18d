// Stand-in for the ad SDK's encoded signal message: the encrypted
// blocks of a signal, the hash of the plain signal and the encryption kind, written as protocol
// buffer bytes.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import app.ads2.Tag;

public final class o0O0O0o0_2 extends q8 {
    final List<o7> blocks;
    final o7 hash;
    final Tag encryption;

    private o0O0O0o0_2(OooO00o_2 builder) {
        this.blocks = new ArrayList<>(builder.blocks);
        this.hash = builder.hash;
        this.encryption = builder.encryption;
    }

    public static OooO00o_2 Oooo0OO() {
        return new OooO00o_2();
    }

    public final byte[] OooO0o() {
        ProtoWire out = new ProtoWire();
        for (o7 block : this.blocks) {
            out.bytes(1, block.OooO00o());
        }
        if (this.hash != null) {
            out.bytes(2, this.hash.OooO00o());
        }
        if (this.encryption != null) {
            out.varint(3, this.encryption.getCount());
        }
        return out.toByteArray();
    }

    public static final class OooO00o_2 {
        private final List<o7> blocks = new ArrayList<>();
        private o7 hash;
        private Tag encryption;

        public final OooO00o_2 OooOOo(o7 block) {
            this.blocks.add(block);
            return this;
        }

        public final OooO00o_2 OooOOoo(o7 hash) {
            this.hash = hash;
            return this;
        }

        public final OooO00o_2 OooOOo0(Tag encryption) {
            this.encryption = encryption;
            return this;
        }

        public final o0O0O0o0_2 o00O0O() {
            return new o0O0O0o0_2(this);
        }
    }
}
