package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

// Stand-in for the ad SDK's ad loader builder creator: the remote creator
// of the ads dynamite module's IAdLoaderBuilderCreator, reached through the first commit's
// AdLoaderBuilderCreatorProxy; one of the eight creators GlobalServices hands BannerLoader.
public class LoaderBuilderCreator extends RemoteCreator<ServiceBinder> {
    public LoaderBuilderCreator() {
        super("com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
    }

    @Override
    protected ServiceBinder getRemoteCreator(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
        return local instanceof ServiceBinder ? (ServiceBinder) local : new AdLoaderBuilderCreatorProxy(binder);
    }
}
