/*
 * Shows at most one captcha dialog over the current activity, built on the main thread, with a
 * WebView that renders the given HTML or loads the given URL under the given user agent.
 * showCaptcha posts to the main looper, and showCaptchaIfIdle checks the activity and the dialog
 * state before building the view tree, cookie settings and WebView client. A static weak reference
 * marks whether a dialog is up. It is cleared when the dialog is dismissed or Done is pressed, and
 * Done also reports the cookies now held for the URL.
 */
package app.captcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.ref.WeakReference;


import app.network.ChannelContext;
import app.util2.AppUtils;

public class CaptchaDialog {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak so the static field does not keep the dialog or its activity alive; it starts as an
     * empty reference and becomes null after a dismiss, and isDialogShowing handles both states.
     */
    private static WeakReference<AlertDialog> dialogRef = new WeakReference<>(null);

    private static boolean isDialogShowing() {
        return dialogRef != null && dialogRef.get() != null;
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        dialogRef = null;
    }

    private static void showCaptchaIfIdle(String content, String url, String userAgent) {
        Activity activity = AppUtils.getCurrentActivity();
        // Nothing is shown when there is no current activity, the activity is finishing, or a
        // dialog is already up; this second check runs on the main thread, so several queued posts
        // still produce one dialog.
        if (activity != null && !activity.isFinishing() && !isDialogShowing()) {
            try {
                showCaptchaDialog(activity, content, url, userAgent);
            } catch (Exception e) {
                // Errors are only logged, because this runs from a posted Runnable and there is no
                // caller left to catch them.
                AppUtils.LogUtils.logError(e, "Show captcha dialog failed");
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void showCaptchaDialog(final Activity activity, String content, String url, String userAgent) {

        AppUtils.LogUtils.logInfo("Show captcha dialog");

        FrameLayout fl = new FrameLayout(activity);
        WebView webView = new WebView(activity.createConfigurationContext(new Configuration()));

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        // The 400dp minimum keeps the dialog tall enough for the page; the 4dp progress bar sits
        // on top and the WebView's weight of 1 gives it the remaining height.
        ll.setMinimumHeight(AppUtils.DisplayUtils.dpToPx(400.0f));
        ll.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.DisplayUtils.dpToPx(4.0f)));
        LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webLp.weight = 1.0f;
        ll.addView(webView, webLp);

        fl.addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Cookie acceptance is a process-wide CookieManager setting, while third-party cookies are
        // enabled for this WebView only.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // The page is requested with the caller's user agent string instead of the WebView
        // default.
        webView.getSettings().setUserAgentString(userAgent);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setScrollbarFadingEnabled(false);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setInitialScale(1);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(fl)
                .setTitle("Resolve captcha")
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.LogUtils.logInfo("CaptchaDialog Positive button click");
                        try {
                            // The Cookie header is built for the same URL the WebView loaded, so
                            // it reflects whatever cookies the captcha page set. If building or
                            // reporting throws, dialogRef is still cleared by the dismiss
                            // listener.
                            CaptchaReporter.reportEvent(activity, "after_captcha", "Cookie of " + url + "\n" + new ChannelContext(activity).getCookieHeader(url));
                            dialogRef = null;
                        } catch (Throwable ignored) {

                        }
                    }
                })
                .setNeutralButton("Help", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.LogUtils.logInfo("CaptchaDialog Neutral button click");
                        try {
                            // Help opens the page outside the app; FLAG_ACTIVITY_NEW_TASK starts
                            // it in its own task, and a failure such as no app to handle the link
                            // is ignored. AlertDialog buttons dismiss the dialog after their click
                            // handler runs.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/recaptcha/?hl=en"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Throwable ignored) {

                        }
                    }
                })
                .setCancelable(false)
                .show();

        // Together with setCancelable(false), neither Back nor a tap outside closes the dialog, so
        // only the buttons can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(CaptchaDialog::onDialogDismissed);
        // The reference is stored after show() but on the same main-thread call, so no other show
        // can run in between.
        dialogRef = new WeakReference<>(dialog);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded inside this same WebView instead of being handed to
                // another app; returning true tells the WebView the host handled it.
                webView.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden after the first page finishes and is never shown again for
                // later navigations.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppUtils.LogUtils.logInfo("Captcha dialog load url " + url);
                webView.loadUrl(url);
                return true;
            }
        });

        Toast toast = Toast.makeText(activity, "Please LOGIN or resolve this captcha!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // When content is invalid per isInvalid, the URL is fetched directly. Otherwise the HTML
        // is rendered with the URL as base, so relative links and scripts resolve against that
        // origin.
        if (AppUtils.StringUtils.isInvalid(content)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(url, content, "text/html", null, null);
        }

    }

    public static void showCaptcha(String content, String url, String userAgent) {
        // Fast check on the caller's thread. It is repeated on the main thread because several
        // posts can be queued before the first dialog appears.
        if (isDialogShowing()) return;
        mainHandler.post(() -> showCaptchaIfIdle(content, url, userAgent));
    }
}
