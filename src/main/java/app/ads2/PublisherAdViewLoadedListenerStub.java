/*
 * Base for the receiving side of the publisher ad view loaded listener. Its constructor registers
 * the interface descriptor, and asInterface turns a binder into a listener.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class PublisherAdViewLoadedListenerStub
        extends BaseStub
        implements PublisherAdViewLoadedListener {

    /**
     * Null yields null; a local implementation is used directly, and otherwise calls go through a
     * proxy over the binder.
     */
    public static PublisherAdViewLoadedListener asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        IInterface iInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if ((iInterface instanceof PublisherAdViewLoadedListener)) {
            return (PublisherAdViewLoadedListener) iInterface;
        }
        return new PublisherAdViewLoadedListenerProxy(paramIBinder);
    }

    protected PublisherAdViewLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }
}
