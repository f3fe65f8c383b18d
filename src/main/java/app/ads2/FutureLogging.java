package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Utils to attach logging callbacks to futures.
 */
public final class FutureLogging {

    public static void attachErrorLogger(ListenableFuture<?> future, String message) {
        com.google.android.gms.internal.ads.q0.OooO0o(future, new ErrorLogCallback(message),
                ThreadPools.mainExecutor);
    }

    public static void attachWarningLogger(ListenableFuture<?> future, String message) {
        com.google.android.gms.internal.ads.q0.OooO0o(future, new ErrorLoggingSubscriber(message),
                ThreadPools.mainExecutor);
    }
}
