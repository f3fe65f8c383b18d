package app.ads2;

import android.os.Bundle;

import java.util.concurrent.Callable;

// Stand-in for the ad SDK's memory info signal task: the runtime's memory figures for DeviceInfoWriter, each under its own name.
final class DeviceInfoCallable implements Callable<DeviceInfoWriter> {
    static final DeviceInfoCallable INSTANCE = new DeviceInfoCallable();

    private DeviceInfoCallable() {
    }

    @Override
    public final DeviceInfoWriter call() {
        Runtime runtime = Runtime.getRuntime();
        Bundle memInfo = new Bundle();
        memInfo.putLong("runtime_free", runtime.freeMemory());
        memInfo.putLong("runtime_max", runtime.maxMemory());
        memInfo.putLong("runtime_total", runtime.totalMemory());
        return new DeviceInfoWriter(memInfo);
    }
}
