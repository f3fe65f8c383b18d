package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdInfoProvider implements ResultFutureHolder<VideoDecoderPropertiesWriter> {
    private final ExecutorService2 taskRunner;

    public AdInfoProvider(ExecutorService2 executorService) {
        this.taskRunner = executorService;
    }

    @Override
    public final ListenableFuture<VideoDecoderPropertiesWriter> getResultFuture() {
        // The same INSTANCE task is submitted again on every call, so each call gets a fresh
        // future.
        return this.taskRunner.submit(ConfigFlagsLoader.INSTANCE);
    }
}
