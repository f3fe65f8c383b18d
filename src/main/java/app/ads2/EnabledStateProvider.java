/*
 * Provider whose get() returns source.isEnabled() on each call, boxed as an Object.
 */
package app.ads2;

public final class EnabledStateProvider implements Provider3 {
   private final PackageDetails source;

   public EnabledStateProvider(PackageDetails source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.isEnabled();
   }
}
