/*
 * Provider that builds a new BitmapDecoder on each get from the image source, clock and executor
 * its three providers return.
 */
package app.ads2;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

public final class CacheFactory implements Provider3 {
    private final Provider2<ImageSource> jfProvider;
    private final Provider2<Clock> clockProvider;
    private final Provider2<Executor> executorProvider;

    public CacheFactory(Provider2<ImageSource> provider, Provider2<Clock> provider2, Provider2<Executor> provider3) {
        this.jfProvider = provider;
        this.clockProvider = provider2;
        this.executorProvider = provider3;
    }

    @Override
    public final Object get() {
        // Each call reads all three providers again, so every decoder gets whatever values they
        // supply at that moment.
        return new BitmapDecoder(this.jfProvider.get(), this.clockProvider.get(), this.executorProvider.get());
    }
}
