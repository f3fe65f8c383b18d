package app.jsengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jsbridge.JsCallback;

/**
 * Runs a script in a hidden WebView and calls one of its functions. Must be used on the main
 * thread; the callback fires there once the WebView has evaluated the call.
 */
public class JsEngine {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public JsEngine(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Evaluates the script, then calls func with args (each passed as a JSON value). A thrown
     * error, or a closed engine, reaches onError.
     */
    public void execute(String script, JsCallback callback, String func, Object[] args) {
        if (webView == null) {
            callback.onError("The engine is closed");
            return;
        }
        JSONArray arguments = new JSONArray();
        for (Object arg : args) {
            arguments.put(JSONObject.wrap(arg));
        }
        String call = "(function(){try{" + script + "\n;return {r: String(" + func + ".apply(null, "
                + arguments + "))};}catch(e){return {e: String(e)};}})()";
        webView.evaluateJavascript(call, value -> {
            try {
                JSONObject outcome = new JSONObject(value);
                if (outcome.has("e")) {
                    callback.onError(outcome.optString("e"));
                } else {
                    callback.onResult(outcome.optString("r"));
                }
            } catch (Exception e) {
                callback.onError(String.valueOf(value));
            }
        });
    }

    public void close() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
