/*
 * Client-side proxy that forwards onMediaContentChanged to a remote listener binder.
 */
package app.ads2;

import android.os.IBinder;

public final class MediaContentChangedListenerProxy extends RemoteInterfaceBase implements MediaContentChangedListener {
    MediaContentChangedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }

    @Override
    public final void onMediaContentChanged() {
        // Sends transaction code 2 with no arguments and reads no reply.
        transactOneway(2, obtainRequestParcel());
    }
}
