/*
 * Reads the visible text of a WebView page by running a short script that returns the body's
 * innerText. The result goes to a TextResultCallback tied to this task, which also keeps the
 * content task, collector and title flag for that callback.
 */
package app.ads2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

final class JsTextExtractor implements Runnable {

   final ContentFetchTask contentFetchTask;
   final ContentCollector contentCallback;
   final WebView webView;
   final boolean includeTitle;
   private ValueCallback<String> valueCallback;

   JsTextExtractor(ContentFetchTask contentFetchTask, ContentCollector contentCallback,
      WebView webView, boolean includeTitle) {
      this.contentFetchTask = contentFetchTask;
      this.contentCallback = contentCallback;
      this.webView = webView;
      this.includeTitle = includeTitle;
      valueCallback = new TextResultCallback(this);
   }

   @Override
   public void run() {
      // With JavaScript turned off, nothing is evaluated and the callback is never invoked.
      if (webView.getSettings().getJavaScriptEnabled()) {
         try {
            webView.evaluateJavascript(
               "(function() { return  {text:document.body.innerText}})();",
               valueCallback);
         } catch (Throwable ignored) {
            // A failure during evaluation still reaches the callback, with an empty string, so the
            // collector is not left waiting.
            valueCallback.onReceiveValue("");
         }
      }
   }

}
