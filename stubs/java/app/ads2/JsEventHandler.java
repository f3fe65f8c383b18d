package app.ads2;

import android.os.IInterface;

// Stand-in for the ad SDK's IRewardedAdSkuListener interface: the call RewardedAdSkuListenerProxy sends.
public interface JsEventHandler extends IInterface {
    void reportSku(RewardItem reward, String sku, String price);
}
