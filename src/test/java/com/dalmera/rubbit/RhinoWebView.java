package com.dalmera.rubbit;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView's JavaScript engine (named by the start command and the tests that run
 * page scripts): Robolectric's WebView runs no script, so what the page is asked to evaluate runs
 * in Rhino and comes back as a WebView gives it, the value as JSON.
 */
@Implements(WebView.class)
public class RhinoWebView extends ShadowWebView {
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        cx.setOptimizationLevel(-1);
        try {
            Object value = cx.evaluateString(cx.initStandardObjects(), "JSON.stringify(" + script + ")", "page", 1, null);
            if (callback != null) {
                callback.onReceiveValue(org.mozilla.javascript.Context.toString(value));
            }
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
