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

/**
 * Completes a native ad load. Success runs under the loader's lock; failure does not take it.
 */
final class oO0OOo0o implements FutureCallback {
    final ooOOOOoo OooO0OO;
    private final AdLoadCallback OooO00o;
    private final AdRendererFactory OooO0O0;

    oO0OOo0o(ooOOOOoo nativeAdLoader, AdLoadCallback adLoadCallback, AdRendererFactory adRendererFactory) {
        this.OooO0OO = nativeAdLoader;
        this.OooO00o = adLoadCallback;
        this.OooO0O0 = adRendererFactory;
    }

    @Override
    public final void onSuccess(Object result) {
        BaseAdapter adapter = (BaseAdapter) result;
        synchronized (this.OooO0OO) {
            FlagDefinition<Boolean> flag = AdFlags.nativeFlag;
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                // The listener is registered before onAdLoaded, so it is in place for any events
                // raised during that call.
                adapter.getListenerRegistry().addListener(this.OooO0OO.OooO0Oo.getListener());
            }
            this.OooO00o.onAdLoaded(adapter);
            // The flag is read again, and the follow-up task is posted only after onAdLoaded
            // returns.
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                this.OooO0OO.OooO0O0.OooO0o0().execute(new oO000o00(this));
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ParcelableAdInfo info = AdsException.toStatusFor(error);
        // The renderer initializer hears of the failure whatever the flag's value. The flag only
        // controls the extra posted notification.
        this.OooO0O0.getInitializer().onErrorCode(info.code);
        FlagDefinition<Boolean> flag = AdFlags.nativeFlag;
        if (GlobalServices.getStorage().get(flag).booleanValue()) {
            this.OooO0OO.OooO0O0.OooO0o0().execute(new oO000Oo(this, info));
        }
        ErrorLogger.logError(info.code, error, "NativeAdLoader.onFailure");
        this.OooO00o.onAdFailed();
    }
}
