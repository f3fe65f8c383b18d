/*
 * Hands out ContentInfoWriter results as futures, running the work on an injected executor instead
 * of on the calling thread.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdContextProvider implements FutureSupplier<ContentInfoWriter> {
    private final Context context;
    private final ListeningExecutorService taskExecutor;

    public AdContextProvider(Context context, ListeningExecutorService taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final ListenableFuture<ContentInfoWriter> getResultFuture() {
        // Each call submits a fresh ContentInfoSupplier, so repeated calls repeat the work rather
        // than sharing one future.
        return this.taskExecutor.submit(new ContentInfoSupplier(this));
    }
}
