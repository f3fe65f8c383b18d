/*
 * Runs one browser tab. It builds a WebWindowHelper and its WebView on first use, receives page
 * events from its view client and chrome client, collects the media that the page's script
 * interface reports, and passes all of this to an optional BrowserCallback host. Each call into
 * the host is guarded by a null check, and onDestroy clears the host, so events that arrive after
 * teardown reach no one. Per-tab state lives in fields and is pushed to the WebView through
 * applySettings whenever the view is built or desktop mode changes: incognito, desktop mode,
 * progress and the pending file-chooser answer.
 */
package app.browser.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityGeneralDownload;

import java.util.Arrays;
import java.util.List;

import app.adapter5.ToastUtils;
import app.adblock.BrowserConfig;
import app.adblock.WebUtils;
import app.extractor3.SiteConfig;
import app.extractor4.ExtractionResult;
import app.extractor4.ExtractorLoader;
import app.model4.ViewState;
import app.script.model.ScriptInfo;
import app.settings3.AppPreferences;
import app.tree.RootId;
import app.tree.TreeStore;
import app.ui.detail.FormatSelector;
import app.util2.AppUtils;
import app.task3.AsyncJob;
import app.web.BrowserChromeClient;
import app.web.BrowserViewClient;
import app.web2.WebWindowHelper;
import media.detect.MediaSource;
import media.detect.WebAppInterface;
import media.list.MediaSourceList;

/**
 * One browser tab: its WebView (through WebWindowHelper), the clients that report the page to the
 * host, the page scripts that find media, the media found so far and the tab's own settings
 * (incognito, desktop site).
 */
public class WindowPresenterImpl implements BrowserView, BrowserViewClient.WebViewListener,
        BrowserChromeClient.WebChromeListener, WebAppInterface.Listener {

    /**
     * The url a tab gets when its WebView is filled from elsewhere (a restored state, a window the
     * page opened): nothing is loaded.
     */
    private static final String NO_LOAD_URL = "wertgx-drtyujn-bhui87-654edcvhbn";
    /**
     * onActivityResult matches this request code to route the picker's result to the pending
     * filePathCallback.
     */
    private static final int FILE_CHOOSER_REQUEST = 1102;
    /**
     * Sent in place of the WebView's own agent while desktopMode is on. mobileUserAgent keeps the
     * original agent so the switch can be undone.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    private final Context context;
    /**
     * Fixed for the life of the tab. applySettings reads it to switch off storage, caching and
     * cookies.
     */
    private final boolean incognito;
    private String url;
    /**
     * Set only by markAsFirst. It makes handleBack return false instead of asking the host to
     * close the tab.
     */
    private boolean first;
    private boolean active;
    /**
     * Kept so that onTabResumed leaves the timers of a tab that sits behind another one stopped.
     */
    private boolean background;
    private boolean desktopMode;
    private int progress;
    private String mobileUserAgent;
    private BrowserCallback callback;
    /**
     * Null until initWebView runs, and null again after onDestroy. Almost every method checks it
     * and does nothing while it is null.
     */
    private WebWindowHelper page;
    private final BrowserViewClient viewClient;
    private final BrowserChromeClient chromeClient;
    private final WebAppInterface pageInterface;
    private final MediaSourceList mediaSources = new MediaSourceList();
    /**
     * At most one chooser request is held. It is answered exactly once, with the picked uris or
     * null, and then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public WindowPresenterImpl(Context context, String url, boolean incognito) {
        this.context = context;
        this.url = url;
        this.incognito = incognito;
        // Starts from the app-wide desktop preference. setDesktopMode changes it for this tab
        // only.
        this.desktopMode = AppPreferences.isRequestSiteDesktop();
        this.viewClient = new BrowserViewClient(this);
        this.chromeClient = new BrowserChromeClient(this);
        // The clients and the script interface are created once, here. The WebView itself waits
        // for initWebView.
        this.pageInterface = new WebAppInterface(context, this);
    }

    // ---- the WebView

    /**
     * Builds the WebView on first use and loads the tab's url.
     */
    @Override
    public void initWebView() {
        // This guard lets getContentView and getWebView call initWebView every time without
        // building a second WebView.
        if (page != null) {
            return;
        }
        page = new WebWindowHelper(context, this);
        // Read before applySettings runs, so the saved agent is the WebView's default and not the
        // desktop one.
        mobileUserAgent = page.getWebView().getSettings().getUserAgentString();
        applySettings(context);
        // Only a real page is loaded; the no-load marker and blank or app pages leave the view
        // empty. loadUrl does not recurse into building again, because page is already set and its
        // own initWebView call returns at once.
        if (!NO_LOAD_URL.equals(url) && !WebUtils.isBlankOrAppPage(context, url)) {
            loadUrl(url);
        }
    }

    @Override
    public View getContentView() {
        initWebView();
        return page.getContentView();
    }

    @Override
    public WebView getWebView() {
        initWebView();
        return page.getWebView();
    }

    @Override
    public void applySettings(Context context) {
        // There is nothing to apply before the WebView exists; initWebView calls this again once
        // it has built the view.
        if (page == null || page.getWebView() == null) {
            return;
        }
        WebSettings settings = page.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        // In incognito, DOM storage, the database API, the HTTP cache and cookie acceptance are
        // switched off, and the cache is cleared below.
        settings.setDomStorageEnabled(!incognito);
        settings.setDatabaseEnabled(!incognito);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(incognito ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        settings.setUserAgentString(desktopMode ? DESKTOP_USER_AGENT : mobileUserAgent);
        // CookieManager is one instance shared by every WebView in the process. This flag holds
        // for all tabs until some tab applies its settings again.
        CookieManager.getInstance().setAcceptCookie(!incognito);
        if (incognito) {
            page.clearCache();
        }
    }

    @Override
    public void setDesktopMode(boolean desktopMode) {
        // The field is set before applySettings so the matching agent is chosen. A new agent takes
        // effect on the next load.
        this.desktopMode = desktopMode;
        applySettings(context);
    }

    // ---- navigation

    /**
     * A blank url or the start page shows the host's start page instead of loading.
     */
    @Override
    public void loadUrl(String url) {
        this.url = url;
        // This check comes before initWebView, so asking for the start page never builds a
        // WebView. The url is still stored, so getUrl reports it.
        if (WebUtils.isBlankOrAppPage(context, url)) {
            if (callback != null) {
                callback.onHomeRequested();
            }
            return;
        }
        initWebView();
        page.loadUrl(url);
        // The url is shown as the title right away.
        page.setTitle(url);
    }

    @Override
    public void openLink(String link) {
        loadUrl(link);
    }

    @Override
    public void setTitleText(String link) {
        loadUrl(link);
    }

    /**
     * Opens a link here, or in a new tab shown now or left in the background.
     */
    @Override
    public void loadUrlInBackground(String link, boolean newTab, boolean inBackground) {
        // With newTab false the link loads in this tab. Otherwise the host opens a new tab, shown
        // now unless inBackground is set, and this tab's incognito mode carries over.
        if (!newTab) {
            loadUrl(link);
        } else if (callback != null) {
            callback.onNewUrl(link, !inBackground, incognito);
        }
    }

    @Override
    public void openTab(String link, boolean show, boolean incognito) {
        if (callback != null) {
            callback.onNewUrl(link, show, incognito);
        }
    }

    @Override
    public void setCurrentItem(SiteConfig site) {
        // A null site, or one with a blank home page url, is ignored.
        if (site != null && !AppUtils.StringUtils.isBlank(site.getHomePageUrl())) {
            loadUrl(site.getHomePageUrl());
        }
    }

    /**
     * Reload.
     */
    @Override
    public void goForward2() {
        if (page != null && page.getWebView() != null) {
            page.getWebView().reload();
        }
    }

    /**
     * Back one page.
     */
    @Override
    public void toggleFullscreen() {
        if (canGoBack()) {
            page.getWebView().goBack();
        }
    }

    @Override
    public void goForward() {
        // Like the other navigation calls, this goes through a check that is false before init and
        // after destroy, so it never touches a missing WebView.
        if (canGoForward()) {
            page.getWebView().goForward();
        }
    }

    @Override
    public boolean canGoBack() {
        return page != null && page.getWebView() != null && page.getWebView().canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return page != null && page.getWebView() != null && page.getWebView().canGoForward();
    }

    @Override
    public void stopLoading() {
        if (page != null && page.getWebView() != null) {
            page.getWebView().stopLoading();
        }
    }

    /**
     * Leaves a fullscreen video, else goes back a page; with no page left the tab closes, except
     * the first tab, whose back leaves the browser (false).
     */
    @Override
    public boolean handleBack() {
        // Fullscreen video is checked first, so back closes the video instead of navigating
        // underneath it.
        if (isVideoFullscreen()) {
            hideCustomView();
            return true;
        }
        if (canGoBack()) {
            page.getWebView().goBack();
            return true;
        }
        if (first || callback == null) {
            return false;
        }
        // With no history left, the host is asked through onLoadComplete to close the tab;
        // closeWindow makes the same call.
        callback.onLoadComplete();
        return true;
    }

    @Override
    public void markAsFirst() {
        first = true;
    }

    // ---- state

    @Override
    public String getUrl() {
        // The WebView's live url comes first. Until it has one, the stored url is returned, with
        // the no-load marker reported as an empty string.
        if (page != null && page.getWebView() != null && page.getWebView().getUrl() != null) {
            return page.getWebView().getUrl();
        }
        return NO_LOAD_URL.equals(url) ? "" : url;
    }

    @Override
    public String getTitle() {
        if (page != null && page.getWebView() != null && !AppUtils.StringUtils.isBlank(page.getWebView().getTitle())) {
            return page.getWebView().getTitle();
        }
        // A blank or missing page title falls back to a fixed string resource.
        return context.getString(R.string.tc);
    }

    @Override
    public Bitmap getScreenshot() {
        // This returns the page's favicon, not a capture of the page.
        return page == null ? null : page.getFavicon();
    }

    @Override
    public int getProgress2() {
        return progress;
    }

    @Override
    public boolean isBlankPage() {
        return WebUtils.isBlankOrAppPage(context, getUrl());
    }

    @Override
    public boolean isIncognito() {
        return incognito;
    }

    @Override
    public boolean isVideoFullscreen() {
        // Uses the helper's own canGoBack, not the WebView history that canGoBack above checks.
        // With no page it answers false.
        return page != null && !page.canGoBack();
    }

    @Override
    public boolean hasMedia() {
        return !mediaSources.isEmpty();
    }

    @Override
    public MediaSourceList getMediaCollector() {
        return mediaSources;
    }

    /**
     * The number of items the start page list shows.
     */
    @Override
    public int getCount2() {
        return page == null ? 0 : page.getCount2();
    }

    @Override
    public WebAppInterface getHistory() {
        return pageInterface;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return viewClient;
    }

    // ---- the host

    @Override
    public void setCallback(BrowserCallback callback) {
        this.callback = callback;
        if (callback != null) {
            // Attaching a host marks the tab active. Passing null detaches the host but leaves
            // active unchanged.
            active = true;
        }
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Whether the tab is the one the browser screen shows.
     */
    @Override
    public boolean canGoForward2() {
        // Both conditions must hold, so a tab without a host never counts as shown, even after
        // setActive(true).
        return active && callback != null;
    }

    @Override
    public Activity getActivity() {
        if (callback != null) {
            return callback.getActivity();
        }
        // Without a host, the context is used only if it is an Activity. Otherwise this returns
        // null, and onDownloadIntent falls back to the plain context.
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Scrolling the page shows (true) or hides the toolbar.
     */
    @Override
    public void setImageLoading(boolean show) {
        if (callback != null) {
            callback.onFullscreenChanged(show);
        }
    }

    /**
     * Tells the host the page's state again.
     */
    @Override
    public void setLooping(boolean announce) {
        if (announce && callback != null) {
            // Sends the same commit report that onPageFinished2 sends, for a host that needs the
            // page's state again.
            callback.onPageCommitted(getUrl(), canGoBack(), canGoForward(), getScreenshot());
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (page != null) {
            // Locking hides the page and unlocking shows it again.
            page.setVisible(!locked);
        }
    }

    // ---- lifecycle

    /**
     * A tab going behind another stops; the shown one runs.
     */
    @Override
    public void setSwipeRefreshing(boolean background) {
        // The flag is stored even before the WebView exists, so a later onTabResumed still sees
        // it.
        this.background = background;
        if (page == null) {
            return;
        }
        if (background) {
            page.onPause();
        } else {
            // Coming to the front calls the helper's setFullscreen(true), the same step
            // onTabResumed takes.
            page.setFullscreen(true);
        }
    }

    @Override
    public void showShareMenu(Context context) {
        // Only reapplies this tab's WebView settings, using the given context.
        applySettings(context);
    }

    /**
     * Keeps the tab's title for the tab list and stops the page's timers.
     */
    @Override
    public void saveState() {
        if (page != null && page.getWebView() != null) {
            // The helper's restoreState is what runs on save; the timers are paused after it.
            page.restoreState();
            page.getWebView().pauseTimers();
        }
    }

    @Override
    public void restoreState() {
        if (page != null && page.getWebView() != null) {
            // WebView timers are process-wide, so resuming or pausing them here affects every
            // tab's WebView, not just this one.
            page.getWebView().resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    public void onTabPaused() {
        if (page != null && page.getWebView() != null) {
            page.getWebView().pauseTimers();
        }
    }

    @Override
    public void onTabResumed() {
        if (page != null && page.getWebView() != null && !background) {
            page.getWebView().resumeTimers();
            page.setFullscreen(true);
        }
    }

    @Override
    public void onDestroy() {
        // The host is dropped before the helper is torn down, so any event triggered during
        // teardown finds no callback.
        callback = null;
        if (page != null) {
            page.onDestroy();
            // With page set back to null, a later getWebView or getContentView builds a fresh
            // WebView.
            page = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or results that arrive when nothing is pending, are
        // ignored. The pending callback is answered once and then cleared.
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    // ---- long press menus and their actions

    @Override
    public void handleLinkLongClick(WebView.HitTestResult result) {
        String link = result.getExtra();
        if (page != null && !AppUtils.StringUtils.isBlank(link)) {
            // The link is passed three times, followed by the menu's label strings resolved in
            // order.
            page.showDownloadDialog(link, link, link, strings(R.string.lq, R.string.lo, R.string.lp, R.string.e9, R.string.pw, R.string.pa));
        }
    }

    @Override
    public void handleImageLongClick(WebView.HitTestResult result) {
        String image = result.getExtra();
        if (page != null && !AppUtils.StringUtils.isBlank(image)) {
            page.showDownloadDialog(image, image, image, strings(R.string.ln, R.string.pe, R.string.e_, R.string.pw));
        }
    }

    @Override
    public void handlePhoneLongClick(WebView.HitTestResult result) {
        if (page != null && !AppUtils.StringUtils.isBlank(result.getExtra())) {
            // Prefixing the scheme turns the bare number, or the bare address in the email
            // handler, into a tel or mailto uri.
            page.setUrlList(WebView.SCHEME_TEL + result.getExtra(), strings(R.string.cf, R.string.e8, R.string.pw));
        }
    }

    @Override
    public void handleEmailLongClick(WebView.HitTestResult result) {
        if (page != null && !AppUtils.StringUtils.isBlank(result.getExtra())) {
            page.setUrlList(WebView.SCHEME_MAILTO + result.getExtra(), strings(R.string.cf, R.string.e8, R.string.pw));
        }
    }

    private List<String> strings(int... ids) {
        // Ids resolve in the order given. Arrays.asList wraps the array, so the returned list
        // cannot change size.
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = context.getString(ids[i]);
        }
        return Arrays.asList(texts);
    }

    /**
     * Copies the text.
     */
    @Override
    public void shareUrl(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text is used as both the clip's label and its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
            ToastUtils.showShort(context, R.string.e8);
        }
    }

    /**
     * Shares the text.
     */
    @Override
    public void setUserAgent(String text) {
        if (callback != null) {
            callback.onTitleReceived(text);
        }
    }

    @Override
    public void addBookmark(String link) {
        // Bookmarking the current page uses its title; any other link is titled with itself.
        final String title = link.equals(getUrl()) ? getTitle() : link;
        new AsyncJob<String, String>(context, link) {
            @Override
            protected String compute() {
                // Runs in the job's compute step. argument is the link given to the job's
                // constructor, and the node is placed under the root node's id.
                return TreeStore.getInstance().createNode(RootId.Root.getId(), argument, title, 0);
            }
        }.setCallback(name -> ToastUtils.showShort(context, R.string.pa)).executeAsync();
    }

    /**
     * Saves an image.
     */
    @Override
    public void executeScript(String imageUrl) {
        download(imageUrl, null);
    }

    /**
     * Downloads a link.
     */
    @Override
    public void showError(String link) {
        download(link, null);
    }

    /**
     * A file the page handed to the WebView's download listener: url, content disposition, mime
     * type.
     */
    @Override
    public void setCookie(String fileUrl, String contentDisposition, String mimeType) {
        // Only this download path supplies a file name, which URLUtil guesses from the url, the
        // content disposition and the mime type. The other paths pass no title.
        download(fileUrl, URLUtil.guessFileName(fileUrl, contentDisposition, mimeType));
    }

    private void download(String fileUrl, String title) {
        // A blank url starts nothing.
        if (AppUtils.StringUtils.isBlank(fileUrl)) {
            return;
        }
        Intent intent = new Intent(context, ActivityGeneralDownload.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fileUrl));
        // The title extra is added only when a title is known.
        if (!AppUtils.StringUtils.isBlank(title)) {
            intent.putExtra("extra_custom_title", title);
        }
        // Starting goes through onDownloadIntent, so it works whether or not an Activity is at
        // hand.
        onDownloadIntent(intent);
    }

    /**
     * The tutorial shown for the page was accepted: its target opens.
     */
    @Override
    public void setDownloadCallback(ExtractionResult result) {
        if (result != null && result.getSuccess() != null && result.getSuccess().getUri() != null) {
            // Opens the target in a new tab that is shown at once: newTab is true and inBackground
            // is false.
            loadUrlInBackground(result.getSuccess().getUri().toString(), true, false);
        }
    }

    // ---- WebViewClient

    /**
     * Web pages load here; other schemes (apps, mail, phone) go to the app that takes them.
     */
    @Override
    public boolean shouldOverrideUrl(String link) {
        // Returning false lets the WebView load the link itself. That covers network, about, data,
        // javascript and file urls, and also a null link.
        if (link == null || URLUtil.isNetworkUrl(link) || URLUtil.isAboutUrl(link) || URLUtil.isDataUrl(link)
                || URLUtil.isJavaScriptUrl(link) || URLUtil.isFileUrl(link)) {
            return false;
        }
        try {
            Intent intent = link.startsWith("intent:") ? Intent.parseUri(link, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // The browsable category, together with the cleared component and selector, limits an
            // intent a page builds to activities that accept browser links, rather than a
            // component the page names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            ToastUtils.showShort(context, R.string.b_);
        }
        // Returns true even when no activity could take the link, so the WebView never tries to
        // load that scheme itself.
        return true;
    }

    @Override
    public void onPageStarted2(String link) {
        url = link;
        // Each new page starts with an empty media list, so hasMedia describes only the current
        // page.
        mediaSources.clear();
        if (callback != null) {
            callback.openPage(link, canGoBack(), canGoForward());
        }
        if (!incognito && !WebUtils.isBlankOrAppPage(context, link)) {
            // The lookup result is applied only if the tab still has its page, is the shown tab
            // and the result has a uri. A result that arrives after onDestroy, or for a background
            // tab, is dropped.
            new ExtractorLoader(context, link, result -> {
                if (page != null && canGoForward2() && result.getSuccess() != null && result.getSuccess().getUri() != null) {
                    page.setClient(result);
                }
            }).executeAsync();
        }
    }

    /**
     * Runs the page scripts, records the visit (not in incognito) and reports the page.
     */
    @Override
    public void onPageFinished2(String link) {
        if (page != null && page.getWebView() != null && callback != null) {
            // After each finished load, the host's current and previous scripts run in that order.
            // inject skips a null or blank script.
            inject(callback.getCurrentPage());
            inject(callback.getPreviousPage());
        }
        if (callback != null) {
            if (!incognito && !WebUtils.isBlankOrAppPage(context, link)) {
                // History gets the title and link, except in incognito and for blank or app pages.
                // The commit report below is sent in every case.
                callback.onAlert(getTitle(), link);
            }
            callback.onPageCommitted(link, canGoBack(), canGoForward(), getScreenshot());
        }
    }

    private void inject(ScriptInfo script) {
        if (script != null && !AppUtils.StringUtils.isBlank(script.getScript())) {
            page.getWebView().evaluateJavascript(script.getScript(), null);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Requests to hosts on the ad-block list are answered empty while blocking is on.
     */
    @Override
    public boolean isBlocked(String requestUrl) {
        // All three conditions must hold, so a tab without a host or without settings never blocks
        // a request.
        return callback != null && callback.getSettings() != null
                && BrowserConfig.getInstance().isAdBlockerEnabled()
                && callback.getSettings().isBlocked(requestUrl);
    }

    // ---- WebChromeClient

    @Override
    public void updateProgress(int progress, boolean urlChanged) {
        // Stored so that getProgress2 still has an answer when no host is attached.
        this.progress = progress;
        if (callback != null) {
            callback.onProgressChanged(progress);
        }
    }

    @Override
    public void updateTitle(String title, boolean urlChanged) {
        if (page != null) {
            // The title goes to the helper's page info only; the host is not told here.
            page.getPageInfo().setTitle(title);
        }
    }

    @Override
    public void setFavicon(Bitmap favicon) {
        if (page != null) {
            page.setFavicon(favicon);
        }
        if (callback != null) {
            callback.onIconReceived(favicon);
        }
    }

    @Override
    public void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // An older request still pending is answered with null first, so every callback the
        // WebView hands over gets exactly one answer.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        if (callback != null) {
            callback.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        } else {
            // Without a host no picker can open, so the request is cancelled with null at once.
            filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback, int orientation) {
        if (page != null) {
            page.onShowCustomView(view, customViewCallback, orientation);
        }
    }

    @Override
    public void hideCustomView() {
        if (page != null) {
            // Leaving the custom view is done through the helper's goForward.
            page.goForward();
        }
    }

    @Override
    public void openNewWindow(Message resultMsg) {
        if (callback != null) {
            callback.onCreateWindow(resultMsg);
        }
    }

    @Override
    public void closeWindow() {
        if (callback != null) {
            callback.onLoadComplete();
        }
    }

    // ---- media the page scripts find

    /**
     * A video the page described: its detail opens, with its formats when the page gave them.
     */
    @Override
    public void onMediaInfo(app.media3.ExtractionResult video, boolean fetchMissingFormatInfo) {
        if (callback == null || video == null || video.getMedia() == null) {
            return;
        }
        ViewState state = new ViewState(video.getMedia(), "webview_script");
        // Formats are chosen here only when the caller says none are missing; otherwise the state
        // goes on without a session.
        if (!fetchMissingFormatInfo) {
            state.setSession(new FormatSelector().selectFormats(video));
        }
        state.setMode(2);
        callback.onNavigationRequested(state);
    }

    @Override
    public void onMediaSource(MediaSource source) {
        // The host hears about a source only when add returns true.
        if (mediaSources.add(source) && callback != null) {
            callback.onDownloadStart();
        }
    }

    @Override
    public void onDownloadIntent(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; Android refuses the start without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
