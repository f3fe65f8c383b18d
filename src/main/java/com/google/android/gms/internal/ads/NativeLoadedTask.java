package com.google.android.gms.internal.ads;

/**
 * Captures a callback so the call can be posted as a Runnable. It carries no other data.
 */
final class NativeLoadedTask implements Runnable {
    private final NativeLoadResultCallback callback;

    NativeLoadedTask(NativeLoadResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.nativeLoader.listenerForwarder.getAdListener().onAdLoaded();
    }
}
