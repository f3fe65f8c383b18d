/*
 * Asynchronous step that turns a possibly null input into a future output. Implementations may
 * instead throw any of the listed checked exceptions before a future exists.
 */
package app.ads2;

import android.os.RemoteException;

import java.io.IOException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.JSONException;
import com.google.common.util.concurrent.ListenableFuture;

public interface Interceptor<I, O> {
    ListenableFuture<O> intercept(@NullableDecl I input) throws RemoteException,
            IOException,
            AdsException,
            AdapterException,
            BridgeException,
            CacheException,
            JSONException;
}
