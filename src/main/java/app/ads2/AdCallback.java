package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import wrapper.ObjectHandle;

/**
 * Binder callback for ad events. Every event carries an ObjectHandle, and onError and onCode also
 * carry an int.
 */
public interface AdCallback extends IInterface {
    void notifyBundle(Bundle outBundle);

    void onDismiss(ObjectHandle object);

    void onLoad(ObjectHandle object);

    void onError(ObjectHandle object, int error);

    void onClose(ObjectHandle object);

    void onExpand(ObjectHandle object);

    void onResize(ObjectHandle object);

    void onShow(ObjectHandle object);

    void onCode(ObjectHandle object, int code);

    void onHide(ObjectHandle object);

    void onPayload(ObjectHandle object, ErrorReceiver errorReceiver);

    void onReady(ObjectHandle object);
}
