/*
 * Finds a target request URL for fmovies or 9anime pages by loading the page in an in-app WebView
 * inside a full-screen dialog and watching the requests it makes. resolveLink builds the page URL
 * and posts the dialog setup to the main thread. It then blocks its caller in a sleep loop until
 * the WebViewClient, the dialog's dismiss listener or a setup failure writes the shared result
 * field, or the timeout passes. One WebView is created lazily and reused across calls; it is
 * detached from its old parent before each new layout and on dismissal, and destroyWebView
 * releases it.
 */
package app.video.links;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.ByteArrayInputStream;
import java.util.regex.Pattern;

import app.extractor.HttpUtils;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.util2.AppUtils;

public class WebLinkFetcher {

    /**
     * Created lazily by initWebView and shared by every resolveLink call until destroyWebView
     * clears it.
     */
    WebView webView;
    public String filmUrl;
    /**
     * Last m3u8 URL seen in mode 2; a later mode 3 call returns it at once without opening a
     * dialog. Nothing in this class clears it, so it carries over between calls.
     */
    String mediaUrl = null;
    boolean pageFinished = false;

    /**
     * Written from the main thread (dismiss listener, setup failure) and from the WebView's
     * request thread, and polled by the thread blocked in resolveLink, hence volatile. Null means
     * no outcome yet; a non-null value ends the wait.
     */
    volatile Pair<String, ExtractionError> result = null;

    Context context;
    private Handler handler;

    /**
     * View id given to the overlay so getLayoutView can find it again through the dialog.
     */
    private int layoutId = 1001;
    /**
     * Wait budget for resolveLink, counted as summed measured sleep time, so about 200 rounds of
     * the 300 ms sleep.
     */
    private long timeoutMillis = 60000;
    private int resultCode = 1002;

    /**
     * Selects the target request: 1 for the film servers ajax call, 2 for the episode info ajax
     * call, 3 for an m3u8 playlist.
     */
    int mode;
    Dialog dialog;
    /**
     * Set per call from the input URL; it only changes the heading text.
     */
    private boolean isNineAnime;

    public WebLinkFetcher(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * initWebView runs first so webView exists, and detachWebView then removes it from any
     * previous dialog, since addView fails on a view that already has a parent.
     */
    final ViewGroup createLayout() {
        initWebView();
        detachWebView();

        // outer overlay layout (translucent background)
        FrameLayout layout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutLayoutParams);
        layout.setId(layoutId);
        // The overlay starts hidden; getDialogVisibility reads this view, and the wait loop in
        // resolveLink keeps waiting past its timeout only while it is VISIBLE.
        layout.setVisibility(View.GONE);

        // container for heading, webview
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.WHITE);
        container.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the WebView all vertical space left after the heading,
        // which is added after it and so sits below it.
        LinearLayout.LayoutParams webviewParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        webviewParams.weight = 1;
        container.addView(webView, webviewParams);

        // heading
        TextView textView = new TextView(context);
        textView.setText("Human Verification requested by " + (isNineAnime ? "9anime" : "Evlevio"));
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(18));
        int pad = AppUtils.DisplayUtils.dpToPx(20);
        textView.setPadding(pad, pad, pad, pad);
        container.addView(textView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // container fills the overlay, inset by a margin
        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = AppUtils.DisplayUtils.dpToPx(30);

        // Translucent grey shows around the white container inside the 30 dp margin.
        layout.setBackgroundColor(0xAA4F4F4F);
        containerLayoutParams.bottomMargin = margin;
        containerLayoutParams.topMargin = margin;
        containerLayoutParams.leftMargin = margin;
        containerLayoutParams.rightMargin = margin;

        layout.addView(container, containerLayoutParams);
        return layout;
    }

    /**
     * Posted to the main thread because it touches views. Detaching first frees the WebView for
     * the next dialog, and dialog is nulled only after dismiss returns. Dismissing fires the
     * listener set in resolveLink, which calls this again; the null check skips a second dismiss
     * once dialog has been cleared.
     */
    final void dismissDialog() {
        runOnMainThread(new Runnable() {
            @Override public void run() {
                try {
                    detachWebView();
                    if (null != dialog) {
                        try {
                            dialog.dismiss();
                            dialog = null;
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * True only for a URL that AppUtils does not flag as invalid and whose extension, as HttpUtils
     * reports it, is exactly m3u8.
     */
    final boolean isM3u8Url(String url) {
        return !AppUtils.StringUtils.isInvalid(url) && "m3u8".equals(HttpUtils.getExtension(url));
    }

    /**
     * Reports GONE when there is no dialog, so after dismissal the wait loop depends only on the
     * result and the timeout.
     */
    private int getDialogVisibility() {
        View view = getLayoutView();
        return view == null ? View.GONE : view.getVisibility();
    }

    private View getLayoutView() {
        return dialog != null ? dialog.findViewById(layoutId) : null;
    }

    final boolean isEpisodeInfoUrl(String url) {
        return !AppUtils.StringUtils.isInvalid(url) && url.matches(".*/ajax/episode/info.*");
    }

    /**
     * Queues the task on the main looper and catches any exception, so a failing task only prints
     * a stack trace and never reaches the caller.
     */
    private void runOnMainThread(final Runnable task) {
        try {
            handler.post(new Runnable() {
                @Override public void run() {
                    try {
                        task.run();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    final boolean isServersUrl(String url) {
        return !AppUtils.StringUtils.isInvalid(url) && url.matches(".*/ajax/film/servers.*");
    }

    /**
     * Calls initWebView first so webView is never null here, then removes it from whatever
     * ViewGroup holds it.
     */
    private void detachWebView() {
        initWebView();
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) parent);
            viewGroup.removeView(webView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Only the first call builds and configures the WebView; later calls keep the existing one
        // with its settings.
        if (null != webView) return;
        webView = new WebView(context);

        int currentAPIVersion = Build.VERSION.SDK_INT;
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        // These cache flags are switched off only on API 22 and below.
        if (currentAPIVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setAnimationCacheEnabled(false);
            webView.setAlwaysDrawnWithCacheEnabled(false);
        }

        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.setNetworkAvailable(true);
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");

        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setGeolocationEnabled(false);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(false);
    }

    /**
     * Runs on the main thread; afterwards webView is null, so the next resolveLink builds a fresh
     * one through initWebView.
     */
    public void destroyWebView() {
        runOnMainThread(new Runnable() {
            @Override public void run() {
                if (WebLinkFetcher.this.webView != null) {
                    try {
                        detachWebView();
                        webView.stopLoading();
                        webView.destroy();
                        webView = null;
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Blocking: call it off the main thread, because the dialog setup is posted to the main looper
     * and this thread then sleeps until a result arrives. Returns the intercepted URL with a null
     * error, an error pair on cancel or setup failure, or null on timeout with no hit.
     */
    public Pair<String, ExtractionError> resolveLink(String url, int mode, String linkid) {
        this.mode = mode;
        result = null;
        // Mode 3 reuses an m3u8 recorded during an earlier mode 2 load instead of opening the page
        // again.
        if (mode == 3 && !AppUtils.StringUtils.isInvalid(mediaUrl)) return new Pair<>(mediaUrl, null);

        // Captures the site (fmovies, ffmovies or 9anime), the film id after the first dot in the
        // film or watch path, and an optional episode segment.
        NamedPattern p = NamedPattern.compile(
                "(?:https?://)?(?:[^.]*?.)?(?<site>f?fmovies|9anime).[^/]+" +
                        "/(?:film|watch)/.*?\\.(?<filmid>[^?/]+)(?:/(?<episodeid>[^?/]+))?");
        NamedMatchResult r = p.matcher(url);

        String filmUrl = null;
        if (r.find()) {
            String filmid = r.group2("filmid");
            String base = r.group().split("\\." + Pattern.quote(filmid))[0];
            filmUrl = base + "." + filmid + (mode == 1 ? "" : ("/" + linkid));
        }
        isNineAnime = url.contains("9anime");
        this.filmUrl = filmUrl;
        // Stops before any UI work when no usable film URL was built.
        if (AppUtils.StringUtils.isInvalid(filmUrl)) return null;

        runOnMainThread(new Runnable() {
            @Override public void run() {
                try {
                    dialog = new Dialog(context);
                    final ViewGroup viewGroup = createLayout();
                    dialog.setContentView(viewGroup, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    // Dimming and blur are cleared so only the overlay's own translucent
                    // background shows behind the container.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                    // A dismissal before any result is recorded, such as the user backing out,
                    // becomes error 12. Elsewhere the result is written before dismissDialog runs,
                    // so a successful dismissal keeps its URL.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(final DialogInterface dialog1) {
                            if (dialog1 != null) {
                                try {
                                    if (result == null) {
                                        result = new Pair<>(null, new ExtractionError(12,
                                                "You have cancelled the link generation"));
                                    }
                                    dismissDialog();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });
                    final WebViewClient webViewClient = new WebViewClient() {
                        @Override public void onPageFinished(final WebView view, final String url) {
                            if (view != null) {
                                try {
                                    if (mode == 3 || mode == 2) {
                                        if (!pageFinished) {
                                            pageFinished = true;
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                            // Runs on the WebView's request thread, not the main thread. In mode 2
                            // every m3u8 request is remembered for a later mode 3 call.
                            if (WebLinkFetcher.this.mode == 2) {
                                if (isM3u8Url(url)) {
                                    mediaUrl = url;
                                }
                            }
                            // A request matching the current mode's target becomes the result; it
                            // is stored before dismissDialog so the dismiss listener does not
                            // replace it with the cancel error.
                            if ((WebLinkFetcher.this.mode == 1 && isServersUrl(url)) ||
                                    (WebLinkFetcher.this.mode == 2 && isEpisodeInfoUrl(url)) ||
                                    (WebLinkFetcher.this.mode == 3 && isM3u8Url(url))) {

                                result = new Pair<>(url, null);
                                dismissDialog();

                                // Modes 1 and 3 answer the matched request with an empty
                                // text/plain body instead of fetching it; mode 2 lets the episode
                                // info request go to the network.
                                if (WebLinkFetcher.this.mode == 1 || WebLinkFetcher.this.mode == 3) {
                                    return new WebResourceResponse("text/plain", "utf-8",
                                            new ByteArrayInputStream("".getBytes()));
                                }
                            }
                            return super.shouldInterceptRequest(view, url);
                        }
                    };
                    webView.setWebViewClient(webViewClient);
                    webView.resumeTimers();
                    webView.loadUrl(WebLinkFetcher.this.filmUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A setup failure becomes error 8, so the waiting thread stops at once instead
                    // of running to the timeout.
                    result = new Pair<>(null, new ExtractionError(8));
                }
            }
        });

        long start = 0;
        // Exits on a result or once 60 s of measured sleep has passed, unless the overlay is
        // VISIBLE, which keeps the loop waiting past the timeout until a result arrives.
        while (result == null && start < timeoutMillis || getDialogVisibility() == View.VISIBLE) {
            if (result != null) {
                break;
            }
            long s = System.currentTimeMillis();
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long e = System.currentTimeMillis();
            // Elapsed time is measured around each sleep, so an interrupted or long sleep counts
            // the time it actually took.
            start += (e - s);
        }

        dismissDialog();
        dismissDialog();

        // Null here means the timeout passed with no matching request, no cancel and no setup
        // error.
        return result;
    }

    /**
     * The film URL built by the latest resolveLink call, or null when that call's URL did not
     * match the pattern.
     */
    public String getFilmUrl() {
        return filmUrl;
    }
}
