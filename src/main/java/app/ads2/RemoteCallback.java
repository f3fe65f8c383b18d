/*
 * Binder interface that delivers either an IConfigService result or an integer error code.
 */
package app.ads2;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void onResult(IConfigService result);

    void onError(int errorCode);
}
