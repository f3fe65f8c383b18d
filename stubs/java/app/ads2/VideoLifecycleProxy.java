// Stand-in for the ad SDK's IVideoLifecycleCallbacks binder proxy: sends
// each video event with the code VideoLifecycleCallbacksStub reads it under.
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

final class VideoLifecycleProxy extends RemoteInterfaceBase implements ServiceCallback {
    VideoLifecycleProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final void onVideoPlay() {
        transactOneway(1, obtainRequestParcel());
    }

    @Override
    public final void onVideoStart() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onVideoPlaybackCompleted() {
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onVideoPaused() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void onVideoMuteChanged(boolean muted) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeBoolean(request, muted);
        transactOneway(5, request);
    }
}
