/*
 * Reports a mediation load failure: logs the adapter class and message, then sends code 0 through
 * onAdCode and onAdFailedToLoad.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.MediationAdCallback;

final class MediationFailureListener implements MediationAdCallback<Object, Object> {
    private final MediationAdapterWrapper wrapper;
    private final AdCallbackStub callback;

    MediationFailureListener(MediationAdapterWrapper wrapper, AdCallbackStub callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public final void onLoadFailed(String s) {
        try {
            String s2 = this.wrapper.adapter.getClass().getCanonicalName();
            int n = String.valueOf(s2).length();
            // 31 is the fixed text's length; String.valueOf lets a null name or message count as
            // 4.
            AdLog.info(new StringBuilder(n + 31 + String.valueOf(s).length()).append(s2).append("failed to loaded mediation ad: ").append(s).toString());
            this.callback.onAdCode(0, s);
            // If onAdCode throws RemoteException, this call is skipped and the exception is only
            // logged.
            this.callback.onAdFailedToLoad(0);
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }
}
