/*
 * A client proxy for a remote rewarded-ad SKU listener. reportSku writes the reward, the SKU and
 * the price in that order and sends them one-way as transaction 2, so the receiver must read them
 * in the same order.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdSkuListenerProxy extends RemoteInterfaceBase implements JsEventHandler {
    RewardedAdSkuListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }

    @Override
    public final void reportSku(RewardItem reward, String sku, String price) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeInterface(request, reward);
        request.writeString(sku);
        request.writeString(price);
        transactOneway(2, request);
    }
}
