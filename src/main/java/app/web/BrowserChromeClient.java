/*
 * Forwards WebView chrome events to a WebChromeListener: progress, title, favicon, custom views,
 * file choosing and window creation. It adds only small decisions of its own. Its one piece of
 * state, lastUrl, is written by onProgressChanged and read by onReceivedTitle, so each can report
 * whether the page URL has moved since the last recorded progress update.
 */
package app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public class BrowserChromeClient extends WebChromeClient {
    private BrowserChromeClient.WebChromeListener listener;
    private String lastUrl;

    public BrowserChromeClient(BrowserChromeClient.WebChromeListener listener) {
        this.listener = listener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            if (listener.getContext() != null) {
                return BitmapFactory.decodeResource(listener.getContext().getResources(),
                        android.R.drawable.spinner_background);
            }
            return super.getDefaultVideoPoster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Without a context no layout can be inflated, so null is returned.
        if (listener.getContext() == null) {
            return null;
        }
        final LayoutInflater inflater = LayoutInflater.from(listener.getContext());
        View loadingView = inflater.inflate(R.layout.i0, null);
        ProgressBar progressBar = loadingView.findViewById(android.R.id.progress);
        AppUtils.styleCircularProgress(progressBar);
        return loadingView;
    }

    @Override
    public void onCloseWindow(WebView window) {
        listener.closeWindow();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning true tells WebView that the new window is handled; the listener is then
        // responsible for sending resultMsg with the new WebView.
        listener.openNewWindow(resultMsg);
        return true;
    }

    @Override
    public void onHideCustomView() {
        listener.hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        boolean urlChanged = false;
        String url = view.getUrl();

        // Null URLs are ignored, so they never reset lastUrl. Example: progress 10 on a new URL
        // reports true and stores the URL, and later ticks of 50 and 100 on the same URL report
        // false.
        if (url != null && !url.equals(lastUrl)) {
            urlChanged = true;
            this.lastUrl = url;
        }
        listener.updateProgress(newProgress, urlChanged);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        listener.setFavicon(icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The flag is true only if the title arrives before any progress update has recorded the
        // current URL.
        listener.updateTitle(title, !TextUtils.equals(lastUrl, view.getUrl()));
    }

    @Override
    public void onShowCustomView(View view, int orientation, CustomViewCallback callback) {
        listener.showCustomView(view, callback, orientation);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // This older overload has no orientation, so 0 is passed.
        listener.showCustomView(view, callback, 0);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true means the listener must eventually invoke filePathCallback.
        listener.showFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    public interface WebChromeListener {
        Context getContext();

        void updateProgress(int progress, boolean urlChanged);

        void updateTitle(String title, boolean urlChanged);

        void setFavicon(Bitmap favicon);

        void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                             WebChromeClient.FileChooserParams fileChooserParams);

        void showCustomView(View view, CustomViewCallback callback, int orientation);

        void hideCustomView();

        void openNewWindow(Message resultMsg);

        void closeWindow();
    }
}
