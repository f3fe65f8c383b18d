/*
 * Adapts a synchronous FutureFunction to the interceptor form: it applies the function to the
 * input at once and returns the result as a completed future. An exception from apply is thrown by
 * intercept rather than stored in the future.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONException;

final class JsonApplyFunction implements Interceptor {
    private final FutureFunction function;

    JsonApplyFunction(FutureFunction function) {
        this.function = function;
    }

    @Override
    public final ListenableFuture intercept(Object input) throws AdsException, AdapterException, JSONException {
        return Futures.immediateFuture(this.function.apply(input));
    }
}
