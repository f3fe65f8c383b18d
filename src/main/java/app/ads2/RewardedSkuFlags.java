package app.ads2;

public final class RewardedSkuFlags {
    private static Flag<Boolean> overrideTestEnabled = Flag.booleanFlag("gads:rewarded_sku:override_test:enabled", false);
    /**
     * Rewarded SKU defaults on; the override test defaults off.
     */
    public static Flag<Boolean> rewardedSkuEnabled = Flag.booleanFlag("gads:rewarded_sku:enabled", true);
}
