/*
 * Shows a web page for the loader's login info inside a dialog fragment. The page is opened for
 * either a Media item or a pending RubbitTask, and each one supplies the Media that builds a
 * LoginInfoTask. setupWebView configures the WebView and loads the login URL. Progress and page
 * callbacks then call refreshState, which queries the loader again. Once the login state no longer
 * reports logged-out, it hands any pending task to TaskManagerService, hides the dialog through
 * MainView and dismisses.
 */
package app.details;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.BaseActivity;
import com.dalmera.rubbit.services.TaskManagerService;

import androidx.core.content.ContextCompat;


import app.media3.LoginInfo;
import app.media3.Media;

import app.clip.CrashReporter;

import app.main.contract.MainView;

import app.download.task.RubbitTask;
import app.download.task.DownloadTaskUtils;

import app.captions.TouchConsumer;
import app.captions.HideOnAnimationEnd;

import app.taskmanager.ItemList;

import app.downloads.EventHub;

import app.download.tasks.TaskConfig;

import app.intent2.LoginInfoTask;

import app.util2.Logger2;

import theming.ThemeUtils;
import app.util2.AppUtils;
import theming.TintUtils;

/**
 * Acts as its own key listener for back navigation and its own click listener for the icon view.
 */
public class WebPageDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private View rootView;
    /**
     * Queried synchronously in setup, after every finished page and in refreshState. It stays null
     * when no Media could be found, which makes onCreate dismiss the dialog and onViewCreated skip
     * setup.
     */
    private LoginInfoTask loader;
    private WebView webView;
    private String url;
    private Media media;
    /**
     * Non-null only until it is handed to the service once; refreshState clears it so later
     * callbacks cannot start it twice.
     */
    private RubbitTask task;
    /**
     * The attached Context cast to MainView, so a host that does not implement it throws
     * ClassCastException in onAttach; cleared in onDestroyView.
     */
    private MainView listener;


    /**
     * Can run several times per load, from progress 100, page start and page finish. Only a
     * non-null LoginInfo whose isLoggedIn() is false keeps the dialog open; a null result falls
     * through and dismisses as well.
     */
    private void refreshState() {
        LoginInfo loginInfo = loader.executeSync();
        if (loginInfo != null && loginInfo.isLoggedIn() == false) {
            return;
        }
        if (task != null) {
            startTaskService();
            // Cleared after the start attempt even if startTaskService returned early, so a later
            // call only hides and dismisses.
            task = null;
        }
        listener.hideDialog();
        dismissSafely();
    }

    /**
     * Colours the progress bar with the accent colour and tints the icon view with the primary
     * text colour, using the same view ids that setupWebView looks up.
     */
    private void applyTheme(View view) {
        AppUtils.setHorizontalProgressColor((ProgressBar) view.findViewById(R.id.ty), ThemeUtils.getAccentColor(getActivity()));
        TintUtils.tintIcon((ImageView) view.findViewById(R.id.fn), ThemeUtils.resolveColorAttr(getActivity(), android.R.attr.textColorPrimary));
    }

    /**
     * Passes the Media through fragment arguments so it survives recreation; onCreate reads it
     * back under the same key.
     */
    public static WebPageDialog newMediaInstance(Media media) {
        final WebPageDialog dialog = new WebPageDialog();
        final Bundle args = new Bundle();
        args.putParcelable("arg_media_meta", media);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * dismissAllowingStateLoss avoids the exception thrown when the dialog is dismissed after
     * state was saved; any other failure is reported to CrashReporter instead of crashing.
     */
    private void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    public static WebPageDialog newTaskInstance(RubbitTask task) {
        final WebPageDialog dialog = new WebPageDialog();
        final Bundle args = new Bundle();
        args.putParcelable("arg_rubbit_task", task);
        dialog.setArguments(args);
        return dialog;
    }

    private void startTaskService() {
        // Nothing is started when the fragment is detached or the activity's downloads fragment is
        // null; the cast assumes the host is ActivityMain.
        if (getActivity() == null) {
            return;
        }
        if (((ActivityMain) getActivity()).getDownloadsFragment() == null) {
            return;
        }

        final Intent intent = new Intent(getActivity().getApplicationContext(), TaskManagerService.class);

        // The download link is cleared before the task is wrapped, so the ItemList sent to the
        // service carries the task without it.
        new DownloadTaskUtils().clearDownloadLink(task);
        final ItemList item = new ItemList(task);
        intent.putExtra("com.rubbit.extrataskmanagertask", item);

        ContextCompat.startForegroundService(getActivity(), intent);
        // Listeners hear about the task id only after the foreground service start has been
        // requested.
        EventHub.getInstance().notifyListeners(new TaskConfig(0, task.getRubbitTaskId()));

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        iconView = rootView.findViewById(R.id.fn);
        iconView.setOnClickListener(this);

        progressBar = rootView.findViewById(R.id.ty);
        titleView = rootView.findViewById(R.id.q4);
        // Computed once and reused below to decide on overview scaling. A title found through the
        // task path does not set it.
        final boolean hasMediaTitle = media != null && AppUtils.StringUtils.isEmpty(media.getTitle()) == false;
        if (hasMediaTitle) {
            titleView.setText(media.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else if (task != null) {
            // This local shadows the media field, so a dialog built from a task keeps the field
            // null.
            Media media = DownloadTaskUtils.getVideoInfo(task);
            if (media != null && AppUtils.StringUtils.isEmpty(media.getTitle()) == false) {
                titleView.setText(media.getTitle());
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // When the title equals string qr, the text moves to view p2 and the title view is hidden.
        if (getString(R.string.qr).equals(titleView.getText())) {
            TextView tv = rootView.findViewById(R.id.p2);
            tv.setText(titleView.getText());
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
        }

        AppUtils.styleProgressBarDefault(progressBar);

        webView = rootView.findViewById(R.id.a4y);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUserAgentString(AppUtils.NetworkUtils.getUserAgent(getContext()));
        final WebSettings s = webView.getSettings();
        s.setMediaPlaybackRequiresUserGesture(true);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        s.setDomStorageEnabled(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setDatabaseEnabled(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setAllowContentAccess(true);
        s.setAllowFileAccess(true);
        // File access itself is allowed, but scripts on file URLs may not read other file or
        // universal origins.
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Overview scaling and scrollbars are only set up for pages opened from media with a title
        if (hasMediaTitle) {
            // A scale of 1 together with a wide viewport and overview mode makes the page open
            // zoomed out to fit its full width.
            webView.setInitialScale(1);

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
        }

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressClient());

        // A null result means there is nothing to load, so the dialog is made non-cancelable and
        // dismissed.
        LoginInfo loginInfo = this.loader.executeSync();

        if (loginInfo != null) {
            url = loginInfo.getLoginUrl();
            // WebView timers are shared across the process, so they are resumed in case another
            // view paused them.
            webView.resumeTimers();
            webView.loadUrl(url);
        } else {
            setCancelable(false);
            dismissAllowingStateLoss();
            return;
        }
    }


    /**
     * Returns false once onDestroyView has destroyed and nulled the WebView.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, ThemeUtils.getWindowColor(getActivity(), true));
        // If both keys are present, the task's loader replaces the media's because it is assigned
        // second.
        if (getArguments() != null) {
            if (getArguments().containsKey("arg_media_meta")) {
                media = getArguments().getParcelable("arg_media_meta");
                if (media != null) {
                    loader = new LoginInfoTask(getContext(), media);
                }
            }
            if (getArguments().containsKey("arg_rubbit_task")) {
                task = getArguments().getParcelable("arg_rubbit_task");
                final Media media = DownloadTaskUtils.getVideoInfo(task);
                if (media != null) {
                    loader = new LoginInfoTask(getContext(), media);
                }
            }
        }
        // Without a loader the dialog cannot load anything, so it is dismissed straight away.
        if (loader == null) {
            dismissAllowingStateLoss();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cs, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is stopped and destroyed before super releases the view, and it is nulled so
        // the webView == null guards in the clients return early afterwards.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).applyLocale();
        }
        rootView.setOnTouchListener(new TouchConsumer());

        // A null loader means dismissal was already requested in onCreate, so the WebView is left
        // unconfigured.
        if (loader != null) {
            setupWebView();
        }
        applyTheme(view);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Routes the dialog's key events to onKey, where back navigation is handled.
        dialog.setOnKeyListener(this);
        return dialog;
    }


    @Override
    protected int getThemeResId() {
        return R.style.ej;
    }


    @Override
    public void onClick(View v) {
        // Both the icon view and the view with id icon close the dialog.
        switch (v.getId()) {
            case R.id.icon:
            case R.id.fn:
                dismissSafely();
                break;
        }
    }


    /**
     * Animates the bar toward each reported value over 200 ms. At 100 it fades out after a 300 ms
     * delay over 600 ms, is hidden at the end and triggers refreshState.
     */
    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (getActivity() == null || !isAdded() || !isVisible()) {
                return;
            }
            // Progress 0 has no known amount yet, so the bar spins indeterminately.
            progressBar.setIndeterminate(progress == 0);
            if (progressAnimator != null) {
                // Cancelling the running animator keeps a slow animation from overwriting a newer
                // value.
                progressAnimator.cancel();
            }
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
            progressAnimator.setDuration(200);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();

            if (progress == 100) {
                progressBar.animate()
                        .alpha(0f)
                        .setStartDelay(300)
                        .setDuration(600)
                        .setListener(new HideOnAnimationEnd(progressBar))
                        .start();

                refreshState();

            } else {
                // Undoes a finished fade when a new load starts, for example after a redirect.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1f);
            }

        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() == null || webView == null || webView.getUrl() == null) {
                return;
            }
            // The loader's script is injected into every finished page as a javascript: URL,
            // before refreshState may dismiss the dialog.
            LoginInfo loginInfo = loader.executeSync();
            if (loginInfo != null) {
                if (AppUtils.StringUtils.isEmpty(loginInfo.getJsCode()) == false) {
                    webView.loadUrl(("javascript: " + loginInfo.getJsCode()));
                }
            }
            refreshState();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The lifecycle guard runs before super, so a detached or hidden fragment ignores the
            // event entirely.
            if ((getActivity() == null) || !isAdded() || !isVisible()) {
                return;
            }
            super.onPageStarted(view, url, favicon);

            if (webView == null || webView.getUrl() == null) {
                return;
            }
            if (CookieManager.getInstance() == null) {
                return;
            }
            refreshState();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("Fragment_Sign_In", "should override url : " + url);
            return false;
        }
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    dismissSafely();
                    return true;
                }
            }
        }
        return false;
    }
}
