/*
 * Drives the media detail screen. It starts the Extractor's loads (the item, its download formats,
 * related videos, the playlist) and the ad loads, and turns each callback into rows of two lists:
 * settings for the detail list and config for the playlist panel. A PageHost is attached with
 * setListener and detached with null. While detached, getContext is null, so loads and most
 * actions do nothing. Row actions arrive as positions, checked against a row type before use, and
 * navigation goes through the MainView that the host's context must be. After most results,
 * notifyChanged refreshes the host and passes the ViewState on.
 */
package app.mediadetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;
import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;
import app.adapter5.ToastUtils;
import app.database.TaskStore;
import app.download.task.RubbitTask;
import app.download.tasks.TaskConfig;
import app.downloads.EventHub;
import app.extractor5.Extractor;
import app.extractor5.ExtractorImpl;
import app.filter.FilterContract;
import app.filter.FilterPresenter;
import app.home3.AsyncLoader;
import app.home3.AsyncLoaderImpl;
import app.main.contract.MainView;
import app.main.contract.ObjectListener;
import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.media5.PlaybackConfig;
import app.mediadetail2.PageHost;
import app.message.ChannelSettings;
import app.model4.Group;
import app.model4.Session;
import app.model4.ShareLinks;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.playlist4.PlaylistState;
import app.response3.MediaItemsData;
import app.service.option.ServiceOption;
import app.settings3.AppPreferences;
import app.source.SubtitleListItem;
import app.source.TimelineItem;
import app.subtitle.dialog.SubtitleSelectDialog;
import app.subtitle.model.Flag;
import app.subtitle.model.PlayerState;
import app.subtitle.model.SourceWrapper;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOptions;
import app.subtitle.model.SubtitleSourceState;
import app.task.mapper.MediaSelector;
import app.task.mapper.TaskInfoMapper;
import app.taskmanager.EventDispatcher;
import app.tasks.ui.RenameDialog;
import app.timeline.TimelineEditor;
import app.timeline.TimelineEditorImpl;
import app.util2.AppUtils;

/**
 * The media detail screen's presenter. It runs the item's extraction (links, download formats,
 * related videos and, for an item of a playlist, the playlist) and keeps two lists: the detail list
 * (header, formats, extraction message, autoplay switch, related videos, ads) and the playlist
 * panel (header, tracks, message, ads). The page host shows them; the fragment keeps the state.
 */
public class MediaDetailPresenter implements PlayerControl, Extractor.ExtractorCallback,
        TimelineEditorImpl.Filter, FilterPresenter.Criteria {

    // Ad placements of the detail list and of the playlist panel.
    private static final int DETAIL_PLACEMENT = 3;
    private static final int PLAYLIST_PLACEMENT = 15;

    /**
     * Set at construction. notifyChanged tells it as well as callback, but only once when both are
     * the same object.
     */
    private final Callback owner;
    private Callback callback;
    private PageHost host;
    /**
     * Holds the ViewState and every loaded result, so it outlives host changes. A null state
     * starts from an empty ViewState.
     */
    private Extractor model;
    private TimelineEditorImpl settings;
    private FilterPresenter config;
    private TaskInfoMapper itemFactory = new TaskInfoMapper();
    private RenameDialog downloadDialog = new RenameDialog();
    private ActionHandler actionHandler = new ActionHandler();
    private PlaybackConfig detailAds;
    private PlaybackConfig playlistAds;
    private AsyncLoader detailAdLoader = new AsyncLoaderImpl();
    private AsyncLoader playlistAdLoader = new AsyncLoaderImpl();
    /**
     * Built from the first playlist the model has and kept after that, so later pages keep its
     * open or folded flag.
     */
    private SubtitleSourceState playlistState;
    /**
     * Count of playlist items already added to config. Each new page adds only the items past it.
     */
    private int tracksShown;

    public MediaDetailPresenter(Callback owner, ViewState state) {
        this.owner = owner;
        this.model = new ExtractorImpl(state == null ? new ViewState() : state);
        // When either lookup gives null, startAds skips that list's ad and getAdLayout answers 3
        // for it.
        detailAds = AppUtils.findDefaultConfigItem(DETAIL_PLACEMENT);
        playlistAds = AppUtils.findDefaultConfigItem(PLAYLIST_PLACEMENT);
        settings = new TimelineEditorImpl(detailAds, this);
        config = new FilterPresenter(playlistAds, new ArrayList<>(), this);
    }

    // ---- state

    @Override
    public ViewState getResult() {
        return model.getResult();
    }

    @Override
    public TimelineEditor getSettings() {
        return settings;
    }

    @Override
    public FilterContract getConfig() {
        return config;
    }

    @Override
    public ExtractionError getError() {
        return model.getModel();
    }

    @Override
    public void setCallback(Callback cb) {
        this.callback = cb;
    }

    /**
     * Attaching shows what is already loaded and starts what is missing; detaching stops the
     * lists from reaching the old views.
     */
    @Override
    public void setListener(PageHost listener) {
        this.host = listener;
        if (host == null) {
            // Detaching clears both lists' listeners, so later list changes reach no old view.
            settings.setListener(null);
            config.setListener(null);
            return;
        }
        // Replays what the model already holds (the item, the formats when any, the playlist
        // state), so a recreated view shows them without loading again. startLoading then starts
        // only what is still missing.
        settings.setListener(host.getQueue());
        config.setListener(host.getPlayer());
        host.refresh();
        if (model.getSource() != null) {
            onItemLoaded(model.getSource());
        }
        if (model.getRequestConfig() != null && !model.getRequestConfig().areSectionsEmpty()) {
            onLoaded(model.getRequestConfig());
        }
        if (model.getPlugin() != null) {
            host.setCallback(getPlaylistState());
        }
        startLoading();
    }

    /**
     * Whether playback of this item was asked for (its position is kept from then on).
     */
    @Override
    public boolean isActive() {
        // -99 marks a position not yet asked for. rewind turns it into 0, so this is true from
        // then on.
        return getResult().getLastUpdated() != -99;
    }

    @Override
    public void rewind() {
        if (getResult().getLastUpdated() == -99) {
            getResult().setLastUpdated(0);
        }
    }

    @Override
    public boolean isVisible() {
        return model.isExtracting();
    }

    /**
     * The comments page is offered when the item has comments to load.
     */
    @Override
    public boolean isReady() {
        ShareLinks links = getResult().getLinks();
        return links != null && links.getSource() != null && !AppUtils.StringUtils.isEmpty(links.getSource().getCommentsData());
    }

    @Override
    public PlaylistState createView(Context ctx, boolean paired) {
        // A context that is not an activity, including null while detached, gives no selection.
        if (!(ctx instanceof Activity)) {
            return null;
        }
        return new MediaSelector().createSelection((Activity) ctx, getResult(), paired, false, true);
    }

    // ---- loading

    private void startLoading() {
        if (getContext() == null) {
            return;
        }
        // Formats are fetched only when no fetch runs and none are loaded. The marker row is
        // inserted before the fetch starts.
        if (!model.isExtracting() && (model.getRequestConfig() == null || model.getRequestConfig().areSectionsEmpty())) {
            settings.insertMarker();
            model.refresh(getContext(), this);
        }
        // The other load starts only when the model has no storage yet and isn't loading, with a
        // loading row shown meanwhile.
        if (model.getStorage() == null && !model.isLoading()) {
            settings.addLoadingItem();
            model.startLoader(getContext(), this);
        }
        startAds();
    }

    private void startAds() {
        if (getContext() == null) {
            return;
        }
        // An ad load starts when none runs and either nothing is loaded or consumeReady says yes;
        // consumeReady is asked only when data exists. The playlist ad also waits for a playlist.
        if (detailAds != null && !detailAdLoader.isActive() && (detailAdLoader.getData() == null || detailAdLoader.consumeReady())) {
            detailAdLoader.start(getContext(), detailAds, new AdCallback(settings));
        }
        if (playlistAds != null && model.getPlugin() != null && !playlistAdLoader.isActive()
                && (playlistAdLoader.getData() == null || playlistAdLoader.consumeReady())) {
            playlistAdLoader.start(getContext(), playlistAds, new AdCallback(config));
        }
    }

    /**
     * Retry after an extraction message.
     */
    @Override
    public void setIndex(int position) {
        // Uses the same guard as the fetch in startLoading, so a retry while formats are being
        // fetched or are already there does nothing. Old rows are cleared and the marker put back
        // before the new fetch.
        if (getContext() != null && !model.isExtracting()
                && (model.getRequestConfig() == null || model.getRequestConfig().areSectionsEmpty())) {
            model.stopLoading();
            settings.clearSelection();
            settings.insertMarker();
            model.refresh(getContext(), this);
        }
    }

    /**
     * Retry from the page's error view: everything is loaded again.
     */
    @Override
    public void reset() {
        // setIndex does not read its argument. The second load restarts too, unless one is already
        // running.
        setIndex(0);
        if (getContext() != null && !model.isLoading()) {
            model.startLoader(getContext(), this);
        }
    }

    /**
     * End of the detail list reached: the next page of related videos.
     */
    @Override
    public void clearAll() {
        // Loads the next page only when the model reports isPluginBusy and no load runs, so
        // reaching the end twice quickly adds one loading row.
        if (getContext() != null && model.isPluginBusy() && !model.isLoading()) {
            settings.addLoadingItem();
            model.startLoader(getContext(), this);
        }
    }

    /**
     * End of the playlist reached: its next page.
     */
    @Override
    public void hide() {
        // Mirrors clearAll for the playlist: it needs isLoaderBusy, and no playlist load may be
        // running.
        if (getContext() != null && model.isLoaderBusy() && !model.isLoadingPlugin()) {
            config.addLoadingItem();
            model.startLoadingPlugin(getContext(), this);
        }
    }

    /**
     * Retry of the playlist after its message row.
     */
    @Override
    public void rotate() {
        if (getContext() != null) {
            // The running playlist load is stopped first, so the retry is not blocked by one
            // already in flight. The old row is removed and a loading row added.
            model.pausePlugin();
            config.removeProgressItem();
            config.addLoadingItem();
            model.startLoadingPlugin(getContext(), this);
        }
    }

    @Override
    public void setDelay(int dy) {
        // Each scroll re-checks the ad loads, so an ad load that was skipped earlier can start
        // once its conditions hold.
        startAds();
    }

    @Override
    public void setPadding(int offset) {
        startAds();
    }

    @Override
    public void onResume() {
        startLoading();
    }

    @Override
    public void onPause() {
        // Loads are cancelled and loading rows dropped, so onResume's startLoading can start them
        // again without leaving stale loading rows.
        model.cancel();
        detailAdLoader.cancel();
        playlistAdLoader.cancel();
        settings.removeLoadingItems();
        config.removeLoadingItems();
    }

    @Override
    public void pause() {
        // Unlike onPause, the ad loaders are destroyed rather than cancelled, and list rows are
        // left alone.
        model.cancel();
        detailAdLoader.onDestroy();
        playlistAdLoader.onDestroy();
    }

    // ---- extraction results

    @Override
    public void onItemLoaded(ShareLinks links) {
        // The header is rebuilt from the ViewState, and it is set only when the mapper gives one.
        PlayerState header = itemFactory.buildOptions(getResult());
        if (header != null) {
            settings.setHeaderItem(header);
        }
        // While formats are still being fetched, the marker row is put in again after the header.
        if (model.isExtracting()) {
            settings.insertMarker();
        }
        notifyChanged();
    }

    @Override
    public void onLoaded(Session session) {
        // An expired session is dropped while attached. With no context it goes on, but it only
        // clears rows, because groups need a context.
        if (session.isExpired() && getContext() != null) {
            return;
        }
        settings.clearSelection();
        List<SubtitleGroup> groups = new ArrayList<>();
        Context context = getContext();
        if (context != null) {
            // Groups are built in the order primary, secondary, tertiary, with ids 1, 2 and 0.
            // buildItems and setRegion map the same ids to the same sections.
            if (!AppUtils.isEmpty(session.getPrimarySections())) {
                groups.add(itemFactory.buildTask(1, context.getString(R.string.bi), R.drawable.dk, session.getPrimarySections()));
            }
            if (!AppUtils.isEmpty(session.getSecondarySections())) {
                groups.add(itemFactory.buildTaskWithFiles(2, context.getString(R.string.tt), R.drawable.ee, session.getSecondarySections(), session.getEvents()));
            }
            if (!AppUtils.isEmpty(session.getTertiarySections())) {
                groups.add(itemFactory.buildTask(0, context.getString(R.string.io), R.drawable.du, session.getTertiarySections()));
            }
        }
        settings.insertClips(groups);
        notifyChanged();
    }

    @Override
    public void onModelLoaded(ExtractionError error) {
        if (getContext() != null) {
            // Without a context the error row is not shown, but listeners are still told.
            settings.setSelectedItem(itemFactory.toDisplayInfo(error, getContext()));
        }
        notifyChanged();
    }

    @Override
    public void onItemsLoaded(List<MediaWrapper> items) {
        settings.removeLoadingItems();
        if (!AppUtils.isEmpty(items)) {
            // The createSettings row is added only when no type-4 row exists yet, so later pages
            // don't repeat it.
            if (settings.findItemByType(4) == null) {
                settings.insertItem(itemFactory.createSettings());
            }
            // Type-6 rows already in the list are counted, and only items past that count are
            // added. With 20 shown and 35 items, items 20 to 34 are added.
            int shown = 0;
            for (int i = 0; i < settings.getItemCount(); i++) {
                if (settings.getItem(i).getType() == 6) {
                    shown++;
                }
            }
            if (shown < items.size()) {
                settings.addClips(items.subList(shown, items.size()));
            }
        }
        notifyChanged();
    }

    @Override
    public void onPreloaded(MediaItemsData playlist) {
        config.removeLoadingItems();
        config.removeProgressItem();
        if (playlist.getMediaList() != null) {
            // The playlist header row is replaced each time a page arrives with a media list.
            config.setFirstItem(new SourceWrapper(playlist.getMediaList()));
        }
        List<MediaWrapper> items = playlist.getItems();
        // items holds the whole playlist loaded so far. With 50 tracks shown and 100 items, items
        // 50 to 99 are added, and tracksShown becomes 100.
        if (!AppUtils.isEmpty(items) && tracksShown < items.size()) {
            config.addItems(items.subList(tracksShown, items.size()));
            tracksShown = items.size();
        }
        config.syncSelection();
        // The same lazily built state object is passed again, so the host sees the grown playlist.
        if (host != null) {
            host.setCallback(getPlaylistState());
        }
        startAds();
        notifyChanged();
    }

    @Override
    public void onFailed(app.response3.ErrorCode code) {
        config.removeLoadingItems();
        if (getContext() != null) {
            // Code 1 picks one message text and any other code another. The row uses the drop
            // marker id, and no notifyChanged follows here.
            config.addItem(new app.subtitle.model.SubtitleOption(getContext().getString(code.getCode() == 1 ? R.string.kp : R.string.gb), true, TimelineEditorImpl.DROP_MARKER_ID));
        }
    }

    @Override
    public void onError(app.media2.ErrorCode errorCode) {
        settings.removeLoadingItems();
    }

    @Override
    public void onProgress(int trackId, int statusCode, int taskId, RubbitTask data) {
        // The download progress of one format row is mapped to status info and written into that
        // child of the detail list.
        settings.updateChild(trackId, statusCode, taskId, itemFactory.toStatusInfo(data));
    }

    @Override
    public Context getContext() {
        // Returns null while detached; this is the guard most methods here test first.
        return host == null ? null : host.getContext();
    }

    @Override
    public void post(Runnable runnable) {
        // Runnables posted while detached are dropped.
        if (host != null) {
            host.post(runnable);
        }
    }

    private void notifyChanged() {
        if (host != null) {
            host.skipPrevious();
        }
        if (callback != null) {
            callback.onResult(getResult());
        }
        // The owner is told as well, unless it is the same object as callback, so no listener
        // hears a result twice.
        if (owner != null && owner != callback) {
            owner.onResult(getResult());
        }
    }

    // ---- the download formats

    private void buildItems() {
        // Collects the items of the picked section in each group, in the order primary, tertiary,
        // secondary, and hands them to the model. An expired or missing session hands over an
        // empty list.
        List<RubbitTask> list = new ArrayList<>();
        Session session = model.getRequestConfig();
        if (session != null && !session.isExpired()) {
            addSelected(list, session.getPrimarySections(), 1);
            addSelected(list, session.getTertiarySections(), 0);
            addSelected(list, session.getSecondarySections(), 2);
        }
        model.extractFiles(list, this);
    }

    private void addSelected(List<RubbitTask> list, List<Group> sections, int groupId) {
        if (!AppUtils.isEmpty(sections)) {
            // The index onRetry gives for the group is range-checked. An index out of range, or a
            // section without items, adds nothing.
            int index = settings.onRetry(groupId);
            if (index >= 0 && index < sections.size() && !AppUtils.isEmpty(sections.get(index).getItems())) {
                list.addAll(sections.get(index).getItems());
            }
        }
    }

    /**
     * A section picked in a group of formats.
     */
    @Override
    public void setRange(int position, int sectionIndex) {
        // Only a type-3 row takes the pick. After the index is stored, the row is redrawn and the
        // file list rebuilt.
        if (position < settings.getItemCount() && settings.getItem(position).getType() == 3) {
            settings.getItem(position).getScanSource2().setSelectedIndex(sectionIndex);
            settings.notifyItemChanged(position);
            buildItems();
        }
    }

    /**
     * A format picked: the download dialog for it.
     */
    @Override
    public void setRegion(int groupId, int sectionIndex, int position) {
        Session session = model.getRequestConfig();
        if (session == null || session.areSectionsEmpty() || !(getContext() instanceof AppCompatActivity)) {
            return;
        }
        // Group ids map to sections as in onLoaded: 0 tertiary, 1 primary, 2 secondary. Any other
        // id does nothing.
        List<Group> sections = groupId == 0 ? session.getTertiarySections()
                : groupId == 1 ? session.getPrimarySections()
                : groupId == 2 ? session.getSecondarySections() : null;
        if (sections == null) {
            return;
        }
        // sectionIndex and position are not range-checked here, so they must come from rows built
        // from this same session.
        RubbitTask task = sections.get(sectionIndex).getItems().get(position);
        task.setMajorChangeTimeStamp(System.currentTimeMillis());
        downloadDialog.show(task, settings.getTrackEffect(), (AppCompatActivity) getContext(), new ObjectListener() {
            @Override
            public void onRemoved(Object data) {
            }

            @Override
            public void onAdded(Object data) {
                if (getContext() == null) {
                    return;
                }
                // After a download is added, the session's banner task, when there is one, is
                // removed from the store and posted to EventDispatcher.
                RubbitTask banner = getResult().getSession() == null ? null : getResult().getSession().getBanner();
                if (banner != null) {
                    new TaskStore().removeTask(banner);
                    EventDispatcher.getInstance().postItemsLoaded(null, banner);
                }
                // Listeners hear a TaskConfig of 0 and true, and a short toast confirms the
                // addition.
                EventHub.getInstance().notifyListeners(new TaskConfig(0, true));
                ToastUtils.showShort(getContext(), R.string.fn);
            }
        });
    }

    /**
     * The subtitle choice of the formats.
     */
    @Override
    public void refresh() {
        if (getContext() != null) {
            new SubtitleSelectDialog(settings.getTrackEffect()).show(getContext(), trackEffects -> settings.setTrackEffect(trackEffects));
        }
    }

    // ---- the extraction message

    /**
     * Sign-in errors open the item's page to sign in.
     */
    @Override
    public void setSpeed(int position) {
        ExtractionError error = model.getModel();
        // Only error codes 14 and 3 lead anywhere, and only when a MainView is at hand.
        if (error != null && (error.getErrorCode() == 14 || error.getErrorCode() == 3) && getMainView() != null) {
            getMainView().showPickerOption(getMedia());
        }
    }

    /**
     * Reports the extraction error.
     */
    @Override
    public void remove(int position) {
        ExtractionError error = model.getModel();
        if (getContext() != null && error != null && getMedia() != null) {
            // A toast is shown only when checkLogin returns false.
            if (!new LoginNavigator().checkLogin(getContext(), getMedia(), error)) {
                ToastUtils.showShort(getContext(), R.string.b_);
            }
        }
    }

    /**
     * Report from the page's error view.
     */
    @Override
    public void clear() {
        if (getContext() != null && getMedia() != null) {
            new LoginNavigator().openLogin(getContext(), getMedia());
        }
    }

    // ---- the header

    @Override
    public void load() {
        // The local liked flag flips only after the action succeeds, and liking clears a dislike.
        // undo does the same the other way round.
        runHeaderOption(getResult().getLinks() == null ? null : getResult().getLinks().getPrimary(), () -> {
            getMedia().setLiked(!getMedia().isLiked());
            if (getMedia().isLiked()) {
                getMedia().setDisliked(false);
            }
        });
    }

    @Override
    public void undo() {
        runHeaderOption(getResult().getLinks() == null ? null : getResult().getLinks().getSecondary(), () -> {
            getMedia().setDisliked(!getMedia().isDisliked());
            if (getMedia().isDisliked()) {
                getMedia().setLiked(false);
            }
        });
    }

    @Override
    public void save() {
        runHeaderOption(getResult().getLinks() == null ? null : getResult().getLinks().getQuaternary(), null);
    }

    @Override
    public void open() {
        runHeaderOption(getResult().getLinks() == null ? null : getResult().getLinks().getFallback(), null);
    }

    /**
     * An option missing from the links, or a detached presenter, does nothing. On success a type-2
     * option flips its toggle, then onDone runs and the header is rebuilt, so the header shows the
     * new state.
     */
    private void runHeaderOption(ServiceOption option, Runnable onDone) {
        if (option == null || getContext() == null) {
            return;
        }
        actionHandler.execute(option, getContext(), new ActionHandler.ActionCallback() {
            @Override
            public void post(Runnable runnable) {
                MediaDetailPresenter.this.post(runnable);
            }

            @Override
            public MainView getMainView() {
                return MediaDetailPresenter.this.getMainView();
            }

            @Override
            public void onSuccess() {
                if (option.getType() == 2) {
                    option.getToggleServiceOption().setToggled(!option.getToggleServiceOption().isToggled());
                }
                if (onDone != null) {
                    onDone.run();
                }
                PlayerState header = itemFactory.buildOptions(getResult());
                if (header != null) {
                    settings.setHeaderItem(header);
                }
            }
        });
    }

    /**
     * Shares the item.
     */
    @Override
    public void close() {
        if (getMedia() != null) {
            actionHandler.share(new MediaContainer(new MediaWrapper(getMedia())), getMainView());
        }
    }

    /**
     * Shows or hides the item's description.
     */
    @Override
    public void resume() {
        // The state of the first type-1 row has its loading flag flipped, and that row is redrawn;
        // with no such row nothing happens.
        TimelineItem item = settings.findItemByType(1);
        if (item != null) {
            PlayerState state = item.getCacheSource();
            state.setLoading(!state.isLoading());
            settings.notifyItemChanged(settings.indexOfItem(item));
        }
    }

    /**
     * Opens the uploader's channel.
     */
    @Override
    public void stop() {
        Media media = getMedia();
        if (media != null && getMainView() != null && !AppUtils.StringUtils.isEmpty(media.getUploaderUrl())) {
            getMainView().showFolder(new Channel(media.getUploaderWebId(), media.getUploaderUrl()));
        }
    }

    /**
     * The autoplay switch.
     */
    @Override
    public void setMuted(boolean enabled) {
        // The choice is saved first, then a Flag row holding it is inserted into the detail list.
        AppPreferences.setAutoPlayNextVideo(enabled);
        settings.insertItem(new Flag(enabled));
    }

    // ---- related videos

    private ChannelSettings getRelated(int position) {
        // Only a type-6 row inside the list gives a related item. Any other position gives null,
        // which each caller below treats as doing nothing.
        if (position < 0 || position >= settings.getItemCount() || settings.getItem(position).getType() != 6) {
            return null;
        }
        return settings.getItem(position).getMusicSource();
    }

    @Override
    public void setColor(int position) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            // The origin tag records that the item was opened from the related list.
            addEntry(item.getRef().getMedia(), "media_detail_related");
        }
    }

    @Override
    public void setVolume(int position) {
        if (host != null) {
            // The position is passed to the host as is; no row type is checked.
            host.setAudioMode(true, position);
        }
    }

    @Override
    public void setAlpha(int position) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            item.setMuted(!item.isMuted());
            // The row is replaced with a new TimelineItem around the same item, so the list
            // registers a change.
            settings.setItem(position, new TimelineItem(item));
        }
    }

    @Override
    public void setPriority(int position) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            toggleDownload(item.getRef().getMedia());
        }
    }

    @Override
    public void bindView(int position, View anchor) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            // The removal runs later and reads whatever row sits at position at that time.
            showMenu(anchor, item.getRef(), () -> settings.removeItem(settings.indexOfItem(settings.getItem(position))));
        }
    }

    @Override
    public void bindHolder(int position, View anchor) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            openFromView(anchor, item.getRef().getMedia());
        }
    }

    @Override
    public boolean isItemValid(int position) {
        ChannelSettings item = getRelated(position);
        // Live items can't be selected, and non-related positions give false.
        return item != null && !item.getRef().getMedia().isLive();
    }

    @Override
    public void setItemState(int position, boolean selected) {
        ChannelSettings item = getRelated(position);
        if (item != null) {
            select(item.getRef().getMedia(), selected);
        }
    }

    @Override
    public void prepare() {
        if (getMainView() != null) {
            getMainView().getFileSorter().notifyChanged();
        }
    }

    // ---- the playlist panel

    private SubtitleSourceState getPlaylistState() {
        MediaItemsData playlist = model.getPlugin();
        // The state is created once, from the first non-null playlist, and stays null until the
        // model has one.
        if (playlistState == null && playlist != null) {
            playlistState = new SubtitleSourceState(playlist.getMediaList());
        }
        return playlistState;
    }

    private SubtitleOptions getTrack(int position) {
        // Only a type-3 row of the panel is a track; any other position gives null.
        if (position < 0 || position >= config.getItemCount() || config.getItem(position).getType() != 3) {
            return null;
        }
        return config.getItem(position).getSubtitleOptions();
    }

    /**
     * Opens or folds the playlist panel.
     */
    @Override
    public void sync() {
        if (getPlaylistState() != null && host != null) {
            // Flips the panel flag on the kept state and hands the same object back to the host.
            playlistState.setLoading(!playlistState.isLoading());
            host.setCallback(playlistState);
        }
    }

    @Override
    public void setTimeout(int position) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            // The origin tag records that the item was opened from the playlist panel.
            addEntry(track.getRef().getMedia(), "media_detail_playlist");
        }
    }

    @Override
    public void attachView(int position, View anchor) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            openFromView(anchor, track.getRef().getMedia());
        }
    }

    @Override
    public void setMode(int position) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            toggleDownload(track.getRef().getMedia());
        }
    }

    @Override
    public void setScale(int position) {
        if (host != null) {
            host.setRepeat(true, position);
        }
    }

    @Override
    public void attachHolder(int position, View anchor) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            // Here the removal drops the row at the position captured when the menu opened.
            showMenu(anchor, track.getRef(), () -> config.removeItem(position));
        }
    }

    @Override
    public void setOffsetStep(int position) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            track.setMuted(!track.isMuted());
            // The row is replaced with a new SubtitleListItem around the same track, so the list
            // registers a change.
            config.setItem(position, new SubtitleListItem(track));
        }
    }

    @Override
    public boolean isSupported(int position) {
        SubtitleOptions track = getTrack(position);
        return track != null && !track.getRef().getMedia().isLive();
    }

    @Override
    public void setFlag(int position, boolean selected) {
        SubtitleOptions track = getTrack(position);
        if (track != null) {
            select(track.getRef().getMedia(), selected);
        }
    }

    /**
     * The playlist's own page.
     */
    @Override
    public void flush() {
        if (getPlaylistState() != null && getMainView() != null) {
            getMainView().setAdapterListener(playlistState.getSource());
        }
    }

    /**
     * Shares the playlist.
     */
    @Override
    public void finish() {
        if (getPlaylistState() != null) {
            actionHandler.share(new MediaContainer(new MediaBundle(playlistState.getSource(), null)), getMainView());
        }
    }

    /**
     * Likes the playlist, or takes the like back.
     */
    @Override
    public void dispose() {
        if (getPlaylistState() == null || getContext() == null) {
            return;
        }
        MediaList list = playlistState.getSource();
        // The action follows the current flag: a toggled list sends its indifferent action, and
        // any other sends its like action. Unreadable action data does nothing.
        org.json.JSONObject action = AppUtils.JsonUtils.parseObject(list.isToggled() ? list.getIndifferentActionData() : list.getLikeActionData());
        if (action == null) {
            return;
        }
        actionHandler.execute(new ServiceOption(action), getContext(), new ActionHandler.ActionCallback() {
            @Override
            public void post(Runnable runnable) {
                MediaDetailPresenter.this.post(runnable);
            }

            @Override
            public MainView getMainView() {
                return MediaDetailPresenter.this.getMainView();
            }

            @Override
            public void onSuccess() {
                // The flag flips only on success, and the panel's first row is rebuilt to show it.
                list.setToggled(!list.isToggled());
                config.setFirstItem(new SourceWrapper(list));
            }
        });
    }

    /**
     * The playlist's message row: its page on the site, to sign in.
     */
    @Override
    public void show() {
        if (getPlaylistState() != null && getMainView() != null) {
            getMainView().setAdapterListener(playlistState.getSource());
        }
    }

    /**
     * Reports the playlist.
     */
    @Override
    public void flip() {
        if (getPlaylistState() != null && getContext() != null) {
            new LoginNavigator().openOptions(getContext(), playlistState.getSource(), model.getPlugin());
        }
    }

    // ---- playback order

    private Media getNext() {
        MediaItemsData playlist = model.getPlugin();
        Media current = getMedia();
        if (playlist != null && !AppUtils.isEmpty(playlist.getItems()) && current != null) {
            List<MediaWrapper> items = playlist.getItems();
            // The loop stops before the last item, so the last track, or one not found, falls
            // through to the first type-6 row. Null means there is neither.
            for (int i = 0; i < items.size() - 1; i++) {
                if (items.get(i).getMedia().getWebId().equals(current.getWebId())) {
                    return items.get(i + 1).getMedia();
                }
            }
        }
        for (int i = 0; i < settings.getItemCount(); i++) {
            if (settings.getItem(i).getType() == 6) {
                return settings.getItem(i).getMusicSource().getRef().getMedia();
            }
        }
        return null;
    }

    /**
     * Playback ended: with autoplay on, the next item is offered.
     */
    @Override
    public void scan() {
        Media next = getNext();
        // Autoplay hands the next item to the host's queue only when the preference is on and
        // something follows.
        if (AppPreferences.isAutoPlayNextVideo() && next != null && host != null) {
            host.setQueue(next);
        }
    }

    @Override
    public void start() {
        // Opens the next item at once, whatever the autoplay setting.
        Media next = getNext();
        if (next != null) {
            addEntry(next, "media_detail_next");
        }
    }

    /**
     * The previous item of the playlist; false when there is none.
     */
    @Override
    public boolean isBusy() {
        MediaItemsData playlist = model.getPlugin();
        Media current = getMedia();
        if (playlist != null && !AppUtils.isEmpty(playlist.getItems()) && current != null) {
            List<MediaWrapper> items = playlist.getItems();
            // The loop starts at 1, so the first track, having no previous one, gives false.
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).getMedia().getWebId().equals(current.getWebId())) {
                    addEntry(items.get(i - 1).getMedia(), "media_detail_previous");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens another item; one of this playlist keeps the playlist.
     */
    @Override
    public void addEntry(Media media, String origin) {
        if (getMainView() == null || media == null) {
            return;
        }
        // When the media is in the loaded playlist, matched by web id, the new state carries the
        // playlist, so the opened screen keeps the panel.
        ViewState state = new ViewState(media, origin);
        MediaItemsData playlist = model.getPlugin();
        if (playlist != null && !AppUtils.isEmpty(playlist.getItems())) {
            for (MediaWrapper item : playlist.getItems()) {
                if (item.getMedia().getWebId().equals(media.getWebId())) {
                    state.setProfile(playlist);
                    break;
                }
            }
        }
        getMainView().setPresenter(state);
    }

    // ---- ads

    @Override
    public void update(AdView ad, int position) {
        // Only the loader's finished mark changes; the ad and position are not read.
        detailAdLoader.markFinished();
    }

    @Override
    public void apply(AdView ad, int position) {
        playlistAdLoader.markFinished();
    }

    @Override
    public int getPosition() {
        // getPosition and getCount report the placement ids of the detail list and of the playlist
        // panel.
        return DETAIL_PLACEMENT;
    }

    @Override
    public int getCount() {
        return PLAYLIST_PLACEMENT;
    }

    @Override
    public int getOffset(int position) {
        return getAdLayout(detailAds, settings, position);
    }

    @Override
    public int getItem(int position) {
        return getAdLayout(playlistAds, config, position);
    }

    /**
     * With no placement the answer is 3, and with a score of 0 or less it is always the count.
     * Otherwise positions before the data items get the score and the rest get the count: score 2
     * and count 4 give 2 above the data and 4 below.
     */
    private int getAdLayout(PlaybackConfig ads, app.ui.adapter.ItemList<?> list, int position) {
        if (ads == null) {
            return 3;
        }
        if (ads.getScore() <= 0) {
            return ads.getCount();
        }
        return list.isBeforeDataItems(position) ? ads.getScore() : ads.getCount();
    }

    @Override
    public void setLevel(int size) {
        if (getMainView() != null) {
            getMainView().showEmptyView();
        }
    }

    @Override
    public void select(int index) {
        // select only forwards to setLevel, which ignores its argument.
        setLevel(index);
    }

    @Override
    public void setLabel(int index, String link) {
        AppUtils.openLink(link);
    }

    @Override
    public void setTitle(int index, String link) {
        AppUtils.openLink(link);
    }

    private class AdCallback implements AsyncLoader.AsyncLoaderCallback {
        private final app.ui.adapter.ItemList<?> list;

        AdCallback(app.ui.adapter.ItemList<?> list) {
            this.list = list;
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onResult(AdView ad) {
            // An ad is appended only while attached and only when the list has no type-999 row.
            if (host != null && list.findItemByType(999) == null) {
                list.insertItem(ad, list.getItemCount());
            }
        }

        @Override
        public void post(Runnable action) {
            MediaDetailPresenter.this.post(action);
        }
    }

    // ---- filters the lists ask

    /**
     * The "looking for formats" row's text.
     */
    @Override
    public String getQuery() {
        // Returns empty text while detached.
        return getContext() == null ? "" : getContext().getString(R.string.i7);
    }

    /**
     * A listed item is checked when it is queued for download.
     */
    @Override
    public boolean accepts(String mediaId) {
        // The media id is looked up among the file sorter's download URLs; the result is false
        // while detached.
        return getMainView() != null && getMainView().getFileSorter().hasDownloadWithUrl(mediaId);
    }

    @Override
    public boolean matches(String mediaId) {
        return accepts(mediaId);
    }

    /**
     * The playing item of the playlist.
     */
    @Override
    public String getTag() {
        // Returns an empty string when nothing is loaded, so tag comparisons match no track.
        return getMedia() == null ? "" : getMedia().getWebId();
    }

    // ---- helpers

    private Media getMedia() {
        return getResult().getLinks() == null ? null : getResult().getLinks().getSource();
    }

    private MainView getMainView() {
        Context context = getContext();
        // The host's context must itself be a MainView; otherwise every action that needs one is
        // skipped.
        return context instanceof MainView ? (MainView) context : null;
    }

    private void toggleDownload(Media media) {
        // Builds the same PreferredDownload as select does from the saved preferences, but toggles
        // it instead of inserting it at index 0.
        if (getMainView() != null) {
            getMainView().getFileSorter().toggleItem(new PreferredDownload(media, getMainView().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    private void select(Media media, boolean selected) {
        if (getMainView() == null) {
            return;
        }
        if (selected) {
            getMainView().getFileSorter().insertItem(new PreferredDownload(media, getMainView().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), 0, false);
        } else {
            getMainView().getFileSorter().removeItemByUrl(media, false);
        }
    }

    private void openFromView(View view, Media media) {
        if (getMainView() != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The view's screen position, scale and width go along with the media to
            // applyTabStyle.
            getMainView().applyTabStyle(media, false, view.getScaleX(), view.getScaleY(), location[0], location[1], view.getWidth());
        }
    }

    private void showMenu(View anchor, MediaWrapper item, Runnable onRemove) {
        if (getContext() == null) {
            return;
        }
        // onRemove runs only when the menu reports a removal through the callback, and it runs
        // nothing while detached.
        actionHandler.show(anchor, new MediaContainer(item), getContext(), new ActionHandler.ActionCallback() {
            @Override
            public void post(Runnable runnable) {
                MediaDetailPresenter.this.post(runnable);
            }

            @Override
            public MainView getMainView() {
                return MediaDetailPresenter.this.getMainView();
            }

            @Override
            public void onRemove() {
                onRemove.run();
            }
        });
    }
}
