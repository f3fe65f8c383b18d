/*
 * Callback interface that reports an initialization outcome, either success or a failure message.
 */
package app.ads2;

import android.os.IInterface;

public interface AdapterInitCallback extends IInterface {
    void onError(String message);

    void onSuccess();

}
