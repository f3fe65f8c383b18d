/*
 * Loads an MD5 MessageDigest into SignalEncoder.digest and always counts down
 * SignalEncoder.digestReady, leaving digest unchanged when MD5 is unavailable.
 */
package com.google.android.gms.internal.ads;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DigestInitTask implements Runnable {
    @Override
    public final void run() {
        try {
            SignalEncoder.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        } finally {
            SignalEncoder.digestReady.countDown();
        }

    }
}
