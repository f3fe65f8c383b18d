/*
 * Receives incoming binder calls under a fixed interface descriptor and turns transaction 1 into a
 * call to the subclass's onBundleReceived. Any other transaction code is reported back as
 * unhandled.
 */
package analytics.internal;

import app.ads2.ParcelUtils;

import com.google.android.gms.internal.ads.BaseStub;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BaseStub implements IBundleReceiver {

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    // Transaction 1 delivers a single Bundle to the receiver.
    @Override
    protected final boolean dispatchTransaction(int transactionId, Parcel data, Parcel reply, int flags) {
        // Returning false reports the code as not handled here.
        if (transactionId != 1) {
            return false;
        }
        Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onBundleReceived(bundle);
        reply.writeNoException();
        return true;
    }
}
