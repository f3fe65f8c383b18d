/*
 * Ad listener that, on both a successful and a failed load, points the controller's mediation
 * holder at the controller's current video controller before the base callback runs.
 */
package app.ads2;

final class SignalListener extends app.ads.AdListener {
   private final AdViewController controller;

   SignalListener(AdViewController controller) {
      super();
      this.controller = controller;
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      this.controller.mediationHolder.setDelegate(this.controller.getVideoController());
      super.onAdFailedToLoad(errorCode);
   }

   @Override
   public final void onAdLoaded() {
      this.controller.mediationHolder.setDelegate(this.controller.getVideoController());
      super.onAdLoaded();
   }
}
