/*
 * Shows the user's watch history as a list of video cards and handles actions on each row. A
 * WatchHistoryLoader fetches pages and reports back through onSuccess or onError. Those callbacks
 * clear placeholder rows, fill the adapter and show messages on the bound VideoCardView. The
 * loader's cached result is shared state: setupViews, loadMore, refresh, isScrollable, item
 * removal and option toggles all read or change it. onResume registers this object with the host's
 * file sorter and starts a load, and onPause unregisters it and cancels loading. Most methods do
 * nothing while viewHolder or the host activity is null.
 */
package watchhistory.presenter;

import android.app.Activity;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.List;

import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;
import app.adapter5.ServiceRequester;
import app.adapter5.ToastUtils;
import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;
import api.feedback.ContinuationPage;
import api.feedback.ErrorCode;
import app.list.BaseListController;
import app.main.contract.MainView;
import app.main.contract.ObjectProvider;
import app.media3.Media;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;
import app.message.ChannelSettings;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.service.option.ApiResponse;
import app.service.option.ErrorInfo;
import app.service.option.ServiceOption;
import app.settings3.AppPreferences;
import app.ui.span.SpanHost;
import app.youtube.account.ItemList;
import app.youtube.account.ItemListPresenter;
import app.youtube.account.ListItem;
import history.ResultLoader;
import history.WatchHistoryLoader;
import video.VideoCardView;
import app.util2.AppUtils;

public class WatchHistoryPresenter extends BaseListController<ListItem, VideoCardView<SpanHost>, ItemList>
        implements WatchHistoryView, ObjectProvider, ResultLoader.LoaderListener, ItemListPresenter.ItemFilter {

    /**
     * Owns the cached result, which outlives view binding, so setupViews can replay it into a
     * newly bound view.
     */
    private ResultLoader dataLoader;

    public WatchHistoryPresenter() {
        super(17);
        dataLoader = new WatchHistoryLoader();
    }

    /**
     * Called before each result or error is shown, so that the spinner and any loading row added
     * by updateViewState or refresh are gone first.
     */
    private void releaseViews() {
        if (viewHolder != null) {
            ((VideoCardView) viewHolder).hideLoading();
        }
        adapter.removeLoadingItems();
    }

    private void cancelLoading() {
        // Copied to a local so the null check and the cancel call use the same reference.
        ResultLoader loader = dataLoader;
        if (loader != null) {
            loader.cancel();
        }
        releaseViews();
    }

    private void trackScreen() {
        // Screen tracking happens only when a view is bound and the host activity exists and
        // reports itself as not empty.
        if (viewHolder != null && getHostActivity() != null && !getHostActivity().isEmpty()) {
            ScreenTracker.trackScreen("Fragment Youtube Watch History", viewHolder.getContext());
        }
    }

    private ChannelSettings getItemAt(int position) {
        // Expects a row that carries a video; isRemovable checks for type 1 before removal is
        // offered.
        return adapter.getItem(position).getVideo();
    }

    private void showItemMenu(View view, MediaWrapper media) {
        // Without a view context or host activity the menu cannot be built, so it is skipped.
        if (viewHolder == null || getHostActivity() == null) {
            return;
        }

        new ActionHandler().show(view, new MediaContainer(media), viewHolder.getContext(), new ActionHandler.ActionCallback() {
            @Override
            public void post(Runnable run) {
                if (viewHolder != null) {
                    ((VideoCardView) viewHolder).post(run);
                }
            }

            @Override
            public void onRemove() {
                // A removal touches two copies of the data, the adapter rows and the loader's
                // cached items; any exception during this is caught and dropped.
                try {
                    adapter.removeByUrl(media.getMedia().getMediaId());
                    // also drop the entry from the cached result
                    if (dataLoader.getResult() != null && !AppUtils.isEmpty(dataLoader.getResult().getItems())) {
                        List<MediaWrapper> medias = dataLoader.getResult().getItems();
                        // Matching is by media id, so all duplicates are removed. Example: ids [a,
                        // a, b], removing a: at i=0 remove gives [a, b], i-- then i++ returns to
                        // 0, remove again gives [b].
                        for (int i = 0; i < medias.size(); i++) {
                            if (medias.get(i).getMedia().getMediaId().equals(media.getMedia().getMediaId())) {
                                medias.remove(i);
                                // Stepping back keeps the element that shifted into slot i from
                                // being skipped.
                                i--;
                            }
                        }
                    }

                    // When no type-1 rows are left, the list is cleared and reloaded from scratch.
                    if (adapter.findItemByType(1) == null) {
                        adapter.clearItems(false);
                        refresh4();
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

    /**
     * An empty adapter gets the full-screen spinner; otherwise a loading row is appended below the
     * existing rows.
     */
    private void updateViewState() {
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
     * Used on resume; starts a fresh load only when the view is bound, the loader is idle and can
     * continue, and no cached items exist.
     */
    private void loadMore() {
        if (viewHolder == null) {
            return;
        }

        if (dataLoader.isRunning()) {
            return;
        }

        if (!dataLoader.canLoadMore()) {
            return;
        }

        // A non-empty cached result is kept as is, which avoids reloading every time the screen
        // resumes.
        if (dataLoader.getResult() != null && !AppUtils.isEmpty(dataLoader.getResult().getItems())) {
            return;
        }

        dataLoader.clearResult();
        dataLoader.clearError();
        adapter.clearItems(false);
        updateViewState();
        dataLoader.load(viewHolder.getContext(), this);
    }

    /**
     * Builds a PreferredDownload from the media and the stored download preferences (fallback
     * logic, location, chunk count), then toggles it in the host's file sorter.
     */
    private void openVideo(Media media) {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(media,
                    getHostActivity().getFileSorter().getPreferredType(),
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(),
                    AppPreferences.getDefaultDownloadLocation(),
                    AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    private void showPopupAt(View view, Media media) {
        if (getHostActivity() != null) {
            int[] location = new int[2];
            // location receives the view's on-screen x in [0] and y in [1], which are passed on
            // with its scale and width.
            view.getLocationOnScreen(location);

            getHostActivity().applyTabStyle(
                    media,
                    false,
                    view.getScaleX(),
                    view.getScaleY(),
                    location[0],
                    location[1],
                    view.getWidth()
            );
        }
    }

    @Override
    public void showLoading() {
        // Only tells the host's file sorter that it changed; the list itself is left alone.
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().notifyChanged();
        }
    }

    @Override
    public void runOnUi(Runnable run) {
        // Work is posted to the view's queue; with no view bound the runnable is dropped.
        if (viewHolder != null) {
            ((VideoCardView) viewHolder).post(run);
        }
    }

    @Override
    public void showContent() {
        if (viewHolder != null && ((VideoCardView) viewHolder).getContext() != null) {
            // Opens the LoginNavigator using the bound view's context.
            new LoginNavigator().open(viewHolder.getContext());
        }
    }

    @Override
    public String getKey() {
        return "WatchHistoryPresenter";
    }

    @Override
    public void refresh4() {
        dataLoader.cancel();
        dataLoader.clearResult();
        dataLoader.clearError();
        adapter.clearItems(false);
        if (viewHolder != null) {
            updateViewState();
            dataLoader.load(viewHolder.getContext(), this);
        }
    }

    @Override
    public void setWatchLater(int position, boolean value) {
        if (getHostActivity() != null) {
            ChannelSettings video = getItemAt(position);
            if (video != null) {
                Media media = video.getRef().getMedia();
                if (value) {
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(media,
                            getHostActivity().getFileSorter().getPreferredType(),
                            AppPreferences.isUseFallbackLogicForPreferredDownloads(),
                            AppPreferences.getDefaultDownloadLocation(),
                            AppPreferences.getDefaultChunksCount(), null), 0, false);
                } else {
                    getHostActivity().getFileSorter().removeItemByUrl(media, false);
                }
            }
        }
    }

    @Override
    public void clearHistory() {
        if (getHostActivity() != null) {
            getHostActivity().dismiss();
        }
    }

    @Override
    public boolean accepts(String media) {
        if (viewHolder != null && getHostActivity() != null) {
            return getHostActivity().getFileSorter().hasDownloadWithUrl(media);
        }
        return false;
    }

    @Override
    public boolean isRemovable(int position) {
        return adapter.getItem(position).getType() == 1
                && !adapter.getItem(position).getVideo().getRef().getMedia().isLive();
    }

    @Override
    public void removeItem(int position) {
        if (getHostActivity() != null) {
            getHostActivity().setPresenter(new ViewState(getItemAt(position).getRef().getMedia(), "watch_history"));
        }
    }

    @Override
    public void openItem(int position) {
        openVideo(getItemAt(position).getRef().getMedia());
    }

    @Override
    public void goBack() {
        if (viewHolder != null) {
            ((Activity) ((VideoCardView) viewHolder).getContext()).onBackPressed();
        }
    }

    @Override
    public void scrollTo(int position) {
        if (viewHolder != null) {
            ((VideoCardView) viewHolder).setLoadingState(true, position);
        }
    }

    @Override
    public void showItemPopup(int position, View view) {
        showPopupAt(view, getItemAt(position).getRef().getMedia());
    }

    @Override
    public void playAll() {
        if (getHostActivity() != null) {
            getHostActivity().showDialog(null, true, false, true);
        }
    }

    @Override
    public void toggleSelection(int position) {
        ChannelSettings item = getItemAt(position);
        item.setMuted(!item.isMuted());
        adapter.setItem(position, new ListItem(item));
    }

    @Override
    public void showMenu(int position, View view) {
        showItemMenu(view, getItemAt(position).getRef());
    }

    @Override
    public void openFromBrowserIcon() {
        if (getHostActivity() != null) {
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            getHostActivity().setDarkMode(false);
        }
    }

    @Override
    public void onReceive(Object data) {
        if (adapter != null) {
            adapter.refreshSelection();
        }
    }

    @Override
    public void onError(ErrorCode code) {
        String title = null;
        String message = null;
        int retryIcon = -99;
        boolean hasRetry = false;
        boolean allowNavigation = false;

        if (viewHolder != null) {
            releaseViews();

            switch (code.getCode()) {
                case 1:
                    title = viewHolder.getContext().getString(R.string.kp);
                    message = viewHolder.getContext().getString(R.string.kq);
                    hasRetry = true;
                    allowNavigation = false;
                    retryIcon = R.drawable.ds;
                    break;
                case 2:
                    title = viewHolder.getContext().getString(R.string.t9);
                    message = null;
                    allowNavigation = true;
                    hasRetry = true;
                    break;
            }

            // When rows already exist, the error is shown with the content kept visible.
            boolean contentVisible = getAdapter().getItemCount() != 0;
            viewHolder.showVideo(title, message, contentVisible, retryIcon, hasRetry, null, allowNavigation);
        }
    }

    @Override
    public boolean isScrollable() {
        return dataLoader.getResult() == null || AppUtils.isEmpty(dataLoader.getResult().getItems());
    }

    @Override
    public void onSuccess(ContinuationPage result) {
        if (viewHolder != null) {
            releaseViews();

            // a lone type-999 item is taken out here and put back after the new items
            ListItem loadingItem = adapter.findItemByType(999);
            // The item is set aside only when it is the sole row.
            boolean isSingleItemList = (loadingItem != null) && (adapter.getItemCount() == 1);

            if (isSingleItemList) {
                adapter.removeItem(0);
            }

            // Only the first page that carries options sets the featured row; later pages cannot
            // replace it.
            if (adapter.getFeatured() == null) {
                List<ServiceOption> options = result.getOptions();
                if (!AppUtils.isEmpty(options)) {
                    adapter.setFeatured(new ListItem(options));
                }
            }

            // A custom message with no items is shown in place of the list.
            if (!AppUtils.StringUtils.isEmpty(result.getCustomMessage()) && AppUtils.isEmpty(result.getItems())) {
                viewHolder.showVideo(result.getCustomMessage(), null, false, -99, false, null, false);
            }

            // With neither a message nor items, the kt text is shown only if at most one row
            // remains.
            if (!AppUtils.StringUtils.isEmpty(result.getCustomMessage()) || !AppUtils.isEmpty(result.getItems())) {
                adapter.addItems(result.getItems());
            } else if (adapter.getItemCount() <= 1) {
                ((VideoCardView) viewHolder).showVideo(
                        ((VideoCardView) viewHolder).getContext().getString(R.string.kt),
                        null,
                        false,
                        -99,
                        false,
                        null,
                        false
                );
            }

            if (isSingleItemList) {
                // The set-aside item goes back at index 1, after the first row, or at 0 if the
                // list ended up empty.
                if (adapter.getItemCount() >= 1) {
                    adapter.addItemAt(1, loadingItem);
                } else {
                    adapter.addItemAt(0, loadingItem);
                }
            }

            // Runs on each successful page once the adapter is settled.
            player.scheduleCheck();
        }
    }

    @Override
    public void setupViews() {
        if (viewHolder != null) {
            ((VideoCardView) viewHolder).setTitle(
                    ((VideoCardView) viewHolder).getContext().getString(R.string.ud)
            );
            // Replays the cached page through onSuccess, so a recreated view shows earlier data
            // without a new request.
            if (dataLoader.getResult() != null && !AppUtils.isEmpty(dataLoader.getResult().getItems())) {
                onSuccess(dataLoader.getResult());
            }
        }
    }

    @Override
    protected ItemList createAdapter() {
        // Passes this presenter as the ItemFilter, so the adapter's checks go through accepts.
        return new ItemListPresenter(networkPolicy, this);
    }

    @Override
    public void onItemAction(final int position, ServiceOption option) {
        if (viewHolder == null) {
            return;
        }

        new ServiceRequester().request(viewHolder.getContext(), option, new ServiceRequester.ResultCallback<ApiResponse>() {
            @Override
            public void onDeferred(Runnable runnable) {
                // Deferred work runs on the view's queue only while a view is bound.
                if (viewHolder != null) {
                    ((VideoCardView) viewHolder).post(runnable);
                }
            }

            @Override
            public void onResult(ApiResponse option1) {
                if (viewHolder == null) {
                    return;
                }

                // On success, type 2 flips the toggle in place and type 1 reloads everything;
                // other types do nothing.
                if (option1.getStatus()) {
                    ServiceOption holder = option1.getSuccess().getOption();
                    switch (holder.getType()) {
                        case 2:
                            holder.getToggleServiceOption().setToggled(!holder.getToggleServiceOption().isToggled());
                            // Position is used as an index into the cached options, so a cached
                            // result must still exist.
                            dataLoader.getResult().getOptions().set(position, holder);
                            adapter.setFeatured(new ListItem(dataLoader.getResult().getOptions()));
                            break;
                        case 1:
                            refresh4();
                            break;
                    }
                } else {
                    // An empty server message is replaced by the kp text for code 1 or the gb text
                    // otherwise.
                    ErrorInfo error = option1.getError();
                    String message = error.getMessage();
                    if (AppUtils.StringUtils.isEmpty(message)) {
                        switch (error.getCode()) {
                            case 1:
                                message = viewHolder.getContext().getString(R.string.kp);
                                break;
                            default:
                                message = viewHolder.getContext().getString(R.string.gb);
                                break;
                        }
                    }
                    ToastUtils.showShort(viewHolder.getContext(), message);
                }
            }
        });
    }

    @Override
    public void refresh() {
        if (viewHolder != null) {
            boolean hasItems = dataLoader.getResult() != null &&
                    dataLoader.getResult().getItems() != null &&
                    dataLoader.getResult().getItems().size() > 0;

            if (hasItems && dataLoader.canLoadMore() && !dataLoader.isRunning()) {
                adapter.addLoadingItem();
                dataLoader.load(viewHolder.getContext(), this);
            }
        }
    }

    @Override
    public void onPause() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().removeSelection(this);
        }
        cancelLoading();
    }

    @Override
    public void onResume() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().addSelection(this);
        }
        if (viewHolder != null && updater != null) {
            updater.scheduleRefresh(((VideoCardView) viewHolder).getContext());
        }
        trackScreen();
        loadMore();
    }
}
