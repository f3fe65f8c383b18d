/*
 * Opens a full-window dialog holding a WebView, lets the user sign in, and reports whether the
 * cookies for the login URL pass a caller-supplied check. login posts showLoginPage to the main
 * looper, then polls the volatile loginResult from the calling thread until it is set or the
 * timeout passes. The page-finished callback sets it to true, while a dismissal or a setup failure
 * sets it to false. Teardown is always posted to the main thread and destroys the WebView before
 * dismissing the dialog.
 */
package tiktok;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import app.util2.AppUtils;


public class CookieLoginDialog {

    private WebView webView;
    private Dialog dialog;
    private Context context;
    private Handler handler;
    private CookieChecker cookieChecker;
    /**
     * Three states: null while waiting, true once the checker accepts the cookies, false after
     * dismissal or a failed setup. It is volatile because the main thread writes it and the thread
     * polling in login reads it.
     */
    private volatile Boolean loginResult = null;
    private long timeoutMillis;
    private int layoutId = 1001;

    /**
     * Receives the raw cookie string for the login URL, which is null when CookieManager holds no
     * cookies for it.
     */
    public interface CookieChecker {
        boolean isLoggedIn(String cookieString);
    }

    public CookieLoginDialog(Context context, long timeoutMillis, CookieChecker cookieChecker) {
        this.context = context;
        this.timeoutMillis = timeoutMillis;
        this.cookieChecker = cookieChecker;
        // Bound to the main looper, so every dialog and WebView call is posted there whatever
        // thread built this object.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Nests root FrameLayout, then a vertical LinearLayout, then the WebView. The WebView gets
     * height 0 with weight 1 so it fills the column, and the column is inset by 30dp on every
     * side.
     */
    private ViewGroup createLayout() {
        initWebView();
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        rootLayout.setId(layoutId);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setVisibility(View.GONE);

        LinearLayout lp = new LinearLayout(context);
        lp.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        lp.setBackgroundColor(Color.WHITE);
        lp.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        );
        layoutParams.weight = 1;
        lp.addView(webView, layoutParams);

        FrameLayout.LayoutParams webLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The same pixel value is reused for all four margins.
        int bottomMargin = AppUtils.DisplayUtils.dpToPx(30f);
        int topMargin = bottomMargin;
        webLayout.bottomMargin = bottomMargin;
        webLayout.topMargin = topMargin;
        webLayout.leftMargin = bottomMargin;
        webLayout.rightMargin = bottomMargin;
        rootLayout.addView(lp, webLayout);

        return rootLayout;
    }

    /**
     * Posting keeps WebView teardown on the main thread even when called from the polling thread
     * in login.
     */
    private void releaseAsync() {
        postToMain(this::release);
    }

    /**
     * The WebView is stopped and detached before destroy. Nulling each field makes a repeated call
     * do nothing. Dismissing the dialog fires onDialogDismissed, which posts one more release that
     * finds both fields null. Exceptions are swallowed so teardown never reaches the caller.
     */
    private void release() {
        try {
            if (webView != null) {
                webView.stopLoading();
                removeWebViewFromParent();
                webView.destroy();
                webView = null;
            }

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only fills in false, so a true set earlier by the page callback survives and closing the
     * dialog after signing in still reports success.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (loginResult == null) {
            loginResult = false;
        }

        releaseAsync();
    }

    /**
     * Runs on the main thread. Any failure while building or showing the dialog sets false, which
     * ends the wait in login on its next check.
     */
    private void showLoginPage(final String url) {
        try {
            this.dialog = new Dialog(context);
            this.dialog.setContentView(createLayout(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Clearing both flags lays the window out inside the system decorations with the
            // status bar shown.
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            window.setAttributes(params);
            this.dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            this.dialog.show();
            // Attached after show, so it fires for user dismissal such as a back press as well as
            // for the dismiss in release.
            dialog.setOnDismissListener(this::onDialogDismissed);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    // Cookies are read for the originally requested URL, not the finished page
                    String cookieString = CookieManager.getInstance().getCookie(url);

                    // Checked on every finished page, including each redirect in the sign-in flow;
                    // it only ever sets true and never resets the result.
                    if (cookieChecker.isLoggedIn(cookieString)) {
                        loginResult = true;
                    }
                }
            });
            // WebView timers are global to the process, so this resumes them in case they were
            // paused before loading.
            webView.resumeTimers();
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            loginResult = false;
        }
    }

    private void postToMain(Runnable runnable) {
        handler.post(() -> runNow(runnable));
    }

    private static void runNow(Runnable runnable) {
        runnable.run();
    }

    private void removeWebViewFromParent() {
        ViewParent webViewParent = webView.getParent();
        if (webViewParent instanceof ViewGroup) {
            ((ViewGroup) webViewParent).removeView(webView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Builds a WebView only when none exists; release nulls the field, so each new dialog gets
        // a fresh instance.
        if (webView == null) {
            webView = new WebView(context);
            final int sdkVersion = Build.VERSION.SDK_INT;
            webView.setDrawingCacheBackgroundColor(Color.WHITE);
            webView.setFocusableInTouchMode(true);
            webView.setFocusable(true);
            webView.setDrawingCacheEnabled(false);
            webView.setWillNotCacheDrawing(true);
            // These cache calls run only on API 22 and below.
            if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                webView.setAnimationCacheEnabled(false);
                webView.setAlwaysDrawnWithCacheEnabled(false);
            }
            webView.setBackgroundColor(Color.WHITE);
            webView.setScrollbarFadingEnabled(true);
            webView.setSaveEnabled(true);
            webView.setNetworkAvailable(true);
            // Replaces the default WebView user agent with a fixed desktop browser string.
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
            WebSettings settings = webView.getSettings();

            settings.setMediaPlaybackRequiresUserGesture(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Enable DOM storage
            settings.setDomStorageEnabled(true);

            // Default cache mode
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);

            // Enable database storage
            settings.setDatabaseEnabled(true);

            // Enable zoom support
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            // Allow file and content access
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);

            // Disallow access from file URLs to other origins
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Support for JavaScript
            settings.setJavaScriptEnabled(true);

            // Block JavaScript from opening windows automatically
            settings.setJavaScriptCanOpenWindowsAutomatically(false);

            // Accept third-party cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            // Mixed content in compatibility mode
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Disable geolocation
            settings.setGeolocationEnabled(false);

            // Enable form data saving
            settings.setSaveFormData(true);

            // Disable multiple windows support
            settings.setSupportMultipleWindows(false);
        }
    }

    /**
     * Blocks the calling thread, so it must not be called on the main thread, where the posted
     * showLoginPage could not run until this loop ended. Returns true, false, or null when the
     * timeout passes with no result.
     */
    public Boolean login(final String url) {
        postToMain(() -> showLoginPage(url));
        long totalWaited = 0L;
        // Sleeps in 300ms steps and adds the measured time. For example, with timeoutMillis 10000
        // the loop ends after about 34 sleeps, once the total reaches roughly 10200.
        while (loginResult == null && totalWaited < timeoutMillis) {
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting, so the result returned may still
                // be null.
                Thread.currentThread().interrupt();
                break;
            }
            totalWaited += (System.currentTimeMillis() - startTime);
        }

        // Tears down the dialog whether or not a result arrived. The second posted release finds
        // the fields already null and does nothing.
        releaseAsync();
        releaseAsync();

        return loginResult;
    }
}
