/*
 * Provider that builds a new CacheHolder on each get. It pulls a JavascriptEngineHolder and a
 * Clock from the two injected providers at call time, not at construction.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

public final class CacheProviderFactory implements Provider3 {
    private final Provider2<JavascriptEngineHolder> engineProvider;
    private final Provider2<Clock> clockProvider;

    public CacheProviderFactory(Provider2<JavascriptEngineHolder> engineProvider, Provider2<Clock> clockProvider) {
        this.engineProvider = engineProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        return new CacheHolder(this.engineProvider.get(), this.clockProvider.get());
    }
}
