package app.ads2;

import android.os.IBinder;

public final class CustomRenderedAdProxy extends RemoteInterfaceBase implements CustomRenderedAd {
    /**
     * This descriptor must equal the one CustomRenderedAdStub passes, or the two sides won't
     * match.
     */
    CustomRenderedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }
}
