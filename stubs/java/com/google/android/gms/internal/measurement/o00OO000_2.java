// Stand-in for the analytics SDK's immutable byte string: OooOO0 is the empty one.
package com.google.android.gms.internal.measurement;

public final class o00OO000_2 {
    public static final o00OO000_2 OooOO0 = new o00OO000_2(new byte[0]);
    private final byte[] bytes;

    private o00OO000_2(byte[] bytes) {
        this.bytes = bytes;
    }
}
