/*
 * Abstract base that forwards context, looper, id and both connection callbacks to BaseGmsClient;
 * subclasses fix the service interface type T.
 */
package ads.search;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class SignalClientBase<T extends IInterface> extends BaseGmsClient<T> {
    protected SignalClientBase(Context context, Looper looper, int id, BaseGmsClient.BaseConnectionCallbacks callbacks, BaseGmsClient.BaseOnConnectionFailedListener failedListener, String path) {
        super(context, looper, id, callbacks, failedListener, null);
    }
}
