// Stand-in for one of the twelve rounds of the ad SDK's signal encoder:
// the round's transform is not in the first commit, so it leaves the output as it is.
package com.google.android.gms.internal.ads;

final class SignalEncodeRound6 implements SignalEncodeStep {
    SignalEncodeRound6(SignalEncodeSteps state) {
    }

    @Override
    public final void apply(byte[] first, byte[] second) {
    }
}
