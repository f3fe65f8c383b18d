/*
 * Client-side proxy for a remote metadata listener: onMetadataChanged sends transaction code 1
 * one-way, so the caller does not wait for a reply.
 */
package app.ads2;

import android.os.IBinder;

public final class AdMetadataListenerProxy extends RemoteInterfaceBase implements AdMetadataChangedListener {
    AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public final void onMetadataChanged() {
        transactOneway(1, obtainRequestParcel());
    }
}
