/*
 * Stateless Interceptor, used through its single INSTANCE, that wraps a String input in a
 * BundleMessageWriter inside an already-completed future.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class StringFutureFunction implements Interceptor {
   static final Interceptor INSTANCE = new StringFutureFunction();

   private StringFutureFunction() {
   }

   @Override
   public final ListenableFuture intercept(Object input) {
      // Input that is not a String throws a ClassCastException here.
      String value = (String)input;
      return Futures.immediateFuture(new BundleMessageWriter(value));
   }
}
