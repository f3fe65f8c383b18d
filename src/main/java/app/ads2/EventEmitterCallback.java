/*
 * Hands the stored AdResponseParcel to onAdResponse of each listener, which must be a Callback6 or
 * the cast throws.
 */
package app.ads2;

final class EventEmitterCallback implements Listener {
  private final AdResponseParcel emitter;

  EventEmitterCallback(AdResponseParcel emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void onEvent(Object listener) {
    ((Callback6) listener).onAdResponse(emitter);
  }
}
