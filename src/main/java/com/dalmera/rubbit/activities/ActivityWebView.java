/*
 * Loads one URL from the launch extras into a WebView with JavaScript on and caching off, under an
 * optional themed toolbar whose back icon calls onBackPressed. A spinner stays up until a load
 * finishes cleanly. The WebViewClient uses the pageLoaded, reloadPending and initialLoadDone flags
 * to decide when to show the page and when to load again. It sends mailto and rubbit links to
 * outside handlers, and sends later links outside too when should_handle_next_urls is false.
 */
package com.dalmera.rubbit.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalmera.rubbit.R;

import app.util2.Logger2;


import appearance.StatusBarUtils;
import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

public class ActivityWebView extends BaseActivity implements View.OnClickListener {

    /**
     * Public extra key; when true, the toolbar is hidden and no title is set.
     */
    public static String extraHideToolbar = "extra_hide_toolbar";

    /**
     * pageLoaded starts true and is reset by onPageStarted. reloadPending marks a navigation
     * requested mid-load, and initialLoadDone turns true after the first finished load.
     */
    private boolean pageLoaded = true, reloadPending = false, hideToolbar = false, initialLoadDone = false;
    private String url, title;
    private boolean shouldHandleNextUrls;

    private void setupViews() {
        // The spinner shows and the web view stays hidden until onPageFinished reveals it.
        AppUtils.styleCircularProgress((ProgressBar) findViewById(R.id.ox));
        findViewById(R.id.ox).setVisibility(View.VISIBLE);
        findViewById(R.id.a4y).setVisibility(View.GONE);
        findViewById(R.id.cv).setOnClickListener(this);

        if (hideToolbar) {
            findViewById(R.id.a1d).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.a1m)).setText(title);
        }

        applyToolbarTheme();
    }

    private void applyToolbarTheme() {
        int mainColor = ThemeUtils.getPrimaryColor(this);
        // The text color is picked for contrast: light or dark depending on whether the primary
        // color is light.
        int primaryTextColor = TextColors.getPrimaryTextColor(this, ColorUtils.isLightColor(mainColor));
        Toolbar toolbar = findViewById(R.id.a1d);
        toolbar.setBackgroundColor(mainColor);

        ImageView icon = toolbar.findViewById(R.id.cv);
        AppUtils.setBackgroundKeepPadding(icon, TextColors.getSelectorBackground(this, !ColorUtils.isLightColor(mainColor), true));
        TintUtils.setTint(icon, primaryTextColor);

        ((TextView) toolbar.findViewById(R.id.a1m)).setTextColor(primaryTextColor);
        Window window = getWindow();
        StatusBarUtils.setStatusBarColor(window, ColorUtils.darken(mainColor));
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    public void onWindowInsetsChanged() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i1);
        applyLocale();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("extra_title") != null) {
                title = extras.getString("extra_title");
            }
            if (extras.get("extra_url") != null) {
                url = extras.getString("extra_url");
            }
            // Defaults to true, so without the extra every link keeps loading inside the WebView.
            shouldHandleNextUrls = extras.getBoolean("should_handle_next_urls", true);
            hideToolbar = extras.getBoolean(extraHideToolbar, false);
        }

        setupViews();

        WebView webView = findViewById(R.id.a4y);
        ViewUtils.prepareWebView(webView);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Logger2.log("ActiviWebview", "webview url " + url);
        webView.resumeTimers();
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A navigation during loading keeps pageLoaded false and takes the else branch,
                // which clears reloadPending and loads this finished page's url again (the
                // parameter shadows the field). For example, a redirect mid-load sets
                // reloadPending, this finish reloads, and the next finish shows the page.
                if (!reloadPending) {
                    pageLoaded = true;
                }

                if (pageLoaded && !reloadPending) {
                    findViewById(R.id.ox).setVisibility(View.GONE);
                    findViewById(R.id.a4y).setVisibility(View.VISIBLE);
                } else {
                    reloadPending = false;
                    view.loadUrl(url);
                }
                initialLoadDone = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap faviconFallback) {
                pageLoaded = false;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Every HTTP authentication request is cancelled, so such pages do not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new URL requested while the previous page is still loading marks reloadPending
                // for onPageFinished.
                if (!pageLoaded) {
                    reloadPending = true;
                }
                pageLoaded = false;

                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    AppUtils.sendEmail(getApplicationContext(), mt.getSubject(), mt.getBody(), mt.getTo());
                    // After handing the link off, the current page reloads; returning true keeps
                    // the WebView from navigating to the link.
                    view.reload();
                    return true;
                } else if (url.startsWith("rubbit://")) {
                    AppUtils.openUrlWithFlags(url, getApplicationContext(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    view.reload();
                    return true;
                } else if (!shouldHandleNextUrls && initialLoadDone) {
                    AppUtils.openUrl(url, getApplicationContext());
                    return true;
                } else {
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
