package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public final class CacheStateProvider implements ResultFutureHolder<CacheStateWriter> {
    InfoProvider infoProvider;
    private ExecutorService2 taskExecutor;
    Context context;

    public CacheStateProvider(InfoProvider infoProvider, ExecutorService2 executorService2, Context context2) {
        this.infoProvider = infoProvider;
        this.taskExecutor = executorService2;
        this.context = context2;
    }

    /**
     * Each call submits a new InfoCollector on the task executor. It is handed this provider
     * itself, not copies of its fields.
     */
    @Override
    public final ListenableFuture<CacheStateWriter> getResultFuture() {
        return this.taskExecutor.submit(new InfoCollector(this));
    }
}
