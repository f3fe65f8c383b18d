/*
 * Transformer that always yields null. Its input is cast to Exception first, so a non-Exception
 * input throws ClassCastException, while null passes through.
 */
package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class NullExceptionMapper implements Transformer {
   NullExceptionMapper(AdLoaderPipeline pipeline) {
   }

   @Override
   @NullableDecl
   public final Object apply(@NullableDecl Object input) {
      Exception exception = (Exception)input;
      return null;
   }
}
