/*
 * Provider whose get returns the secondary AdResponse2 from the stored AdSettings. The result is
 * passed through checkNotNullWithMessage, so a null is reported with that message.
 */
package app.ads2;

public final class ModuleProvider implements Provider3 {
   private final AdSettings adSettings;

   private ModuleProvider(AdSettings adSettings) {
      this.adSettings = adSettings;
   }

   public static ModuleProvider create(AdSettings adSettings) {
      return new ModuleProvider(adSettings);
   }

   public static AdResponse2 provideModule(AdSettings adSettings) {
      return Preconditions2.checkNotNullWithMessage(
         adSettings.getSecondary(), "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   @Override
   public final Object get() {
      return provideModule(this.adSettings);
   }
}
