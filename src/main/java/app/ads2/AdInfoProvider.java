/*
 * Each getResultFuture call submits ConfigFlagsLoader.INSTANCE as a fresh task on the given
 * executor, so the loader runs again for every call and the future carries its result or
 * exception.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdInfoProvider implements FutureSupplier<VideoDecoderPropertiesWriter> {
    private final ListeningExecutorService taskRunner;


    public AdInfoProvider(ListeningExecutorService executorService) {
        this.taskRunner = executorService;
    }

    @Override
    public final ListenableFuture<VideoDecoderPropertiesWriter> getResultFuture() {
        return this.taskRunner.submit(ConfigFlagsLoader.INSTANCE);
    }
}
