/*
 * Mediation callback that passes a native ad load failure message, unchanged, to a
 * UnifiedAdCallback. A RemoteException from that call is logged and not rethrown, so the failure
 * does not reach the mediation caller.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.MediationAdCallback;
import mediation.NativeAdMapper;

/** Forwards native ad mediation load failures to a {@link UnifiedAdCallback}. */
final class MediationErrorCallback implements MediationAdCallback<NativeAdMapper, Object> {
    private final UnifiedAdCallback unifiedCallback;
    private final AdCallbackStub adCallback;

    MediationErrorCallback(RtbAdapterBridge parent, UnifiedAdCallback unifiedCb, AdCallbackStub callback) {
        this.unifiedCallback = unifiedCb;
        this.adCallback = callback;
    }

    @Override
    public final void onLoadFailed(String message) {
        try {
            unifiedCallback.setAdUnitId(message);
        } catch (RemoteException exc) {
            AdLog.error("", (Throwable) exc);
        }
    }
}
