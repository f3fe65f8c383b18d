/*
 * Entry points that start ad initialisation by calling the shared MobileAdsService instance.
 */
package app.ads;

import android.content.Context;

import app.ads2.MobileAdsService;

public class MobileAdsInitializer {

    @Deprecated
    public static final class InitConfig {
    }

    public static void initialize(Context context) {
        // Passes no app id and no config, so the service receives a null appId.
        initializeWithConfig(context, (String)null, (InitConfig)null);
    }

    @Deprecated
    public static void initializeWithConfig(Context context, String appId, InitConfig config) {
        MobileAdsService.getInstance().initialize(context, appId, null);
    }
}
