/*
 * Declares a Binder callback interface for ad events. Every callback except notifyBundle takes an
 * IObjectWrapper. onError and onCode also take an int, onPayload also takes a RewardInfo, and
 * notifyBundle takes only a Bundle.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdCallback extends IInterface {
    void notifyBundle(Bundle outBundle);

    void onDismiss(IObjectWrapper object);

    void onLoad(IObjectWrapper object);

    void onError(IObjectWrapper object, int error);

    void onClose(IObjectWrapper object);

    void onExpand(IObjectWrapper object);

    void onResize(IObjectWrapper object);

    void onShow(IObjectWrapper object);

    void onCode(IObjectWrapper object, int code);

    void onHide(IObjectWrapper object);

    void onPayload(IObjectWrapper object, RewardInfo errorReceiver);

    void onReady(IObjectWrapper object);
}
