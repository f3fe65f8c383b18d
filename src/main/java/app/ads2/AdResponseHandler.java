/*
 * Turns a JSON callback into the outcome of a RequestHandle. Success parses the JSON with the
 * parser held by the JavascriptAction and sets the result. Failure fails the handle with a
 * BridgeException. Both paths start the InitOnceTask in a finally block.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

final class AdResponseHandler implements JsonResponseListener {
    private final JavascriptAction parser;
    private final InitOnceTask finisher;
    private final RequestHandle callback;

    public AdResponseHandler(JavascriptAction parser, InitOnceTask finisher, RequestHandle callback) {
        this.parser = parser;
        this.finisher = finisher;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // An IllegalStateException from parse or set is swallowed and leaves the handle as it
        // was. A JSONException fails the handle.
        try {
            callback.set(this.parser.parser.parse(response));
        } catch (IllegalStateException e) {
            // Ignored.
        } catch (JSONException e) {
            callback.setException(e);
        } finally {
            // Also runs when another unchecked exception escapes, which then propagates after the
            // task has started.
            finisher.start();
        }
    }

    @Override
    public final void onFailure(String error) {
        try {
            // A null error builds the BridgeException without a message, and any other error
            // string becomes its message.
            if (error == null) {
                callback.setException(new BridgeException());
            } else {
                callback.setException(new BridgeException(error));
            }
        } catch (IllegalStateException e) {
            // Ignored.
        } finally {
            finisher.start();
        }
    }
}
