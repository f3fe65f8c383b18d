package app.ads2;

import android.os.IInterface;

/**
 * Binder interface that reports either an ad manager result or an integer error code.
 */
public interface ServiceCallbackInterface extends IInterface {
    void onResultReceived(IAdManager adManager);

    void onErrorReceived(int errorCode);
}
