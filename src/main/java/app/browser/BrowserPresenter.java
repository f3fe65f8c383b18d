/*
 * Connects one web tab (BrowserView), its toolbar-style PlaybackView and a host that supplies the
 * context, activity, a settings object and a MainView. Whichever tab is attached through
 * setOnEvent gets browserCallback. That callback relays page events such as URL, favicon,
 * progress, back/forward state and fullscreen into playbackView, while the interface methods
 * called from the UI push commands back into the tab or the host. Media on the current page
 * becomes a ViewState through VideoLinkParser, or else through the tab's media collector and a
 * background extraction task. The shared state is the attached browserView, the playbackView and
 * the two AppConfig scripts. applyQuality must supply the view before any null-guarded UI update
 * takes effect, and onDestroy or retryPlayback detach everything.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.adapter5.CountProvider;
import app.adapter5.ToastUtils;
import app.adblock.AdBlocker;
import app.adblock.BrowserConfig;
import app.adblock.HostsFetcher;
import app.adblock.WebUtils;
import app.analytics.AnalyticsEvents;
import app.browser.web.BrowserView;
import app.browser.window.PlaybackView;
import app.dialog.BackgroundTask;
import app.intent2.VideoLinkParser;
import app.main.contract.MainView;
import app.media3.ExtractionResult;
import app.model4.ViewState;
import app.resources.InputDialog;
import app.script.model.ScriptInfo;
import app.settings3.AppPreferences;
import app.task3.AsyncJob;
import app.tree.Node2;
import app.tree.RootId;
import app.tree.TreeStore;
import app.tree.ui.NodeOptions;
import app.ui.detail.FormatSelector;
import folderpicker.FolderPickerFragment;
import media.detect.MediaSource;
import mediation.holder.AdapterHolder;

/**
 * The interface is written fully qualified because the imported app.browser.window.PlaybackView
 * has the same simple name and is the type of the playbackView field.
 */
public class BrowserPresenter implements app.browser.PlaybackView {
    /**
     * Created in the constructor and handed to each tab through browserCallback.getSettings;
     * onDestroy releases and nulls it.
     */
    private AdBlocker adBlocker;
    private BrowserView browserView;
    private PlaybackViewHost host;
    private PlaybackView playbackView;
    /**
     * Holds the web-view script from AppConfig, which the tab receives through getCurrentPage;
     * stays null when the config has none.
     */
    private ScriptInfo headerIcon;
    /**
     * Holds the media-detector script, which the tab receives through getPreviousPage.
     */
    private ScriptInfo footerIcon;

    /**
     * Set on the first URL that is neither blank nor an app page, so showPermissionHint runs at
     * most once for each presenter instance.
     */
    private boolean permissionPrompted = false;

    /**
     * loadIcons is called only here, so the scripts reflect AppConfig as it was at construction.
     */
    public BrowserPresenter(PlaybackViewHost host){
        this.host = host;
        this.adBlocker = new AdBlocker(host.getContext());
        loadIcons();
    }

    /**
     * Rebuilds the menu labels in a fixed order and hands them to playbackView; does nothing
     * without a view or a context. With currentPage 3 on a loaded page the list is ah, ag, d7, c_,
     * ij, pw, oa; with currentPage 1 d8 takes d7's place, and with 0 neither appears.
     */
    private void buildMenuItems() {
        if(playbackView == null){
            return;
        }
        List<String> newServerList = new ArrayList<>();
        Context context = host.getContext();
        if (context != null) {
            String menuItem = context.getString(R.string.ah);
            newServerList.add(menuItem);

            menuItem = context.getString(R.string.ag);
            newServerList.add(menuItem);
            if(host.getSettings() != null && host.getSettings().getCurrentPage() == 1){
                menuItem = context.getString(R.string.d8);
                newServerList.add(menuItem);
            }
            if(host.getSettings() != null && host.getSettings().getCurrentPage() > 1){
                menuItem = context.getString(R.string.d7);
                newServerList.add(menuItem);
            }
            menuItem = context.getString(R.string.c_);
            newServerList.add(menuItem);

            menuItem = context.getString(R.string.ij);
            newServerList.add(menuItem);

            // The pw entry needs an attached tab that is not showing a blank page.
            if(browserView != null && !browserView.isBlankPage()){
                menuItem = context.getString(R.string.pw);
                newServerList.add(menuItem);
            }

            menuItem = context.getString(R.string.oa);
            newServerList.add(menuItem);

            playbackView.setMenuItems(newServerList);
        }
    }

    /**
     * When the ad blocker is already on, the shown-counter is reset to 0 and the hint hidden.
     * Otherwise, while the stored count is below 4 it is incremented, and the earlier value is
     * compared against the threshold. For example, a count of 0 on a normal page gives 0 >= 0, so
     * the hint shows; on a blank page 0 >= 1 fails but the count still becomes 1.
     */
    private void showPermissionHint(String url){
        boolean isEnabled = BrowserConfig.getInstance().isAdBlockerEnabled();
        if(playbackView != null && host.getContext() != null){
            if(isEnabled){
                AppPreferences.setTimesAdBlockerMessageShown(0);
                playbackView.setAdBlockHintVisible(false);
                return;
            }
            int timesShown = AppPreferences.getTimesAdBlockerMessageShown();
            // Once the count reaches 4, or hideError sets it to 10, the hint stays hidden until
            // enabling the ad blocker resets the count to 0.
            if(timesShown < 4){
                AppPreferences.incrementAdBlockerMessageCount();
                // on blank or app pages the hint needs at least one earlier count
                boolean shouldSkip = WebUtils.isBlankOrAppPage(host.getContext(),
                        url);
                if(timesShown >= (shouldSkip ? 1 : 0)){
                    playbackView.setAdBlockHintVisible(true);
                }
            }
        }
    }

    /**
     * Runs media extraction for one source off the UI thread through BackgroundTask, showing the
     * R.string.me message, and delivers the resulting ViewState to MainView. Returns early when
     * the host has no context.
     */
    private void openResource(MediaSource mediaSource){
        final Context context = host.getContext();
        if(context == null){
            return;
        }
        new BackgroundTask<ViewState>()
                .runTask(context, context.getString(R.string.me),
                        new BackgroundTask.Task<ViewState>() {

                            // On success the extracted media is wrapped in a ViewState tagged
                            // "webview_script", given the formats FormatSelector picks and set to
                            // mode 2. A null return signals failure to onResult.
                            @Override public ViewState execute() {
                                TaskResult result =
                                    WebUtils.buildMediaInfo(context,
                                        mediaSource.getUrl(),
                                        mediaSource.getTitle(),
                                        mediaSource.getId());
                                if(result.getStatus()){
                                    // Casts the success payload to ExtractionResult, so
                                    // buildMediaInfo must return that type whenever the status is
                                    // true.
                                    ViewState presenter = new ViewState(((ExtractionResult) result.getSuccess())
                                            .getMedia(),
                                            "webview_script");
                                    FormatSelector selector = new FormatSelector();
                                    presenter.setSession(selector.selectFormats((ExtractionResult) result.getSuccess()));
                                    presenter.setMode(2);
                                    return presenter;
                                }
                                return null;
                            }

                            // The runnable is posted to the activity's UI thread; when the
                            // activity is gone it is dropped and onResult never runs.
                            @Override public void runOnUi(Runnable runnable) {
                                Activity activity = host.getActivity();
                                if(activity != null){
                                    activity.runOnUiThread(runnable);
                                }
                            }

                            @Override public void onResult(ViewState results) {
                                // A null playbackView means the presenter was destroyed or never
                                // got a view, so the result is discarded without any message.
                                if(getCurrentQuality() == null){
                                    return;
                                }
                                // A null result means extraction failed, and the user gets the fd
                                // toast.
                                if(results == null){
                                    ToastUtils.showLong(context,
                                            R.string.fd);
                                    return;
                                }
                                // Without a MainView the ready ViewState is silently dropped.
                                MainView fragment = getMediaInfo();
                                if(fragment != null){
                                    fragment.setPresenter(results);
                                }
                            }
                        });
    }

    /**
     * Lists each source as its type plus ".extension" when an extension exists; for example, type
     * "video" with extension "mp4" gives "video.mp4" and a null extension gives just "video".
     * Labels are added in list order, so the selected position indexes straight back into sources.
     */
    private void showResourceChooser(final List<MediaSource> sources){
        List<String> items = new ArrayList<>();
        for(MediaSource source : sources){
            items.add(source.getType() +
                    (source.getExtension() == null ? "" : "." + source.getExtension()));
        }
        InputDialog dialog = new InputDialog.DialogBuilder(host.getContext())
                .title(host.getContext()
                        .getString(R.string.tu))
                .items(items)
                .itemsCallback(new InputDialog.DialogItemCallback() {
                    @Override
                    public void onSelection(InputDialog materialDialog, View itemView,
                                        int position,
                                        CharSequence value) {
                        openResource(sources.get(position));
                    }
                }).build();
        // getTitleView is used after build(); the title is limited to two lines and ellipsized at
        // the end.
        dialog.getTitleView().setMaxLines(2);
        dialog.getTitleView().setEllipsize(TextUtils
                .TruncateAt.END);
        dialog.show();
    }

    /**
     * Always pushes the URL to the view, but triggers the permission hint only for the first real
     * page. Because blank and app pages are filtered out here, showPermissionHint sees a normal
     * page on this path.
     */
    private void onUrlChanged(String url, boolean blocked) {
        if (playbackView != null && host.getContext() != null) {
            playbackView.setUrl(url, blocked);
            if(!WebUtils.isBlankOrAppPage(host.getContext(), url)
                    && !permissionPrompted){
                permissionPrompted = true;
                showPermissionHint(url);
            }
        }
    }

    /**
     * Replays the attached tab's whole state into playbackView, so the view matches after a tab
     * switch or a resume. Does nothing until the tab has a content view.
     */
    private void refreshTabState() {
        if (browserView == null) {
            return;
        }
        if (browserView.getContentView() == null) {
            return;
        }
        playbackView.showContent(browserView.getContentView());
        // Fullscreen is forced on for every refresh, whatever the tab last reported.
        playbackView.setFullscreen(true);
        playbackView.setProgress(browserView.getProgress2());
        playbackView.setCanGoBack(browserView.canGoBack());
        playbackView.setCanGoForward(browserView.canGoForward());
        onUrlChanged(browserView.getUrl(), false);
        playbackView.setFavicon(browserView.getScreenshot());
        playbackView.bindContent(browserView.getContentView());
        if(host.getSettings() != null){
            // The settings' current page is reused as the tab count shown by the view.
            seekTo(host.getSettings().getCurrentPage());
        }
        playbackView.setHasMedia(browserView.hasMedia());
        playbackView.setIncognito(browserView.isIncognito());
    }

    /**
     * A single callback instance is installed on every tab passed to setOnEvent and removed again
     * in retryPlayback.
     */
    private BrowserView.BrowserCallback browserCallback = new BrowserView.BrowserCallback() {
        @Override public Activity getActivity() {
            return host.getActivity();
        }

        @Override public void onNavigationRequested(ViewState presenter) {
            if (getMediaInfo() != null) {
                getMediaInfo().setPresenter(presenter);
            }
        }

        @Override public void onLoadComplete() {
            // Only acts while the host is added; the finished tab is passed to closeTab.
            if(host.getSettings() != null && isHomePage() && browserView != null){
                host.getSettings().closeTab(browserView);
            }
        }

        // Reports host.isAdded(), so every isHomePage guard below really depends on the host being
        // attached.
        @Override public boolean isHomePage() {
            return host.isAdded();
        }

        // Answers a WebView request for a new window by creating a tab through createPhoto,
        // initialising its WebView and handing it back through the WebViewTransport carried in
        // resultMsg.obj. sendToTarget completes that handshake, so if any step yields null the
        // message is never sent.
        @Override public void onCreateWindow(Message resultMsg) {
            if(isHomePage() && playbackView != null &&
                    resultMsg != null &&
                    host.getSettings() != null){
                BrowserView tab = host.getSettings()
                        .createPhoto("wertgx-drtyujn-bhui87-654edcvhbn", true, false);
                if (tab != null) {
                    tab.initWebView();
                    WebView nv = tab.getWebView();
                    if(nv != null){
                        ((WebView.WebViewTransport)resultMsg.obj).setWebView(nv);
                        resultMsg.sendToTarget();
                    }
                }
            }
        }

        @Override public void onFullscreenChanged(boolean fullscreen) {
            if (playbackView != null) {
                playbackView.setFullscreen(fullscreen);
            }
        }

        @Override public void onProgressChanged(int newProgress) {
            if (playbackView != null) {
                playbackView.setProgress(newProgress);
            }
        }

        @Override public void startActivityForResult(Intent intent, int requestCode) {
            if(host.getSettings() != null){
                host.getSettings()
                    .launchIntent(intent, requestCode);
            }
        }

        @Override public void onHomeRequested() {
            if (playbackView != null) {
                playbackView.showHome();
            }
        }

        @Override public void onStop() {
            if (getMediaInfo() != null) {
                getMediaInfo().hideBrowser();
            }
        }

        @Override public ScriptInfo getCurrentPage() {
            return headerIcon;
        }

        // The tab's ad blocker comes from the presenter; it is null after onDestroy.
        @Override public AdBlocker getSettings() {
            return adBlocker;
        }

        @Override public ScriptInfo getPreviousPage() {
            return footerIcon;
        }

        // The second and third arguments are applied as the back and forward button states, and
        // the favicon is cleared until onIconReceived supplies one.
        @Override public void openPage(String url, boolean visiblePlayer, boolean loader) {
            if (playbackView != null) {
                BrowserPresenter.this.onUrlChanged(url, false);
                playbackView.setFavicon(null);
                playbackView.setCanGoBack(visiblePlayer);
                playbackView.setCanGoForward(loader);
            }
        }

        // When the tab already knows of media, the view shows the media state. Otherwise the media
        // state is cleared and the download hint is shown instead.
        @Override public void onDownloadStart() {
            if(playbackView == null){
                return;
            }
            if(browserView != null && browserView.hasMedia()){
                playbackView.setHasMedia(true);
            } else {
                playbackView.setHasMedia(false);
                playbackView.setDownloadHintVisible(true);
            }
        }

        @Override public void onTitleReceived(String title) {
            if (getMediaInfo() != null) {
                getMediaInfo().showTitle(title);
            }
        }

        @Override public void onIconReceived(Bitmap favicon) {
            if (playbackView != null) {
                playbackView.setFavicon(favicon);
            }
        }

        // Sent when a page commits; URL, favicon and navigation flags all update together.
        @Override
        public void onPageCommitted(String url, boolean canGoBack, boolean canGoForward,
                                    Bitmap favicon) {
            if (playbackView != null) {
                BrowserPresenter.this.onUrlChanged(url, false);
                playbackView.setFavicon(favicon);
                playbackView.setCanGoBack(canGoBack);
                playbackView.setCanGoForward(canGoForward);
            }
        }

        // The attached view is passed straight to closeTab when settings exist.
        @Override public void onViewAttached(BrowserView contentView) {
            if(host.getSettings() == null){
                return;
            }
            host.getSettings().closeTab(contentView);
        }

        @Override public void onAlert(String title, String message) {
            if (host.getSettings() == null) {
                return;
            }
            host.getSettings().showMessage(title, message);
        }

        // New URLs open through createPhoto only while the host is added; otherwise the request is
        // ignored.
        @Override public void onNewUrl(String url, boolean visiblePlayer, boolean loader) {
            if (host.getSettings() == null || !isHomePage()) {
                return;
            }
            host.getSettings().createPhoto(url, visiblePlayer, loader);
        }
    };

    /**
     * Each script is assigned only when the config provides it, so a missing entry leaves the
     * field null.
     */
    private void loadIcons() {
        AppConfig config = AppConfig.getInstance();
        if(config == null || config.getExtractorConfig() == null){
            return;
        } else {
            if (config.getExtractorConfig().getMediaDetectorScript() != null) {
                this.footerIcon = config.getExtractorConfig().getMediaDetectorScript();
            }

            if (config.getExtractorConfig().getWebViewScript() != null) {
                this.headerIcon = config.getExtractorConfig().getWebViewScript();
            }
        }
    }

    /**
     * Returns the current playbackView, which may be null; openResource uses this to detect a
     * destroyed presenter.
     */
    @Override
    public PlaybackView getCurrentQuality(){
        return playbackView;
    }

    /**
     * retryPlayback runs first, while playbackView is still set, so the tab is detached and the
     * view reset before the references are dropped. Afterwards adBlocker is null.
     */
    @Override
    public void onDestroy() {
        retryPlayback();
        this.footerIcon = null;
        this.headerIcon = null;
        adBlocker.release();
        adBlocker = null;
        if(playbackView != null){
            playbackView = null;
        }
    }

    /**
     * The whole pause is skipped when settings report the permission as granted; otherwise the
     * hosts listener is removed to match the addListener in onResume.
     */
    @Override
    public void onPause() {
        if (host.getSettings().isPermissionGranted()) {
            return;
        }
        HostsFetcher.getInstance().removeListener(fetchListener);
        if (browserView != null) {
            browserView.onTabPaused();
            browserView.onPause();
        }
        if (playbackView != null) {
            playbackView.onPause();
        }
    }

    /**
     * The order here matters: the view resumes, the hosts listener is re-added, the list
     * refreshes, the tab resumes, is unlocked and reapplies settings, and only then is its state
     * replayed into the view.
     */
    @Override
    public void onResume() {
        if (host.getSettings().isPermissionGranted()) {
            return;
        }
        if(playbackView != null){
            playbackView.onResume();
        }
        HostsFetcher.getInstance().addListener(fetchListener);
        if(getMediaInfo() != null){
            getMediaInfo().refreshList();
        }
        if (browserView != null) {
            browserView.onTabResumed();
            browserView.setLocked(false);
            browserView.applySettings(host.getContext());
            refreshTabState();
        }
    }

    /**
     * The previous tab is deactivated before the switch. The argument must be non-null because its
     * callback is set without a check; refreshTabState then syncs the view to it.
     */
    @Override
    public void setOnEvent(BrowserView playbackView) {
        if(this.browserView != null){
            this.browserView.setActive(false);
        }
        this.browserView = playbackView;
        this.browserView.setCallback(browserCallback);
        refreshTabState();
    }

    /**
     * Maps directly onto the view's fullscreen flag.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (playbackView != null) {
            playbackView.setFullscreen(autoPlay);
        }
    }

    /**
     * Forwards the number as the view's tab count.
     */
    @Override
    public void seekTo(int position) {
        if (playbackView != null) {
            playbackView.setTabCount(position);
        }
    }

    /**
     * Toggles the hosts-loading indicator on the view; it is registered only between onResume and
     * onPause.
     */
    private HostsFetcher.FetchListener fetchListener =
            new HostsFetcher.FetchListener(){

                @Override
                public void onFetchStarted() {
                    if(playbackView != null){
                        playbackView.setHostsLoading(true);
                    }
                }

                @Override
                public void onFetchFinished() {
                    if(playbackView != null){
                        playbackView.setHostsLoading(false);
                    }
                }
            };

    /**
     * Reports whether the host is added, the same test as browserCallback.isHomePage.
     */
    @Override
    public boolean isFullscreen() {
        return host.isAdded();
    }

    /**
     * With refreshMenu true the menu is rebuilt before loading, so page-dependent entries reflect
     * the state at that moment.
     */
    @Override
    public void loadUrl(String url, boolean refreshMenu) {
        if (refreshMenu) {
            buildMenuItems();
        }
        if (browserView != null) {
            browserView.loadUrl(url);
        }
    }

    @Override
    public void showNext() {
        if (browserView != null) {
            browserView.goForward2();
        }
    }

    @Override
    public void showBuffering() {
        buildMenuItems();
    }

    @Override
    public void showControls() {
        host.getSettings().showError();
    }

    @Override
    public void hideControls() {
        if(host.getSettings() != null){
            host.getSettings().closeTab(browserView);
        }
    }

    /**
     * The URL and title are read before the job starts, so a later navigation does not change what
     * is stored. On the background thread, if the first child listed for the URL has a mime type
     * equal to that URL, the result is (0, existing path). Otherwise a node is created under the
     * root and the result is (1, new name).
     */
    @Override
    public void showError() {
        if(browserView == null){
            return;
        }
        String tmp = browserView.getUrl();
        String tmpTitle = browserView.getTitle();
        new AsyncJob<String,Pair<Integer, String>>(host.getContext(), null){
            @Override protected Pair<Integer, String> compute() {
                List<Node2> items = TreeStore.getInstance()
                        .listChildren(tmp);
                if(!items.isEmpty() && items.get(0).getMimeType().equals(tmp)){
                    return new Pair<>(0, items.get(0).getPath());
                }
                String fileName = TreeStore.getInstance()
                        .createNode(RootId.Root.getId(), tmp, tmpTitle,
                                0);
                return new Pair<>(1, fileName);
            }
        }.setCallback(new AsyncJob.ResultCallback<Pair<Integer, String>>() {
            @Override public void onResult(Pair<Integer, String> results) {
                // Code 0 opens the existing entry and logs false. Code 1 offers an action item
                // whose button opens the new entry, and logs true.
                if(results.first == 0){
                    if(host.getSettings() != null){
                        host.getSettings().setSubtitle(results.second);
                    }
                    AnalyticsEvents.logBrowserFavorite(false);
                } else {
                    if(results.second != null && host.getContext() != null){
                        String message = host.getContext().getString(R.string.c8);
                        String buttonText = host.getContext().getString(R.string.fz);
                        host.getMediaInfo().addActionItem(message, 0, buttonText,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        if(host.getSettings() != null){
                                            host.getSettings().setSubtitle(results.second);
                                        }
                                    }
                                });
                    }
                    AnalyticsEvents.logBrowserFavorite(true);
                }
            }
        }).executeAsync();
    }

    /**
     * Storing 10 puts the counter above the limit of 4 checked in showPermissionHint, so the hint
     * stays off until the ad blocker is enabled.
     */
    @Override
    public void hideError() {
        if (playbackView != null) {
            playbackView.setAdBlockHintVisible(false);
        }
        AppPreferences.setTimesAdBlockerMessageShown(10);
    }

    /**
     * Performs the same lookup as showError, but synchronously on the caller's thread. The boolean
     * is true only when the first child's mime type equals the URL; the URL is returned in both
     * cases, and null when there is no tab.
     */
    @Override
    public Pair<Boolean, String> getSourceState() {
        if(browserView == null){
            return new Pair<>(false, null);
        }
        String tmp = browserView.getUrl();
        List<Node2> items = TreeStore.getInstance()
                .listChildren(tmp);
        if(!items.isEmpty() && items.get(0).getMimeType().equals(tmp)){
            return new Pair<>(true, tmp);
        }
        return new Pair<>(false, tmp);
    }

    /**
     * Differs from stopPlayback only in the third createPhoto flag: false here, true there.
     */
    @Override
    public void showLock() {
        if(host.getSettings() != null){
            host.getSettings().createPhoto("", true, false);
        }
    }

    @Override
    public void hideLock() {
        if(host.getSettings() != null){
            host.getSettings().enableSharing();
        }
    }

    @Override
    public void showProgress() {
        if(host.getSettings() != null){
            host.getSettings().nextPage();
        }
    }

    @Override
    public void hideProgress() {
        MainView fullscreenFragment = host.getMediaInfo();
        if(fullscreenFragment != null){
            fullscreenFragment.dismiss();
        }
    }

    /**
     * The desktop-site preference is stored even without a tab. goForward2 is called after
     * setDesktopMode, the same call showNext, release and setKeepScreenOn(true) make.
     */
    @Override
    public void setMuted(boolean muted) {
        AppPreferences.setRequestSiteDesktop(muted);
        if(browserView != null){
            browserView.setDesktopMode(muted);
            browserView.goForward2();
        }
    }

    @Override
    public void setLooping(boolean loopBrowser) {
        if (browserView != null) {
            browserView.setLooping(loopBrowser);
        }
    }

    /**
     * Hides the download hint and marks the task done before checking for a tab, so both happen
     * even with no page. If VideoLinkParser recognises the URL, its holder is dispatched by type
     * code; otherwise the tab's collected media is used.
     */
    @Override
    public void showSettings() {
        if(playbackView != null){
            playbackView.setDownloadHintVisible(false);
        }
        AppPreferences.setTaskDone("browser_download_fab_clicked", true);
        if(browserView == null){
            return;
        }
        VideoLinkParser linkParser = new VideoLinkParser(browserView.getUrl());
        AdapterHolder holder = linkParser.getFirstItem();
        if(holder != null){
            // Only codes 1, 2, 3 and 5 are handled; any other code does nothing.
            switch(holder.getTypeCode()){
                case 1:
                    ViewState presentationViewState = new ViewState(holder.getNativeAdapter(),
                            "browser_fab");
                    presentationViewState.setMode(2);
                    getMediaInfo().setPresenter(presentationViewState);
                    break;
                case 2:
                    getMediaInfo().setAdapterListener(holder.getBannerAdapter());
                    break;
                case 3:
                    getMediaInfo().showFolder(holder.getInterstitialAdapter());
                    break;
                case 5:
                    getMediaInfo().setPresenter(holder.getRewardedAdapter());
                    break;
            }
        } else {
            // An empty collector means there is nothing to open.
            if(browserView.getMediaCollector().isEmpty()){
                return;
            }
            // The copy fixes the order, so the chooser's positions keep matching these sources; a
            // single source skips the chooser and goes straight to extraction.
            List<MediaSource> linkNodeList = new ArrayList<>(browserView.getMediaCollector().getSources());
            if(linkNodeList.size() == 1){
                openResource(linkNodeList.get(0));
            } else {
                showResourceChooser(linkNodeList);
            }
        }
    }

    @Override
    public void hideSettings() {
        // toggleFullscreen is called only when the tab can go back.
        if (browserView != null && browserView.canGoBack()) {
            browserView.toggleFullscreen();
        }
    }

    @Override
    public void showVolume() {
        if(browserView != null && getMediaInfo() != null){
            getMediaInfo().showTitle(browserView.getUrl());
        }
    }

    /**
     * Calls goForward only when the tab can go forward.
     */
    @Override
    public void hideVolume() {
        if(browserView != null && browserView.canGoForward()){
            browserView.goForward();
        }
    }

    /**
     * The menu is rebuilt only when the flag is true.
     */
    @Override
    public void setMirrored(boolean mirrored) {
        if (mirrored) {
            buildMenuItems();
        }
    }

    /**
     * The tab is used through its CountProvider type; the result is 0 when no tab is attached.
     */
    @Override
    public int getPosition() {
        CountProvider pb = browserView;
        if (pb == null){
            return 0;
        }
        return pb.getCount2();
    }

    /**
     * Clearing the tab's callback first stops a detached tab from calling back into this
     * presenter. The view is reset but kept, unlike in onDestroy.
     */
    @Override
    public void retryPlayback() {
        if(browserView != null){
            browserView.setCallback(null);
            browserView = null;
        }
        if(playbackView != null){
            playbackView.reset();
        }
    }

    @Override
    public void resetPlayer() {
        if (browserView != null) {
            browserView.stopLoading();
        }
    }

    /**
     * The picker is anchored at the root node returned by findNode and built with showFolders
     * false, readOnly true and showHidden true.
     */
    @Override
    public void startPlayback() {
        if(host.getSettings() != null){
            Node2 lineModel = TreeStore.getInstance().findNode(RootId.Root.getId(), false);
            FolderPickerFragment folderPicker = FolderPickerFragment.newInstance(new NodeOptions.Builder()
                    .anchor(lineModel)
                    .showFolders(false)
                    .readOnly(true)
                    .showHidden(true)
                    .build());
            host.getSettings().showFolderPicker(folderPicker);
        }
    }

    /**
     * true calls goForward2 on the tab, false stops loading; without a tab nothing happens.
     */
    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        if(browserView != null){
            if(keepScreenOn){
                browserView.goForward2();
            } else {
                browserView.stopLoading();
            }
        }
    }

    @Override
    public void stopPlayback() {
        if(host.getSettings() != null){
            host.getSettings().createPhoto("", true, true);
        }
    }

    @Override
    public void hideNext() {
        if(getMediaInfo() != null){
            getMediaInfo().hideBrowser();
        }
    }

    @Override
    public MainView getMediaInfo() {
        return host.getMediaInfo();
    }

    /**
     * A blank page shows the dialog without a URL and with the second flag false. The last flag is
     * true only outside incognito.
     */
    @Override
    public void toggleFullscreen() {
        if(getMediaInfo() == null || playbackView == null || browserView == null){
            return;
        }
        if(!browserView.isBlankPage()){
            getMediaInfo().showDialog(browserView.getUrl(), true, true,
                    !browserView.isIncognito());
        } else {
            getMediaInfo().showDialog(null, false, true,
                    !browserView.isIncognito());
        }
    }

    /**
     * Turns the ad blocker on, persists it, refetches hosts and hides the hint, logging the change
     * first. setControlsEnabled sets the flag either way but neither logs nor touches the hint.
     */
    @Override
    public void markWatched() {
        AnalyticsEvents.logBrowserAdBlock(true);
        BrowserConfig.getInstance().setAdBlockerEnabled(true);
        BrowserConfig.save();
        HostsFetcher.getInstance().fetch();
        if (playbackView != null) {
            playbackView.setAdBlockHintVisible(false);
        }
    }

    @Override
    public void reload() {
        if(host.getSettings() != null){
            host.getSettings().scrollToTop();
        }
    }

    @Override
    public void release() {
        if(browserView != null){
            browserView.goForward2();
        }
    }

    @Override
    public void setControlsEnabled(boolean controlsEnabled) {
        // Saves the flag and starts a hosts fetch whether the value is true or false.
        BrowserConfig.getInstance().setAdBlockerEnabled(controlsEnabled);
        BrowserConfig.save();
        HostsFetcher.getInstance().fetch();
    }

    @Override
    public void releasePlayer() {
        if(host.getSettings() != null){
            host.getSettings().showPhotos();
        }
    }

    /**
     * The null-guarded view updates in this presenter stay no-ops until this supplies a view.
     */
    @Override
    public void applyQuality(PlaybackView tab) {
        this.playbackView = tab;
    }
}
