package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

/**
 * Deferred task that reports the captured failure code to the listener of the callback's loader.
 */
final class AppOpenFailedTask implements Runnable {
    private final AppOpenLoadResultCallback callback;
    private final ParcelableAdInfo info;

    AppOpenFailedTask(AppOpenLoadResultCallback callback, ParcelableAdInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        AppOpenLoadResultCallback callback = this.callback;
        ParcelableAdInfo info = this.info;
        callback.loader.listenerHub.onErrorCode(info.code);
    }
}
