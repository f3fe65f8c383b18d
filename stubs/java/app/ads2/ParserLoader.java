package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

// Stand-in for the ad SDK's native ad view delegate creator: the remote
// creator of the ads dynamite module's INativeAdViewDelegateCreator, reached through the first
// commit's NativeAdViewDelegateCreatorProxy; one of the eight creators GlobalServices hands BannerLoader.
public class ParserLoader extends RemoteCreator<NativeAdViewDelegateCreator> {
    public ParserLoader() {
        super("com.google.android.gms.ads.NativeAdViewDelegateCreatorImpl");
    }

    @Override
    protected NativeAdViewDelegateCreator getRemoteCreator(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        return local instanceof NativeAdViewDelegateCreator ? (NativeAdViewDelegateCreator) local : new NativeAdViewDelegateCreatorProxy(binder);
    }
}
