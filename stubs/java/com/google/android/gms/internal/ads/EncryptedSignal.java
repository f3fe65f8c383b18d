// Stand-in for the ad SDK's encoded signal message: the encrypted
// blocks of a signal, the hash of the plain signal and the encryption kind, written as protocol
// buffer bytes.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import app.ads2.Tag;

public final class EncryptedSignal extends q8 {
    final List<o7> blocks;
    final o7 hash;
    final Tag encryption;

    private EncryptedSignal(Builder builder) {
        this.blocks = new ArrayList<>(builder.blocks);
        this.hash = builder.hash;
        this.encryption = builder.encryption;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final byte[] toByteArray() {
        ProtoWire out = new ProtoWire();
        for (o7 block : this.blocks) {
            out.bytes(1, block.toByteArray());
        }
        if (this.hash != null) {
            out.bytes(2, this.hash.toByteArray());
        }
        if (this.encryption != null) {
            out.varint(3, this.encryption.getCount());
        }
        return out.toByteArray();
    }

    public static final class Builder {
        private final List<o7> blocks = new ArrayList<>();
        private o7 hash;
        private Tag encryption;

        public final Builder addBlock(o7 block) {
            this.blocks.add(block);
            return this;
        }

        public final Builder setHash(o7 hash) {
            this.hash = hash;
            return this;
        }

        public final Builder setEncryption(Tag encryption) {
            this.encryption = encryption;
            return this;
        }

        public final EncryptedSignal build() {
            return new EncryptedSignal(this);
        }
    }
}
