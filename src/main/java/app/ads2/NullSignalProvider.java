package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class NullSignalProvider implements SignalProvider {
    @Override
    public final ListenableFuture<String> getSignals(Context context, String str) {
        // Never produces signals of its own; always passes null to Futures.immediateFuture.
        return Futures.immediateFuture(null);
    }
}
