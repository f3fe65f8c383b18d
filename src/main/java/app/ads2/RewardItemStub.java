/*
 * Server-side binder stub for the named reward item interface: subclasses supply getType and
 * getAmount, and dispatchTransaction serves them. Code 1 replies with the type string and code 2
 * with the amount, each after the no-exception marker. Any other code returns false, so the
 * transaction is left unhandled here.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class RewardItemStub extends BaseStub implements RewardItem {
    public RewardItemStub() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    /**
     * A null binder gives null; an in-process reward item is returned as it is, a remote one is
     * wrapped in a proxy.
     */
    public static RewardItem asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        return local instanceof RewardItem ? (RewardItem) local : new RewardItemProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            String type = getType();
            // The no-exception marker has to precede the payload so that the caller reads them in
            // that order.
            reply.writeNoException();
            reply.writeString(type);
        } else if (code != 2) {
            return false;
        } else {
            int amount = getAmount();
            reply.writeNoException();
            reply.writeInt(amount);
        }
        return true;
    }
}
