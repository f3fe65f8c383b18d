package app.ads2;

import android.webkit.ValueCallback;

/**
 * Forwards the received string value, together with the owner's request data, to the owner's
 * handler.
 */
final class StringValueCallback implements ValueCallback {

  private final ValueRequest owner;

  StringValueCallback(ValueRequest owner) {
    this.owner = owner;
  }

  /**
   * The value is cast to String, and the owner's fields are read only when it arrives.
   */
  @Override
  public final void onReceiveValue(Object value) {
    String aeid = (String) value;
    ValueRequest request = this.owner;
    request.handler.onValue(request.source, request.details, aeid, request.options);
  }
}
