/*
 * Supplies a signals string as a ListenableFuture, given a context and a string argument.
 */
package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public interface SignalProvider {
    ListenableFuture<String> getSignals(Context context, String str);
}
