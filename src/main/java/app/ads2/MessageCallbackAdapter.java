/*
 * Completes a RequestHandle from a JSON reply, either with the body parsed by the owner's parser
 * or with a BridgeException.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener that forwards a message's parsed result, or its error, to a pending request.
 */
final class MessageCallbackAdapter implements JsonResponseListener {
  private final LazyRequest owner;
  private final RequestHandle callback;

  public MessageCallbackAdapter(LazyRequest senderArg, RequestHandle callbackArg) {
    owner = senderArg;
    callback = callbackArg;
  }

  @Override
  public final void onSuccess(JSONObject body) {
    // An IllegalStateException here is dropped and leaves the handle untouched. A JSONException
    // from parsing completes the handle exceptionally instead.
    try {
      callback.set(owner.parser.parse(body));
    } catch (IllegalStateException e0) {
      // Ignored.
    } catch (JSONException e1) {
      callback.setException(e1);
    }
  }

  @Override
  public final void onFailure(String message) {
    try {
      BridgeException exception;
      // A null message produces a BridgeException with no detail message.
      if (message == null) {
        exception = new BridgeException();
      } else {
        exception = new BridgeException(message);
      }

      callback.setException(exception);
    } catch (IllegalStateException ex) {
      // Ignored.
    }
  }
}
