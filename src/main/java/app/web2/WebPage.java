/*
 * Contract for a browser page built on an Android WebView. It covers loading, reloading and
 * back/forward navigation, title, favicon and PageInfo state, loading, fullscreen and visibility
 * flags, and download and bookmark requests that carry lists of URLs. It also covers snackbars
 * tied to a ScriptBridge, custom views with an orientation, request headers with user agent and
 * cookies, and pause and destroy hooks. Because it extends CountProvider, an implementer must also
 * supply getCount2.
 */
package app.web2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

import app.adapter5.ScriptBridge;

import app.extractor4.ExtractionResult;

import app.webview.PageInfo;

import app.webview.WebContainer;

import app.adapter5.CountProvider;

public interface WebPage extends CountProvider {

    void loadUrl(String url);

    void reload();

    void setFullscreen(boolean visible);

    Bitmap getFavicon();

    View getContentView();

    WebView getWebView();

    boolean canGoBack();

    void goBack();

    void goForward();

    void setUrlList(String folder, List<String> videos);

    void setTitle(String title);

    void stopLoading();

    void showDownloadDialog(String url, String fileName, String userAgent, List<String> urlList);

    void addBookmark(String videoId, String videoTitle, List<String> urlList);

    boolean isLoading();

    void hideSplash();

    void setLoading(boolean isLoading);

    void clearCache();

    void setVisible(boolean visible);

    void onPageFinished();

    void showSnack(ScriptBridge handler, String message);

    void setClient(ExtractionResult client);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int orientation);

    PageInfo getPageInfo();

    void setFavicon(Bitmap favicon);

    void setRequestHeaders(String url, String userAgent, List<String> cookies);

    void restoreState();

    WebContainer getContainer();

    void onDestroy();

    void onPause();
}
