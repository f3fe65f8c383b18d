package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Utils to attach logging callbacks to futures.
 */
public final class FutureLogging {

    /**
     * Adds a callback that reports failure with the given message. It runs on
     * ThreadPools.mainExecutor.
     */
    public static void attachErrorLogger(ListenableFuture<?> future, String message) {
        Futures.addCallback(future, new ErrorLogCallback(message),
                ThreadPools.mainExecutor);
    }

    /**
     * Differs from the method above only in the callback type. It also runs on the main executor.
     */
    public static void attachWarningLogger(ListenableFuture<?> future, String message) {
        Futures.addCallback(future, new ErrorLoggingSubscriber(message),
                ThreadPools.mainExecutor);
    }
}
