/*
 * Future callback that only writes a debug log line on success or failure of a cache-hit
 * notification; it holds no state and inspects neither the result nor the throwable.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class CacheHitNotifier implements FutureCallback {
    CacheHitNotifier(AdLoaderPipeline manager) {
    }

    @Override
    public final void onSuccess(@NullableDecl Object result) {
        /* just log success */
        AdsLogger.debug("Notification of cache hit successful.");
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AdsLogger.debug("Notification of cache hit failed.");
    }
}
