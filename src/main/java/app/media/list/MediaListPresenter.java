/*
 * Drives a screen that lists the entries of one media list, loading them through a
 * PlaylistLoadTask and showing them in a PlaylistPresenter adapter with the list itself as a
 * header entry. onResume registers with the host's file sorter, tracks the screen and starts
 * loading when nothing is cached; onPause unregisters and cancels. The task is given this
 * presenter as its listener, and onSuccess or onError merge results or error states into the
 * adapter and view. Per-row actions map an adapter position to its ChannelSettings and media and
 * forward them to the host activity. The fields task, adapter and viewHolder are shared by every
 * method, and viewHolder is null whenever no view is bound.
 */
package app.media.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;
import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;
import app.list.BaseListController;
import app.main.contract.MainView;
import app.main.contract.ObjectProvider;
import app.media3.Media;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.message.ChannelSettings;
import app.model.item.PlaylistItem;
import app.model4.ShareLinks;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.reader.ReaderView;
import app.response3.ErrorCode;
import app.response3.MediaItemsData;
import app.service.option.ServiceOption;
import app.settings3.AppPreferences;
import app.task4.PlaybackTask;
import app.task4.PlaylistLoadTask;
import app.ui.span.SpanHost;
import playlist.PlaylistPresenter;
import playlist.PlaylistView;
import playlist.dialog.PlaylistDownloadDialog;
import app.util2.AppUtils;

/**
 * Also acts as the adapter's filter through matches, and as an object provider identified by
 * getKey whose onReceive refreshes the adapter.
 */
public class MediaListPresenter extends BaseListController<PlaylistItem, ReaderView<SpanHost>, PlaylistView> implements MediaListView, PlaybackTask.Listener, ObjectProvider, PlaylistPresenter.Filter {

    /**
     * At most one download dialog is kept; loadItems releases the previous one before replacing
     * it, and unbinding the view releases it too.
     */
    private PlaylistDownloadDialog downloadDialog;
    /**
     * Created once per presenter; reload cancels, resets and restarts this same task instead of
     * replacing it, so its cached result is what setupViews and the menus read.
     */
    private PlaybackTask task;

    public MediaListPresenter(MediaList list) {
        super(11);
        task = new PlaylistLoadTask(list);
    }

    /**
     * Runs only while both a view and a host activity exist; onRemove drops the item from the
     * adapter and from the task's cached result list so a later replay or download dialog no
     * longer includes it.
     */
    private void runItemAction(View view, final MediaWrapper media) {
        if (viewHolder != null && getHostActivity() != null) {
            ActionHandler handler = new ActionHandler();
            handler.show(view, new MediaContainer(media), viewHolder.getContext(), new ActionHandler.ActionCallback() {
                @Override
                public void post(Runnable runnable) {
                    if (viewHolder != null) {
                        viewHolder.post(runnable);
                    }
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onRemove() {
                    try {
                        adapter.removeByTitle(media.getMedia().getMediaId());
                        if (task.getResult() != null && !AppUtils.isEmpty(task.getResult().getItems())) {
                            List<MediaWrapper> items = task.getResult().getItems();
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getMedia().getMediaId().equals(media.getMedia().getMediaId())) {
                                    // Stepping i back keeps the element that shifted into slot i
                                    // from being skipped; with [A, B, B, C] and B removed, i
                                    // returns to 0, then 1, and the second B is checked.
                                    items.remove(i--);
                                }
                            }
                        }

                        // Nothing left: re-run the result handling so the empty state is shown
                        if (AppUtils.isEmpty(task.getResult().getItems())) {
                            // With an empty item list, onSuccess shows the empty message only when
                            // the adapter holds at most one entry, such as the header.
                            MediaListPresenter.this.onSuccess(task.getResult());
                        }

                    } catch (Exception ignored) {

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
     * Called from onPause; it stops the task and then leaves only the progress state, without
     * removing loaded rows.
     */
    private void cancelLoading() {
        if (task != null) {
            task.cancel();
        }
        clearItems();
    }

    /**
     * Returns whatever the row's PlaylistItem wraps, which can be null; setQueued checks for that,
     * while the other per-row methods dereference it directly.
     */
    private ChannelSettings getItemAt(int pos) {
        return adapter.getItem(pos).getPlaylist();
    }

    /**
     * Shows the view's progress state and removes only the loading placeholder rows; loaded
     * entries stay in the adapter.
     */
    private void clearItems() {
        if (viewHolder != null) {
            viewHolder.showProgress();
        }
        adapter.removeLoadingItems();
    }

    /**
     * The list is shown as a header only when it has a non-empty title and its web id is not
     * exactly "WL".
     */
    private boolean isPlayable(MediaList initResult) {
        return initResult != null && !AppUtils.StringUtils.isEmpty(initResult.getTitle()) && !initResult.getWebId().equals("WL");
    }

    /**
     * The host receives the view's scale, width and on-screen x and y from getLocationOnScreen so
     * the popup can be placed at the row.
     */
    private void showPopupAt(View view, Media media) {
        if (getHostActivity() != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            getHostActivity().applyTabStyle(media, false, view.getScaleX(), view.getScaleY(), location[0], location[1], view.getWidth());
        }
    }

    /**
     * Records the screen under getTitle only when the host activity reports it is not empty.
     */
    private void shareCurrentPlaylist() {
        if (viewHolder != null && getHostActivity() != null && !getHostActivity().isEmpty()) {
            ScreenTracker.trackScreen(getTitle(), viewHolder.getContext());
        }
    }

    /**
     * An empty adapter gets the full-screen loading state; otherwise a loading row is appended so
     * existing rows stay visible.
     */
    private void updateEmptyView() {
        if (viewHolder == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            viewHolder.showLoading();
        } else {
            adapter.addLoadingItem();
        }
    }

    /**
     * Loading starts only when the task is idle, reports it needs a load, and has no cached items,
     * so resuming with a filled result does not fetch again.
     */
    private void startLoadingIfNeeded() {
        if (viewHolder != null) {
            showStatusMessage();

            if (!task.isRunning() && task.needsLoad() && (task.getResult() == null || AppUtils.isEmpty(task.getResult().getItems()))) {
                updateEmptyView();
                task.load(viewHolder.getContext(), this);
            }
        }
    }

    private void addToPlaylist(Media media) {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(), AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    /**
     * The title resource is chosen in order: watch-later first, then mix, then the default string.
     */
    private void showStatusMessage() {
        if (viewHolder != null) {
            viewHolder.setTitle(viewHolder.getContext().getString(task.getMediaList().isWatchLater() ? R.string.ue : task.getMediaList().isYoutubeMix() ? R.string.ju : R.string.m8));
        }
    }

    @Override
    public void refreshQueue() {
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

    @Override
    public void showOptions() {
        if (viewHolder != null && viewHolder.getContext() != null) {
            // Passes both the task's media list and its result, either of which may still be null
            // before the first load.
            new LoginNavigator().openOptions(viewHolder.getContext(), task.getMediaList(), task.getResult());
        }
    }

    @Override
    public String getKey() {
        return "MediaListPresenter";
    }

    /**
     * The task is cancelled, reset and started before adapter rows are cleared; the load itself
     * runs only when a view is bound, since it needs the view's context.
     */
    @Override
    public void reload() {
        task.cancel();
        task.reset();
        task.start();
        adapter.clearItems(false);

        if (viewHolder != null) {
            updateEmptyView();
            showStatusMessage();
            task.load(viewHolder.getContext(), this);
        }
    }

    /**
     * A queued entry is inserted at index 0 of the host's file sorter with the current download
     * preferences; unqueuing removes it by its media.
     */
    @Override
    public void setQueued(int pos, boolean queued) {
        if (getHostActivity() != null) {
            ChannelSettings channelSettings = getItemAt(pos);
            if (channelSettings != null) {
                Media media = channelSettings.getRef().getMedia();
                if (queued) {
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(), AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount(), null), 0, false);
                } else {
                    getHostActivity().getFileSorter().removeItemByUrl(media, false);
                }
            }
        }
    }

    @Override
    public void playAll() {
        if (getHostActivity() != null) {
            getHostActivity().dismiss();
        }
    }

    /**
     * Filter used by the adapter; an id matches only while a view and host are bound and the
     * host's file sorter already holds a download with that url.
     */
    @Override
    public boolean matches(String id) {
        if (viewHolder != null && getHostActivity() != null) {
            return getHostActivity().getFileSorter().hasDownloadWithUrl(id);
        }

        return false;
    }

    /**
     * A row counts as locked when its type is 2 and its media is not live.
     */
    @Override
    public boolean isLocked(int pos) {
        return adapter.getItem(pos).getType() == 2 && !adapter.getItem(pos).getPlaylist().getRef().getMedia().isLive();
    }

    /**
     * Opens the host's presenter for the tapped media with the loaded result as profile and share
     * links for that media, labelled "media_list".
     */
    @Override
    public void showMoreMenu(int pos) {
        if (getHostActivity() != null) {
            Media media = getItemAt(pos).getRef().getMedia();
            ViewState viewState = new ViewState();
            viewState.setLocked(true);
            viewState.setMode(1);
            viewState.setMuted(false);
            viewState.setLabel("media_list");
            viewState.setPinned(true);
            viewState.setProfile(task.getResult());
            viewState.setLinks(new ShareLinks(media));
            if (getHostActivity() != null)
                getHostActivity().setPresenter(viewState);
        }
    }

    @Override
    public void onAddToPlaylistClick(int pos) {
        final Media media = getItemAt(pos).getRef().getMedia();
        addToPlaylist(media);
    }

    @Override
    public void goBack() {
        if (viewHolder != null) {
            ((Activity) viewHolder.getContext()).onBackPressed();
        }
    }

    @Override
    public void scrollTo(int pos) {
        if (viewHolder != null) {
            viewHolder.setLoadingState(true, pos);
        }
    }

    @Override
    public void showItemMenu(int pos, View view) {
        showPopupAt(view, getItemAt(pos).getRef().getMedia());
    }

    @Override
    public void showPlaylists() {
        if (getHostActivity() != null) {
            getHostActivity().showDialog(null, true, false, true);
        }
    }

    /**
     * Flips the muted flag on the row's ChannelSettings, then replaces the row with a new
     * PlaylistItem so the adapter rebinds it.
     */
    @Override
    public void toggleSelection(int pos) {
        ChannelSettings item = getItemAt(pos);
        item.setMuted(!item.isMuted());
        adapter.setItem(pos, new PlaylistItem(item));
    }

    @Override
    public void showItemActions(int pos, View view) {
        runItemAction(view, getItemAt(pos).getRef());
    }

    @Override
    public void onBrowserIconClick() {
        if (getHostActivity() != null) {
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            getHostActivity().setDarkMode(false);
        }
    }

    @Override
    public void onReceive(Object object) {
        if (adapter != null) {
            adapter.onRefresh();
        }
    }

    @Override
    public void onRetry() {
        reload();
    }

    /**
     * Falls back to the media list inside the task's result when the task itself has none; sharing
     * needs a bound view and host.
     */
    @Override
    public void shareList() {
        MediaList mediaList = task.getMediaList();

        if (mediaList == null && task.getResult() != null) {
            mediaList = task.getResult().getMediaList();
        }

        if (mediaList != null && viewHolder != null && getHostActivity() != null) {
            if (viewHolder != null) {
                new ActionHandler().share(new MediaContainer(new MediaBundle(mediaList, null)), getHostActivity());
            }
        }
    }

    /**
     * True until the task's result holds at least one item.
     */
    @Override
    public boolean isScrollable() {
        return task.getResult() == null || AppUtils.isEmpty(task.getResult().getItems());
    }

    /**
     * Code 1 shows a message, description and icon with state false; code 2 shows only a message
     * with state true; any other code passes null texts and icon -99 with both flags false. The
     * third argument tells the view whether rows remain in the adapter.
     */
    @Override
    public void onError(ErrorCode code) {
        if (viewHolder != null) {
            clearItems();

            boolean visible = false;
            boolean state = false;
            String message = null;
            String description = null;
            int icon = -99;
            switch (code.getCode()) {
                case 1:
                    visible = true;
                    state = false;
                    message = viewHolder.getContext().getString(R.string.kp);
                    description = viewHolder.getContext().getString(R.string.kq);
                    icon = R.drawable.ds;
                    break;
                case 2:
                    visible = state = true;
                    message = viewHolder.getContext().getString(R.string.t9);
                    break;
            }

            viewHolder.showItem(message, description, getAdapter().getItemCount() != 0, icon, visible, null, state);
        }
    }

    /**
     * Replays a cached result after views are recreated, so rebinding restores the rows without
     * starting a new load.
     */
    @Override
    protected void setupViews() {
        if (isPlayable(task.getMediaList())) {
            adapter.insertFirst(task.getMediaList());
        }

        if (task.getResult() != null && !AppUtils.isEmpty(task.getResult().getItems())) {
            onSuccess(task.getResult());
        }
    }

    @Override
    protected PlaylistView createAdapter() {
        return new PlaylistPresenter(networkPolicy, this);
    }

    /**
     * Collects every loaded media item; continuation data and previous url are read from the
     * result inside the loop, so they stay null when the result has no items.
     */
    @Override
    public void loadItems() {
        if (viewHolder != null) {
            List<Media> mediaList = new ArrayList<>();
            String continuationData = null;
            String previousUrl = null;

            MediaList list = task.getMediaList();
            if (task.getResult() != null && task.getResult().getItems() != null) {
                if (list == null) {
                    list = task.getResult().getMediaList();
                }

                for (int i = 0; i < task.getResult().getItems().size(); i++) {
                    mediaList.add(task.getResult().getItems().get(i).getMedia());
                    continuationData = task.getResult().getContinuationData();
                    previousUrl = task.getResult().getPreviousUrl();
                }
            }

            if (downloadDialog != null) {
                downloadDialog.dismissAndRelease();
            }

            downloadDialog = new PlaylistDownloadDialog(list, mediaList, continuationData, previousUrl, new PlaylistDownloadDialog.Host() {
                @Override
                public void post(Runnable runnable) {
                    if (viewHolder != null) {
                        viewHolder.post(runnable);
                    }
                }

                @Override
                public void dismiss() {

                }

                @Override
                public Context getContext() {
                    // Returns null after the view is unbound, which the dialog receives as its
                    // context.
                    return viewHolder == null ? null : viewHolder.getContext();
                }
            });

            downloadDialog.show();
        }
    }

    /**
     * Loads the next page only after a first page with items exists, the task needs more and is
     * idle; a loading row is appended first.
     */
    @Override
    public void refresh() {
        if (viewHolder != null && task.getResult() != null && task.getResult().getItems() != null && task.getResult().getItems().size() > 0) {
            if (task.needsLoad() && !task.isRunning()) {
                adapter.addLoadingItem();
                task.load(viewHolder.getContext(), this);
            }
        }
    }

    /**
     * A null holder means the view was unbound, so any open download dialog is released with it.
     */
    @Override
    public void bindViewHolder(ReaderView<SpanHost> viewHolder) {
        super.bindViewHolder(viewHolder);

        if (viewHolder == null) {
            if (downloadDialog != null) {
                downloadDialog.dismissAndRelease();
            }
        }
    }

    /**
     * A toggled list uses its indifferent action data, otherwise its like action data; if parsing
     * yields no object nothing happens. On success the flag is flipped and the header is inserted
     * again so it redraws with the new state.
     */
    @Override
    public void showEditDialog() {
        final MediaList mediaList = task.getMediaList();
        JSONObject action = AppUtils.JsonUtils.parseObject(mediaList.isToggled() ? mediaList.getIndifferentActionData() : mediaList.getLikeActionData());
        if (action == null) {
            return;
        }

        ServiceOption option = new ServiceOption(action);
        new ActionHandler().execute(option, viewHolder.getContext(), new ActionHandler.ActionCallback() {
            @Override
            public void post(Runnable runnable) {
                if (viewHolder != null) {
                    viewHolder.post(runnable);
                }
            }

            @Override
            public void onSuccess() {
                if (mediaList != null) {
                    mediaList.setToggled(!mediaList.isToggled());
                    adapter.insertFirst(mediaList);
                }
            }

            @Override
            public MainView getMainView() {
                return getHostActivity();
            }
        });
    }

    @Override
    public void onSuccess(MediaItemsData success) {
        if (viewHolder != null) {
            clearItems();
            // Temporarily take out the type-999 item so it can be put back after the new items
            PlaylistItem loadingItem = adapter.findItemByType(999);
            boolean loading = false;
            // The type-999 row is removed only when it is the sole adapter entry; when other rows
            // exist it stays where it is.
            if (loadingItem != null && adapter.getItemCount() == 1) {
                adapter.removeItem(0);
                loading = true;
            }

            // At most one entry means this is a first page; a "WL" list with no items drops its
            // type-1 rows, otherwise the result's media list becomes the header.
            if (adapter.getItemCount() <= 1) {
                if (success.getMediaList() != null && success.getMediaList().getWebId().equals("WL") && AppUtils.isEmpty(success.getItems())) {
                    adapter.removeItemsByType(1);
                } else {
                    if (success.getMediaList() != null) {
                        adapter.insertFirst(success.getMediaList());
                    }
                }
            }

            if (!AppUtils.isEmpty(success.getItems())) {
                adapter.addItems(success.getItems());
            } else if (adapter.getItemCount() <= 1) {
                // A custom message from the result wins; otherwise the default empty string is
                // shown, with icon -99 and both flags false.
                String message = !AppUtils.StringUtils.isEmpty(success.getCustomMessage()) ? success.getCustomMessage() : viewHolder.getContext().getString(R.string.kt);
                viewHolder.showItem(message, null, false, -99, false, null, false);
            }

            // The saved row goes back after the header; for example, starting from [999], loading
            // 20 items gives header at 0, the 999 row at 1, then the 20 items.
            if (loading) {
                if (adapter.getItemCount() >= 1) {
                    adapter.addItemAt(1, loadingItem);
                } else {
                    adapter.addItemAt(0, loadingItem);
                }
            }

            player.scheduleCheck();
        }
    }

    /**
     * Screen name for tracking; unlike isPlayable, the "wl" check here ignores case.
     */
    @Override
    public String getTitle() {
        return task.getMediaList().getWebId().equalsIgnoreCase("wl") ? "Fragment Youtube Watch Later" : "Fragment Playlist Detail";
    }

    /**
     * Builds the same locked, pinned ViewState as showMoreMenu with the loaded result as profile,
     * but without share links and with its own label.
     */
    @Override
    public void onPlayClick() {
        ViewState viewState = new ViewState();
        viewState.setLocked(true);
        viewState.setMode(1);
        viewState.setMuted(false);
        viewState.setLabel("media_list_play_button");
        viewState.setPinned(true);
        viewState.setProfile(task.getResult());

        if (getHostActivity() != null) {
            getHostActivity().setPresenter(viewState);
        }
    }

    /**
     * Unregisters from the file sorter before cancelling, undoing what onResume registered.
     */
    @Override
    public void onPause() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().removeSelection(this);
        }

        cancelLoading();
    }

    /**
     * Order: register with the file sorter, schedule a refresh, track the screen, then start
     * loading if nothing is cached.
     */
    @Override
    public void onResume() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().addSelection(this);
        }

        if (viewHolder != null && updater != null) {
            updater.scheduleRefresh(viewHolder.getContext());
        }

        shareCurrentPlaylist();
        startLoadingIfNeeded();
    }
}
