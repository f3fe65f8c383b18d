/*
 * Shows and drives one tab of a channel page as a list of typed rows, loading the rows through a
 * ChannelTabInteractor and receiving them in onResult or onError. Each row or child-row event
 * arrives with a list position (and a child index for entries inside a type-3 row's bundle), which
 * is resolved to the row's ChannelSettings, UploaderMenu or MediaBundle before the host activity
 * is asked to open, play, select or show a menu for it. onResume registers with the host's file
 * sorter and starts a load when none has results yet; onPause unregisters and cancels it. The
 * loader holds the last result, which setupViews, refresh and isScrollable read.
 */
package app.channel.view;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.List;

import app.channel.ChannelHeader;

import app.channel2.ChannelInfo;

import youtube.parser.YoutubeParser;

import app.feed.Tab;
import app.feed.ErrorInfo;

import app.media3.MediaBundle;
import app.media3.MediaList;
import app.media3.UploaderMenu;
import app.media3.Media;
import app.media3.Channel;
import app.media3.MediaContainer;

import app.list.BaseListController;

import app.analytics.AnalyticsEvents;

import app.main.contract.MainView;
import app.main.contract.ObjectProvider;

import app.message.ChannelSettings;
import app.message.Ref;

import interactor.ChannelTabInteractor;
import interactor.TaskInteractor;

import model2.TaskArgument;
import model2.UploadTaskInfo;

import fragment.ChannelTabFragment;

import app.channel.fragment.ChannelFragmentView;

import app.ui.list4.FeedItemList;
import app.ui.list4.ItemListListener;

import app.model4.ViewState;

import app.ui.span.SpanHost;

import app.adapter5.LoginNavigator;
import app.adapter5.ActionHandler;

import mediation.holder.AdapterHolder;

import app.settings3.AppPreferences;

import app.intent2.VideoLinkParser;

import app.model5.PreferredDownload;

import ui.scroll.ScrollLoader;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;

public class UploaderPagePresenter extends BaseListController<TaskArgument, ChannelFragmentView<SpanHost>, ItemListListener> implements ChannelListener, ObjectProvider, TaskInteractor.Callback, FeedItemList.ItemFilter {

    /**
     * Tab position on the channel page. Index 0 alone gets the channel header row, its own
     * empty-list message and the fixed scroll mode 7, and isOpened compares indexes 1, 2 and 3
     * against URL paths.
     */
    private int index;
    /**
     * Owns the loaded result and the running state. It is shared by the first load, paging in
     * refresh, the restart in notifyDataChanged, and state save and restore.
     */
    private TaskInteractor loader;
    /**
     * Returned by getKey; the index is appended directly after the title, so a tab titled "Videos"
     * at index 1 gives "UploaderPagePresenter for : Videos1".
     */
    private String label;

    public UploaderPagePresenter(Tab page, int index) {
        super(7);
        this.index = index;
        this.label = "UploaderPagePresenter for : " + page.getTitle() + index;
        loader = new ChannelTabInteractor(page);
    }

    /**
     * A negative childIndex marks a top-level row, and showMenuForItem passes -99 for that case.
     * On removal the whole row is dropped; otherwise only the entry at childIndex inside that
     * row's bundle is dropped.
     */
    private void showMenu(int position, int childIndex, View anchor, MediaContainer item) {
        if (viewHolder != null && getHostActivity() != null) {
            new ActionHandler().show(anchor, item, viewHolder.getContext(), new ActionHandler.ActionCallback() {
                @Override
                public void post(Runnable r) {
                    if (viewHolder != null) {
                        viewHolder.post(r);
                    }
                }

                @Override
                public void onRemove() {
                    super.onRemove();
                    // For example, position 4 with childIndex -99 removes row 4, while position 4
                    // with childIndex 2 removes entry 2 from row 4's bundle and keeps the row.
                    if (childIndex < 0) {
                        adapter.removeItem(position);
                    } else {
                        adapter.getItem(position).getBundleRef().removeItem(childIndex);
                    }
                }

                @Override
                public MainView getMainView() {
                    return getHostActivity();
                }
            });
        }
    }

    /**
     * Returns null while no view is attached; callers such as onResult and onItemReleased stop
     * early in that case.
     */
    private ChannelTabFragment.Host getTabHost() {
        ChannelTabFragment.Host host = null;
        if (viewHolder != null) {
            host = (ChannelTabFragment.Host) viewHolder.getTabFragment().getParentFragment();
        }
        return host;
    }

    /**
     * Only row types 1, 2 and 4 carry a ChannelSettings, each in a different filter slot. Any other
     * type returns null.
     */
    private ChannelSettings getItemData(int position) {
        TaskArgument data = adapter.getItem(position);
        switch (data.getType()) {
            case 1:
                return data.getSecondaryFilter();
            case 2:
                return data.getPrimaryFilter();
            case 4:
                return data.getTertiaryFilter();
        }
        return null;
    }

    /**
     * Only type-3 rows hold a bundle. Entries of kind 2 yield an UploaderMenu; every other row
     * type or entry kind gives null, so callers check the result before use.
     */
    private UploaderMenu getChildLinkItem(int position, int index) {
        TaskArgument item = adapter.getItem(position);
        if (item.getType() == 3) {
            Ref child = item.getBundleRef().getItem(index);
            if (child.getKind() == 2) {
                return child.getDataRef();
            }
        }
        return null;
    }

    /**
     * Same lookup as getChildLinkItem, but kind-1 entries of a type-3 row yield a MediaBundle.
     */
    private MediaBundle getChildPlaylistItem(int position, int index) {
        TaskArgument item = adapter.getItem(position);
        if (item.getType() == 3) {
            Ref child = item.getBundleRef().getItem(index);
            if (child.getKind() == 1) {
                return child.getPageRef();
            }
        }
        return null;
    }

    /**
     * Runs before a result or error is shown, so that loading placeholder rows never stay in the
     * list next to real rows.
     */
    private void resetState() {
        if (viewHolder != null) {
            viewHolder.showProgress();
        }
        adapter.removeLoadingItems();
    }

    private void openChannel(Media media) {
        if (getHostActivity() != null) {
            getHostActivity().setPresenter(new ViewState(media, "channel_feed"));
        }
    }

    private void openVideoDetail(MediaList item) {
        if (getHostActivity() != null) {
            getHostActivity().setAdapterListener(item);
        }
    }

    private void showMenuForItem(int position, View view, MediaContainer item) {
        showMenu(position, -99, view, item);
    }

    /**
     * Same lookup as the other child accessors, but kind-0 entries of a type-3 row yield their
     * ChannelSettings.
     */
    private ChannelSettings getChildVideoItem(int position, int index) {
        TaskArgument item = adapter.getItem(position);
        if (item.getType() == 3) {
            Ref child = item.getBundleRef().getItem(index);
            if (child.getKind() == 0) {
                return child.getPrefs();
            }
        }
        return null;
    }

    private void openTarget(Channel target) {
        if (getHostActivity() != null) {
            getHostActivity().showFolder(target);
        }
    }

    /**
     * With an empty list the view holder is asked for its adapter instead of a loading row being
     * appended; with existing rows a loading row goes at the end.
     */
    private void toggleLoading() {
        if (viewHolder == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            viewHolder.getAdapter2();
        } else {
            adapter.addLoadingItem();
        }
    }

    /**
     * Starts a load only when a view is attached, nothing is running, the loader reports that it
     * needs a load and it holds no items yet. This keeps onResume from reloading a tab that
     * already has rows.
     */
    private void startLoadingIfNeeded() {
        if (viewHolder != null && !loader.isRunning() && loader.needsLoad() && AppUtils.isEmpty(loader.getResult().getItems())) {
            toggleLoading();
            loader.start(viewHolder.getContext(), this);
        }
    }

    /**
     * Builds the download request from the sorter's preferred type and the stored fallback,
     * location and chunk-count preferences, then toggles it in the host's file sorter.
     */
    private void playVideo(Media media) {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    private void stopLoader() {
        if (loader != null) {
            loader.cancel();
        }
        resetState();
    }

    /**
     * Passes the view's scale, on-screen x and y and width, so the host can place what it shows
     * relative to the tapped view.
     */
    private void showMenuAt(View view, Media media) {
        if (getHostActivity() != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            getHostActivity().applyTabStyle(media, false, view.getScaleX(), view.getScaleY(), location[0], location[1], view.getWidth());
        }
    }

    @Override
    public void clearSelection() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().notifyChanged();
        }
    }

    @Override
    public void post(Runnable runnable) {
        if (viewHolder != null) {
            viewHolder.post(runnable);
        }
    }

    /**
     * Hands the loader's current result to the login navigator.
     */
    @Override
    public void refreshList() {
        if (viewHolder != null && viewHolder.getContext() != null) {
            new LoginNavigator().openLogin(viewHolder.getContext(), loader.getResult());
        }
    }

    @Override
    public String getKey() {
        return label;
    }

    /**
     * The running task is cancelled before its result is restored and reset and the list is
     * cleared, so a fresh load starts from an empty state. The new load starts only when a view is
     * attached.
     */
    @Override
    public void notifyDataChanged() {
        loader.cancel();
        loader.restoreResult();
        loader.reset();
        adapter.clearItems(false);
        if (viewHolder != null) {
            toggleLoading();
            loader.start(viewHolder.getContext(), this);
        }
    }

    /**
     * Checking adds a download request for the row's media at sorter position 0; unchecking
     * removes it by URL. Rows without ChannelSettings are ignored.
     */
    @Override
    public void setItemChecked(int position, boolean result) {
        if (getHostActivity() != null) {
            ChannelSettings item = getItemData(position);
            if (item != null) {
                Media video = item.getRef().getMedia();
                if (result) {
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(video, getHostActivity().getFileSorter().getPreferredType(),
                            AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                            AppPreferences.getDefaultChunksCount(), null), 0, false);
                } else {
                    getHostActivity().getFileSorter().removeItemByUrl(video, false);
                }
            }
        }
    }

    @Override
    public boolean isChecked(String cid) {
        if (viewHolder != null && getHostActivity() != null) {
            return getHostActivity().getFileSorter().hasDownloadWithUrl(cid);
        }
        return false;
    }

    /**
     * Live media never counts as expanded, and rows without a ChannelSettings return false.
     */
    @Override
    public boolean isItemExpanded(int position) {
        // Types 1, 2 and 4 must carry a non-null filter with a reference, because the media is
        // read without null checks.
        switch (adapter.getItem(position).getType()) {
            case 1:
                return !adapter.getItem(position).getSecondaryFilter().getRef().getMedia().isLive();
            case 2:
                return !adapter.getItem(position).getPrimaryFilter().getRef().getMedia().isLive();
            case 4:
                return !adapter.getItem(position).getTertiaryFilter().getRef().getMedia().isLive();
        }
        return false;
    }

    @Override
    public void onItemRemoved(int position) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            openChannel(data.getRef().getMedia());
        }
    }

    @Override
    public void onItemMoved(int position) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            playVideo(data.getRef().getMedia());
        }
    }

    @Override
    public void onItemSwiped(int position) {
        if (viewHolder != null) {
            viewHolder.setLoadingState(true, position);
        }
    }

    @Override
    public void onItemLongPressed(int position, View view) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            showMenuAt(view, data.getRef().getMedia());
        }
    }

    /**
     * Has no null check, so it may only be called for types 1, 2 and 4. The mute flag is flipped
     * and the row is replaced by a new TaskArgument that wraps the changed settings.
     */
    @Override
    public void onItemDismissed(int position) {
        ChannelSettings item = getItemData(position);
        item.setMuted(!item.isMuted());
        adapter.setItem(position, new TaskArgument(item));
    }

    @Override
    public void onItemDragStarted(int position, View view) {
        // Builds the menu from the row's channel rather than from its ChannelSettings, so it works
        // for any row type that carries a channel.
        showMenuForItem(position, view, new MediaContainer(adapter.getItem(position).getChannel()));
    }

    @Override
    public void onItemDragEnded(int position, View view) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            showMenuForItem(position, view, new MediaContainer(data.getRef()));
        }
    }

    @Override
    public void onItemSelected(int position) {
        openVideoDetail(adapter.getItem(position).getChannel().getMediaList());
    }

    @Override
    public void onItemFocused(int position) {
        openTarget(adapter.getItem(position).getTaskSpec().getUploader());
    }

    @Override
    public void onItemHovered(int position) {
        if (viewHolder != null) {
            viewHolder.setLoadingState(true, position);
        }
    }

    /**
     * Only YouTube uploader URLs are handled. The parsed pair holds the channel id first and the
     * name second, and the folder opens only when both are non-empty.
     */
    @Override
    public void onItemLoaded(int position) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            String uploaderUrl = data.getRef().getMedia().getUploaderUrl();
            if (uploaderUrl != null && uploaderUrl.contains("youtube")) {
                Pair<String, String> pair = YoutubeParser.parseChannelUrl(uploaderUrl);
                if (pair != null) {
                    String channelName = pair.second;
                    String channelId = pair.first;
                    if (StringUtils.isEmpty(channelId)) {
                        return;
                    }
                    if (StringUtils.isEmpty(channelName)) {
                        return;
                    }
                    Channel uploader = new Channel(channelId, channelName);
                    if (getHostActivity() != null) {
                        getHostActivity().showFolder(uploader);
                    }
                }
            }
        }
    }

    @Override
    public void onItemUnloaded(int position) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            playVideo(data.getRef().getMedia());
        }
    }

    @Override
    public void onItemBound(int position, View view) {
        showMenuForItem(position, view, new MediaContainer(adapter.getItem(position).getTaskSpec()));
    }

    @Override
    public void onItemRecycled(int position) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            openChannel(data.getRef().getMedia());
        }
    }

    @Override
    public void onItemAttached(int position, View view) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            showMenuForItem(position, view, new MediaContainer(data.getRef()));
        }
    }

    @Override
    public void restoreState(Bundle state) {
        loader.restoreState(state);
    }

    @Override
    public void saveState(Bundle state) {
        loader.saveState(state);
    }

    @Override
    public void onItemClicked(int position, View view) {
        ChannelSettings data = getItemData(position);
        if (data != null) {
            showMenuAt(view, data.getRef().getMedia());
        }
    }

    @Override
    public void onItemToggled(int position) {
        // Also lacks a null check, like onItemDismissed. The settings object is changed in place
        // and the same row is set again so that the adapter redraws it.
        ChannelSettings item = getItemData(position);
        item.setMuted(!item.isMuted());
        adapter.setItem(position, adapter.getItem(position));
    }

    @Override
    public void onRangeInserted(int position, int index) {
        ChannelSettings item = getChildVideoItem(position, index);
        if (item != null) {
            openChannel(item.getRef().getMedia());
        }
    }

    @Override
    public void onRangeRemoved(int position, int index) {
        ChannelSettings childVideoItem = getChildVideoItem(position, index);
        if (childVideoItem != null) {
            playVideo(childVideoItem.getRef().getMedia());
        }
    }

    @Override
    public void onRangeClicked(int position, int index, View view) {
        ChannelSettings childVideoItem = getChildVideoItem(position, index);
        if (childVideoItem != null) {
            showMenuAt(view, childVideoItem.getRef().getMedia());
        }
    }

    @Override
    public void onRangeChanged(int position, int index) {
        UploaderMenu childLinkItem = getChildLinkItem(position, index);
        if (childLinkItem != null) {
            openTarget(childLinkItem.getUploader());
        }
    }

    @Override
    public void onRangeLongPressed(int position, int index, View view) {
        ChannelSettings childVideoItem = getChildVideoItem(position, index);
        if (childVideoItem != null) {
            showMenu(position, index, view, new MediaContainer(childVideoItem.getRef()));
        }
    }

    /**
     * Flips the mute flag of a kind-0 child and writes it back into the bundle as a new Ref at the
     * same index.
     */
    @Override
    public void onRangeMoved(int position, int index) {
        ChannelSettings item = getChildVideoItem(position, index);
        if (item != null) {
            item.setMuted(!item.isMuted());
            adapter.getItem(position).getBundleRef().setItem(index, new Ref(item));
        }
    }

    @Override
    public void onRangeDragged(int position, int index, View view) {
        MediaBundle childPlaylistItem = getChildPlaylistItem(position, index);
        if (childPlaylistItem != null) {
            showMenu(position, index, view, new MediaContainer(childPlaylistItem));
        }
    }

    /**
     * Writes the row back after changing its bundle's expanded flag, so the adapter redraws it.
     */
    @Override
    public void setRangeEnabled(int position, boolean enabled) {
        TaskArgument item = adapter.getItem(position);
        item.getBundleRef().setExpanded(enabled);
        adapter.setItem(position, item);
    }

    @Override
    public void onRangeSwapped(int position, int index) {
        MediaBundle item = getChildPlaylistItem(position, index);
        if (item != null) {
            openVideoDetail(item.getMediaList());
        }
    }

    @Override
    public void onRangeTouched(int position, int index, View view) {
        UploaderMenu item = getChildLinkItem(position, index);
        if (item != null) {
            showMenu(position, index, view, new MediaContainer(item));
        }
    }

    /**
     * Follows the first URL of a row's bundle. History URLs only show progress. Otherwise the URL
     * is parsed, and when nothing matches, the host falls back to the parser's first URL and then
     * to its plain URL.
     */
    @Override
    public void onItemReleased(int position) {
        if (getHostActivity() == null || getTabHost() == null) {
            return;
        }
        String url = adapter.getItem(position).getBundleRef().getFirstUrl();
        if (YoutubeParser.isHistoryUrl(url)) {
            getHostActivity().showProgress();
            return;
        }
        VideoLinkParser parser = new VideoLinkParser(url);
        if (parser.getFirstItem() != null) {
            // Takes the first holder that has a banner adapter, or the first holder when none has
            // one; getFirstItem being non-null is relied on to mean the list is not empty.
            List<AdapterHolder> items = parser.getItems();
            AdapterHolder item = items.get(0);
            for (AdapterHolder i : items) {
                if (i.getBannerAdapter() != null) {
                    item = i;
                    break;
                }
            }
            switch (item.getTypeCode()) {
                case 1:
                    getHostActivity().setPresenter(new ViewState(item.getNativeAdapter(), "channel_feed_section_view_all"));
                    break;
                case 3:
                    // A link to the channel this page already shows switches to one of this page's
                    // tabs instead of opening a new folder. Any other channel opens as a folder.
                    if (item.getInterstitialAdapter().getWebId().equals(loader.getResult().getUploader().getWebId())) {
                        String key = item.getInterstitialAdapter().getWebId();
                        // The paths are checked in this order and map to tabs 1, 2 and 3, the same
                        // pairing that isOpened uses.
                        if (url.contains("/videos")) {
                            getTabHost().setTabVisible(1, true);
                        } else if (url.contains("/playlists")) {
                            getTabHost().setTabVisible(2, true);
                        } else if (url.contains("/channels")) {
                            getTabHost().setTabVisible(3, true);
                        }
                    } else {
                        getHostActivity().showFolder(item.getInterstitialAdapter());
                    }
                    break;
                case 2:
                    getHostActivity().setAdapterListener(item.getBannerAdapter());
                    break;
                case 5:
                    getHostActivity().setPresenter(item.getRewardedAdapter());
                    break;
            }
        } else if (!StringUtils.isEmpty(parser.getFirstUrl())) {
            getHostActivity().setSubtitle(parser.getFirstUrl());
            AnalyticsEvents.logBrowserOpened("from_intent");
        } else if (!StringUtils.isEmpty(parser.getUrl())) {
                getHostActivity().showNotice(parser.getUrl(), false);
        }
    }

    @Override
    public void onItemReordered(int position, int i) {
        ChannelSettings item = getChildVideoItem(position, i);
        if (item != null) {
            playVideo(item.getRef().getMedia());
        }
    }

    /**
     * Any received data only refreshes the checked marks of the rows.
     */
    @Override
    public void onReceive(Object data) {
        if (adapter != null) {
            adapter.refreshCheckedState();
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void attachHeader(View view) {
        if (getHostActivity() != null && viewHolder != null) {
            new ActionHandler().share(new MediaContainer(new UploaderMenu(loader.getResult().getUploader(), null)), getHostActivity());
        }
    }

    @Override
    public boolean isScrollable() {
        // && binds tighter than ||, so the last term is (index 0 and at most one item). For
        // example, tab 0 holding only one item is scrollable, while tab 1 holding one item is not.
        return loader.getResult() == null || AppUtils.isEmpty(loader.getResult().getItems()) || index == 0 && loader.getResult().getItems().size() <= 1;
    }

    @Override
    public void onResult(Tab result) {
        if (viewHolder == null || getHostActivity() == null) {
            return;
        }
        if (getTabHost() == null) {
            return;
        }
        // Placeholders are cleared before rows are added, so a page of results replaces the
        // loading row.
        resetState();
        ChannelHeader header = getTabHost().getPageState();
        Channel channel = result.getUploader();
        // The channel header row goes only into tab 0, and only when the parent's page state has a
        // non-empty uploader title.
        if (index == 0 && channel != null && header != null && !StringUtils.isEmpty(header.getUploader().getTitle())) {
            ChannelInfo info = new ChannelInfo(JsonUtils.parseObject(channel.getSubscribeData()));
            info.setDescription(channel.getBio());
            adapter.insertHeader(new UploadTaskInfo(channel, header.getBannerImage(), info));
        }
        if (AppUtils.isEmpty(result.getItems())) {
            // On tab 0 the header row counts as one item, so the message shows when at most the
            // header is present; other tabs need an empty list.
            if (adapter.getItemCount() <= (index == 0 ? 1 : 0)) {
                viewHolder.showDialog(viewHolder.getContext().getString(index == 0 ? R.string.km : R.string.kt), null, false, -99, false, null, false);
            }
        } else {
            adapter.addItems(channel, result.getItems());
        }
        // The scroll loader is built once, on the first result that qualifies; later pages skip
        // this block.
        if (player == null) {
            boolean hasHeader = false;
            boolean containsLinks = false;
            int scrollMode = 7;
            // Chooses a scroll mode from the row types on tabs other than 0. A type-8 row, or rows
            // that include none of types 1 to 6, ends the method with no loader. Otherwise a
            // type-3 row gives 8, any of types 1, 2 or 6 gives 10, types 4 or 5 give 9, and
            // anything else keeps 7.
            if (index != 0) {
                hasHeader = adapter.findItemByType(8) != null;
                boolean hasLoading = adapter.findItemByType(3) != null;
                containsLinks = true;
                boolean hasBaseItems = false;
                boolean hasSimpleItems = false;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    TaskArgument item = adapter.getItem(i);
                    if (item.getType() == 2 || item.getType() == 1 || item.getType() == 4 || item.getType() == 5 || item.getType() == 3 || item.getType() == 6) {
                        containsLinks = false;
                    }
                    if (item.getType() == 4 || item.getType() == 5) {
                        hasBaseItems = true;
                    }
                    if (item.getType() == 6 || item.getType() == 2 || item.getType() == 1) {
                        hasSimpleItems = true;
                    }
                }
                if (hasHeader || containsLinks) {
                    scrollMode = 7;
                } else if (hasLoading) {
                    scrollMode = 8;
                } else if (hasSimpleItems) {
                    scrollMode = 10;
                } else if (hasBaseItems) {
                    scrollMode = 9;
                }
            }
            if (hasHeader || containsLinks) {
                return;
            }
            // The second argument is false only for mode 8. When no config item is found, no
            // scroll loader is created.
            networkPolicy = AppUtils.findConfigItem(scrollMode, scrollMode != 8);
            if (networkPolicy != null) {
                player = new ScrollLoader(this, networkPolicy);
                // Enables the loader after 500 ms, and only if the view is still attached, the
                // loader still exists and the view is in selection mode.
                viewHolder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder != null && player != null && viewHolder.isSelectionMode()) {
                            player.setEnabled(true);
                        }
                    }
                }, 500L);
            }
        }
    }

    @Override
    protected void setupViews() {
        // When a view is recreated, the result already held is shown again instead of starting a
        // new load.
        if (loader.getResult() != null && !AppUtils.isEmpty(loader.getResult().getItems())) {
            onResult(loader.getResult());
        }
    }

    @Override
    protected boolean shouldAutoPlay() {
        return false;
    }

    @Override
    protected ItemListListener createAdapter() {
        // networkPolicy stays unset until onResult finds a config item, so an adapter created
        // earlier gets that earlier value.
        return new FeedItemList(networkPolicy, this);
    }

    @Override
    public void refresh() {
        // Pages further only after a first result with items exists, the loader wants more and is
        // idle; the first load goes through startLoadingIfNeeded instead.
        if (viewHolder != null && loader.getResult() != null && loader.getResult().getItems() != null && loader.getResult().getItems().size() > 0 && loader.needsLoad() && !loader.isRunning()) {
            adapter.addLoadingItem();
            loader.start(viewHolder.getContext(), this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (viewHolder != null) {
            resetState();
            String title = null;
            String info = null;
            int icon = -99;
            boolean showRetry = false;
            boolean showNetworkRetry = false;
            int code = error.getCode();
            // Code 2 shows a title with both retry options; code 1 shows a title, text, an icon
            // and plain retry. Any other code shows the dialog with no title, no retry and icon
            // -99.
            if (code == 2) {
                showRetry = true;
                showNetworkRetry = true;
                title = viewHolder.getContext().getString(R.string.t9);
            } else if (code == 1) {
                showRetry = true;
                title = viewHolder.getContext().getString(R.string.kp);
                info = viewHolder.getContext().getString(R.string.kq);
                icon = R.drawable.ds;
            }
            // The third argument is true when rows are already listed, so the dialog knows whether
            // content is behind it.
            viewHolder.showDialog(title, info, getAdapter().getItemCount() != 0, icon, showRetry, null, showNetworkRetry);
        }
    }

    @Override
    public boolean isOpened(String url) {
        // Returns false for an empty URL and for a URL whose path matches this tab: "/playlists"
        // on index 2 gives false, but on index 1 gives true.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("/videos") && index == 1) {
            return false;
        }
        if (url.contains("/playlists") && index == 2) {
            return false;
        }
        return !url.contains("/channels") || index != 3;
    }

    @Override
    public void onPause() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().removeSelection(this);
        }
        stopLoader();
    }

    @Override
    public void onResume() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().addSelection(this);
        }
        if (viewHolder != null && updater != null) {
            updater.scheduleRefresh(viewHolder.getContext());
        }
        startLoadingIfNeeded();
    }
}
