package app.ads2;

import com.google.android.gms.internal.ads.o0oOOo_2;

/**
 * Asks the module for a value on every get() and keeps nothing between calls.
 */
public final class SetProvider6 implements Provider3 {
   private final o0oOOo_2 module;

   private SetProvider6(o0oOOo_2 module) {
      this.module = module;
   }

   public static SetProvider6 create(o0oOOo_2 module) {
      return new SetProvider6(module);
   }

   @Override
   public final Object get() {
      return Preconditions2.checkNotNullWithMessage(this.module.OooO0o0(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
