package app.ads2;

import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's IAdLoader stub: an ad loader served over the binder as the RemoteAdService2 that AdLoaderProxy calls.
public abstract class BaseAdLoader extends BaseStub implements RemoteAdService2 {
    protected BaseAdLoader() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
