package app.jsbridge;

/**
 * Receives the outcome of one script run: the function's result as text, or the error message.
 */
public interface JsCallback {
    void onResult(String result);

    void onError(String error);
}
