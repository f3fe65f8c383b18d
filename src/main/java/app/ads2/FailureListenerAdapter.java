/*
 * Forwards view visibility to a SignalServiceBinder. Being shown binds the config service with a
 * null argument, and being hidden does nothing.
 */
package app.ads2;

public final class FailureListenerAdapter implements ViewCallbacks {
   private final SignalServiceBinder binder;

   public FailureListenerAdapter(SignalServiceBinder binder) {
      this.binder = binder;
   }

   @Override
   public final void onShown() {
      this.binder.bindConfigService(null);
   }

   @Override
   public final void onHidden() {
   }
}
