package app.ads2;

import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;

// Stand-in for the ad SDK's ad overlay creator: the remote creator of the
// ads dynamite module's IAdOverlayCreator, reached through the first commit's AdOverlayCreatorProxy.
// Without the module it makes nothing, so AdOverlayTask falls back to the local ClientApi or null.
public class ImageLoader extends RemoteCreator<ChannelInterface> {
    public ImageLoader() {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    public ActivityLifecycleInterface resolve(Activity activity) {
        try {
            IBinder binder = getRemoteCreatorInstance(activity).getBinder(ObjectWrapper.wrap(activity));
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
            return local instanceof ActivityLifecycleInterface ? (ActivityLifecycleInterface) local : new AdOverlayProxy(binder);
        } catch (RemoteCreatorException e) {
            AdLog.debug("Could not create remote AdOverlay.", e);
            return null;
        }
    }

    @Override
    protected ChannelInterface getRemoteCreator(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        return local instanceof ChannelInterface ? (ChannelInterface) local : new AdOverlayCreatorProxy(binder);
    }
}
