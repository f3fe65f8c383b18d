/*
 * Failure callback that passes each received AdException3 to the wrapped RequestHandle through
 * setException.
 */
package app.ads2;

final class EventForwarder2 implements FailureCallback {
  private final RequestHandle listener;

  EventForwarder2(RequestHandle requestHandle) {
    listener = requestHandle;
  }

  @Override
  public final void onFailure(AdException3 event) {
    listener.setException(event);
  }
}
