/*
 * Provider that builds a new TaskTimingListener from the current values of three providers: report
 * parameters, a set of NamedPair and a Clock. The private constructor leaves create as the only
 * way to build the factory.
 */
package app.ads2;

import java.util.Set;

import com.google.android.gms.common.util.Clock;

public final class SignalsCollectorFactory implements Provider3 {
    private final Provider2<ReportParams> configProvider;
    private final Provider2<Set<NamedPair>> setProvider;
    private final Provider2<Clock> clientProvider;

    private SignalsCollectorFactory(
            Provider2<ReportParams> configProvider,
            Provider2<Set<NamedPair>> setProvider,
            Provider2<Clock> clientProvider) {
        this.configProvider = configProvider;
        this.setProvider = setProvider;
        this.clientProvider = clientProvider;
    }

    public static SignalsCollectorFactory create(
            Provider2<ReportParams> configProvider,
            Provider2<Set<NamedPair>> setProvider,
            Provider2<Clock> clientProvider) {
        return new SignalsCollectorFactory(configProvider, setProvider, clientProvider);
    }

    @Override
    public final Object get() {
        // The providers are read on every call in the order config, set, clock, and nothing is
        // cached between calls.
        return new TaskTimingListener(
                this.configProvider.get(),
                this.setProvider.get(),
                this.clientProvider.get());
    }
}
