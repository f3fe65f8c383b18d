/*
 * Binder-style callback interface, as an IInterface, delivering raw data, sizes, readiness,
 * events, status, error codes and log messages.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IAdCallback extends IInterface
{
    void onDataReceived(byte[] data);

    void onSizes(int[] sizes);

    void onReady();

    void onEvent(IObjectWrapper wrapper, String event, String data);

    void onStatus(int status);

    void onErrorCode(int errorCode);

    void onLog(IObjectWrapper wrapper, String message);
}
