/*
 * Abstract page that lists download tasks in a single-column RecyclerView. The list is a
 * DownloadListAdapter backed by an anonymous FeedAdapter, which holds the items and reads scroll
 * state back from this page's layout manager. Clicks go either to the shared DownloadSelection or
 * to DownloadItemActions, depending on playNow, editability and whether a selection exists.
 * Subclasses supply the host activity, layout id, editability and onLoadMore. The host is expected
 * to call onResume, which hides the list and registers the adapter as a selection listener, then
 * refresh to show it again, and finally onPause and onDestroy to unregister and detach.
 */
package app.download.page;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.container.AdView;
import app.adapter5.CountProvider;
import app.banner.BannerAdAdapter;
import app.download.task.RubbitTask;
import app.download.tasks.FeedAdapter;
import app.download.tasks.TaskConfig;
import app.feed.model.FeedItem;
import app.feed.util.DelayedRefresher;
import app.main.contract.MainView;
import app.media5.PlaybackConfig;
import theming.ViewUtils;
import ui.attrs.LayoutHelper;
import ui.holder.ItemViewHolder;
import ui.scroll.ScrollLoader;
import app.util2.AppUtils;

public abstract class DownloadsPage
        implements DownloadListAdapter.ItemActionListener, DelayedRefresher.Target, ItemViewHolder.ItemActions, CountProvider {

    /**
     * Compared with TaskConfig.getPriority() in handleTaskEvent, so that only events for this tab
     * are handled.
     */
    private int tabId;

    private androidx.recyclerview.widget.RecyclerView recyclerView;

    private ScrollLoader paginator;

    private Handler mainHandler;

    private androidx.recyclerview.widget.GridLayoutManager gridLayoutManager;

    private DownloadListAdapter itemAdapter;

    private PlaybackConfig layoutConfig;

    private boolean autoLoadTriggered = false;

    private android.widget.TextView emptyText;

    private DelayedRefresher tipHelper;

    /**
     * Offset of the last loaded ad unit, set in onLoad and read by getCount2.
     */
    private int currentPageIndex;

    private FeedAdapter sectionAdapter;

    /**
     * When true, the top offset skips the action bar height, a long click opens the options menu
     * instead of toggling selection, and showOptions receives false.
     */
    private boolean playNow;

    public DownloadsPage(View rootView, PlaybackConfig layoutConfig, int tabId, boolean playNow) {
        this.tabId = tabId;
        mainHandler = new Handler(Looper.getMainLooper());
        this.layoutConfig = layoutConfig;
        this.playNow = playNow;
        recyclerView = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.uz);
        ViewUtils.setupRecyclerView(recyclerView);
        // The overrides below read itemAdapter and gridLayoutManager only when they are called, so
        // they return null until those fields are assigned further down in this constructor.
        sectionAdapter = new FeedAdapter(layoutConfig) {
            @Override
            public String getId() {
                return "DownloadsFragmentPage:" + tabId;
            }

            @Override
            public androidx.recyclerview.widget.RecyclerView.Adapter getRecyclerAdapter() {
                return itemAdapter;
            }

            @Override
            public GridLayoutManager getLayoutManager() {
                return gridLayoutManager;
            }

            @Override
            public boolean canLoadMore2() {
                // Loading more is allowed only on pages the subclass reports as editable.
                return isEditable();
            }

            @Override
            protected void onLoad(final int position, final AdView adUnit) {
                // Kept so that getCount2 can measure from the same offset where the view was
                // anchored.
                currentPageIndex = adUnit.getConfig().getOffset();
                LayoutHelper.anchorView(
                        adUnit.getConfig().getOffset(),
                        new ItemViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.fa, (ViewGroup) recyclerView.getParent(), false), DownloadsPage.this), (BannerAdAdapter) adUnit, recyclerView
                );
                // Hides the host's progress indicator 10 ms after the ad view is anchored, and
                // only when the host implements MainView; instanceof is false for a null activity.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getHostActivity() != null && getHostActivity() instanceof MainView) {
                            ((MainView) getHostActivity()).hideProgress();
                        }
                    }
                }, 10);
            }

            @Override
            public int getItemCount() {
                return gridLayoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public View getChildAt(int position) {
                return gridLayoutManager.findViewByPosition(position);
            }

            @Override
            public int getChildCount() {
                return gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            }

            @Override
            public int getLoadState() {
                return recyclerView.getScrollState();
            }
        };

        itemAdapter = new DownloadListAdapter(rootView.getContext(), sectionAdapter, this, this);
        recyclerView.setAdapter(itemAdapter);
        // A span count of 1 makes the grid a plain one-column list.
        gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(rootView.getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        // top offset: action bar height (skipped when playNow) plus a fixed margin
        sectionAdapter.setFirstHeader( ((playNow ? 0 : AppUtils.getActionBarSize(rootView.getContext())) + (int) rootView.getResources().getDimension(R.dimen.b)));
        emptyText = rootView.findViewById(R.id.jg);
        // getLayoutId() runs here, during this constructor and before any subclass constructor
        // body, so a subclass must not base it on its own instance fields.
        paginator = new ScrollLoader(sectionAdapter, AppUtils.findDefaultConfigItem(getLayoutId()));
        androidx.recyclerview.widget.SimpleItemAnimator animator = new androidx.recyclerview.widget.DefaultItemAnimator();
        // With change animations off, a notifyItemChanged after a selection toggle rebinds the row
        // in place instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        hideEmptyText();
    }

    // requests more items once when the loaded items do not fill the screen
    private void checkLoadMore() {
        final int itemCount = sectionAdapter.getItemCount6();
        // Row 1 is used as the sample height, so at least two laid-out children are needed; with
        // fewer, the method returns and leaves autoLoadTriggered as it was.
        if (gridLayoutManager.getChildCount() < 2 || gridLayoutManager.getChildAt(1) == null) return;
        // Example: a sample row 200 px high and 5 items give 1000, which is below a 1920 px
        // screen, so onLoadMore fires. The flag stops it from firing again until the list covers
        // the screen and the flag is reset.
        if (gridLayoutManager.getChildAt(1).getMeasuredHeight() * itemCount < app.util2.AppUtils.DisplayUtils.getScreenHeight(getHostActivity())) {
            if (!autoLoadTriggered)
                onLoadMore();
            autoLoadTriggered = true;
        } else autoLoadTriggered = false;
    }

    @Override
    public void onItemLongClick(final RubbitTask video) {
        if (playNow) {
            // Passes !playNow, so this branch always passes false.
            DownloadItemActions.getInstance().showOptions(getHostActivity(), video, !playNow);
        } else {
            DownloadSelection.getInstance().toggleItem(video);
        }
    }

    @Override
    public void onItemClick(RubbitTask video) {
        // Clicks on non-editable pages do nothing. Once at least one item is selected, every click
        // toggles selection instead of opening the options menu.
        if (!isEditable()) return;
        if (DownloadSelection.getInstance().getSelectedItems().size() > 0) {
            DownloadSelection.getInstance().toggleItem(video);
        } else DownloadItemActions.getInstance().showOptions(getHostActivity(), video, !playNow);
    }


    @Override
    public void onRetry(int text) {
        if (getHostActivity() instanceof MainView) {
            ((MainView) getHostActivity()).showEmptyView();
        }
    }

    @Override
    public void setItemTitle(int itemId, String videoId) {
        AppUtils.openLink(videoId);
    }

    @Override
    public void replaceItem(int index, AdView bannerAdView) {
        // Only a slot whose kind is 2 is swapped for the banner. Indexes past the end, null items
        // and other kinds are left alone.
        if (index < sectionAdapter.getItemCount6()) {
            FeedItem item = sectionAdapter.getItem(index);
            if (item == null || item.kind != 2) return;
            sectionAdapter.setItemAt(index, new FeedItem(bannerAdView));
        }
    }

    public void hideEmptyText() {
        emptyText.setVisibility(View.GONE);
    }


    @Override
    public void bindItem(int position, AdView adView) {
        // Any pending refresher is cancelled first, so at most one DelayedRefresher stays active
        // per page.
        if (tipHelper != null) {
            tipHelper.cancelRefresh();
        }
        tipHelper = new DelayedRefresher();
        tipHelper.startRefresh(layoutConfig, this, position);
    }

    @Override
    public abstract int getLayoutId();

    public void addItems(List<RubbitTask> videoList) {
        sectionAdapter.setVideos(videoList);
    }

    public abstract androidx.appcompat.app.AppCompatActivity getHostActivity();


    public FeedAdapter getPageAdapter() {
        return sectionAdapter;
    }

    /**
     * Returns new RubbitTask copies built from kind-0 entries, so ads and other kinds are skipped.
     * Editing this list does not change the adapter.
     */
    public List<RubbitTask> getItems() {
        List<RubbitTask> items = new ArrayList<>();
        for (FeedItem feedItem : sectionAdapter.getItems()) {
            if (feedItem.kind == 0) {
                items.add(new RubbitTask(feedItem.video));
            }
        }
        return items;
    }

    @Override
    public int getViewType(int position) {
        PlaybackConfig itemConfig = layoutConfig;
        // Example: with score 2 and count 1, positions in the first section get 2 and all later
        // positions get 1. A score of 0 or less means every position gets the count, and no config
        // means 3.
        if (itemConfig == null) return 3;
        if (itemConfig.getScore() <= 0) return itemConfig.getCount();
        return sectionAdapter.isInFirstSection(position)
                ? itemConfig.getScore()
                : itemConfig.getCount();
    }


    public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getContainerId() {
        return R.id.b_;
    }

    public void setRecyclerVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount2() {
        // Uses the offset stored by onLoad, which is 0 before any ad unit has loaded.
        return AppUtils.getSiblingHeight(currentPageIndex, recyclerView);
    }

    public abstract void onLoadMore();

    /**
     * Binds the rows again with the current selection and shows the list again after onResume hid
     * it (a page refreshed as it is selected or settles keeps its items; setItems replaces them).
     */
    public void refresh() {
        sectionAdapter.reloadSelectedIds();
        itemAdapter.notifyDataSetChanged();
        setRecyclerVisible(true);
    }

    public void showEmptyText(String emptyText) {
        this.emptyText.setText(emptyText);
        this.emptyText.setVisibility(View.VISIBLE);
    }

    public void insertItems(RubbitTask... videos) {
        sectionAdapter.addVideos(videos);
    }

    public abstract boolean isEditable();

    public void removeItems(RubbitTask... videos) {
        sectionAdapter.removeVideos(videos);
        // A removal can leave fewer rows than fill the screen, so the page may need to request
        // more.
        checkLoadMore();
    }

    public void replaceItem(RubbitTask before, RubbitTask after) {
        sectionAdapter.replaceVideo(before, after);
    }

    public void onDestroy() {
        sectionAdapter.refreshAll();
        // Scroll listeners are cleared and the paginator is detached, so nothing calls onLoadMore
        // after teardown.
        recyclerView.clearOnScrollListeners();
        if (paginator != null) paginator.detach();
        if (tipHelper != null) tipHelper.cancelRefresh();
    }

    public void onPause() {
        DownloadSelection.getInstance().removeListener(sectionAdapter);
    }

    public void onResume() {
        // The list stays hidden until refresh() makes it visible. Without a refresh() call after
        // onResume, it remains GONE.
        setRecyclerVisible(false);
        DownloadSelection.getInstance().addListener(sectionAdapter);
        if (tipHelper != null) {
            // Only reschedules a refresher created earlier by bindItem; none is created here.
            tipHelper.scheduleRefreshDelayed(getHostActivity(), 1500);
        }
    }

    public void startLoading() {
        paginator.setEnabled(true);
    }

    public boolean handleTaskEvent(TaskConfig taskConfig) {
        // Returns false for events that belong to another tab, so the caller can offer them
        // elsewhere.
        if(tabId != taskConfig.getPriority()) return false;
        if (taskConfig.isStarted()) {
            // isRemovable chooses a smooth scroll, otherwise the list jumps to the position; the
            // same choice is made below for a found item.
            if (taskConfig.isRemovable())
                gridLayoutManager.smoothScrollToPosition(recyclerView, null, 0);
            else gridLayoutManager.scrollToPosition(0);
            return true;
        }
        // Without a label, a non-started event cannot be matched to a row and is reported as
        // unhandled.
        if (app.util2.AppUtils.StringUtils.isEmpty(taskConfig.getLabel())) {
            return false;
        }
        Map.Entry<Integer, RubbitTask> itemInfo = sectionAdapter.findVideoEntry(taskConfig.getLabel());
        if (itemInfo == null) return false;
        int index = itemInfo.getKey();
        RubbitTask item = itemInfo.getValue();
        // The index is checked against the adapter's current count, so a stale entry from
        // findVideoEntry returns false instead of scrolling out of range.
        if (index < 0 || index >= itemAdapter.getItemCount() || item == null) return false;
        if (taskConfig.isRemovable())
            gridLayoutManager.smoothScrollToPosition(recyclerView, null, index);
        else  gridLayoutManager.scrollToPosition(index);
        // After scrolling to the row, isHidden also opens the item's options menu.
        if (taskConfig.isHidden())
            DownloadItemActions.getInstance().showOptions(getHostActivity(), item, !playNow);
        return true;
    }
}
