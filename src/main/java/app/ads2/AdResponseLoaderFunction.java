/*
 * Adapts an AdResponseLoader to the Interceptor shape: intercept casts its input to
 * AdResponseParcel and returns the loader's future for it.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

final class AdResponseLoaderFunction implements Interceptor {
   private final AdResponseLoader adapter;

   private AdResponseLoaderFunction(AdResponseLoader adapter) {
      this.adapter = adapter;
   }

   static Interceptor create(AdResponseLoader adapter) {
      return new AdResponseLoaderFunction(adapter);
   }

   @Override
   public final ListenableFuture intercept(Object input) {
      // Input that is not an AdResponseParcel fails here with a ClassCastException.
      return this.adapter.load((AdResponseParcel)input);
   }
}
