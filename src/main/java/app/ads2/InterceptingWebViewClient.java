/*
 * WebView client for API 21 and later that routes resource requests to the inherited interception
 * logic, passing the request's URL string and headers.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import com.google.android.gms.internal.ads.od;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class InterceptingWebViewClient extends AdWebViewClient {
    public InterceptingWebViewClient(AdWebView adWebView, od odVar, boolean z) {
        super(adWebView, odVar, z);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A missing request or URL returns null, which tells the WebView to load the resource
        // normally without interception.
        if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
            return null;
        }
        return interceptRequest(webView, webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
    }
}
