package app.ads2;

public final class DeviceInfoWriterProvider implements FutureSupplier<DeviceInfoWriter> {
    private final ExecutorService2 executorService;

    public DeviceInfoWriterProvider(ExecutorService2 executorService) {
        this.executorService = executorService;
    }

    @Override
    public final FutureResult<DeviceInfoWriter> getResultFuture() {
        // Each call submits a new task, so results are never shared between calls.
        return this.executorService.submit(DeviceInfoCallable.INSTANCE);
    }
}
