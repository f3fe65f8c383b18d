/*
 * Exposes the result of the delegate's OooO0o0 as a provider value. The delegate is called again
 * on each get, and its result goes through a non-null check with a fixed message.
 */
package app.ads2;

import com.google.android.gms.internal.ads.o0000Ooo_2;

public final class NonNullProvider implements Provider3 {

   private final o0000Ooo_2 delegate;

   public NonNullProvider(o0000Ooo_2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object get() {
      return Preconditions2.checkNotNullWithMessage(
         delegate.OooO0o0(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
