/*
 * Handles the outcome of a native ad load future for NativeAdSourceLoader. On success it locks the
 * loader and, when the native flag is on, registers the loader's forwarded listener on the ad. It
 * then passes the ad to the callback and, under the same flag, queues a NativeLoadedTask on the
 * root component's listener executor. On failure it sends the error code to the renderer factory's
 * initializer, queues a NativeFailedTask if the flag is on, logs the error and calls onAdFailed.
 */
package com.google.android.gms.internal.ads;

import app.ads2.AdFlags;
import app.ads2.AdLoadCallback;
import app.ads2.AdRendererFactory;
import app.ads2.AdsException;
import app.ads2.BaseAdapter;
import app.ads2.ErrorLogger;
import app.ads2.FlagDefinition;
import com.google.common.util.concurrent.FutureCallback;
import app.ads2.GlobalServices;
import app.ads2.ParcelableAdInfo;

final class NativeLoadResultCallback implements FutureCallback {
    final NativeAdSourceLoader nativeLoader;
    private final AdLoadCallback callback;
    private final AdRendererFactory rendererFactory;

    NativeLoadResultCallback(NativeAdSourceLoader nativeAdLoader, AdLoadCallback adLoadCallback, AdRendererFactory adRendererFactory) {
        this.nativeLoader = nativeAdLoader;
        this.callback = adLoadCallback;
        this.rendererFactory = adRendererFactory;
    }

    @Override
    public final void onSuccess(Object result) {
        BaseAdapter adapter = (BaseAdapter) result;
        synchronized (this.nativeLoader) {
            FlagDefinition<Boolean> flag = AdFlags.nativeFlag;
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                // The listener is registered before onAdLoaded runs, so the callback already
                // receives an ad with the forwarder attached.
                adapter.getListenerRegistry().addListener(this.nativeLoader.listenerForwarder.getListener());
            }
            this.callback.onAdLoaded(adapter);
            // The flag is read again from storage rather than reused, so the two reads are
            // separate lookups.
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                this.nativeLoader.rootComponent.listenerExecutor().execute(new NativeLoadedTask(this));
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        this.rendererFactory.getInitializer().onErrorCode(info.code);
        FlagDefinition<Boolean> flag = AdFlags.nativeFlag;
        if (GlobalServices.getStorage().get(flag).booleanValue()) {
            this.nativeLoader.rootComponent.listenerExecutor().execute(new NativeFailedTask(this, info));
        }
        ErrorLogger.logError(info.code, error, "NativeAdLoader.onFailure");
        this.callback.onAdFailed();
    }
}
