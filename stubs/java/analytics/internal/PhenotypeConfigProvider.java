// Stand-in for the analytics SDK's flag configuration source: the context and its overrides.
package analytics.internal;

import android.content.Context;

final class PhenotypeConfigProvider extends ConfigSource {
    private final Context context;
    private final Producer<OptionalValue<UriValueMap>> configProvider;

    PhenotypeConfigProvider(Context context, Producer<OptionalValue<UriValueMap>> configProvider) {
        this.context = context;
        this.configProvider = configProvider;
    }

    @Override
    final Context getContext() {
        return this.context;
    }

    @Override
    final Producer<OptionalValue<UriValueMap>> getConfigProvider() {
        return this.configProvider;
    }
}
