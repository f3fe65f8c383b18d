/*
 * ClientLoader for a settings object bound to one context. loadFromClientApi asks the client
 * service with the wrapped context and a fixed int, and loadRemoteImpl asks the banner loader's
 * settings factory. loadFallback logs under "mobile_ads_settings" and returns a new
 * MobileAdsInitializer.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SettingsManagerTask extends ClientLoader {
   private final BannerLoader bannerLoader;
   private final Context context;

   SettingsManagerTask(BannerLoader bannerLoader, Context context) {
      this.bannerLoader = bannerLoader;
      this.context = context;
   }

   @Override
   public final Object loadFromClientApi(ClientAdsService service) {
      return service.createSearchAdView(ObjectWrapper.wrap(this.context), 201604000);
   }

   @Override
   protected final Object loadFallback() {
      BannerLoader.logFallback(this.context, "mobile_ads_settings");
      return new MobileAdsInitializer();
   }

   @Override
   public final Object loadRemoteImpl() {
      return this.bannerLoader.settingsFactory.getSettings(this.context);
   }
}
