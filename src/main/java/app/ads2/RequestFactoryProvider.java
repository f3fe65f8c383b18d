/*
 * Creates a new AdRequestInfoProvider on each get call from a cached device-info supplier, a
 * request snapshot, a Context and an AdsInitializer, each fetched fresh from its provider. The
 * constructor is private, so the static create method is the way to build one.
 */
package app.ads2;

import android.content.Context;

public final class RequestFactoryProvider implements Provider3 {
    private final Provider2<CachedSupplier<DeviceInfoWriter>> signalsProvider;
    private final Provider2<AdRequestSnapshot> settingsProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<AdsInitializer> clockProvider;

    private RequestFactoryProvider(Provider2<CachedSupplier<DeviceInfoWriter>> signalsProvider, Provider2<AdRequestSnapshot> settingsProvider, Provider2<Context> contextProvider, Provider2<AdsInitializer> clockProvider) {
        this.signalsProvider = signalsProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    public static RequestFactoryProvider create(Provider2<CachedSupplier<DeviceInfoWriter>> signalsProvider, Provider2<AdRequestSnapshot> settingsProvider, Provider2<Context> contextProvider, Provider2<AdsInitializer> clockProvider) {
        return new RequestFactoryProvider(signalsProvider, settingsProvider, contextProvider, clockProvider);
    }

    @Override
    public final Object get() {
        CachedSupplier<DeviceInfoWriter> signals = signalsProvider.get();
        AdRequestSnapshot settings = settingsProvider.get();
        Context context = contextProvider.get();
        AdsInitializer clock = clockProvider.get();
        // Values are passed in field order. When wiring, go by each provider's declared type
        // rather than its field name.
        return new AdRequestInfoProvider(signals, settings, context, clock);
    }
}
