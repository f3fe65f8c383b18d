/*
 * Provider whose get() returns the module's OooO0o0() result, passed through
 * Preconditions2.checkNotNullWithMessage with the standard message for non-nullable provides
 * methods.
 */
package app.ads2;

import com.google.android.gms.internal.ads.AdListenerModule;

public final class SetProvider6 implements Provider3 {
   private final AdListenerModule module;

   private SetProvider6(AdListenerModule module) {
      this.module = module;
   }

   public static SetProvider6 create(AdListenerModule module) {
      return new SetProvider6(module);
   }

   @Override
   public final Object get() {
      return Preconditions2.checkNotNullWithMessage(this.module.OooO0o0(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
