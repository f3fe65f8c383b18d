/*
 * Provider over an AdListenerModule. The private constructor forces creation through of, and each
 * get returns source.OooOO0O() after passing it through checkNotNullWithMessage. Nothing is
 * cached, so every call asks the module again.
 */
package app.ads2;

public final class SetProviderFactory2 implements Provider3 {
   private final com.google.android.gms.internal.ads.AdListenerModule source;

   private SetProviderFactory2(com.google.android.gms.internal.ads.AdListenerModule source) {
      this.source = source;
   }

   public static SetProviderFactory2 of(com.google.android.gms.internal.ads.AdListenerModule source) {
      return new SetProviderFactory2(source);
   }

   @Override
   public final Object get() {
      return Preconditions2.checkNotNullWithMessage(this.source.OooOO0O(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
