package app.ads2;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;

// Stand-in for the ad SDK's signal service: holds what its provider
// builds it with.
public final class AdSignalService {
    private final Context context;
    private final Executor executor;
    private final DeviceSignals deviceSignals;
    private final ClientSettings clientSettings;
    private final SignalFormatter signalFormatter;
    private final HashMap<String, AdHandler> handlers;

    public AdSignalService(Context context, Executor executor, DeviceSignals deviceSignals, ClientSettings clientSettings,
            SignalFormatter signalFormatter, HashMap<String, AdHandler> handlers) {
        this.context = context;
        this.executor = executor;
        this.deviceSignals = deviceSignals;
        this.clientSettings = clientSettings;
        this.signalFormatter = signalFormatter;
        this.handlers = handlers;
    }
}
