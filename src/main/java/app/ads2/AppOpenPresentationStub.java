/*
 * Binder proxy for the app-open presentation callback; onCallback sends an empty one-way
 * transaction with code 1.
 */
package app.ads2;

import android.os.IBinder;

public final class AppOpenPresentationStub extends RemoteInterfaceBase implements CallbackInterface2 {
    AppOpenPresentationStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }

    @Override
    public final void onCallback() {
        transactOneway(1, obtainRequestParcel());
    }
}
