/*
 * Acts as the view side of YoutubeSignInPresenter, with a JavaScript-enabled WebView. Each
 * finished page and the first reload are handed to the presenter on a new background thread. The
 * presenter drives the page back through the WebPageHost methods, each posted to the main looper.
 * The presenter is created in onCreate from the alt-URL argument, attached in onViewCreated, and
 * detached in onDestroyView, where the WebView reference is also cleared. Every posted action
 * therefore checks for a missing view first.
 */
package app.webview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.web3.WebPageHost;
import app.youtube.signin.YoutubeSignInPresenter;

/**
 * The site's own sign-in page in a web view. Each page that finishes loading goes to the
 * sign-in presenter, which finishes the sign-in once a signed-in page is reached.
 */
public class WebPageFragment extends Fragment implements WebPageHost {
    private static final String ARG_USE_ALT_URL = "arg_use_alt_url";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YoutubeSignInPresenter presenter;
    private WebView webView;

    /**
     * useAltUrl opens the plain sign-in page; otherwise the account switcher is preferred.
     */
    public static WebPageFragment newInstance(boolean useAltUrl) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_USE_ALT_URL, useAltUrl);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, the flag reads as false.
        presenter = new YoutubeSignInPresenter(getArguments() != null && getArguments().getBoolean(ARG_USE_ALT_URL));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // onPageFinished runs on the main thread, so the presenter call is moved off it.
                // Each finished page starts its own thread, so these calls can overlap.
                inBackground(() -> presenter.openUrl(url));
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        // Attaching first means the reload runs with this fragment already set as the presenter's
        // view.
        inBackground(() -> presenter.reload());
    }

    @Override
    public void onDestroyView() {
        // After detaching, the presenter no longer holds the destroyed view. Tasks already posted
        // still run, but they find webView null and do nothing.
        presenter.attachView(null);
        webView = null;
        super.onDestroyView();
    }

    /**
     * The presenter's work reads the network, so it never runs on the main thread.
     */
    private void inBackground(Runnable task) {
        new Thread(task, "WebPageFragment").start();
    }

    @Override
    public void loadUrl(final String url) {
        runOnMainThread(() -> {
            if (webView != null) {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void reloadPage() {
        runOnMainThread(() -> {
            if (webView != null) {
                webView.reload();
            }
        });
    }

    @Override
    public void showMessage(final String message) {
        runOnMainThread(() -> {
            if (webView != null) {
                // The message string runs as script inside the page rather than being shown as
                // text, and its result is not collected.
                webView.evaluateJavascript(message, null);
            }
        });
    }

    @Override
    public void finishPage() {
        runOnMainThread(() -> {
            // Checked because the post may run after the fragment has left its manager, where
            // getParentFragmentManager would throw IllegalStateException.
            if (isAdded()) {
                getParentFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void runOnMainThread(Runnable task) {
        // Always posts, even from the main thread, so the task runs on a later loop pass and never
        // inline.
        mainHandler.post(task);
    }
}
