package com.google.android.gms.internal.ads;

/**
 * Takes two byte arrays. Every entry of the handler array in SignalEncodeSteps implements this.
 */
interface SignalEncodeStep {
    void OooO00o(byte[] first, byte[] second);
}
