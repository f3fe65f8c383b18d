// Stand-in for the ad SDK's chrome client of an ad web view: WebViewSupplier
// binds it to the view it sets it on. The SDK's handling of the page's dialogs and console is not in
// the first commit, so the WebChromeClient defaults answer.
package adsupport;

import android.webkit.WebChromeClient;

import app.ads2.AdWebView;

public final class AdWebChromeClient extends WebChromeClient {
    public AdWebChromeClient(AdWebView view) {
    }
}
