// Stand-in for the ad SDK's ad debug logging enablement loader: sets
// NetworkLogger's enablement from the debug logging flag on a background thread.
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

final class DebugLogEnablementLoader {

    DebugLogEnablementLoader(Context context) {
    }

    final ListenableFuture<?> load() {
        return ThreadPools.defaultExecutor.submit(() -> NetworkLogger.setEnabled(DebugLoggingFlags.debugLogging.get()));
    }
}
