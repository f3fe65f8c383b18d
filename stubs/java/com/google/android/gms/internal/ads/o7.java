package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

// Stand-in for the ad SDK's immutable byte string: a copy of the bytes, read-only.
public final class o7 {
    public static final o7 EMPTY = new o7(new byte[0]);

    private final byte[] bytes;

    private o7(byte[] bytes) {
        this.bytes = bytes;
    }

    public static o7 copyFrom(byte[] bytes) {
        return new o7(bytes.clone());
    }

    public static o7 readFrom(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new o7(out.toByteArray());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof o7 && Arrays.equals(bytes, ((o7) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
