package com.google.android.gms.internal.ads;

/**
 * Takes two byte arrays. Every entry of the handler array in oOo000Oo implements this.
 */
interface oOo000o0 {
    void OooO00o(byte[] first, byte[] second);
}
