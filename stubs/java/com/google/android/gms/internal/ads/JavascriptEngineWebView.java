// Stand-in for the ad SDK's JavaScript engine web view: a WebView that
// tells its listener of each finished page, loaded resource and URL about to load, runs the scripts
// handed to it, and remembers whether it was destroyed.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads2.AdRequestInfo;

public class JavascriptEngineWebView extends WebView {
    private boolean destroyed;

    public JavascriptEngineWebView(Context context, JavascriptEngineWebViewListener listener) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(new AdRequestInfo(url, null));
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                listener.onLoadResource(new AdRequestInfo(url, null));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.shouldOverrideUrlLoading(new AdRequestInfo(url, null));
            }
        });
    }

    public void runScript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
