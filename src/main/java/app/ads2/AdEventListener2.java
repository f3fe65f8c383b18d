package app.ads2;

import android.os.Bundle;

/**
 * Callback for ad events, each given by name plus a bundle of parameters.
 */
public interface AdEventListener2 {

    /**
     * 广告事件返回接口
     *
     * @param adEventName 广告事件的名字
     * @param params      广告事件的额外参数
     */
    void onAdEvent(String adEventName, Bundle params);

}
