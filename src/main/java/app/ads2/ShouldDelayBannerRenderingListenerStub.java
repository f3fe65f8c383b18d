/*
 * Base for the receiving side of the banner rendering delay listener. Its constructor registers
 * the interface descriptor, and asInterface gives callers a listener for any binder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class ShouldDelayBannerRenderingListenerStub
        extends BaseStub
        implements ShouldDelayBannerRenderingListener {

    /**
     * A null binder gives null; an in-process implementation is returned directly, and anything
     * else is wrapped in ShouldDelayBannerRenderingListenerProxy.
     */
    public static ShouldDelayBannerRenderingListener asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        IInterface iInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
        if ((iInterface instanceof ShouldDelayBannerRenderingListener)) {
            return (ShouldDelayBannerRenderingListener) iInterface;
        }
        return new ShouldDelayBannerRenderingListenerProxy(paramIBinder);
    }

    protected ShouldDelayBannerRenderingListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }
}
