/*
 * Client-side binder proxy for reward details that makes one transaction per getter: code 1 for
 * the type and code 2 for the amount.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends RemoteInterfaceBase implements RewardItem {
    RewardItemProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final String getType() {
        // Code 1 replies with the type string. The reply parcel is recycled after reading.
        Parcel transaction = this.transactForReply(1, this.obtainRequestParcel());
        String string = transaction.readString();
        transaction.recycle();
        return string;
    }
    @Override
    public final int getAmount() {
        // Code 2 replies with the amount as an int, and the reply parcel is recycled once it has
        // been read.
        Parcel transaction = this.transactForReply(2, this.obtainRequestParcel());
        int readInt = transaction.readInt();
        transaction.recycle();
        return readInt;
    }

}
