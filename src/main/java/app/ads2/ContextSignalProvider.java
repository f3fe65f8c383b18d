/*
 * Gathers signals for a Context asynchronously, delivering them as a Bundle through a
 * ListenableFuture.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import com.google.common.util.concurrent.ListenableFuture;

public interface ContextSignalProvider {
    ListenableFuture<Bundle> getSignals(Context context);
}
