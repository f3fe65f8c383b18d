// Stand-in for the analytics SDK's immutable byte string: EMPTY is the empty one.
package com.google.android.gms.internal.measurement;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
