package app.ads2;

final class SignalListener extends AdStateListener {
   private final AdViewController controller;

   SignalListener(AdViewController controller) {
      super();
      this.controller = controller;
   }

   @Override
   public final void onLoadFailed(int errorCode) {
      // The video controller is pushed to the mediation holder before the base handler runs, on
      // both failure and load.
      this.controller.mediationHolder.setVideoController(this.controller.getVideoController());
      super.onLoadFailed(errorCode);
   }

   @Override
   public final void onLoaded() {
      this.controller.mediationHolder.setVideoController(this.controller.getVideoController());
      super.onLoaded();
   }
}
