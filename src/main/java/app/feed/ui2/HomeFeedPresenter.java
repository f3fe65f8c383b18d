/*
 * Drives one tab of a home feed. It owns a HomeFeedInteractor built from a Channel, starts,
 * cancels and clears it in step with the host's lifecycle, and puts the pages it returns through
 * onCachedResult, onResult and onPending into a FeedListImpl adapter. Adapter callbacks find the
 * item at a position by switching on its type and then route the media, list or folder to the host
 * activity. On tab 0 it also keeps a header of up to five sites and a banner, with a BannerStats
 * logger saved to and restored from a Bundle. onResume registers listeners and loads, and onPause
 * undoes both.
 */
package app.feed.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;
import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;
import app.analytics.AnalyticsEvents;
import cache.store.CacheManager;
import app.channel3.Channel;
import app.deeplink2.AdConfig;
import app.extractor3.SiteConfig;
import app.feed.util.DelayedRefresher;
import app.lanvolix.LanvoLixRequest;
import app.lanvolix.SubscribedFetchArgument;
import app.lanvolix.TrendingFetchArgument;
import app.home3.FeedInteractor;
import app.home3.HomeFeedInteractor;
import app.intent2.VideoLinkParser;
import app.list.BaseListController;
import app.main.contract.MainView;
import app.main.contract.ObjectProvider;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.Media;
import app.media3.SectionList;
import app.media3.UploaderMenu;
import app.message.ChannelSettings;
import app.message.Ref;
import app.message.SubscriptionLists;
import app.message.Target;
import app.model.ChannelSummary;
import app.model.ErrorInfo;
import app.model.FeedPage;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.push.BannerCache;
import app.push.BannerEventBus;
import app.push.BannerStats;
import app.services.SiteChangeListener;
import app.services.SiteChangeNotifier;
import app.services.SiteRepository;
import app.settings3.AppPreferences;
import app.sitelist.SiteListView;
import app.ui.span.SpanHost;
import mediation.holder.AdapterHolder;
import ui.feed.FeedList;
import ui.feed.FeedListImpl;
import youtube.parser.YoutubeParser;
import app.util2.AppUtils;

public class HomeFeedPresenter extends BaseListController<Target,
        SiteListView<SpanHost>, FeedList> implements FeedPageView,
        FeedInteractor.FeedCallback, SiteChangeListener,
        ObjectProvider, BannerEventBus.BannerListener, FeedListImpl.UrlFilter {

    /**
     * Built from the channel title. It is returned by getKey and also suffixes the Bundle key for
     * the banner logger, so each presenter saves under its own key.
     */
    private String presenterTag;
    /**
     * Created in the constructor only for tab 0, but restoreState can replace it with a saved
     * instance. Every use is null-checked.
     */
    private BannerStats bannerLogger;
    /**
     * Set by onCachedResult so the next non-null onResult also replaces the list and refreshes
     * spans. That onResult clears it.
     */
    private boolean reloadRequested = false;
    /**
     * Reset before each banner load and set once the banner consumer runs.
     */
    private boolean hasLoadedChannels = false;
    /**
     * Set only by onRefresh. onResult and onPending use it to stop the refresh indicator and then
     * clear it, even when no view is attached. getCachedItems returns an empty list while it is
     * set.
     */
    private boolean refreshPending;

    /**
     * Static, so it is shared by every presenter. resumeAfterSync clears it only for a channel of
     * type 2, so presenters of other types leave it set for that one.
     */
    public static boolean shouldRefresh;
    /**
     * Constructor position. Only tab 0 builds the site header, loads banners and shows the failure
     * notice against a baseline of one row.
     */
    private int tabIndex;
    /**
     * Milliseconds timestamp written by replaceItem and requestLoad. Zero means nothing was
     * recorded, which blocks scheduleRefreshIfNeeded.
     */
    private long lastLoadTime;
    private FeedInteractor feedLoader;


    @Override
    public String getKey() {
        return presenterTag;
    }

    /**
     * Drops the interactor's running work, result and pending state, then empties the adapter
     * before rebuilding the header and banner. Without a view it only resets, and a later onResume
     * starts the load through loadIfNeeded because the result is now null.
     */
    @Override
    public void onRetryClick() {
        feedLoader.cancel();
        feedLoader.clearResult();
        feedLoader.clearPending();
        adapter.clearItems(false);
        refreshTopChannels();
        loadTopChannels();
        if (viewHolder != null) {
            showLoading();
            feedLoader.attach(viewHolder.getContext(), this);
        }
    }


    /**
     * The channel type chooses the superclass argument: type 3 gives 1, type 2 gives 2, and any
     * other type gives 3.
     */
    public HomeFeedPresenter(Channel channel, int position) {
        super(channel.getType() == 3 ? 1 :
                channel.getType() == 2 ? 2 :
                        3);

        this.tabIndex = position;
        this.presenterTag = "Presenter for : " + channel.getTitle();
        this.feedLoader = new HomeFeedInteractor(channel);

        if (position == 0) {
            bannerLogger = new BannerStats();
        }
    }

    /**
     * Passes this presenter as the adapter's FeedListImpl.UrlFilter, so the adapter consults this
     * object.
     */
    @Override
    protected FeedList createAdapter() {
        return new FeedListImpl(networkPolicy, this);
    }

    /**
     * Each replaced item stamps lastLoadTime, which restarts the interval that
     * scheduleRefreshIfNeeded waits out.
     */
    @Override
    public void replaceItem(int index, AdView item) {
        super.replaceItem(index, item);
        this.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Only a call with color 1 stamps the time. Other values leave the previous stamp in place.
     */
    @Override
    public void requestLoad(int color, AdView item) {
        super.requestLoad(color, item);
        if (color == 1) {
            lastLoadTime = System.currentTimeMillis();
        }
    }

    /**
     * Refreshes the item of type 999 at once when five things hold: a view is attached, a load
     * time is recorded, networkPolicy gives a positive getCreatedAt, that much time has passed
     * since the last load, and no updater is pending. For example, a stamp of 10,000, an interval
     * of 5,000 and a current time of 16,000 give 6,000 ≥ 5,000, so it proceeds. At 14,000 it would
     * return.
     */
    public void scheduleRefreshIfNeeded() {
        if (viewHolder == null) {
            return;
        }

        if (lastLoadTime > 0 &&
                networkPolicy != null &&
                networkPolicy.getCreatedAt() > 0 &&
                (System.currentTimeMillis() - lastLoadTime) >= networkPolicy.getCreatedAt() &&
                (updater == null || !updater.isPending())) {

            Target existingSection = adapter.findItemByType(999);
            if (existingSection != null) {
                int sectionIndex = adapter.indexOfItem(existingSection);
                final int sectionIndex2 = sectionIndex;
                // indexOfItem gives -1 when the item is no longer in the adapter, so nothing is
                // scheduled.
                if (sectionIndex2 != -1) {
                    // The refresher is created lazily and then reused. onResume reschedules it
                    // while it exists.
                    if (updater == null) {
                        updater = new DelayedRefresher();
                    }
                    updater.startRefresh(networkPolicy, this, sectionIndex2, true);
                    updater.scheduleRefreshDelayed(viewHolder.getContext(), 0L);
                }
            }
        }
    }


    /**
     * Any received object clears the whole adapter. The payload is ignored.
     */
    @Override
    public void onReceive(Object obj) {
        if (adapter != null) {
            adapter.clearAll();
        }
    }

    /**
     * Opens the login flow with the interactor's channel. It does nothing while detached or when
     * the view has no context.
     */
    @Override
    public void onEmptyActionClick() {
        if (viewHolder != null) {
            Context context = viewHolder.getContext();
            if (context != null) {
                LoginNavigator navigator = new LoginNavigator();
                navigator.navigate(context, feedLoader.getRequest());
            }
        }
    }

    @Override
    public void post(Runnable runnable) {
        if (viewHolder != null) {
            viewHolder.post(runnable);
        }
    }

    @Override
    public Channel getChannel() {
        return feedLoader.getRequest();
    }

    /**
     * Only item types 3 and 6 carry a MediaBundle, each through its own getter. Every other type
     * gives null.
     */
    private MediaBundle getSectionData(int position) {
        Target item = adapter.getItem(position);
        switch (item.getType()) {
            case 3:
                return item.getAckRef();

            case 6:
                return item.getPageRef();

            default:
                return null;
        }
    }


    @Override
    public void onVideoClick(int position) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            openVideoPage(info.getRef().getMedia());
        }
    }

    @Override
    public void onVideoMoreClick(int position, View view) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            openVideoFromView(view, info.getRef().getMedia());
        }
    }

    /**
     * Marking a video active queues a PreferredDownload at index 0, using the sorter's preferred
     * type and the current download preferences. Unmarking removes the entry for the same video.
     */
    @Override
    public void onSelectionChanged(int position, boolean isActive) {
        if (getHostActivity() != null) {
            ChannelSettings info = getVideoItem(position);
            if (info != null) {
                Media video = info.getRef().getMedia();
                if (isActive) {
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(video,
                            getHostActivity().getFileSorter().getPreferredType(),
                            AppPreferences.isUseFallbackLogicForPreferredDownloads(),
                            AppPreferences.getDefaultDownloadLocation(),
                            AppPreferences.getDefaultChunksCount(), null), 0, false);
                } else {
                    getHostActivity().getFileSorter().removeItemByUrl(video, false);
                }
            }
        }
    }

    /**
     * Reports false while detached or without a host. Otherwise the answer comes from whether the
     * file sorter already holds a download for that URL.
     */
    @Override
    public boolean acceptsUrl(String name) {
        if (viewHolder == null || getHostActivity() == null) {
            return false;
        }
        return getHostActivity().getFileSorter().hasDownloadWithUrl(name);
    }

    /**
     * Only video rows of types 2 and 5 can be selected, and only when the video is not live.
     */
    @Override
    public boolean isSelected(int position) {
        switch (adapter.getItem(position).getType()) {
            case 2:
                return !adapter.getItem(position).getListRef().getRef().getMedia().isLive();
            case 5:
                return !adapter.getItem(position).getAltListRef().getRef().getMedia().isLive();
            default:
                return false;
        }
    }

    /**
     * Flips the mute flag and stores a new Target wrapping the same settings, so the adapter
     * rebinds the row.
     */
    @Override
    public void onVideoFooterClick(int position) {
        ChannelSettings info = getVideoItem(position);
        info.setMuted(!info.isMuted());
        adapter.setItem(position, new Target(info, false));
    }

    @Override
    public void onVideoLongClick(int position) {
        if (viewHolder != null) {
            viewHolder.setLoadingState(true, position);
        }
    }

    @Override
    public void onItemMenuClick(int position, View view) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            openVideoFromView(view, info.getRef().getMedia());
        }
    }

    /**
     * Flips the flag on the row's settings, then stores the existing item again at the same
     * position.
     */
    @Override
    public void onItemDismiss(int position) {
        ChannelSettings info = getVideoItem(position);
        info.setMuted(!info.isMuted());
        adapter.setItem(position, adapter.getItem(position));
    }

    @Override
    public void onCardMenuClick(int position, View view) {
        showItemMenu(position, view, new MediaContainer(getSectionData(position)));
    }

    @Override
    public void onItemMenuAt(int position, View view) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            showItemMenu(position, view, new MediaContainer(info.getRef()));
        }
    }

    /**
     * Acts only on uploader URLs containing "youtube". parseChannelUrl returns a pair whose first
     * value is used as the URL and whose second as the channel code. Both must be non-empty before
     * a folder is opened.
     */
    @Override
    public void onItemPlay(int position) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            String uploaderUrl = info.getRef().getMedia().getUploaderUrl();
            if (uploaderUrl != null && uploaderUrl.contains("youtube")) {
                Pair<String, String> channelInfo = YoutubeParser.parseChannelUrl(uploaderUrl);
                if (channelInfo != null) {
                    String channelCode = channelInfo.second;
                    String url = channelInfo.first;
                    if (!AppUtils.StringUtils.isEmpty(url) &&
                            !AppUtils.StringUtils.isEmpty(channelCode)) {

                        // Fully qualified because the imported name Channel refers to
                        // app.channel3.Channel.
                        app.media3.Channel channel = new app.media3.Channel(url, channelCode);
                        if (getHostActivity() != null) {
                            getHostActivity().showFolder(channel);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemPin(int position) {
        if (viewHolder != null) {
            viewHolder.setLoadingState(true, position);
        }
    }

    @Override
    public void onCardClick(int position) {
        openChannel(getSectionData(position).getMediaList());
    }

    @Override
    public void onChannelClick(int position) {
        openPlaylist(getChannelItem(position).getUploader());
    }

    /**
     * Stores the expanded state on the row's subscriber, then sets the item again so the adapter
     * redraws it.
     */
    @Override
    public void onExpandToggle(int position, boolean isExpandable) {
        Target item = adapter.getItem(position);
        item.getSubscriber().setExpanded(isExpandable);
        adapter.setItem(position, item);
    }

    /**
     * Uses the view's answer while one is attached, and falls back to the superclass otherwise.
     */
    @Override
    public boolean canLoadMore() {
        if (viewHolder == null) {
            return super.canLoadMore();
        }
        return viewHolder.canLoadMore();
    }

    /**
     * Logs both analytics events before passing the site's home page URL to the host.
     */
    @Override
    public void onSiteClick(SiteConfig siteInfo) {
        if (viewHolder != null) {
            if (getHostActivity() != null) {
                AnalyticsEvents.logBrowserOpened("from_home_bookmark");
                AnalyticsEvents.logSiteClicked(siteInfo.getSiteId());
                getHostActivity().setSubtitle(siteInfo.getHomePageUrl());
            }
        }
    }

    /**
     * Records the view-all click in preferences before logging and calling setDarkMode(true) on
     * the host.
     */
    @Override
    public void onBoardHeaderClick() {
        if (viewHolder != null) {
            if (getHostActivity() != null) {
                AppPreferences.setTopSitesViewAllClicked(true);
                AnalyticsEvents.logBrowserOpened("from_view_all_sites");
                getHostActivity().setDarkMode(true);
            }
        }
    }

    @Override
    public void onChannelMenuClick(int position, View view) {
        showItemMenu(position, view, new MediaContainer(getChannelItem(position)));
    }

    /**
     * Used on pause: stops the interactor and removes any loading rows that would otherwise stay
     * on screen.
     */
    private void cancelLoading() {
        if (feedLoader != null) {
            feedLoader.cancel();
        }

        resetView();
    }

    /**
     * Removes loading rows from the adapter whether or not a view is attached. Every result,
     * cached result and failure handler calls this first.
     */
    private void resetView() {
        if (viewHolder != null) {
            viewHolder.getKey();
        }

        adapter.removeLoadingItems();
    }

    /**
     * Starts a load only when a view is attached, the interactor is idle and it has no non-empty
     * result. Resuming a tab that already holds feed items therefore keeps them instead of
     * reloading.
     */
    private void loadIfNeeded() {
        if (viewHolder != null
                && !feedLoader.isRunning() &&
                (feedLoader.getResult() == null ||
                        AppUtils.isEmpty(feedLoader.getResult().getFeedItems()))) {
            showLoading();
            feedLoader.attach(viewHolder.getContext(), this);
        }
    }

    /**
     * Only tab 0 with an attached view loads a banner. Every other case clears the banner row by
     * passing null.
     */
    private void loadTopChannels() {
        hasLoadedChannels = false;
        if (viewHolder != null && tabIndex == 0) {
            new BannerCache().loadBannerAsync(new BannerCache.BannerConsumer() {

                @Override
                public void consume(AdConfig adConfig) {
                    hasLoadedChannels = true;
                    // A null banner re-enables the player, when one exists.
                    if (player != null && adConfig == null) {
                        player.setEnabled(true);
                    }

                    // Checked again inside the consumer because the view or tab may differ by the
                    // time it runs.
                    if (viewHolder != null && tabIndex == 0) {
                        // A new logging session starts only when the banner differs from the one
                        // already recorded. The old count is saved first, then the session
                        // restarts.
                        if (bannerLogger != null && (bannerLogger.getBanner() == null ||
                                !bannerLogger.getBanner().equals(adConfig))) {
                            bannerLogger.setBanner(adConfig);
                            bannerLogger.saveSessionCount();
                            bannerLogger.startSession();
                        }
                        if (viewHolder != null) {
                            // The adapter update is posted to the view rather than run inside the
                            // consumer.
                            viewHolder.post(() -> updateBanner(adConfig));
                        }
                    }
                }

                private void updateBanner(AdConfig adConfig) {
                    adapter.updateBanner(adConfig);
                }
            });
        } else {
            adapter.updateBanner(null);
        }
    }

    private void refreshTopChannels() {
        SubscriptionLists items = buildTopChannels();
        if (items != null) {
            adapter.updateHeader(items);
        } else {
            adapter.updateHeader(null);
        }
    }


    /**
     * Builds the header from the first sites of the repository, up to five. Eight sites give five;
     * three give three. It returns null when detached, off tab 0, or when the repository has no
     * sites, and the adapter then drops the header.
     */
    private SubscriptionLists buildTopChannels() {
        if (viewHolder == null || tabIndex != 0) {
            return null;
        }

        List<SiteConfig> sites = SiteRepository.getInstance().getSites();

        List<SiteConfig> selectedSites = new ArrayList<>();
        int max = Math.min(5, sites.size());
        for (int i = 0; i < max; i++) {
            selectedSites.add(sites.get(i));
        }

        List<SiteConfig> cachedSites = SiteRepository.getInstance().getCachedSites();

        if (AppUtils.isEmpty(sites) || AppUtils.isEmpty(selectedSites)) {
            return null;
        }

        return new SubscriptionLists(selectedSites, cachedSites);
    }


    /**
     * Clears the repository cache and reloads it. Header contents are rebuilt separately through
     * onChanged and refreshTopChannels.
     */
    @Override
    public void onBoardFirstAction() {
        if (viewHolder != null) {
            SiteRepository.getInstance().resetCache();
            SiteRepository.getInstance().reload();
        }
    }

    /**
     * Rebuilds the header from the repository's current sites. A null result removes it.
     */
    @Override
    public void onChanged() {
        adapter.updateHeader(buildTopChannels());
    }

    /**
     * Reads the entry from the section of type 14. If its endpoint parses to a channel URL, the
     * folder opens. Otherwise the endpoint is sent as a trending request titled with the entry's
     * title.
     */
    @Override
    public void onTextCardClick(int position) {
        Target recommendedChannelsSection = adapter.findItemByType(14);
        if (recommendedChannelsSection != null && getHostActivity() != null) {
            ChannelSummary info = recommendedChannelsSection.getTagged().getItem(position).getItem();
            Pair<String, String> channelInfo = YoutubeParser.parseChannelUrl(info.getEndPoint());
            if (channelInfo != null && channelInfo.first != null) {
                app.media3.Channel channel = new app.media3.Channel(channelInfo.first, channelInfo.second);
                getHostActivity().showFolder(channel);
            } else {
                LanvoLixRequest request = new LanvoLixRequest(new TrendingFetchArgument(
                        info.getEndPoint(), null, null));
                getHostActivity().showPathIfNotFound(request, info.getTitle());
            }
        }
    }

    /**
     * Opens a subscribed-channels request for a fixed URL, titled with string s0. It needs both a
     * host and a view for the context.
     */
    @Override
    public void onCarouselExpand() {
        if (getHostActivity() != null && viewHolder != null) {
            LanvoLixRequest request = new LanvoLixRequest(new SubscribedFetchArgument("https://www.youtube.com/feed/channels/?pbj=1", null));
            getHostActivity().showPathIfNotFound(request, viewHolder.getContext().getString(R.string.s0));
        }
    }

    /**
     * Takes the uploader of the entry at this index inside the section of type 10. It does nothing
     * when no such section exists.
     */
    @Override
    public void onImageCardClick(int position) {
        Target section = adapter.findItemByType(10);
        if (section != null) {
            openPlaylist(section.getSender().getItem(position).getItem().getUploader());
        }
    }

    /**
     * The position read here is not declared in this class and is not tabIndex. Caching is on only
     * when it equals 2.
     */
    @Override
    public boolean isCacheEnabled() {
        return position == 2;
    }

    @Override
    public void onItemDelete(int position) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            openVideoPage(info.getRef().getMedia());
        }
    }

    @Override
    public void onVideoOverflowClick(int position, View view) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            showItemMenu(position, view, new MediaContainer(info.getRef()));
        }
    }

    @Override
    public void onVideoFavoriteClick(int position) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            queueVideo(info.getRef().getMedia());
        }
    }

    @Override
    public void onItemShare(int position) {
        ChannelSettings info = getVideoItem(position);
        if (info != null) {
            queueVideo(info.getRef().getMedia());
        }
    }

    /**
     * The interactor restores its own state first. The banner logger is replaced only when a
     * logger was saved under this presenter's tag, so a fresh tab 0 keeps the one from the
     * constructor.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        feedLoader.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            BannerStats savedBannerLogger = savedInstanceState.getParcelable("key_push_banner_logger" + presenterTag);
            if (savedBannerLogger != null) {
                bannerLogger = savedBannerLogger;
            }
        }
    }

    /**
     * Mirrors restoreState, using the same tag-suffixed key, so saved loggers of different tabs do
     * not overwrite each other.
     */
    @Override
    public void saveState(Bundle outState) {
        feedLoader.onSaveState(outState);
        if (outState != null && bannerLogger != null) {
            outState.putParcelable("key_push_banner_logger" + presenterTag, bannerLogger);
        }
    }

    /**
     * Only extends a feed that already has items. When the interactor reports needsRefresh and is
     * idle, a loading row is appended instead of the full loading state.
     */
    @Override
    public void refresh() {
        if (viewHolder != null
                && feedLoader.getResult() != null
                && feedLoader.getResult().getFeedItems() != null
                && feedLoader.getResult().getFeedItems().size() > 0) {
            if (feedLoader.needsRefresh() && !feedLoader.isRunning()) {
                adapter.addLoadingItem();
                feedLoader.attach(viewHolder.getContext(), this);
            }
        }
    }

    /**
     * Resolves a section header URL. History URLs show progress and stop there. Otherwise the URL
     * is parsed and, if it yields entries, the one chosen is dispatched by its type code (1, 2, 3
     * or 5); any other code does nothing.
     */
    @Override
    public void onFeedHeaderClick(int position) {
        if (getHostActivity() != null) {
            Target section = adapter.getItem(position);
            String sectionUrl = section.getSubscriber().getFirstUrl();
            // History URLs open the watch history.
            if (YoutubeParser.isHistoryUrl(sectionUrl)) {
                getHostActivity().showProgress();
                return;
            }
            VideoLinkParser parser = new VideoLinkParser(sectionUrl);
            if (parser.getFirstItem() != null) {
                List<AdapterHolder> items = parser.getItems();
                AdapterHolder firstItem = items.get(0);
                // prefer the first entry that carries a media list
                for (AdapterHolder item : items) {
                    if (item.getBannerAdapter() != null) {
                        firstItem = item;
                        break;
                    }
                }
                switch (firstItem.getTypeCode()) {
                    case 1:
                        getHostActivity().
                                setPresenter(
                                        new ViewState(firstItem.getNativeAdapter(), "home_feed_section_view_all"));
                        break;
                    case 2:
                        getHostActivity().setAdapterListener(firstItem.getBannerAdapter());
                        break;
                    case 3:
                        getHostActivity().showFolder(firstItem.getInterstitialAdapter());
                        break;
                    case 5:
                        getHostActivity().setPresenter(firstItem.getRewardedAdapter());
                        break;
                }
            } else {
                if (!AppUtils.StringUtils.isEmpty(parser.getFirstUrl())) {
                    getHostActivity().setSubtitle(parser.getFirstUrl());
                    AnalyticsEvents.logBrowserOpened("from_intent");
                } else if (!AppUtils.StringUtils.isEmpty(parser.getUrl())) {
                    getHostActivity().showNotice(parser.getUrl(), false);
                }
            }
        }
    }

    /**
     * Opens the video tagged "home_feed". The view-all path above uses a different tag.
     */
    private void openVideoPage(Media item) {
        if (getHostActivity() != null) {
            ViewState targetView = new ViewState(item, "home_feed");
            getHostActivity().setPresenter(targetView);
        }
    }

    /**
     * Hands the host the view's on-screen position, scale and width for the transition.
     */
    private void openVideoFromView(View view, Media item) {
        if (getHostActivity() != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            getHostActivity().applyTabStyle(
                    item,
                    false,
                    view.getScaleX(),
                    view.getScaleY(),
                    location[0],
                    location[1],
                    view.getWidth()
            );
        }
    }

    /**
     * Toggles a PreferredDownload built from the same preferences as onSelectionChanged. This
     * applies to single rows and to rows inside sections alike.
     */
    private void queueVideo(Media item) {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(item,
                    getHostActivity().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(),
                    AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    /**
     * Video settings live only on item types 2 and 5. Other types give null, which every
     * null-checking caller treats as no action.
     */
    private ChannelSettings getVideoItem(int position) {
        Target item = adapter.getItem(position);
        switch (item.getType()) {
            case 2:
                return item.getListRef();

            case 5:
                return item.getAltListRef();

            default:
                return null;
        }
    }

    @Override
    public void onPostShare(int position, int subPosition) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            queueVideo(info.getRef().getMedia());
        }
    }

    @Override
    public void onRowClick(int position, int subPosition, View view) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            openVideoFromView(view, info.getRef().getMedia());
        }
    }

    /**
     * Flips the mute flag and writes a new Ref wrapping the settings back into the section at the
     * same child index.
     */
    @Override
    public void onPostComment(int position, int subPosition) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            info.setMuted(!info.isMuted());
            adapter.getItem(position).getSubscriber().setItem(subPosition, new Ref(info));
        }
    }

    @Override
    public void onImageLongPress(int position, int subPosition) {
        UploaderMenu item = getChildChannelItem(position, subPosition);
        if (item != null) {
            openPlaylist(item.getUploader());
        }
    }

    @Override
    public void onPostLike(int position, int subPosition) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            openVideoPage(info.getRef().getMedia());
        }
    }

    @Override
    public void onMediaAction(int position, int subPosition, View view) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            showPopupMenu(position, subPosition, view, new MediaContainer(info.getRef()));
        }
    }

    @Override
    public void onImageTap(int position, int subPosition) {
        MediaBundle item = getChildFeedItem(position, subPosition);
        if (item != null) {
            openChannel(item.getMediaList());
        }
    }

    @Override
    public void onRowLongPress(int position, int subPosition, View view) {
        showPopupMenu(position, subPosition, view, new MediaContainer(getChildFeedItem(position, subPosition)));
    }

    @Override
    public void onPostMenu(int position, int subPosition, View view) {
        showPopupMenu(position, subPosition, view, new MediaContainer(getChildChannelItem(position, subPosition)));
    }

    @Override
    public void onPostPlay(int position, int subPosition) {
        ChannelSettings info = getChildVideoItem(position, subPosition);
        if (info != null) {
            queueVideo(info.getRef().getMedia());
        }
    }

    /**
     * Applies only to sections of type 1. A child whose kind is 0 holds video settings.
     * getChildChannelItem and getChildFeedItem below follow the same pattern for kinds 2 and 1.
     */
    private ChannelSettings getChildVideoItem(int position, int subPosition) {
        Target section = adapter.getItem(position);
        if (section.getType() == 1) {
            Ref ref = section.getSubscriber().getItem(subPosition);
            if (ref.getKind() == 0) {
                return ref.getPrefs();
            }
        }
        return null;
    }


    private UploaderMenu getChildChannelItem(int position, int subPosition) {
        Target section = adapter.getItem(position);
        if (section.getType() == 1) {
            Ref ref = section.getSubscriber().getItem(subPosition);
            if (ref.getKind() == 2) {
                return ref.getDataRef();
            }
        }
        return null;
    }

    private MediaBundle getChildFeedItem(int position, int subPosition) {
        Target section = adapter.getItem(position);
        if (section.getType() == 1) {
            Ref ref = section.getSubscriber().getItem(subPosition);
            if (ref.getKind() == 1) {
                return ref.getPageRef();
            }
        }
        return null;
    }

    /**
     * Uploader menus come from item types 4 and 7 through separate getters. Other types give null.
     */
    private UploaderMenu getChannelItem(int position) {
        Target item = adapter.getItem(position);
        switch (item.getType()) {
            case 4:
                return item.getDataRef();

            case 7:
                return item.getAltDataRef();

            default:
                return null;
        }
    }

    // -99 marks a top-level item rather than a child of a section
    private void showItemMenu(int position, View view, MediaContainer media) {
        showPopupMenu(position, -99, view, media);
    }

    /**
     * Shows the action menu when a view and host exist. When an action removes the item, a
     * negative subPosition removes the whole row. Any other value removes only that child from its
     * section. For example, showItemMenu(4, …) passes -99 and drops row 4.
     */
    private void showPopupMenu(int position, int subPosition, View view, MediaContainer media) {
        if (viewHolder != null && getHostActivity() != null) {
            new ActionHandler().show(view, media, viewHolder.getContext(), new ActionHandler.ActionCallback() {
                @Override
                public MainView getMainView() {
                    return getHostActivity();
                }

                @Override
                public void post(Runnable runnable) {
                    if (viewHolder != null) {
                        viewHolder.post(runnable);
                    }
                }

                @Override
                public void onRemove() {
                    // Keeps the callback's base removal behaviour before changing the adapter.
                    super.onRemove();
                    if (subPosition < 0) {
                        adapter.removeItem(position);
                    } else {
                        adapter.getItem(position).getSubscriber().removeItem(subPosition);
                    }
                }
            });
        }
    }

    private void openChannel(MediaList list) {
        if (getHostActivity() != null) {
            getHostActivity().setAdapterListener(list);
        }
    }

    private void openPlaylist(app.media3.Channel folder) {
        if (getHostActivity() != null) {
            getHostActivity().showFolder(folder);
        }
    }

    /**
     * A pull-to-refresh version of onRetryClick. It does not empty the adapter or show loading. It
     * sets refreshPending and calls load(..., false), so the result or failure handler stops the
     * refresh indicator.
     */
    @Override
    public void onRefresh() {
        feedLoader.cancel();
        feedLoader.clearPending();
        feedLoader.clearResult();
        refreshTopChannels();
        loadTopChannels();
        if (viewHolder != null) {
            refreshPending = true;
            feedLoader.load(viewHolder.getContext(), this, false);
        }
    }

    @Override
    public Context getContext() {
        return viewHolder == null ? null : viewHolder.getContext();
    }

    @Override
    public int getIndex() {
        return tabIndex;
    }

    /**
     * Posts the reload to the view. reloadIfAttached only shows the loading state again.
     */
    @Override
    public void onEmpty() {
        if (viewHolder != null) {
            viewHolder.post(() -> reloadIfAttached());
        }

    }

    /**
     * Only tells the host's file sorter that its data changed. No page load is started here.
     */
    @Override
    public void loadMore() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().notifyChanged();
        }
    }

    /**
     * Rebuilds the header and banner, and shows any result the interactor kept straight away, with
     * loading rows removed first.
     */
    @Override
    public void setupViews() {
        refreshTopChannels();
        loadTopChannels();
        if (feedLoader.getResult() != null && !AppUtils.isEmpty(feedLoader.getResult().getFeedItems())) {
            resetView();
            adapter.replaceItems(true, feedLoader.getResult().getFeedItems());
        }
    }

    @Override
    public void onBoardSecondAction() {
        if (viewHolder != null && getHostActivity() != null) {
            getHostActivity().finish2();
        }
    }

    private void reloadIfAttached() {
        if (viewHolder != null) {
            showLoading();
        }
    }

    /**
     * An empty adapter calls the view's getAdapter2. Otherwise a loading row is appended, so a
     * list that already has content keeps it during a load.
     */
    private void showLoading() {
        if (viewHolder != null) {
            viewHolder.hideLoading();
            if (adapter.getItemCount() == 0) {
                viewHolder.getAdapter2();
            } else {
                adapter.addLoadingItem();
            }
        }
    }

    /**
     * Shows cached items at once and sets reloadRequested, so the fresh result that follows
     * replaces them instead of adding to them.
     */
    @Override
    public void onCachedResult(FeedPage result) {
        resetView();
        reloadRequested = true;
        adapter.replaceItems(true, result.getFeedItems());
    }

    @Override
    public boolean isBlockedUrl(String url) {
        return !AppUtils.StringUtils.isEmpty(url);
    }

    /**
     * Replaces the list when a cached result or a pull-to-refresh preceded this result, refreshing
     * spans first. For example, onCachedResult followed by onResult passes true. A later plain
     * onResult passes false. refreshPending is cleared even while detached.
     */
    @Override
    public void onResult(FeedPage result) {
        if (viewHolder != null) {
            resetView();
            if (result != null) {
                if ((reloadRequested || refreshPending) && viewHolder.getListView() != null) {
                    viewHolder.getListView().refreshSpans();
                }
                adapter.replaceItems(reloadRequested || refreshPending, result.getFeedItems());
                reloadRequested = false;
            }
            if (refreshPending) {
                viewHolder.stopRefreshing();
            }
        }
        refreshPending = false;
    }

    /**
     * Code 1 sets two messages and actions, and uses the drawable only when the adapter is empty.
     * Code 2 sets one message marked as a string resource. Any other code leaves the message null
     * and the width at -99.
     */
    @Override
    public void onPending(ErrorInfo error) {
        if (viewHolder != null) {
            resetView();
            String message = null;
            String chromeMessage = null;
            boolean hasActions = false;
            int width = -99;
            boolean isString = false;
            switch (error.getCode()) {
                case 1:
                    message = viewHolder.getContext().getString(R.string.kp);
                    chromeMessage =  viewHolder.getContext().getString(R.string.kq);
                    hasActions = true;
                    if (getAdapter().getItemCount() == 0) {
                        width = R.drawable.ds;
                    }
                    break;
                case 2:
                    message = viewHolder.getContext().getString(R.string.t9);
                    isString = true;
                    hasActions = true;
                    break;

            }
            // The notice is shown only when the item count equals the tab's baseline of one row on
            // tab 0 or zero elsewhere. For example, tab 0 with 1 item shows it, and tab 0 with 5
            // items does not.
            boolean useDefaultDonationOptions = getAdapter().getItemCount() != (tabIndex == 0 ? 1 : 0);
            if (!useDefaultDonationOptions) {
                viewHolder.showNotice(message, chromeMessage, useDefaultDonationOptions, width, hasActions, null, isString);
            }
            if (refreshPending) {
                viewHolder.stopRefreshing();
            }
        }
        refreshPending = false;
    }

    /**
     * Collects the feeds of type-1 sections from row 0 through the last completely visible row.
     * With the last visible row at 3 of 10, rows 0 to 3 are checked. A value of 0 or below, a
     * refresh in progress, or no view gives an empty list.
     */
    @Override
    public List<SectionList> getCachedItems() {
        List<SectionList> list = new ArrayList<>();
        if (!refreshPending) {
            if (viewHolder != null) {
                LinearLayoutManager layoutManager = viewHolder.getLayoutManager2();
                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem > 0 && lastVisibleItem < adapter.getItemCount()) {
                        for (int i = 0; i <= lastVisibleItem; i++) {
                            Target item = adapter.getItem(i);
                            if (item != null &&
                                    item.getType() == 1 &&
                                    item.getSubscriber() != null) {
                                SectionList section = item.getSubscriber().getFeed();
                                if (section != null) {
                                    list.add(section);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * True while the interactor has no result or an empty one.
     */
    @Override
    public boolean isScrollable() {
        return feedLoader.getResult() == null || AppUtils.isEmpty(feedLoader.getResult().getFeedItems());
    }

    /**
     * The adapter is updated only on tab 0 with a view attached. The logger records the banner
     * regardless.
     */
    @Override
    public void onBannerChanged(AdConfig adConfig) {
        if (viewHolder != null && tabIndex == 0) {
            adapter.updateBanner(adConfig);
        }
        if (bannerLogger != null) {
            bannerLogger.setBanner(adConfig);
        }
    }

    /**
     * Undoes onResume: it leaves the sorter selection, saves the logger's duration, unregisters
     * both listeners and cancels loading.
     */
    @Override
    public void onPause() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().removeSelection(this);
        }

        if (bannerLogger != null) {
            bannerLogger.saveDuration();
        }

        SiteChangeNotifier.getInstance().removeListener(this);
        BannerEventBus.getInstance().removeListener(this);
        cancelLoading();
    }


    /**
     * Order matters. resumeAfterSync may clear the interactor's result, and loadIfNeeded then sees
     * a null result and starts a fresh load in the same resume.
     */
    @Override
    public void onResume() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().addSelection(this);
        }
        if (bannerLogger != null) {
            bannerLogger.startSession();
        }

        if (updater != null && viewHolder != null) {
            updater.scheduleRefresh(viewHolder.getContext());
        }

        refreshTopChannels();
        loadTopChannels();

        SiteChangeNotifier.getInstance().addListener(this);
        BannerEventBus.getInstance().addListener(this);
        resumeAfterSync();
        loadIfNeeded();
    }

    /**
     * Consumes the static flag only for a channel of type 2. It resets the interactor and adapter
     * and removes the entry stored under HomeFeedInteractor.cacheKeySubscriptions().
     */
    private void resumeAfterSync() {
        if (shouldRefresh) {
            Channel channel = feedLoader != null ? feedLoader.getRequest() : null;
            if (channel != null && channel.getType() == 2) {
                shouldRefresh = false;
                feedLoader.cancel();
                feedLoader.clearResult();
                feedLoader.clearPending();
                adapter.clearItems(false);
                new CacheManager(false).removeByKey(HomeFeedInteractor.cacheKeySubscriptions());
            }
        }
    }
}
