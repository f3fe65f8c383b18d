/*
 * Declares the contract for a browser tab built around an Android WebView. It covers navigation,
 * page loading, screenshots, fullscreen video, long-press handling for links, images, phone
 * numbers and e-mail addresses, cookies and script execution, and saving and restoring state and
 * lifecycle. Through getWebView, getWebViewClient and getWebChromeClient, callers can reach the
 * underlying WebView and its clients. Events go back to the host through the nested
 * BrowserCallback, which is registered with setCallback. Count reporting comes from CountProvider.
 */
package app.browser.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.adblock.AdBlocker;
import app.adapter5.CountProvider;
import app.extractor3.SiteConfig;
import app.extractor4.ExtractionResult;
import app.model4.ViewState;
import app.script.model.ScriptInfo;
import media.detect.WebAppInterface;
import media.list.MediaSourceList;

public interface BrowserView extends CountProvider {
    Activity getActivity();

    boolean canGoBack();

    boolean canGoForward2();

    void setActive(boolean imageLoading);

    void setImageLoading(boolean imageLoading);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void setSwipeRefreshing(boolean refreshing);

    void hideCustomView();

    void stopLoading();

    void goForward2();

    Bitmap getScreenshot();

    int getProgress2();

    View getContentView();

    String getUrl();

    /**
     * Gives direct access to the underlying WebView, so callers can act on it outside the methods
     * declared here.
     */
    WebView getWebView();

    void loadUrl(String url);

    boolean hasMedia();

    void toggleFullscreen();

    void showShareMenu(Context context);

    void openLink(String text);

    void setDesktopMode(boolean desktopMode);

    String getTitle();

    boolean canGoForward();

    void markAsFirst();

    /**
     * Each of the four long-press handlers receives the WebView.HitTestResult for the pressed
     * element, so the handlers are picked by the kind of element that was hit.
     */
    void handleEmailLongClick(WebView.HitTestResult hitTestResult);

    boolean isVideoFullscreen();

    void openTab(String title, boolean useDesktop, boolean incognito);

    boolean isBlankPage();

    void handleImageLongClick(WebView.HitTestResult hitTestResult);

    boolean isIncognito();

    void setDownloadCallback(ExtractionResult extractionResult);

    /**
     * Registers the host that receives the BrowserCallback events. Implementations report to this
     * object, so it should be set before loading starts.
     */
    void setCallback(BrowserCallback browserCallback);

    void handleLinkLongClick(WebView.HitTestResult hitTestResult);

    void setUserAgent(String userAgent);

    WebAppInterface getHistory();

    void handlePhoneLongClick(WebView.HitTestResult hitTestResult);

    void executeScript(String script);

    void setCookie(String domain, String key, String value);

    MediaSourceList getMediaCollector();

    void addBookmark(String link);

    void setCurrentItem(SiteConfig currentDetection);

    void setLocked(boolean enabled);

    WebChromeClient getWebChromeClient();

    void goForward();

    WebViewClient getWebViewClient();

    /**
     * Unlike loadUrl, this also takes desktop and incognito flags for the background load.
     */
    void loadUrlInBackground(String url, boolean useDesktop, boolean incognito);

    void setTitleText(String title);

    void initWebView();

    /**
     * restoreState and saveState form a pair for keeping the tab's state across pauses or
     * recreation.
     */
    void restoreState();

    void saveState();

    void showError(String failingUrl);

    void shareUrl(String url);

    void onDestroy();

    void onPause();

    /**
     * The boolean result tells the caller whether the back press was consumed by the tab.
     */
    boolean handleBack();

    void onTabPaused();

    void onTabResumed();

    void setLooping(boolean looping);

    void applySettings(Context context);

    /**
     * Host-side interface through which a BrowserView reports page progress, titles, icons,
     * fullscreen changes, downloads and alerts. Through the same interface the tab asks the host
     * to open pages, create windows or start activities for a result.
     */
    interface BrowserCallback {
        Activity getActivity();

        void onNavigationRequested(ViewState viewState);

        void onLoadComplete();

        boolean isHomePage();

        void onCreateWindow(Message message);

        void onFullscreenChanged(boolean fullscreen);

        void onProgressChanged(int progress);

        void startActivityForResult(Intent intent, int requestCode);

        void onHomeRequested();

        void onStop();

        ScriptInfo getCurrentPage();

        AdBlocker getSettings();

        ScriptInfo getPreviousPage();

        void openPage(String url, boolean enableDesktop, boolean preload);

        void onDownloadStart();

        void onTitleReceived(String title);

        void onIconReceived(Bitmap icon);

        /**
         * Reports a committed navigation in one call: the URL, the back and forward availability
         * at that point, and the page icon, which may be absent.
         */
        void onPageCommitted(String url, boolean canGoBack, boolean canGoForward, Bitmap icon);

        /**
         * Hands the BrowserView itself to the host, so the host can keep a reference to the tab
         * that is reporting.
         */
        void onViewAttached(BrowserView webViewController);

        void onAlert(String message, String url);

        void onNewUrl(String url, boolean forceAdd, boolean isHome);
    }
}
