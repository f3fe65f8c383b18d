/*
 * Factory that assembles a RewardedAdShim from five injected providers. Each get() asks every
 * provider for its value and builds a new shim, so this class never hands out the same instance
 * twice.
 */
package app.ads2;

import android.content.Context;

/** Builds {@link com.google.android.gms.internal.ads.RewardedAdShim} instances from injected providers. */
public final class AdsProvider implements Provider3 {
    private final Provider2<String> appId;
    private final Provider2<com.google.android.gms.internal.ads.RewardedAdLoader> adConfig;
    private final Provider2<Context> context;
    private final Provider2<ChainedDispatcher> settings;
    private final Provider2<StringPair> scheduler;

    public AdsProvider(
            Provider2<String> appId,
            Provider2<com.google.android.gms.internal.ads.RewardedAdLoader> adConfig,
            Provider2<Context> context,
            Provider2<ChainedDispatcher> settings,
            Provider2<StringPair> scheduler) {
        this.appId = appId;
        this.adConfig = adConfig;
        this.context = context;
        this.settings = settings;
        this.scheduler = scheduler;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor order: app id, loader, context, dispatcher, string
        // pair. The shim's constructor depends on that order.
        return new com.google.android.gms.internal.ads.RewardedAdShim(
                this.appId.get(),
                this.adConfig.get(),
                this.context.get(),
                this.settings.get(),
                this.scheduler.get());
    }
}
