package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Captures a callback and a response so the call can be posted as a Runnable. Only the response
 * code is forwarded.
 */
final class NativeFailedTask implements Runnable {
    private final NativeLoadResultCallback callback;
    private final ParcelableAdInfo response;

    NativeFailedTask(NativeLoadResultCallback callback, ParcelableAdInfo response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        NativeLoadResultCallback callback = this.callback;
        ParcelableAdInfo info = response;
        callback.nativeLoader.listenerForwarder.getFailureListener().onErrorCode(info.code);
    }
}
