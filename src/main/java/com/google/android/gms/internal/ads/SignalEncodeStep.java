package com.google.android.gms.internal.ads;

/**
 * Takes two byte arrays. Every entry of the handler array in SignalEncodeSteps implements this.
 */
interface SignalEncodeStep {
    void apply(byte[] first, byte[] second);
}
