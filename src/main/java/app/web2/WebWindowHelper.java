/*
 * Wraps one WebView in a FrameLayout along with a WebContainer overlay and a PageInfo record, and
 * forwards the WebView's events, gestures and menu choices to the BrowserView host. The
 * constructor wires all listeners and clients at once, so an instance is usable as soon as it is
 * built. Touch drags and flings decide whether the host loads images. onShowCustomView and
 * goForward form a pair: the first puts a fullscreen custom view over the window and stores it
 * with its callback, and the second tears that state down. The list dialogs find the chosen action
 * by comparing the clicked item's text with string resources. Many entry points do nothing unless
 * host.canGoForward2() is true, and onDestroy nulls the views, so the null checks elsewhere turn
 * later calls into no-ops.
 */
package app.web2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;

import java.util.List;

import app.resources.DialogAction;
import app.resources.InputDialog;

import app.util2.Logger2;

import app.analytics.AnalyticsEvents;

import app.extractor3.SiteConfig;

import app.extractor4.ExtractionResult;

import app.browser.web.BrowserView;

import browser.presenter.BrowserPresenter;

import app.webview.PageInfo;
import app.webview.WebContainer;

import app.adapter5.ScriptBridge;

import app.settings3.AppPreferences;

import theming.ThemeUtils;
import theming.ViewUtils;

import app.ui.overlay.OverlayCarousel;
import app.util2.AppUtils;

public class WebWindowHelper implements WebPage {

    /**
     * Match-parent size in both directions, used when the fullscreen custom view is added to the
     * window's decor view. It is static and read-only, so one instance serves every helper.
     */
    private static final FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Context context;
    private BrowserView host;
    /**
     * Holds the fullscreen view. onShowCustomView sets it and goForward clears it; canGoBack is
     * true only while both this field and customViewCallback are null.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebView webView;
    private FrameLayout container;
    private GestureDetector gestureDetector;
    /**
     * The system's maximum fling speed in pixels per second for this context's display, used to
     * express a fling as a percentage of that maximum.
     */
    private int maxFlingVelocity;
    private PageInfo siteInfo;
    private WebContainer viewHost;
    /**
     * Set only when the custom view is a VideoView, or a FrameLayout whose focused child is a
     * VideoView. goForward stops playback and drops the listeners before it clears this field.
     */
    private VideoView videoView;

    public WebWindowHelper(Context context, BrowserView host) {
        this.context = context;
        this.host = host;
        ViewConfiguration conf = ViewConfiguration.get(context);
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Scales the vertical fling to a percentage of the maximum, and the int cast
                // truncates toward zero. Example: with a maximum of 8000, velocityY -1200 gives
                // -15, which is below -10, so image loading is turned off. velocityY 1600 gives
                // 20, above 15, so it is turned on. Any value from -10 to 15 leaves the setting as
                // it was.
                int deltaY = (int) (100 * velocityY / maxFlingVelocity);
                if (deltaY < -10) {
                    host.setImageLoading(false);
                } else if (deltaY > 15) {
                    host.setImageLoading(true);
                }
                // The result goes back to TouchHandler, which ignores it, so the fling is never
                // marked as consumed.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // Both presenter callbacks reach the host only while host.canGoForward2() is true;
        // otherwise an opened item or a closed presenter has no effect.
        viewHost = new WebContainer(context, new BrowserPresenter.PresenterListener(){

            @Override
            public void onItemOpened(SiteConfig occupired) {
                if (host.canGoForward2()) {
                    host.setCurrentItem(occupired);
                }
            }

            @Override
            public void onPresenterClosed() {
                if (host.canGoForward2()) host.stopLoading();
            }
        });

        siteInfo = new PageInfo(context);
        // The container is the view callers attach (see getContentView). It holds the WebView and,
        // while setLoading(true) is in effect, the viewHost overlay on top of it.
        container = new FrameLayout(context);
        webView = new WebView(context);

        ViewUtils.setupWebView(webView);
        // TouchHandler requests focus and feeds gestureDetector on each event, but returns false,
        // so the WebView still gets the same events for scrolling and clicks.
        webView.setOnTouchListener(new TouchHandler());
        int sdkVersion = Build.VERSION.SDK_INT;

        container.setId(View.generateViewId());
        webView.setBackgroundColor(ThemeUtils.resolveColor(context, R.attr.e9));
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        // These two cache setters are applied only up to API 22. Both are deprecated from API 23
        // on.
        if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setAnimationCacheEnabled(false);
            webView.setAlwaysDrawnWithCacheEnabled(false);
        }
        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);

        webView.setNetworkAvailable(true);
        // Both clients come from the host, so page-load and chrome events, including fullscreen
        // requests, go to the BrowserView first.
        webView.setWebChromeClient(host.getWebChromeClient());
        webView.setWebViewClient(host.getWebViewClient());

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> handleDownloadStart(host, url, userAgent, contentDisposition, mimeType, contentLength));

        // Exposes the host's history object to page JavaScript under the global name "Android".
        // Scripts in any page loaded here can reach its methods that are exposed to JavaScript.
        webView.addJavascriptInterface(host.getHistory(), "Android");

        webView.setOnCreateContextMenuListener((contextMenu, view, contextMenuInfo) -> showContextMenu(host, contextMenu, view, contextMenuInfo));

        // The WebView is the container's first child. setLoading later adds and removes the
        // overlay next to it.
        container.addView(webView);
    }

    /**
     * Passes the download's URL, content disposition and MIME type to host.setCookie, but only
     * when host.canGoForward2() is true.
     */
    private static void handleDownloadStart(BrowserView browserView, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (browserView.canGoForward2()) {
            browserView.setCookie(url, contentDisposition, mimeType);

        }
    }

    /**
     * Acts on the hit-test result of the last touch instead of filling the ContextMenu passed in.
     * It returns early once onDestroy has nulled the WebView.
     */
    private void showContextMenu(BrowserView browserView, ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        if (getWebView() == null) {
            return;
        }
        final WebView.HitTestResult result = getWebView().getHitTestResult();
        if (result == null) {
            return;
        }
        switch (result.getType()) {
            // Plain links and links with a source URL share one handler. The three image cases
            // share another, so an image inside a link is handled as an image. Any other type,
            // such as editable text or unknown, falls to default and does nothing.
            case WebView.HitTestResult.ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                browserView.handleLinkLongClick(result);
                break;
            case WebView.HitTestResult.PHONE_TYPE:
                browserView.handlePhoneLongClick(result);
                break;
            case WebView.HitTestResult.EMAIL_TYPE:
                browserView.handleEmailLongClick(result);
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                browserView.handleImageLongClick(result);
                break;
            default:
                break;
        }
    }

    /**
     * Handler for the negative button of the setClient dialog. It records the tutorial click as
     * declined and marks the success URI as done in the preferences. Any exception from reading
     * the result or writing the preference is caught here, so the button callback returns
     * normally.
     */
    private static void applyUrlSettingOff(ExtractionResult result, InputDialog dialog1, DialogAction dialogAction) {
        try {
            AnalyticsEvents.trackTutorialClick(false, result.getSuccess().getUri().toString());
            AppPreferences.setTaskDone(result.getSuccess().getUri().toString(), true);
        } catch (Exception e) {

        }
    }

    /**
     * Handler for the positive button. It records the click as accepted and gives the result to
     * the host only while host.canGoForward2() is true. Unlike the negative handler it has no try
     * block, so an exception here leaves the callback.
     */
    private void applyUrlSettingOn(ExtractionResult result, InputDialog dialog1, DialogAction dialogAction) {
        AnalyticsEvents.trackTutorialClick(true, result.getSuccess().getUri().toString());
        if (host.canGoForward2()) host.setDownloadCallback(result);
    }

    /**
     * Only records the URL in siteInfo; the WebView is not navigated here. A null or empty URL is
     * replaced by the R.string.tc text.
     */
    @Override
    public void loadUrl(String url) {
        if (url != null && !url.isEmpty()) {
            siteInfo.setUrl(url);
        } else {
            siteInfo.setUrl(context.getString(R.string.tc));
        }
    }

    @Override
    public void reload() {
        viewHost.tryShowAd();
    }

    public void setContainerVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * The flag goes only to viewHost. The WebView is resumed whatever its value, which undoes the
     * onPause call made in onPause.
     */
    @Override
    public void setFullscreen(final boolean starting) {
        if (viewHost != null)
            viewHost.onSwipeRefresh(starting);
        if (webView != null) {
            webView.onResume();
            Logger2.debug("WindowHelperImpl", "WebView initDrawerItems: " + webView.getId());
        }
    }

    @Override
    public Bitmap getFavicon() {
        return siteInfo.getFaviconOrDefault();
    }

    @Override
    public View getContentView() {
        return container;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean canGoBack() {
        // True only while no fullscreen state is held. goForward clears both fields, and
        // onShowCustomView sets both.
        return customView == null && customViewCallback == null;
    }

    @Override
    public void goBack() {
        if (webView != null) {
            webView.postInvalidate();
        }
    }

    @Override
    public void goForward() {
        // Hides the full screen custom view if one is showing
        if (!host.canGoForward2()) {
            // With host.canGoForward2() false, any fullscreen view stays on screen and its
            // callback is never notified.
            return;
        }
        // The full teardown runs only when both the view and the callback are held. The container
        // is shown again first, then the view leaves the decor view, then video playback stops,
        // then WebChromeClient is told the view is hidden, and only then is the orientation reset
        // and immersive mode left.
        if (customView != null && customViewCallback != null) {
            Logger2.debug("WindowHelperImpl", "onHideFullScreenView");

            setContainerVisibility(View.VISIBLE);

            try {
                customView.setKeepScreenOn(false);
            } catch (SecurityException e) {
                Logger2.error("WindowHelperImpl", "WebView is not allowed to keep the screen on");
            }

            if (customView != null) {
                final ViewGroup parent = (ViewGroup) customView.getParent();
                if (parent != null) {
                    parent.removeView(customView);
                }
            }
            customView = null;

            // Clearing the listeners after stopPlayback keeps VideoListener from calling
            // host.hideCustomView again once the video is released.
            if (videoView != null) {
                Logger2.debug("WindowHelperImpl", "VideoView is being stopped");
                videoView.stopPlayback();
                videoView.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView = null;
            }

            if (customViewCallback != null) {
                try {
                    // Tells the WebView that fullscreen has ended. A failure is only logged, so
                    // the rest of the teardown still runs.
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    Logger2.error("WindowHelperImpl", "Error hiding custom fullCustomView", e);
                }
            }
            customViewCallback = null;

            if (host.getActivity() != null) {
                // Always forces portrait, whatever orientation was in force before fullscreen. The
                // cast requires the host activity to be a BaseActivity and throws
                // ClassCastException otherwise.
                host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((BaseActivity) host.getActivity()).exitImmersiveMode();
            }
        } else if (customViewCallback != null) {
            // When a callback is held without a view, it is still notified, so the WebView does
            // not stay in its fullscreen state.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                Logger2.error("WindowHelperImpl", "Error hiding custom fullCustomView", e);
            }
            customViewCallback = null;
        }
    }

    @Override
    public void setUrlList(final String title, List<String> items) {
        // The clicked item's text is compared with three localized strings, and each match passes
        // the dialog title to a different host action. Text that matches none of them does
        // nothing.
        InputDialog dialog = new InputDialog.DialogBuilder(context).title(title).items(items).itemsCallback(new InputDialog.DialogItemCallback() {
            @Override
            public void onItemClick(InputDialog dialog, View itemView, int itemPosition, CharSequence item) {
                if (item.equals(container.getContext().getString(R.string.cf))) {
                    host.openLink(title);
                } else if (item.equals(container.getContext().getString(R.string.e8))) {
                    host.shareUrl(title);
                } else if (item.equals(container.getContext().getString(R.string.pw))) {
                    host.setUserAgent(title);
                }
            }
        }).build();
        // Caps the title at two lines with an ending ellipsis, so a long title cannot crowd out
        // the item list. The same is done in every list dialog here.
        dialog.getTitleView().setMaxLines(2);
        dialog.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        dialog.show();
    }

    @Override
    public void setTitle(String title) {
        if (webView != null) {
            webView.loadUrl(title);
        }
    }

    @Override
    public void stopLoading() {
        if (viewHost != null) viewHost.setTabPosition(0);
    }

    @Override
    public void showDownloadDialog(String url, final String title, final String action, List<String> items) {
        InputDialog dialog = new InputDialog.DialogBuilder(context).title(title)

                .items(items)

                .itemsCallback(new InputDialog.DialogItemCallback() {
                    @Override
                    public void onItemClick(InputDialog dialog, View itemView, int itemPosition, CharSequence item) {
                        // Clicks are ignored once onDestroy has nulled the container, or while
                        // host.canGoForward2() is false.
                        if (container == null || !host.canGoForward2()) return;
                        if (container.getContext() == null) return;
                        // The three background-load items differ only in the two flags. lq gives
                        // (true, false), lo gives (true, true) and lp gives (false, false), all
                        // with the title. Example: clicking the lo item calls
                        // loadUrlInBackground(title, true, true). e_ shares url instead of title;
                        // pa, pe and ln pass action.
                        if (item.equals(container.getContext().getString(R.string.lq))) {
                            host.loadUrlInBackground(title, true, false);
                        } else if (item.equals(container.getContext().getString(R.string.lo))) {
                            host.loadUrlInBackground(title, true, true);
                        } else if (item.equals(container.getContext().getString(R.string.lp))) {
                            host.loadUrlInBackground(title, false, false);
                        } else if (item.equals(container.getContext().getString(R.string.e9))) {
                            host.shareUrl(title);
                        } else if (item.equals(container.getContext().getString(R.string.e_))) {
                            host.shareUrl(url);
                        } else if (item.equals(container.getContext().getString(R.string.pw))) {
                            host.setUserAgent(title);
                        } else if (item.equals(container.getContext().getString(R.string.pa))) {
                            host.addBookmark(action);
                        } else if (item.equals(container.getContext().getString(R.string.pe))) {
                            host.executeScript(action);
                        } else if (item.equals(container.getContext().getString(R.string.ln))) {
                            host.openTab(action, true, false);
                        } else {
                            // Text that matches no known item loads url in the background with
                            // flags (true, false), the same flags as the lq item.
                            host.loadUrlInBackground(url, true, false);
                        }
                    }
                }).build();
        dialog.getTitleView().setMaxLines(2);
        dialog.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        dialog.show();
    }

    @Override
    public void addBookmark(String url, final String title, List<String> items) {
        InputDialog dialog = new InputDialog.DialogBuilder(context).title(title)
                .items(items)
                .itemsCallback(new InputDialog.DialogItemCallback() {
                    @Override
                    public void onItemClick(InputDialog dialog, View itemView, int itemPosition, CharSequence item) {
                        // Same guard and dispatch as showDownloadDialog, except that sv shows an
                        // error with the title, and the pa, pe and ln items are not handled, so
                        // they fall to the default background load of url.
                        if (!host.canGoForward2() || container == null) return;
                        if (container.getContext() == null) return;
                        if (item.equals(container.getContext().getString(R.string.lq))) {
                            host.loadUrlInBackground(title, true, false);
                        } else if (item.equals(container.getContext().getString(R.string.lo))) {
                            host.loadUrlInBackground(title, true, true);
                        } else if (item.equals(container.getContext().getString(R.string.lp))) {
                            host.loadUrlInBackground(title, false, false);
                        } else if (item.equals(container.getContext().getString(R.string.e9))) {
                            host.shareUrl(title);
                        } else if (item.equals(container.getContext().getString(R.string.e_))) {
                            host.shareUrl(url);
                        } else if (item.equals(container.getContext().getString(R.string.pw))) {
                            host.setUserAgent(title);
                        } else if (item.equals(container.getContext().getString(R.string.sv))) {
                            host.showError(title);
                        } else {
                            host.loadUrlInBackground(url, true, false);
                        }
                    }
                }).build();
        dialog.getTitleView().setMaxLines(2);
        dialog.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        dialog.show();
    }

    @Override
    public boolean isLoading() {
        // View.isShown is true only when the container and all its ancestors are visible and it is
        // attached to a window. A detached container therefore counts as not loading.
        return container != null && container.isShown();
    }

    @Override
    public int getCount2() {
        return viewHost.getCount2();
    }

    @Override
    public void hideSplash() {
    }

    @Override
    public void setLoading(boolean loading) {
        if (container != null && viewHost.getView() != null && webView != null) {
            // Swaps the WebView for the overlay only when the request and the overlay's current
            // state differ. Any other combination is a no-op.
            if (loading && !viewHost.getView().isShown()) {
                // Removing the overlay first matters. It can still have this container as parent
                // while not shown, and addView throws IllegalStateException for a view that
                // already has a parent.
                container.removeView(viewHost.getView());
                webView.setVisibility(View.GONE);
                container.addView(viewHost.getView());
                viewHost.tryShowAd();
            } else if (!loading && viewHost.getView().isShown()) {
                container.removeView(viewHost.getView());
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clearCache() {
        // Turns on third-party cookies for this WebView through the process-wide CookieManager. No
        // cookies or cache are removed.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    @Override
    public void setVisible(boolean visible) {
        if (webView != null) {
            webView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageFinished() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void showSnack(ScriptBridge bridge, String TAG) {
        ScriptBridge.injectScript(webView, AppPreferences.getProxy(), TAG);
    }

    @Override
    public void setClient(final ExtractionResult extractor4) {
        // The negative text is always set. The positive button and both click handlers are
        // attached only when the success result has a non-empty title, so without one the negative
        // button has no handler and nothing is recorded.
        InputDialog.DialogBuilder dialog = new InputDialog.DialogBuilder(context)
                .customView(R.layout.bl, false)
                .backgroundColorAttr(R.attr.e_)
                .negativeText(R.string.ey);
        String title = extractor4.getSuccess().getTitle();
        if (!AppUtils.StringUtils.isEmpty(title)) {
            dialog.positiveText(title);
            dialog.onNegative((dialog1, dialogAction) -> applyUrlSettingOff(extractor4, dialog1, dialogAction)).onPositive((dialog1, dialogAction) -> applyUrlSettingOn(extractor4, dialog1, dialogAction));
        }
        InputDialog sb = dialog.build();
        // The carousel is built on the dialog's custom view before show() is called, and its
        // instance is not stored.
        new OverlayCarousel(extractor4.getSuccess().getItems(), (ViewGroup) sb.getCustomView());
        sb.show();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation) {
        // A rejected request here does not notify the callback, unlike the rejection just below.
        if (!host.canGoForward2()) {
            return;
        }
        // A null view, or a second request while one view is showing, is refused at once through
        // the callback so the WebView leaves its fullscreen state. The view already on screen is
        // kept.
        if (view == null || customView != null) {
            if (callback != null) {
                try {
                    callback.onCustomViewHidden();
                } catch (Exception e) {
                    Logger2.error("WindowHelperImpl", "Error hiding custom fullCustomView", e);
                }
            }
            return;
        }

        try {
            view.setKeepScreenOn(true);
        } catch (SecurityException e) {
            Logger2.error("WindowHelperImpl", "Webview is not allowed to keep the screen on");
        }
        // Both fields are stored even when the host has no activity. In that case nothing is
        // attached, but goForward can still clear the state later.
        customViewCallback = callback;
        customView = view;
        if (host.getActivity() != null) {
            host.getActivity().setRequestedOrientation(requestedOrientation);
            FrameLayout decorView = (FrameLayout) host.getActivity().getWindow().getDecorView();

            // A video can arrive as a FrameLayout whose focused child is a VideoView, or as a
            // VideoView itself. In both cases completion and error listeners are installed, so the
            // end of playback calls host.hideCustomView. onInfo returns false, meaning info events
            // are not handled.
            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                if (frameLayout.getFocusedChild() instanceof VideoView) {
                    videoView = (VideoView) frameLayout.getFocusedChild();
                    videoView.setOnErrorListener(new VideoListener());
                    videoView.setOnCompletionListener(new VideoListener());
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {

                            return false;
                        }
                    });
                }
            } else if (view instanceof VideoView) {
                videoView = (VideoView) view;
                videoView.setOnErrorListener(new VideoListener());
                videoView.setOnCompletionListener(new VideoListener());
            }
            // Adding to the decor view puts the custom view over the whole window, app layout
            // included. The container is then made INVISIBLE rather than GONE, so it keeps its
            // layout space behind the overlay.
            decorView.addView(customView, fullLayoutParams);
            decorView.requestLayout();
            if (host.getActivity() != null) ((BaseActivity) host.getActivity()).enterImmersiveMode();
            setContainerVisibility(View.INVISIBLE);
        }
    }

    @Override
    public PageInfo getPageInfo() {
        return siteInfo;
    }

    @Override
    public void setFavicon(Bitmap favicon) {
        siteInfo.setFavicon(favicon);
    }

    @Override
    public void setRequestHeaders(final String title, final String url, List<String> items) {
        InputDialog dialog = new InputDialog.DialogBuilder(context).title(title)
                .items(items)
                .itemsCallback(new InputDialog.DialogItemCallback() {
                    @Override
                    public void onItemClick(InputDialog dialog, View itemView, int itemPosition, CharSequence item) {
                        // Only three item texts are acted on. pq sets the host title text from
                        // url, and the other two use title, as in setUrlList.
                        if (item.equals(container.getContext().getString(R.string.pq))) {
                            host.setTitleText(url);
                        } else if (item.equals(container.getContext().getString(R.string.e8))) {
                            host.shareUrl(title);
                        } else if (item.equals(container.getContext().getString(R.string.pw))) {
                            host.setUserAgent(title);
                        }
                    }
                }).build();
        dialog.getTitleView().setMaxLines(2);
        dialog.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        dialog.show();
    }

    @Override
    public void restoreState() {
        // Uses the WebView's current title, or the same R.string.tc fallback as loadUrl when the
        // WebView is gone or its title is null or empty.
        siteInfo.setUrl(webView != null && webView.getTitle() != null && !webView.getTitle().isEmpty() ? webView.getTitle() : context.getString(R.string.tc));
    }

    @Override
    public WebContainer getContainer() {
        return viewHost;
    }

    @Override
    public void onDestroy() {
        // Removing the container's children also detaches the WebView, so the WebView's own parent
        // check below usually finds no parent. Nulling the fields makes every null-guarded method
        // a no-op afterwards.
        if (container != null) {
            final ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                Logger2.error("WindowHelperImpl", "Removing webview's parent");
                parent.removeView(container);
            }
            container.removeAllViews();
            container = null;
        }
        if (webView != null) {
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                Logger2.error("WindowHelperImpl", "Removing parent window of webview before onDestroy");
                parent.removeView(webView);
            }
            // The WebView is out of the view hierarchy before destroy(), as WebView requires.
            // pauseTimers acts on every WebView in the process, not only this one.
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
        if (viewHost != null) {
            viewHost.onDestroy();
            viewHost = null;
        }
    }

    @Override
    public void onPause() {
        // Pauses the overlay and then the WebView. setFullscreen is where the WebView is resumed.
        if (viewHost != null)
            viewHost.onPause();
        if (webView != null) {
            webView.onPause();
            Logger2.debug("WindowHelperImpl", "WebView onPause: " + webView.getId());
        }
    }

    /**
     * Measures the vertical drag from ACTION_DOWN to ACTION_UP and switches image loading from it.
     * Example: if touchSlop is 30, a down at y=400 and an up at y=450 give 50, which is above 30,
     * so image loading turns on when the page is scrolled less than 30 pixels. An up at y=360
     * gives -40, which turns it off.
     */
    private class TouchHandler implements View.OnTouchListener {
        private float startY;
        private float lastY;
        private int action;
        private int touchSlop;

        {
            // The threshold is the value AppUtils.DisplayUtils.dpToPx returns for 10.0F, computed
            // once per handler.
            touchSlop = AppUtils.DisplayUtils.dpToPx(10.0F);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null) {
                return false;
            }

            // Focus is taken on each touch, so key input goes to the touched WebView.
            if (!v.hasFocus()) {
                v.requestFocus();
            }

            action = event.getAction();

            final float y = event.getY();
            lastY = y;

            if (action == MotionEvent.ACTION_DOWN) {
                startY = y;
            } else if (action == MotionEvent.ACTION_UP) {
                final float distance = y - startY;
                if (distance > touchSlop && v.getScrollY() < touchSlop) {
                    host.setImageLoading(true);
                } else if (distance < -touchSlop) {
                    host.setImageLoading(false);
                }
                // startY is reset after each gesture. A drag is judged only against an ACTION_DOWN
                // from the same gesture.
                startY = 0;
            }
            gestureDetector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the WebView's own touch handling
            // still runs.
            return false;
        }
    }

    /**
     * The listener goForward removes. On completion it asks the host to hide the custom view.
     */
    private class VideoListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (host != null)
                host.hideCustomView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false reports the error as not handled here, which leaves the player's
            // default error handling in place.
            return false;
        }
    }
}
