/*
 * Relays each app event's key and value unchanged to the wrapped ResultCallback, and keeps no
 * state of its own.
 */
package app.ads2;

import app.core.ResultCallback;

/** Forwards app events to the wrapped sink. */
public final class ForwardingSink extends AppEventListenerStub {

  private final ResultCallback sink;

  public ForwardingSink(ResultCallback sink) {
    this.sink = sink;
  }

  @Override
  public final void onAppEvent(String key, String value) {
    this.sink.onResult(key, value);
  }
}
