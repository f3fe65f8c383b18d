/*
 * Binder stub for the in-app purchase listener interface. asInterface returns null for a null
 * binder. It returns the local object when the binder is in this process and implements
 * InAppPurchaseListener, and otherwise an InAppPurchaseListenerProxy that forwards calls over the
 * binder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.BaseStub;

public final class InAppPurchaseListenerStub extends BaseStub implements InAppPurchaseListener {
    public static InAppPurchaseListener asInterface(IBinder b) {
        if (b == null) {
            return null;
        }
        IInterface iface = b.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
        return iface instanceof InAppPurchaseListener ? (InAppPurchaseListener) iface : new InAppPurchaseListenerProxy(b);
    }

    protected InAppPurchaseListenerStub() {
        super("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }
}
