/*
 * Provider over an AdViewHelper, created through of. Each get returns getNullableWebView() with no
 * not-null check, so a null result is passed straight on.
 */
package app.ads2;

public final class ValueProviderFactory implements Provider3 {
   private final AdViewHelper helper;

   private ValueProviderFactory(AdViewHelper helper) {
      this.helper = helper;
   }

   public static ValueProviderFactory of(AdViewHelper helper) {
      return new ValueProviderFactory(helper);
   }

   @Override
   public final Object get() {
      return this.helper.getNullableWebView();
   }
}
