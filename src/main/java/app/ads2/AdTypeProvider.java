/*
 * Provider whose get always returns the constant string "interstitial". create returns a shared
 * instance held by ConfigHolder2.
 */
package app.ads2;

public final class AdTypeProvider implements Provider3 {
    public static AdTypeProvider create() {
        return ConfigHolder2.instance;
    }

    public static String provideInterstitialType() {
        return Preconditions2.checkNotNullWithMessage("interstitial", "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideInterstitialType();
    }
}
