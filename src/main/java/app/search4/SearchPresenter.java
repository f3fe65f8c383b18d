/*
 * Runs a search results list from one SearchTask, built from the constructor's string, and turns
 * the task's callbacks into list and view updates. onResume registers this object with the host's
 * file sorter, schedules the refresher, logs the screen and calls startLoading. onPause
 * unregisters it and cancels the search. onResult rebuilds the adapter contents from a SearchPage,
 * and onError shows an empty state chosen by error code. setQuery, setFilter and refresh3 share
 * one reset order: cancel, clear result and error, clear items, then search again only if a view
 * is attached. Many item callbacks turn a position into an adapter item and pass it to the host
 * activity.
 */
package app.search4;

import android.app.Activity;
import android.view.View;

import com.dalmera.rubbit.R;

import java.util.List;

import app.search.ArtistInfo;
import app.search.ErrorInfo;
import app.search.SearchPage;
import app.search.SearchSuggestion;

import app.filter.model.AppliedFilter;
import app.filter.model.FilterSet;

import app.media3.Media;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;

import app.list.BaseListController;

import app.ui.adapter.ListItem;

import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;

import app.main.contract.MainView;
import app.main.contract.ObjectProvider;

import search.task.JsonSearchTask;
import search.task.SearchTask;

import app.tasks.model.Node2;
import app.tasks.model.Summary;
import app.tasks.model.TaskSettings;

import app.tasks.ui2.DefaultListController;
import app.tasks.ui2.ListController;

import app.data.list.ItemListModel;
import app.data.list.ListModel;

import app.ui.base.RecyclerViewContract;
import app.ui.content.ContentView;
import app.ui.span.SpanHost;

import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.feed.util.DelayedRefresher;
import app.message.ChannelSettings;

import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;

import app.settings3.AppPreferences;
import app.util2.AppUtils;

public class SearchPresenter extends BaseListController<Node2, ContentView<SpanHost>, ListController> implements SearchListContract, SearchTask.TaskListener, ObjectProvider, DefaultListController.Matcher2 {

    /**
     * Holds the query, the last result, the error and the running state that most methods read. It
     * is assigned only in the constructor, and setQuery changes its query in place rather than
     * replacing it.
     */
    private SearchTask searchTask;
    /**
     * Read at the end of each onResult: true adds the adapter's marker item and false removes it.
     */
    private boolean showEmptyState;

    public SearchPresenter(String str, boolean z) {
        super(5);
        // The constructor's str goes straight to the JsonSearchTask, and z becomes showEmptyState.
        this.searchTask = new JsonSearchTask(str);
        this.showEmptyState = z;
    }

    /**
     * Despite the name, this toggles a PreferredDownload for the media in the host's file sorter.
     * The download is built from the sorter's current preferred type and the app preferences for
     * fallback logic, location and chunk count. Nothing happens without a host activity.
     */
    private void showTrackMenu(Media media) {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().toggleItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(), AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount(), null), true);
        }
    }

    /**
     * Reads position i from the item list of the adapter task's callback, not from the main
     * adapter rows. It returns null when there is no host activity or no task, and callers skip
     * their action in that case.
     */
    private MediaWrapper getTrackAt(int i) {
        TaskSettings task;
        if (!(getHostActivity() == null || (task = this.adapter.getTask()) == null)) {
            return task.getCallback().getItem(i).getFilter().getRef();
        }
        return null;
    }

    /**
     * Wraps the result's filter data in a summary node for the top of the list. It returns null
     * when there are no filters. If getResult is null, the exception thrown is caught and null is
     * returned too.
     */
    private Node2 buildSearchResult() {
        try {
            FilterSet filtersData = this.searchTask.getResult().getFiltersData();
            if (filtersData == null || AppUtils.isEmpty(filtersData.getFilters())) {
                return null;
            }
            return new Node2(new Summary(filtersData));
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * There is no bounds or null check here, so callers must pass a position that holds a row with
     * filter data.
     */
    private ChannelSettings getItemAt(int i) {
        return this.adapter.getItem(i).getFilter();
    }

    private void trackFragmentView() {
        // The screen is logged only when a view is attached and the host activity is not empty.
        if (this.viewHolder != null && getHostActivity() != null && !getHostActivity().isEmpty()) {
            ScreenTracker.trackScreen("Fragment Search", this.viewHolder.getContext());
        }
    }

    /**
     * The callback reads viewHolder at run time, so a runnable posted after the view detaches is
     * dropped. onRemove removes the row at position i as it was captured when the menu was opened.
     */
    private void showActionsMenu(final int i, final View view, final MediaContainer mediaContainer) {
        if (this.viewHolder != null && getHostActivity() != null) {
            new ActionHandler().show(view, mediaContainer, this.viewHolder.getContext(), new ActionHandler.ActionCallback() {
                @Override
                public MainView getMainView() {
                    return SearchPresenter.this.getHostActivity();
                }

                @Override
                public void post(Runnable runnable) {
                    if (SearchPresenter.this.viewHolder != null) {
                        ((ContentView) SearchPresenter.this.viewHolder).post(runnable);
                    }
                }

                @Override
                public void onRemove() {
                    super.onRemove();
                    SearchPresenter.this.adapter.removeItem(i);
                }
            });
        }
    }

    /**
     * Clears both loading indicators: the full-screen progress and any loading rows. onResult and
     * onError call it first, so new content never sits beside a stale spinner.
     */
    private void resetAdapter() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).hideProgress();
        }
        this.adapter.removeLoadingItems();
    }

    private void cancelSearch() {
        SearchTask searchTask2 = this.searchTask;
        if (searchTask2 != null) {
            searchTask2.cancel();
        }
        resetAdapter();
    }

    private void showPopupAt(View view, Media media) {
        if (getHostActivity() != null) {
            // getLocationOnScreen fills {x, y}. For a view at screen point (120, 640), the host
            // gets 120 and 640, along with the view's scale and width.
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            getHostActivity().applyTabStyle(media, false, view.getScaleX(), view.getScaleY(), iArr[0], iArr[1], view.getWidth());
        }
    }

    /**
     * An empty list gets the full-screen progress. Otherwise a loading row is appended, so the
     * results already shown stay visible. resetAdapter undoes both.
     */
    private void updateLoadingState() {
        if (this.viewHolder != null) {
            if (this.adapter.getItemCount() == 0) {
                this.viewHolder.showProgress();
            } else {
                this.adapter.addLoadingItem();
            }
        }
    }

    private void startLoading() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).setTitle(this.searchTask.getQuery());
            // The search starts only when the task is idle, still needs a load and has no normal
            // results yet. Resuming with results already loaded therefore sends no new request.
            if (!this.searchTask.isRunning() && this.searchTask.needsLoad() && (this.searchTask.getResult() == null || AppUtils.isEmpty(this.searchTask.getResult().getNormalResults()))) {
                updateLoadingState();
                this.searchTask.search(this.viewHolder.getContext(), null, this);
            }
        }
    }

    private void notifyDataChanged() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).showGuide();
        }
    }

    /**
     * True only when the filter data has at least one applied filter. onResult uses it to choose
     * which empty message to show.
     */
    private boolean hasResults() {
        return this.searchTask.getResult() != null && this.searchTask.getResult().getFiltersData() != null && this.searchTask.getResult().getFiltersData().getAppliedFilters() != null && this.searchTask.getResult().getFiltersData().getAppliedFilters().size() > 0;
    }

    /**
     * Defers showGuide to the view's message queue so it runs after the current update finishes.
     */
    private void postRefresh() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).post(new Runnable() {
                public final void run() {
                    SearchPresenter.this.notifyDataChanged();
                }
            });
        }
    }

    @Override
    public void clearResults() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().notifyChanged();
        }
    }

    @Override
    public void post(Runnable runnable) {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).post(runnable);
        }
    }

    @Override
    public void showEmpty() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null && ((ContentView) recyclerViewContract).getContext() != null) {
            new LoginNavigator().navigate(this.viewHolder.getContext(), this.searchTask.getQuery(), this.searchTask.getResult());
        }
    }

    @Override
    public String getKey() {
        return "SearchPresenter";
    }

    @Override
    public void refresh3() {
        // Clearing items before updateLoadingState makes the item count 0, so the full-screen
        // progress is shown instead of a loading row.
        this.searchTask.cancel();
        this.searchTask.clearResult();
        this.searchTask.clearError();
        this.adapter.clearItems(false);
        // With no view attached, the task is left cleared and idle. The next onResume calls
        // startLoading, which searches if its conditions hold.
        if (this.viewHolder != null) {
            updateLoadingState();
            this.viewHolder.setTitle(this.searchTask.getQuery());
            this.searchTask.search(this.viewHolder.getContext(), null, this);
        }
    }

    @Override
    public void setItemSelected(int i, boolean z) {
        if (getHostActivity() != null) {
            ChannelSettings at = getItemAt(i);
            if (at != null) {
                Media media = at.getRef().getMedia();
                // z true inserts a new PreferredDownload at index 0 of the file sorter. z false
                // removes the entry matching the media.
                if (z) {
                    getHostActivity().getFileSorter().insertItem(new PreferredDownload(media, getHostActivity().getFileSorter().getPreferredType(), AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount(), null), 0, false);
                    return;
                }
                getHostActivity().getFileSorter().removeItemByUrl(media, false);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (getHostActivity() != null) {
            getHostActivity().dismiss();
        }
    }

    @Override
    public boolean matches(String str) {
        // Returns false whenever the presenter is detached from its view or host, whatever the
        // URL.
        if (this.viewHolder == null || getHostActivity() == null) {
            return false;
        }
        return getHostActivity().getFileSorter().hasDownloadWithUrl(str);
    }

    @Override
    public boolean isItemEnabled(int i) {
        // Enabled only for rows of type 4 whose media is not live. It reads the row without a null
        // check, so position i must hold such a row.
        return this.adapter.getItem(i).getType() == 4 && !this.adapter.getItem(i).getFilter().getRef().getMedia().isLive();
    }

    @Override
    public void removeItem2(int i) {
        if (getHostActivity() != null) {
            getHostActivity().setPresenter(new ViewState(getItemAt(i).getRef().getMedia(), "search_results"));
        }
    }

    @Override
    public void insertItem(int i) {
        showTrackMenu(getItemAt(i).getRef().getMedia());
    }

    @Override
    public void clearSelection() {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((Activity) ((ContentView) recyclerViewContract).getContext()).onBackPressed();
        }
    }

    @Override
    public void selectItem(int i) {
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        if (recyclerViewContract != null) {
            ((ContentView) recyclerViewContract).setLoadingState(true, i);
        }
    }

    @Override
    public void showItemMenu(int i, View view) {
        showPopupAt(view, getItemAt(i).getRef().getMedia());
    }

    @Override
    public void expandAll() {
        if (getHostActivity() != null) {
            getHostActivity().showDialog(this.searchTask.getQuery(), true, false, true);
        }
    }

    @Override
    public void deleteItem(int i) {
        // Flips the muted flag on the existing settings object. It then replaces the row with a
        // new Node2 that wraps that same object, so the adapter redraws position i.
        ChannelSettings at = getItemAt(i);
        at.setMuted(!at.isMuted());
        this.adapter.setItem(i, new Node2(at));
    }

    @Override
    public void showItemDetail(int i, View view) {
        showActionsMenu(i, view, new MediaContainer(this.adapter.getItem(i).getHeader()));
    }

    @Override
    public void highlightItem(int i, View view) {
        showActionsMenu(i, view, new MediaContainer(getItemAt(i).getRef()));
    }

    @Override
    public void collapseAll() {
        if (getHostActivity() != null) {
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            getHostActivity().setDarkMode(false);
        }
    }

    @Override
    public boolean isScrollable() {
        // True while the result is missing or has no normal results, the same test startLoading
        // uses before searching.
        return this.searchTask.getResult() == null || AppUtils.isEmpty(this.searchTask.getResult().getNormalResults());
    }

    @Override
    public void retry() {
        if (this.viewHolder != null && this.searchTask.getResult() != null && this.searchTask.getResult().getFiltersData() != null) {
            FilterSet filtersData = this.searchTask.getResult().getFiltersData();
            // A fresh ItemListModel is filled from the current filter data each time, so the
            // dialog reflects the latest result.
            ListModel itemListModel = new ItemListModel();
            itemListModel.reload(filtersData);
            this.viewHolder.showListDialog(filtersData.getTitle(), itemListModel);
        }
    }

    @Override
    public void scrollTo(int i) {
        if (getHostActivity() != null) {
            getHostActivity().setAdapterListener(this.adapter.getItem(i).getHeader().getMediaList());
        }
    }

    @Override
    public void setPosition(int i) {
        if (getHostActivity() != null) {
            getHostActivity().showFolder(this.adapter.getItem(i).getFooter().getUploader());
        }
    }

    @Override
    public void onItemLongClicked(int i, View view) {
        showActionsMenu(i, view, new MediaContainer(this.adapter.getItem(i).getFooter()));
    }

    @Override
    public void onReceive(Object obj) {
        if (this.adapter != null) {
            this.adapter.applyFilters();
        }
    }

    @Override
    public void onButtonClicked(int i, View view) {
        MediaWrapper trackAt = getTrackAt(i);
        if (trackAt != null) {
            showActionsMenu(i, view, new MediaContainer(trackAt));
        }
    }

    @Override
    public void setFilter(AppliedFilter appliedFilter) {
        // This is the same reset order as refresh3, but the new search receives the filter's
        // application info instead of null.
        this.searchTask.cancel();
        this.searchTask.clearResult();
        this.searchTask.clearError();
        this.adapter.clearItems(false);
        if (this.viewHolder != null) {
            getHostActivity().getFileSorter();
            updateLoadingState();
            this.viewHolder.setTitle(this.searchTask.getQuery());
            this.searchTask.search(this.viewHolder.getContext(), appliedFilter.getApplicationInfo(), this);
        }
    }

    @Override
    public void onResult(SearchPage searchPage) {
        boolean z;
        if (this.viewHolder != null) {
            resetAdapter();
            // A type 999 row that is the only row is removed here, and z remembers this. After the
            // new content is added, requestLoad(1, its data) runs. When other rows are present,
            // the 999 row stays and nothing is requested.
            ListItem findItemByType = this.adapter.findItemByType(999);
            if (findItemByType == null || this.adapter.getItemCount() != 1) {
                z = false;
            } else {
                this.adapter.removeItem(0);
                z = true;
            }
            // Artist info is prepended only when the adapter has no task, and only if it reports
            // content.
            if (this.adapter.getTask() == null) {
                ArtistInfo artistInfo = searchPage.getArtistInfo();
                if (artistInfo != null && artistInfo.hasContent(false)) {
                    this.adapter.prependEntry(artistInfo);
                }
            }
            if (!AppUtils.isEmpty(searchPage.getNormalResults())) {
                this.adapter.importEntries(searchPage.getNormalResults());
                if (this.adapter.getChildren() == null && searchPage.getArtistInfo() != null && !AppUtils.isEmpty(searchPage.getArtistInfo().getRelatedArtists())) {
                    // Related artists go at the view's chosen position, clamped to the end of the list
                    int mapPosition = this.viewHolder.mapPosition(8);
                    // A negative mapped position skips the related artists. For example, a mapped
                    // position of 12 with 7 items present is clamped to 7, which appends them at
                    // the end.
                    if (mapPosition >= 0) {
                        if (mapPosition >= this.adapter.getItemCount()) {
                            mapPosition = this.adapter.getItemCount();
                        }
                        this.adapter.addItemAt(mapPosition, new Node2(searchPage.getArtistInfo().getRelatedArtists()));
                    }
                }
                postRefresh();
            } else if (this.adapter.getItemCount() == 0) {
                ContentView contentView;
                String string;
                boolean z2;
                String str;
                if (hasResults()) {
                    contentView = (ContentView) this.viewHolder;
                    string = contentView.getContext().getString(R.string.kn);
                    z2 = true;
                    str = this.viewHolder.getContext().getString(R.string.nu);
                } else {
                    contentView = (ContentView) this.viewHolder;
                    string = contentView.getContext().getString(R.string.kt);
                    z2 = false;
                    str = null;
                }
                contentView.showEmptyState(string, null, false, -99, z2, str, false);
            }
            // The filter summary goes first whenever one exists. buildSearchResult returns null
            // when the result has no filters.
            this.adapter.addFirst(buildSearchResult());
            if (this.showEmptyState) {
                this.adapter.addMarker();
            } else {
                this.adapter.removeMarker();
            }
            // This request runs after the marker update, so it sees the rebuilt list.
            if (z) {
                requestLoad(1, findItemByType.getData());
            }
            this.viewHolder.scrollSlightly();
            // Runs on every result, including empty ones, once the view has been adjusted.
            this.player.scheduleCheck();
        }
    }

    @Override
    public void reload() {
        // Opens the artist folder only when the result carries artist info with a non-null artist.
        if (getHostActivity() != null && this.searchTask.getResult() != null && this.searchTask.getResult().getArtistInfo() != null && this.searchTask.getResult().getArtistInfo().getArtist() != null) {
            getHostActivity().showFolder(this.searchTask.getResult().getArtistInfo().getArtist());
        }
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void setViewMode(int i) {
        if (getHostActivity() != null) {
            TaskSettings task = this.adapter.getTask();
            if (task != null) {
                getHostActivity().setPresenter(new ViewState(task.getCallback().getItem(i).getFilter().getRef().getMedia(), "search_results_top_tracks"));
            }
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        String str;
        String str2;
        if (this.viewHolder != null) {
            resetAdapter();
            // Code 1 shows a title, a subtitle, drawable ds and the first flag set. Code 2 shows
            // one message with both flags set. Any other code passes null texts. Codes 2 and other
            // both use -99 in place of a drawable.
            int code = errorInfo.getCode();
            int i = R.drawable.ds;
            boolean z = false;
            boolean z2 = false;
            if (code != 1) {
                if (code != 2) {
                    str2 = null;
                    str = null;
                    i = -99;
                } else {
                    String string = this.viewHolder.getContext().getString(R.string.t9);
                    z = true;
                    z2 = true;
                    str2 = null;
                    str = string;
                    i = -99;
                }
            } else {
                str = this.viewHolder.getContext().getString(R.string.kp);
                str2 = this.viewHolder.getContext().getString(R.string.kq);
                z = true;
            }
            // The third argument is true when rows are already listed. For example, a failed later
            // request over 20 existing rows passes true.
            this.viewHolder.showEmptyState(str, str2, getAdapter().getItemCount() != 0, i, z, null, z2);
        }
    }

    @Override
    public void showContextMenu(int i, View view) {
        MediaWrapper trackAt = getTrackAt(i);
        if (trackAt != null) {
            showPopupAt(view, trackAt.getMedia());
        }
    }

    @Override
    public void setLimit(int i) {
        if (getHostActivity() != null) {
            // Index i refers to the suggestion list, not to adapter rows. An empty or null list
            // makes this do nothing.
            List<SearchSuggestion> children = this.adapter.getChildren();
            if (!AppUtils.isEmpty(children)) {
                getHostActivity().showNotice(children.get(i).getQuery(), true);
            }
        }
    }

    @Override
    public void setPageSize(int i) {
        MediaWrapper trackAt = getTrackAt(i);
        if (trackAt != null) {
            showTrackMenu(trackAt.getMedia());
        }
    }

    @Override
    public void setSortOrder(int i) {
        if (getHostActivity() != null) {
            TaskSettings task = this.adapter.getTask();
            if (task != null) {
                // Unlike setViewMode, this reads from the task's listener list, not its callback
                // list.
                getHostActivity().setAdapterListener(task.getListener().getItem(i).getTarget());
            }
        }
    }

    @Override
    public void setQuery(String str) {
        this.searchTask.cancel();
        // The query is set before the result and error are cleared, so the title set below shows
        // the new query.
        this.searchTask.setQuery(str);
        this.searchTask.clearResult();
        this.searchTask.clearError();
        this.adapter.clearItems(false);
        if (this.viewHolder != null) {
            getHostActivity().getFileSorter();
            updateLoadingState();
            this.viewHolder.setTitle(this.searchTask.getQuery());
            this.searchTask.search(this.viewHolder.getContext(), null, this);
        }
    }

    @Override
    protected void setupViews() {
        // Replays a cached result into a newly created view without a new request. If there are no
        // normal results, nothing happens and startLoading handles it on resume.
        if (this.searchTask.getResult() != null && !AppUtils.isEmpty(this.searchTask.getResult().getNormalResults())) {
            onResult(this.searchTask.getResult());
        }
    }

    @Override
    protected ListController createAdapter() {
        return new DefaultListController(this.networkPolicy, this);
    }

    @Override
    public void refresh() {
        // A new request is made only when results already exist, the task still needs a load and
        // it is idle. A loading row is appended instead of the full-screen progress, so existing
        // rows stay visible.
        if (this.viewHolder != null && this.searchTask.getResult() != null && this.searchTask.getResult().getNormalResults() != null && this.searchTask.getResult().getNormalResults().size() > 0 && this.searchTask.needsLoad() && !this.searchTask.isRunning()) {
            this.adapter.addLoadingItem();
            this.searchTask.search(this.viewHolder.getContext(), null, this);
        }
    }

    @Override
    public void showError() {
        if (getHostActivity() != null) {
            // Assumes a row of type 1 exists. findItemByType's result is used without a null
            // check.
            getHostActivity().setAdapterListener(this.adapter.findItemByType(1).getTask().getTarget());
        }
    }

    @Override
    public void onResume() {
        DelayedRefresher delayedRefresher;
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().addSelection(this);
        }
        RecyclerViewContract recyclerViewContract = this.viewHolder;
        // The refresher is scheduled only when both the view and the updater exist.
        if (!(recyclerViewContract == null || (delayedRefresher = this.updater) == null)) {
            delayedRefresher.scheduleRefresh(((ContentView) recyclerViewContract).getContext());
        }
        trackFragmentView();
        startLoading();
    }

    @Override
    public void onPause() {
        if (getHostActivity() != null) {
            getHostActivity().getFileSorter().removeSelection(this);
        }
        // cancelSearch also clears the loading indicators, so a paused screen keeps no spinner.
        // startLoading on the next onResume searches again if its conditions hold.
        cancelSearch();
    }
}
