package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Each call submits a new ContentInfoSupplier to the task executor, so no result is cached between
 * calls.
 */
public final class AdContextProvider implements ResultFutureHolder<ContentInfoWriter> {
    private final Context context;
    private final ExecutorService2 taskExecutor;

    public AdContextProvider(Context context, ExecutorService2 taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final ListenableFuture<ContentInfoWriter> getResultFuture() {
        return this.taskExecutor.submit(new ContentInfoSupplier(this));
    }
}
