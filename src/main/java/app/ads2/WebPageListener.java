/*
 * Callbacks for a component that hosts a web page. It exposes its WebView and view, attaches to an
 * activity, and receives page-start events and messages tagged with a URL.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

public interface WebPageListener {

   public WebView getWebView();


   void attach(Activity activity, WebView webView);

   public View getView();

   void onPageStarted(WebView webView, String url, Bitmap favicon);

   void onMessage(String message, String url);
}
