package app.ads2;

import java.util.concurrent.Callable;

// Stand-in for the ad SDK's cache state task: asks the provider's InfoProvider for the context's JSON and wraps it in a CacheStateWriter.
final class InfoCollector implements Callable<CacheStateWriter> {
    private final CacheStateProvider provider;

    InfoCollector(CacheStateProvider provider) {
        this.provider = provider;
    }

    @Override
    public final CacheStateWriter call() {
        return new CacheStateWriter(provider.infoProvider.collectInfo(provider.context));
    }
}
