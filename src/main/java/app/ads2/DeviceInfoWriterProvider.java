/*
 * Supplies a future for a DeviceInfoWriter by submitting DeviceInfoCallable.INSTANCE to the
 * injected listening executor. Each getResultFuture call submits a new task and returns that
 * task's future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListenableFuture;

public final class DeviceInfoWriterProvider implements FutureSupplier<DeviceInfoWriter> {
    private final ListeningExecutorService executorService;

    public DeviceInfoWriterProvider(ListeningExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public final ListenableFuture<DeviceInfoWriter> getResultFuture() {
        return this.executorService.submit(DeviceInfoCallable.INSTANCE);
    }
}
