/*
 * Shows one feed in a list. It loads the rows through a single LanvoLixTask, shows them in a
 * FeedList adapter, and routes row, card, menu and nested-item clicks to the host activity.
 * onResume registers the page with the host's file sorter, tracks the screen and fetches only if
 * the loader holds no items. onPause and onDestroy cancel the loader and strip loading rows.
 * Results come back through onResult and onError, which replace the rows or show an error card.
 * Most handlers first turn an adapter position into a typed payload through getEntryAt,
 * getFeedSection, getChannelAt or the getNested* lookups, which switch on Target type codes.
 */
package app.feed.ui;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.Iterator;
import java.util.List;

import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;

import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;

import app.lanvolix.LanvoLixRequest;
import app.lanvolix.SubscribedFetchArgument;

import app.feed.fetch.LanvoLixTask;
import app.feed.fetch.FeedTask;

import app.intent2.VideoLinkParser;

import app.list.BaseListController;

import app.util2.Logger2;

import app.main.contract.MainView;
import app.main.contract.ObjectProvider;

import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.UploaderMenu;

import app.message.ChannelSettings;
import app.message.Ref;
import app.message.Target;

import app.model.ErrorInfo;
import app.model.FeedItem;

import app.model4.ViewState;

import app.model5.PreferredDownload;

import app.settings3.AppPreferences;

import app.util2.AppUtils.StringUtils;

import app.ui.card.CardView2;

import app.ui.span.SpanHost;

import mediation.holder.AdapterHolder;

import ui.feed.FeedList;
import ui.feed.FeedListImpl;

import youtube.parser.YoutubeParser;
import app.util2.AppUtils;

/**
 * Each adapter row is a Target. The page is also the callback object for the adapter and for the
 * loader, so the many overrides below are its entry points rather than methods it calls itself.
 */
public class FeedPage extends BaseListController<Target, CardView2<SpanHost>, FeedList>
        implements PageListener, FeedTask.Listener, ObjectProvider, FeedListImpl.UrlFilter {
    /* Entries */
    private String tag;
    /**
     * feedKey is written to the view title every time startLoading runs. The tag field above is
     * built once by describeSource and handed out by getKey.
     */
    private String feedKey;

    /* Loader */
    private FeedTask loader;

    /**
     * The tag is derived from the request type once. The request itself goes to the loader that
     * every fetch in this class uses, so the page's feed cannot change after construction.
     */
    public FeedPage(LanvoLixRequest source, String feedKey) {
        super(6);
        /* Create loader */
        tag = describeSource(source);
        this.feedKey = feedKey;
        // One loader serves the page for its whole life. onPlayClick reuses it rather than creating a
        // new one.
        this.loader = new LanvoLixTask(source);
    }

    /**
     * The page passes itself along with networkPolicy; it is the object that implements
     * FeedListImpl.UrlFilter here, so acceptsUrl and isBlockedUrl answer the adapter's URL checks.
     */
    @Override
    protected FeedList createAdapter() {
        /* Create object */
        return new FeedListImpl(networkPolicy, this);
    }

    /**
     * Restores rows already held by the loader when the views are rebuilt, without another fetch.
     * detachAdapter runs first so leftover loading rows and buttons are cleared before the list is
     * replaced. Note the true flag here against the false that onResult passes to replaceItems.
     */
    @Override
    protected void setupViews() {
        /* Check if available */
        if (loader.getResult() != null && !AppUtils.isEmpty(loader.getResult().getFeedItems())) {
            /* Detach adapter */
            detachAdapter();
            /* Add items */
            adapter.replaceItems(true, loader.getResult().getFeedItems());
        }
    }

    /**
     * Acts on the row's subscriber URL. A history URL only shows progress. Any other URL is
     * parsed, and the first non-null result among item, first URL and plain URL decides the
     * action.
     */
    @Override
    public void onFeedHeaderClick(int index) {
        /* Check host */
        if (getHostActivity() != null) {
            /* Get item */
            Target item = adapter.getItem(index);
            /* Get subscriber url */
            String url = item.getSubscriber().getFirstUrl();
            /* Check url */
            if (YoutubeParser.isHistoryUrl(url)) {
                /* Show progress */
                getHostActivity().showProgress();
            } else {
                /* Parse link */
                VideoLinkParser parser = new VideoLinkParser(url);
                // Only the parsed item path uses the holder list; the getFirstUrl and getUrl
                // fallbacks below are tried only when there is no first item.
                if (parser.getFirstItem() != null) {
                    List<AdapterHolder> items = parser.getItems();
                    /* Check type */
                    AdapterHolder holder = items.get(0);
                    // Prefers the first holder that has a banner adapter and otherwise keeps the
                    // first holder. For holders [A without banner, B with banner, C with banner],
                    // holder becomes B and the loop stops there.
                    for (AdapterHolder mHolder : items)
                        if (mHolder.getBannerAdapter() != null) {
                            holder = mHolder;
                            break;
                        }
                    // Only type codes 1, 2, 3 and 5 lead to an action; any other code falls
                    // through and the click does nothing.
                    switch (holder.getTypeCode()) {
                        case 2: {
                            /* Set listener */
                            getHostActivity().setAdapterListener(holder.getBannerAdapter());
                            break;
                        }
                        case 3: {
                            /* Show folder */
                            getHostActivity().showFolder(holder.getInterstitialAdapter());
                            break;
                        }
                        case 1: {
                            /* Set presenter */
                            getHostActivity().setPresenter(new ViewState(holder.getNativeAdapter(), "feed_section_view_all"));
                            break;
                        }
                        case 5: {
                            /* Set presenter */
                            getHostActivity().setPresenter(holder.getRewardedAdapter());
                            break;
                        }
                    }
                } else if (!StringUtils.isNullOrEmpty(parser.getFirstUrl())) {
                    /* Show URL */
                    getHostActivity().setSubtitle(parser.getFirstUrl());
                    /* Log */
                    AnalyticsEvents.logBrowserOpened("from_intent");
                } else if (!StringUtils.isNullOrEmpty(parser.getUrl()))
                    /* Show notice */
                    getHostActivity().showNotice(parser.getUrl(), false);
            }
        }
    }

    /**
     * Maps the host type to the screen name sent to ScreenTracker. Type 5 and any unlisted type
     * give null, and showFeedBanner then skips tracking.
     */
    private String getFeedTitle() {
        /* Check data */
        switch (loader.getHost().getType()) {
            case 1:
                /* Return title */
                return "Fragment Home Feed";
            case 2:
                /* Return title */
                return "Fragment Channel Home Feed";
            case 3:
                /* Return title */
                return "Fragment Subscribers Feed";
            case 4:
                /* Return title */
                return "Fragment Subscribed Channels Feed";
            case 6:
                /* Return title */
                return "Fragment Trending Channels Feed";
        }
        return null;
    }

    /**
     * Each step checks its own prerequisites. If no view is attached yet, only the listener
     * registration takes effect; the refresh, screen tracking and fetch all need viewHolder.
     */
    @Override
    public void onResume() {
        /* Add listener */
        if (getHostActivity() != null)
            getHostActivity().getFileSorter().addSelection(this);
        /* Schedule refresh */
        if (updater != null && viewHolder != null)
            updater.scheduleRefresh(viewHolder.getContext());
        /* Track screen */
        showFeedBanner();
        /* Start */
        startLoading();
    }

    /**
     * Mirrors onResume. The page leaves the file sorter's listeners and the loader is cancelled.
     * Rows already loaded stay in the loader, so the next resume does not refetch them.
     */
    @Override
    public void onPause() {
        /* Remove listener */
        if (getHostActivity() != null)
            getHostActivity().getFileSorter().removeSelection(this);
        /* Stop */
        stopFeed();
    }

    /**
     * The "feed" label travels with the ViewState; onFeedHeaderClick uses "feed_section_view_all"
     * for the same kind of presenter.
     */
    private void openVideo(Media video) {
        /* Check data */
        if (getHostActivity() != null)
            getHostActivity().setPresenter(new ViewState(video, "feed"));
    }

    /**
     * Builds the download request from the media, the sorter's preferred type and the preference
     * values read at click time, so a changed preference applies to the next tap. The true flag
     * goes to toggleItem unchanged.
     */
    private void openChannelStream(Media video) {
        /* Check data */
        if (getHostActivity() != null)
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(video, getHostActivity().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), true);
    }

    /**
     * Every open* helper does nothing when the page has no host activity, so clicks that arrive
     * after detach are dropped.
     */
    private void openFeedLink(Channel channel) {
        /* Check data */
        if (getHostActivity() != null)
            getHostActivity().showFolder(channel);
    }

    private void openItemPage(MediaList list) {
        /* Check data */
        if (getHostActivity() != null)
            getHostActivity().setAdapterListener(list);
    }

    /**
     * Shared cleanup before rows are replaced or an error is shown. setupViews, stopFeed, onError
     * and onResult all call it, so loading placeholders never remain next to real content.
     */
    private void detachAdapter() {
        /* Hide button */
        if (viewHolder != null)
            viewHolder.hideButtons();
        /* Remove loading items */
        adapter.removeLoadingItems();
    }

    /**
     * Tracks only when a view is attached and the host reports it is not empty. An unmapped feed
     * type yields no title and no tracking call.
     */
    private void showFeedBanner() {
        /* Track screen */
        if (viewHolder != null && getHostActivity() != null && !getHostActivity().isEmpty()) {
            /* Check title */
            String title = getFeedTitle();
            if (!StringUtils.isNullOrEmpty(title))
                /* Log screen */
                ScreenTracker.trackScreen(title, viewHolder.getContext());
        }
    }

    /**
     * Only type 2 rows (list ref) and type 5 rows (alt list ref) carry ChannelSettings. Every
     * other type gives null, which most callers check before use.
     */
    private ChannelSettings getEntryAt(int index) {
        /* Get data */
        Target item = adapter.getItem(index);
        switch (item.getType()) {
            case 2:
                /* Return feed item */
                return item.getListRef();
            case 5: {
                /* Return list data */
                return item.getAltListRef();
            }
        }
        return null;
    }

    /**
     * Nested entries exist only on type 1 rows. Their Ref kind picks the payload: 0 gives
     * ChannelSettings here, 1 gives a MediaBundle in getNestedChannel, and 2 gives an UploaderMenu
     * in getNestedSection. A mismatch returns null.
     */
    private ChannelSettings getNestedVideo(int index, int nested) {
        /* Get nested feed */
        Target item = adapter.getItem(index);
        /* Check type */
        if (item.getType() == 1) {
            /* Get item */
            Ref ref = item.getSubscriber().getItem(nested);
            if (ref.getKind() == 0)
                /* Return it */
                return ref.getPrefs();
        }
        return null;
    }

    /**
     * Type 4 rows return their data ref and type 7 rows their alt data ref; every other type gives
     * null.
     */
    private UploaderMenu getFeedSection(int index) {
        /* Get data */
        Target item = adapter.getItem(index);
        switch (item.getType()) {
            case 4:
                /* Return feed item */
                return item.getDataRef();
            case 7: {
                /* Return list data */
                return item.getAltDataRef();
            }
        }
        return null;
    }

    /**
     * Same kind check as getNestedVideo, but only Ref kind 2 qualifies here.
     */
    private UploaderMenu getNestedSection(int index, int nested) {
        /* Get nested feed */
        Target item = adapter.getItem(index);
        /* Check type */
        if (item.getType() == 1) {
            /* Get item */
            Ref ref = item.getSubscriber().getItem(nested);
            if (ref.getKind() == 2)
                /* Return it */
                return ref.getDataRef();
        }
        return null;
    }

    /**
     * Same kind check as getNestedVideo, but only Ref kind 1 qualifies here.
     */
    private MediaBundle getNestedChannel(int index, int nested) {
        /* Get nested feed */
        Target item = adapter.getItem(index);
        /* Check type */
        if (item.getType() == 1) {
            /* Get item */
            Ref ref = item.getSubscriber().getItem(nested);
            if (ref.getKind() == 1)
                /* Return it */
                return ref.getPageRef();
        }
        return null;
    }

    /**
     * Passes -99 as the nested position. Because it is negative, onRemove deletes the whole row at
     * index instead of one nested entry.
     */
    private void showMenuFor(int index, View view, MediaContainer item) {
        /* Show menu */
        showItemMenu(index, -99, view, item);
    }

    /**
     * section is the adapter row. position is the nested index inside a type 1 row, or negative
     * for a whole row. That split decides what onRemove deletes.
     */
    private void showItemMenu(int section, int position, View view, MediaContainer item) {
        /* Check data */
        if (viewHolder != null && getHostActivity() != null)
            /* Show action handler */
            new ActionHandler().show(view, item, viewHolder.getContext(), new ActionHandler.ActionCallback() {
                // Posts through the view only while it is attached; once the page is detached the
                // action is dropped.
                @Override
                public void post(Runnable action) {
                    /* Post action */
                    if (viewHolder != null)
                        viewHolder.post(action);
                }

                // For a channel container (type 2), also removes matching entries from the
                // loader's own result, so setupViews cannot bring the channel back. Then it
                // removes the row or nested entry. When the list becomes empty it navigates back.
                // Any exception thrown along the way is caught and ignored.
                @Override
                public void onRemove() {
                    /* Remove item */
                    try {
                        /* Check type */
                        if (item.getType() == 2) {
                            /* Remove item matching channel id */
                            if (loader.getResult() != null && !AppUtils.isEmpty(loader.getResult().getFeedItems())) {
                                // Removal goes through the iterator, so entries can be dropped
                                // during the walk. Each type 2 feed item whose section item is
                                // type 2 with the same uploader web id is removed, so two such
                                // entries both disappear.
                                Iterator<FeedItem> iterator = loader.getResult().getFeedItems().iterator();
                                while (iterator.hasNext()) {
                                    FeedItem sItem = iterator.next();
                                    /* Check type */
                                    if (sItem.getType() == 2) {
                                        /* Check type and channel */
                                        if (sItem.getSectionItem().getType() == 2 &&
                                                sItem.getSectionItem().getUploaderWrapper().getUploader().getWebId().equals(item.getUploaderWrapper().getUploader().getWebId()))
                                            /* Remove item */
                                            iterator.remove();
                                    }
                                }
                            }
                            /* Log */
                            Logger2.log("FeedPage", "Channel removed from the feed: " + item.getUploaderWrapper().getUploader().getWebId());
                        }
                        /* Check position */
                        if (position < 0)
                            adapter.removeItem(section);
                        else {
                            /* Get item and remove position */
                            Target nestedItem = adapter.getItem(section);
                            /* Remove */
                            nestedItem.getSubscriber().removeItem(position);
                        }
                        /* Check data */
                        if (adapter.getItemCount() == 0)
                            /* Exit activity */
                            onNavigationIconClick();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public MainView getMainView() {
                    // May return null once the page has no host activity.
                    return getHostActivity();
                }
            });
    }

    /**
     * Passes the view's on-screen x and y, its current scale and its width to the host. The popup
     * position is therefore tied to where the row sits when it is clicked.
     */
    private void showPopupAt(View view, Media video) {
        /* Check data */
        if (getHostActivity() != null) {
            // getLocationOnScreen fills index 0 with x and index 1 with y.
            int[] out = new int[2];
            /* Get screen location */
            view.getLocationOnScreen(out);
            /* Show popup */
            getHostActivity().applyTabStyle(video, false, view.getScaleX(), view.getScaleY(),
                    out[0], out[1], view.getWidth());
        }
    }

    /**
     * Prepares the view for a fetch. An empty list calls getAdapter2 on the view, while a list
     * with rows gets a loading row appended. In onPlayClick the adapter has just been cleared, so
     * the empty branch runs.
     */
    private void resetPager() {
        /* Check view */
        if (viewHolder != null) {
            /* Reset views */
            viewHolder.resetState();
            /* Set button */
            if (adapter.getItemCount() == 0) {
                /* Show loading */
                viewHolder.getAdapter2();
            } else {
                /* Add loading item */
                adapter.addLoadingItem();
            }
        }
    }

    /**
     * Shared by onPause and onDestroy. The null check on loader guards the cancel call;
     * detachAdapter then clears loading rows even if no fetch was running.
     */
    private void stopFeed() {
        /* Stop loading */
        if (loader != null)
            /* Cancel */
            loader.cancel();
        /* Detach adapter */
        detachAdapter();
    }

    /**
     * Fetches only when the loader holds no items, so resuming a page that already has data does
     * not refetch. The true flag here differs from the false that refresh and onPlayClick pass.
     */
    private void startLoading() {
        /* Set data */
        if (viewHolder != null) {
            /* Set title */
            viewHolder.setTitle(feedKey);
            /* Start preloading */
            if (!loader.isRunning() && loader.isLoading()) {
                /* Check result */
                if (loader.getResult() == null || AppUtils.isEmpty(loader.getResult().getFeedItems())) {
                    /* Reset pager button */
                    resetPager();
                    /* Start fetch */
                    loader.startFetch(viewHolder.getContext(), this, true);
                }
            }
        }
    }

    /**
     * Builds the key returned by getKey. Type 3, for example, gives "Presenter for :
     * subscribers_feed". Type 5 or any unlisted type leaves key empty, so only the prefix is
     * returned.
     */
    private String describeSource(LanvoLixRequest request) {
        /* Build tag */
        String key = "";
        switch (request.getType()) {
            case 1:
                key = "home_feed";
                break;
            case 2:
                key = "channel_feed";
                break;
            case 3:
                key = "subscribers_feed";
                break;
            case 4:
                key = "subscribed_channels_feed";
                break;
            case 6:
                key = "trending_channels_feed";
                break;
        }
        return "Presenter for : " + key;
    }

    /**
     * Loads more only when rows already exist and the loader reports isLoading true and isRunning
     * false. A loading row is appended before the fetch, and onResult removes it. An empty feed
     * goes through startLoading instead.
     */
    @Override
    public void refresh() {
        /* Check data */
        if (viewHolder != null && loader.getResult() != null &&
                loader.getResult().getFeedItems() != null &&
                loader.getResult().getFeedItems().size() > 0 &&
                loader.isLoading() && !loader.isRunning()) {
            /* Add loading item */
            adapter.addLoadingItem();
            /* Start loader */
            loader.startFetch(viewHolder.getContext(), this, false);
        }
    }

    /**
     * Casts the view's context to Activity, so the view must have been inflated from an Activity
     * context. onRemove also calls this when the last row is removed.
     */
    @Override
    public void onNavigationIconClick() {
        /* Dismiss context */
        if (viewHolder != null)
            ((Activity) viewHolder.getContext()).onBackPressed();
    }

    /**
     * getChannelAt returns a MediaBundle only for row types 3 and 6. The menu removes the whole
     * row through the -99 path of showMenuFor.
     */
    @Override
    public void onCardMenuClick(int position, View view) {
        /* Open menu */
        showMenuFor(position, view, new MediaContainer(getChannelAt(position)));
    }

    /**
     * Type 3 rows return their page ref and type 6 rows their ack ref; other types give null.
     */
    private MediaBundle getChannelAt(int index) {
        /* Get data */
        Target item = adapter.getItem(index);
        switch (item.getType()) {
            case 3:
                /* Return feed item */
                return item.getPageRef();
            case 6: {
                /* Return list data */
                return item.getAckRef();
            }
        }
        return null;
    }

    /**
     * Only type 2 and type 5 rows can be checked, and only when their media is not live. Every
     * other row type is unchecked.
     */
    @Override
    public boolean isItemChecked(int index) {
        /* Get data */
        Target item = adapter.getItem(index);
        switch (item.getType()) {
            case 2:
                /* Selectable when not live, for feed item */
                return !item.getListRef().getRef().getMedia().isLive();
            case 5: {
                /* Selectable when not live, for list data */
                return !item.getAltListRef().getRef().getMedia().isLive();
            }
        }
        return false;
    }

    /**
     * The feed stops with the page, so no result reaches a destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /* Stop refresh */
        stopFeed();
    }

    /**
     * Chooses card content by error code. Code 1 sets two strings, an icon only while the list is
     * empty, and bottom placement. Code 2 sets one string, bottom placement and hides the tab. Any
     * other code shows a card with null texts and the default icon. changelog is always null.
     */
    @Override
    public void onError(ErrorInfo error) {
        /* Check view */
        if (viewHolder != null) {
            /* Detach adapter */
            detachAdapter();
            /* Set error */
            String risk = null;
            String changelog = null;
            // Stays -99 unless code 1 arrives while the adapter is empty.
            int icon = -99;
            String code = null;
            boolean bottom = false;
            boolean hideTab = false;
            /* Get error */
            switch (error.getCode()) {
                case 1: {
                    /* Set error */
                    code = viewHolder.getContext().getString(R.string.kp);
                    /* Set status */
                    risk = viewHolder.getContext().getString(R.string.kq);
                    /* Set icon */
                    if (getAdapter().getItemCount() == 0)
                        /* Set icon */
                        icon = R.drawable.ds;
                    /* Set status */
                    bottom = true;
                    break;
                }
                case 2: {
                    /* Set error */
                    code = viewHolder.getContext().getString(R.string.t9);
                    /* Set status */
                    bottom = true;
                    hideTab = true;
                    break;
                }
            }
            /* Show card */
            viewHolder.showCard(code, risk, getAdapter().getItemCount() != 0, icon,
                    bottom, changelog, hideTab);
        }
    }

    /**
     * Looks up type 2 or 5 settings and opens the whole-row menu; other row types do nothing.
     */
    @Override
    public void onVideoOverflowClick(int position, View view) {
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null)
            /* Show menu */
            showMenuFor(position, view, new MediaContainer(media.getRef()));
    }

    /**
     * Clears all rows whatever object is passed in. The loader result is left untouched, so
     * setupViews can restore it later.
     */
    @Override
    public void onReceive(Object intent) {
        /* Clear adapter */
        if (adapter != null)
            adapter.clearAll();
    }

    /**
     * Has the same body as pinItem: both set the loading state on the given section.
     */
    @Override
    public void onVideoLongClick(int section) {
        /* Check data */
        if (viewHolder != null)
            /* Update loading state */
            viewHolder.setLoadingState(true, section);
    }

    @Override
    public void pinItem(int section) {
        /* Check data */
        if (viewHolder != null)
            /* Update loading state */
            viewHolder.setLoadingState(true, section);
    }

    /**
     * Unlike adapter.addLoadingItem, called by resetPager and refresh, this override adds no row;
     * it only tells the host's file sorter that something changed.
     */
    @Override
    public void addLoadingItem() {
        /* Refresh */
        if (getHostActivity() != null)
            getHostActivity().getFileSorter().notifyChanged();
    }

    /**
     * Dropped when no view is attached. Loading rows are removed before new rows arrive. A null
     * result leaves the existing rows in place, but the player is still re-enabled.
     */
    @Override
    public void onResult(app.model.FeedPage result) {
        /* Check if detached */
        if (viewHolder != null) {
            /* Hide loading */
            detachAdapter();
            /* Process data */
            if (result != null)
                /* Update items */
                adapter.replaceItems(false, result.getFeedItems());
            /* Release player */
            if (player != null)
                player.setEnabled(true);
        }
    }

    @Override
    public void post(Runnable action) {
        /* Check data */
        if (viewHolder != null)
            viewHolder.post(action);
    }

    /**
     * Opens the video of a type 2 or 5 row; it removes nothing.
     */
    @Override
    public void deleteItem(int position) {
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null)
            /* Open video */
            openVideo(media.getRef().getMedia());
    }

    /**
     * Has the same behaviour as onVideoOverflowClick: the whole-row menu for type 2 or 5 rows.
     */
    @Override
    public void showItemMenu(int position, View view) {
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null)
            /* Show menu */
            showMenuFor(position, view, new MediaContainer(media.getRef()));
    }

    /**
     * Toggles the row's media in the host's file sorter as a preferred download; it uses the same
     * path as onVideoFavoriteClick.
     */
    @Override
    public void shareItem(int position) {
        /* Get data */
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null)
            /* Open channel */
            openChannelStream(media.getRef().getMedia());
    }

    /**
     * Relies on getEntryAt returning non-null, as for type 2 or 5 rows. It flips mute, then
     * replaces the row with a new Target built from the same settings and a false flag.
     */
    @Override
    public void onVideoFooterClick(int position) {
        /* Get data */
        ChannelSettings media = getEntryAt(position);
        /* Toggle settings */
        media.setMuted(!media.isMuted());
        /* Change item */
        adapter.setItem(position, new Target(media, false));
    }

    /**
     * Assumes the row is type 2 or 5, like onVideoFooterClick. The same Target is set back so the
     * adapter rebinds the row with the flipped mute state.
     */
    @Override
    public void dismissItem(int position) {
        ChannelSettings item = getEntryAt(position);
        /* Toggle state */
        item.setMuted(!item.isMuted());
        /* Set item data */
        adapter.setItem(position, adapter.getItem(position));
    }

    /**
     * Assumes a type 3 or 6 row, since getChannelAt returns null for any other type. It opens the
     * bundle's media list through the host.
     */
    @Override
    public void onCardClick(int position) {
        /* Get data */
        MediaBundle ref = getChannelAt(position);
        /* Open page */
        openItemPage(ref.getMediaList());
    }

    /**
     * Has the same behaviour as onVideoMoreClick: a positioned popup for the row's media.
     */
    @Override
    public void onItemMenuClick(int position, View view) {
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null)
            /* Show popup */
            showPopupAt(view, media.getRef().getMedia());
    }

    /**
     * Only type 2 and 5 rows produce a popup; other types are ignored.
     */
    @Override
    public void onVideoMoreClick(int position, View view) {
        ChannelSettings media = getEntryAt(position);
        /* Check video */
        if (media != null)
            /* Open popup */
            showPopupAt(view, media.getRef().getMedia());
    }

    /**
     * getFeedSection gives an UploaderMenu only for type 4 and 7 rows, and the menu uses the
     * whole-row removal path.
     */
    @Override
    public void onChannelMenuClick(int position, View view) {
        /* Show menu */
        showMenuFor(position, view, new MediaContainer(getFeedSection(position)));
    }

    /**
     * Assumes a type 1 row, since only those have a subscriber. The same item is set back so the
     * adapter rebinds it with the new expanded state.
     */
    @Override
    public void onExpandToggle(int position, boolean expand) {
        /* Get data */
        Target item = adapter.getItem(position);
        /* Set expanded */
        item.getSubscriber().setExpanded(expand);
        /* Set value */
        adapter.setItem(position, item);
    }

    /**
     * Opens the uploader of a nested kind 2 entry; other kinds give null and nothing happens.
     */
    @Override
    public void onImageLongPress(int position, int nested) {
        /* Get data */
        UploaderMenu media = getNestedSection(position, nested);
        /* Check data */
        if (media != null)
            /* Open link */
            openFeedLink(media.getUploader());
    }

    /**
     * Opens the video of a nested kind 0 entry; other kinds give null and nothing happens.
     */
    @Override
    public void onPostLike(int position, int nested) {
        /* Get data */
        ChannelSettings media = getNestedVideo(position, nested);
        /* Open video */
        if (media != null)
            openVideo(media.getRef().getMedia());
    }

    /**
     * Toggles the download for a nested kind 0 entry, like shareItem does for a whole row.
     */
    @Override
    public void onPostPlay(int position, int nested) {
        /* Get data */
        ChannelSettings media = getNestedVideo(position, nested);
        /* Open stream */
        if (media != null)
            openChannelStream(media.getRef().getMedia());
    }

    /**
     * Opens the media list of a nested kind 1 entry; other kinds are ignored.
     */
    @Override
    public void onImageTap(int position, int nested) {
        /* Get data */
        MediaBundle media = getNestedChannel(position, nested);
        /* Open channel */
        if (media != null)
            openItemPage(media.getMediaList());
    }

    /**
     * Shows the popup for a nested kind 0 entry at the clicked view.
     */
    @Override
    public void onRowClick(int position, int nested, View view) {
        /* Get data */
        ChannelSettings media = getNestedVideo(position, nested);
        /* Show popup */
        if (media != null)
            showPopupAt(view, media.getRef().getMedia());
    }

    /**
     * Passes the nested index as position, so a removal from this menu deletes only that nested
     * entry and leaves the rest of the row.
     */
    @Override
    public void onPostMenu(int position, int nested, View view) {
        /* Show menu */
        showItemMenu(position, nested, view, new MediaContainer(getNestedSection(position, nested)));
    }

    /**
     * Flips mute on a nested kind 0 entry and writes a fresh Ref wrapping the same settings back
     * at the same nested index.
     */
    @Override
    public void onPostComment(int position, int nested) {
        /* Get data */
        ChannelSettings item = getNestedVideo(position, nested);
        /* Check data */
        if (item != null) {
            /* Toggle state */
            item.setMuted(!item.isMuted());
            /* Set value */
            Target feedItem = adapter.getItem(position);
            /* Set value */
            feedItem.getSubscriber().setItem(nested, new Ref(item));
        }
    }

    /**
     * Opens the menu for a nested kind 0 entry; a removal targets only that nested index.
     */
    @Override
    public void onMediaAction(int position, int nested, View view) {
        /* Get data */
        ChannelSettings item = getNestedVideo(position, nested);
        /* Show menu for item */
        if (item != null)
            showItemMenu(position, nested, view, new MediaContainer(item.getRef()));
    }

    /**
     * Wraps the kind 1 bundle found at the nested index; a removal from this menu deletes that one
     * nested entry.
     */
    @Override
    public void onRowLongPress(int position, int nested, View view) {
        /* Show menu */
        showItemMenu(position, nested, view, new MediaContainer(getNestedChannel(position, nested)));
    }

    /**
     * Toggles the download for a nested kind 0 entry.
     */
    @Override
    public void onPostShare(int position, int nested) {
        /* Get data */
        ChannelSettings item = getNestedVideo(position, nested);
        /* Check data */
        if (item != null)
            openChannelStream(item.getRef().getMedia());
    }

    /**
     * Assumes a type 4 or 7 row, since getFeedSection returns null for any other type. It opens
     * that section's uploader.
     */
    @Override
    public void onChannelClick(int position) {
        /* Get data */
        UploaderMenu section = getFeedSection(position);
        /* Open channel */
        openFeedLink(section.getUploader());
    }

    /**
     * Affects only type 2 and 5 rows. A true notify inserts a preferred download for the media at
     * index 0 with a false flag. A false notify removes the entry by media, also with a false
     * flag.
     */
    @Override
    public void setItemVisible(int position, boolean notify) {
        /* Check data */
        if (getHostActivity() != null) {
            /* Get item */
            ChannelSettings video = getEntryAt(position);
            if (video != null) {
                /* Get video */
                Media media = video.getRef().getMedia();
                if (notify) {
                    /* Add item */
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(),
                            AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                            AppPreferences.getDefaultChunksCount(), null), 0, false);
                } else
                    /* Remove item */
                    getHostActivity().getFileSorter().removeItemByUrl(media, false);
            }
        }
    }

    /**
     * Builds a subscribed-channels request from a fixed URL and asks the host to show it, titled
     * from a string resource. It needs both a host and a view context.
     */
    @Override
    public void onCarouselExpand() {
        /* Check data */
        if (getHostActivity() != null && viewHolder != null) {
            SubscribedFetchArgument subscribedSource = new SubscribedFetchArgument("https://www.youtube.com/feed/channels/?pbj=1", null);
            /* Open subscription */
            getHostActivity().showPathIfNotFound(new LanvoLixRequest(subscribedSource), viewHolder.getContext().getString(R.string.s0));
        }
    }

    /**
     * Uses the row that findItemByType returns for type 10. position indexes that row's sender
     * list, not the adapter.
     */
    @Override
    public void onImageCardClick(int position) {
        Target item = adapter.findItemByType(10);
        /* Check data */
        if (item != null)
            /* Open item */
            openFeedLink(item.getSender().getItem(position).getItem().getUploader());
    }

    /**
     * Only uploader URLs that contain "youtube" are parsed. The pair gives the channel id as first
     * and the user URL as second, and both must be non-empty before a Channel is built and shown.
     */
    @Override
    public void playItem(int position) {
        /* Get data */
        ChannelSettings media = getEntryAt(position);
        /* Check data */
        if (media != null) {
            String raw = media.getRef().getMedia().getUploaderUrl();
            if (raw != null && raw.contains("youtube")) {
                /* Parse URL */
                Pair<String, String> data = YoutubeParser.parseChannelUrl(raw);
                if (data != null) {
                    String userUrl = data.second;
                    String channelId = data.first;
                    /* Check data */
                    if (!StringUtils.isNullOrEmpty(channelId) && !StringUtils.isNullOrEmpty(userUrl)) {
                        /* Create channel */
                        Channel channel = new Channel(channelId, userUrl);
                        /* Open channel */
                        if (getHostActivity() != null)
                            getHostActivity().showFolder(channel);
                    }
                }
            }
        }
    }

    /**
     * Shares the download toggle path used by shareItem.
     */
    @Override
    public void onVideoFavoriteClick(int position) {
        /* Get data */
        ChannelSettings media = getEntryAt(position);
        /* Check data      */
        if (media != null)
            /* Open channel */
            openChannelStream(media.getRef().getMedia());
    }

    /**
     * Opens the host dialog with a null first argument and fixed flags; the page passes nothing of
     * its own.
     */
    @Override
    public void onActionIconClick() {
        /* Show dialog */
        if (getHostActivity() != null)
            getHostActivity().showDialog(null, true, false, true);
    }

    /**
     * Logs the browser-open event before calling setEnabled(false) on the host. The source label
     * differs from the "from_intent" one used in onFeedHeaderClick.
     */
    @Override
    public void onMenuIconClick() {
        /* Open browser */
        if (getHostActivity() != null) {
            /* Log */
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            /* Show browser */
            getHostActivity().setEnabled(false);
        }
    }

    /**
     * Returns true only when a view and a host are attached and the host's file sorter already
     * holds a download with this URL. Otherwise it returns false.
     */
    @Override
    public boolean acceptsUrl(String url) {
        /* Check host data */
        return viewHolder != null && getHostActivity() != null &&
                getHostActivity().getFileSorter().hasDownloadWithUrl(url);
    }

    /**
     * Passes the dismiss through to the host; with no host it does nothing.
     */
    @Override
    public void onBadgeIconClick() {
        /* Dismiss */
        if (getHostActivity() != null)
            getHostActivity().dismiss();
    }

    /**
     * Opens the video of a type 2 or 5 row; other row types are ignored.
     */
    @Override
    public void onVideoClick(int position) {
        ChannelSettings media = getEntryAt(position);
        /* Open video at position */
        if (media != null)
            /* Open stream */
            openVideo(media.getRef().getMedia());
    }

    /**
     * Returns the tag built by describeSource in the constructor, for example "Presenter for :
     * home_feed" for type 1.
     */
    @Override
    public String getKey() {
        return tag;
    }

    /**
     * Navigates with LoginNavigator using the loader's host rather than clearing rows. It requires
     * a view with a non-null context.
     */
    @Override
    public void clearAll() {
        /* Check if attached */
        if (viewHolder != null && viewHolder.getContext() != null)
            new LoginNavigator().navigate(viewHolder.getContext(), loader.getHost());
    }

    /**
     * Resets and reloads the feed from scratch. The loader is cancelled, cleared and stopped
     * before the adapter is emptied. With a view attached, resetPager then takes its empty-list
     * branch and a fresh fetch starts with the false flag.
     */
    @Override
    public void onPlayClick() {
        /* Stop loading */
        loader.cancel();
        /* Clear */
        loader.clearState();
        /* Stop fetch */
        loader.stopFetch();
        /* Clear items */
        adapter.clearItems(false);
        /* Clear items and update */
        if (viewHolder != null) {
            /* Reset pager */
            resetPager();
            /* Start Fetch */
            loader.startFetch(viewHolder.getContext(), this, false);
        }
    }

    /**
     * Returns true for any non-empty URL and false only for null or empty ones.
     */
    @Override
    public boolean isBlockedUrl(String url) {
        return !StringUtils.isNullOrEmpty(url);
    }

    /**
     * Returns true while the loader has no result or an empty item list, and false once any item
     * is loaded.
     */
    @Override
    public boolean isScrollable() {
        /* Check if empty */
        return loader.getResult() == null || AppUtils.isEmpty(loader.getResult().getFeedItems());
    }
}
