package app.adapter5;

import android.webkit.WebView;

import app.util2.Logger2;

/**
 * Points the browser's network stack at the proxy the settings hold, or back to a direct
 * connection when none is set.
 */
public class ScriptBridge {

    public static boolean injectScript(WebView webView, PlaylistHeader proxy, String tag) {
        if (webView == null) {
            return false;
        }
        for (String scheme : new String[]{"http", "https"}) {
            if (proxy == null) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            } else {
                System.setProperty(scheme + ".proxyHost", proxy.getHost());
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getPort()));
            }
        }
        Logger2.debug(tag, proxy == null ? "WebView proxy cleared" : "WebView proxy " + proxy.getHost() + ":" + proxy.getPort());
        return true;
    }
}
