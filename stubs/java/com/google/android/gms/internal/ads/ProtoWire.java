// Stand-in for the ad SDK's protocol buffer wire encoding: the varint,
// fixed and length-delimited fields its message stand-ins write and read.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class ProtoWire {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    ProtoWire varint(int field, long value) {
        rawVarint((long) field << 3);
        rawVarint(value);
        return this;
    }

    ProtoWire bytes(int field, byte[] value) {
        if (value != null) {
            rawVarint((long) field << 3 | 2);
            rawVarint(value.length);
            this.out.write(value, 0, value.length);
        }
        return this;
    }

    ProtoWire string(int field, String value) {
        return value == null ? this : bytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    byte[] toByteArray() {
        return this.out.toByteArray();
    }

    private void rawVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            this.out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value);
    }

    /** Reads the fields of an encoded message in order: each call moves to the next field. */
    static final class Reader {
        private final byte[] data;
        private int position;
        int field;
        long varint;
        byte[] bytes;

        Reader(byte[] data) {
            this.data = data;
        }

        boolean next() {
            if (this.position >= this.data.length) {
                return false;
            }
            long tag = readVarint();
            this.field = (int) (tag >>> 3);
            int type = (int) (tag & 7);
            if (type == 0) {
                this.varint = readVarint();
                this.bytes = null;
            } else if (type == 2) {
                int length = (int) readVarint();
                this.bytes = new byte[length];
                System.arraycopy(this.data, this.position, this.bytes, 0, length);
                this.position += length;
            } else {
                // This reader accepts only varint and length-delimited fields, so a fixed 64-bit
                // (wire type 1) or fixed 32-bit (wire type 5) field throws here, whereas a
                // protocol buffer parser reads both.
                throw new IllegalArgumentException("Unsupported wire type " + type);
            }
            return true;
        }

        String string() {
            return new String(this.bytes, StandardCharsets.UTF_8);
        }

        private long readVarint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = this.data[this.position++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("Malformed varint");
        }
    }
}
