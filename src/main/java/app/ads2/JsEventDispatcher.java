/*
 * Pushes named events with JSON payloads into an AdWebView through onMessageJson, one method per
 * event: screen info, size change, default position, ready, error and state change. Each method
 * builds its payload, sends it, and logs a JSONException instead of throwing, so a failed event is
 * dropped rather than reaching the caller.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsEventDispatcher {
  private final AdWebView webView;
  /**
   * Sent only with error events, as the payload's action field, to tell which action failed.
   */
  private final String action;

  public JsEventDispatcher(AdWebView webView) {
    this(webView, "");
  }

  public JsEventDispatcher(AdWebView webView, String action) {
    this.webView = webView;
    this.action = action;
  }

  /**
   * density goes into the JSON as a double; org.json rejects NaN or infinite numbers with
   * JSONException, which is logged, and the event is not sent.
   */
  public final void sendScreenInfo(int width, int height, int maxSizeWidth, int maxSizeHeight, float density,
      int rotation) {
    try {
      JSONObject json =
          new JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxSizeWidth)
              .put("maxSizeHeight", maxSizeHeight).put("density", density).put("rotation", rotation);

      webView.onMessageJson("onScreenInfoChanged", json);
    } catch (JSONException e) {
      AdLog.error("Error occurred while obtaining screen information.", e);
    }
  }

  /**
   * Sends e.g. (0, 0, 320, 50) as {"x":0,"y":0,"width":320,"height":50} under onSizeChanged.
   */
  public final void sendSizeChanged(int x, int y, int width, int height) {
    try {
      JSONObject json = new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
      webView.onMessageJson("onSizeChanged", json);
    } catch (JSONException e) {
      AdLog.error("Error occurred while dispatching size change.", e);
    }
  }

  public final void sendDefaultPosition(int x, int y, int width, int height) {
    try {
      JSONObject json = new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
      webView.onMessageJson("onDefaultPositionReceived", json);
    } catch (JSONException e) {
      AdLog.error("Error occurred while dispatching default position.", e);
    }
  }

  public final void sendReadyEvent(String js) {
    try {
      JSONObject json = new JSONObject().put("js", js);
      webView.onMessageJson("onReadyEventReceived", json);
    } catch (JSONException e) {
      AdLog.error("Error occurred while dispatching ready Event.", e);
    }
  }

  public final void sendError(String message) {
    try {
      JSONObject json = new JSONObject().put("message", message).put("action", action);
      // The only method that checks for a null web view; there the error is dropped without
      // logging.
      if (webView != null) {
        webView.onMessageJson("onError", json);
      }
    } catch (JSONException e) {
      AdLog.error("Error occurred while dispatching error event.", e);
    }
  }

  public final void sendStateChanged(String state) {
    try {
      JSONObject json = new JSONObject().put("state", state);
      webView.onMessageJson("onStateChanged", json);
    } catch (JSONException e) {
      AdLog.error("Error occurred while dispatching state change.", e);
    }
  }
}
