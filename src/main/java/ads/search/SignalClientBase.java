package ads.search;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import client.ServiceClient;

/**
 * Base for service clients bound to an IInterface type supplied by subclasses.
 */
public abstract class SignalClientBase<T extends IInterface> extends ServiceClient<T> {
    protected SignalClientBase(Context context, Looper looper, int id, ServiceClient.ConnectionListener callbacks, ServiceClient.FailureListener failedListener, String path) {
        super(context, looper, id, callbacks, failedListener, null);
    }
}
