/*
 * Drives a detail screen built around one drag-select list. The constructor finds the list, a
 * content container and a scroll-to-top button in the given root view, then wires a one-column
 * GridLayoutManager, an adapter and a TrackListPanel. Listener fields route row clicks in the
 * adapter to the PlayerControl. Scroll events go through a LoadMoreScrollListener that hides or
 * offers two tooltips, records a scroll flag and forwards dy to the presenter. The PlayerView
 * methods mostly delegate to the TrackListPanel or to the list's layout manager. hideLoading tears
 * this down, and after it getHostContext returns null.
 */
package app.ui.mediadetail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ScrollToTopView;
import com.dalmera.rubbit.ui.customvies.drag_select.DragSelectRecyclerView;

import ad.container.AdView;
import app.util2.AppUtils.DisplayUtils;
import app.adapter5.ScreenInfo;
import app.banner.BannerAdAdapter;
import app.captions.LoadMoreScrollListener;
import app.clip.CrashReporter;
import app.mediadetail.PlayerControl;
import app.mediadetail.adapter.MediaDetailAdapter;
import app.model4.ViewState;
import app.settings3.AppPreferences;
import app.subtitle.model.SubtitleSourceState;
import app.swipe2.TooltipController;
import app.switchlist.AspectRatioHolder;
import app.switchlist.ButtonsHolder;
import app.switchlist.OptionsHolder;
import app.switchlist.SwitchViewHolder;
import app.switchlist.VideoHolder;
import app.ui.pager.PagerView;
import app.ui.span.SpanHost;
import app.ui5.Tooltip;
import ui.attrs.LayoutHelper;
import ui.holder.ItemViewHolder;
import app.util2.AppUtils;

/**
 * Also acts as the ScrollToTopView callback, so tapping that view jumps the list to position 0.
 */
public class MediaDetailPanel implements PlayerView, ScrollToTopView.Callback {

    /**
     * Serves as the inflation parent for the holder built in removeSong, and its measured height
     * feeds the panel's translation offset.
     */
    private final ViewGroup contentContainer;
    private ViewGroup rootView;
    private DragSelectRecyclerView recyclerView;
    private PlayerHost host;
    private PlayerControl presenter;
    private ScreenInfo layoutHelper;
    private TrackListPanel controller;
    private GridLayoutManager layoutManager;
    private MediaDetailAdapter adapter;
    private ScrollToTopView scrollToTopView;

    private Tooltip subtitleTooltip;
    private LoadMoreScrollListener scrollListener;
    private Rect visibleRect;
    /**
     * Read once from AppPreferences.getTotalDownloads(); showSubtitleTooltip does nothing while it
     * is below 1.
     */
    private int subtitleTrackCount;
    /**
     * Mirrors the persisted "subtitles_tooltip_shown" flag. It is set by showing the tooltip or by
     * clicking the subtitle option, and either way the tooltip is suppressed for good.
     */
    private boolean subtitleTooltipShown;
    /**
     * Bound to the main looper, so delayed and posted work runs on the UI thread whatever thread
     * created the panel.
     */
    private Handler handler;
    /**
     * Never reset to null in this class, so the tooltip can be created at most once per panel
     * instance.
     */
    private Tooltip youtubeTooltip;

    public MediaDetailPanel(View rootView, PlayerControl presenter, PlayerHost host) {
        super();
        this.host = host;
        this.rootView = (ViewGroup) rootView;
        this.presenter = presenter;
        recyclerView = rootView.findViewById(R.id.uz);
        contentContainer = rootView.findViewById(R.id.v0);
        scrollToTopView = rootView.findViewById(R.id.vu);
        // host must already be assigned above, or getHostContext would return null and ScreenInfo
        // and the layout manager would get no context.
        layoutHelper = new ScreenInfo(getHostContext());
        handler = new Handler(Looper.getMainLooper());
        // A span count of 1 makes the grid behave as a single-column list. Because
        // GridLayoutManager extends LinearLayoutManager, the same object can be handed to the
        // scroll listener and to layoutManagerAt.
        layoutManager = new GridLayoutManager(getHostContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // createScrollListener also stores the listener in scrollListener, and hideLoading removes
        // it again.
        recyclerView.addOnScrollListener(createScrollListener());

        subtitleTrackCount = AppPreferences.getTotalDownloads();
        subtitleTooltipShown = AppPreferences.isTaskDone("subtitles_tooltip_shown");

        // The listener fields declared further down are instance initializers. Java runs them
        // before this constructor body, so none of them is null here.
        adapter = new MediaDetailAdapter(presenter.getSettings(),
                new PagerView(getHostContext(), 1), layoutManager, itemListener, subtitleListener,
                viewListener, flagListener, selectionListener, detailListener) {
                    @Override
                    public boolean isSelected(int position) {
                        return presenter.isItemValid(position);
                    }

                    @Override
                    public void onSelectionChanged(int type, boolean isLowPriority) {
                        presenter.setItemState(type, isLowPriority);
                    }

                    @Override
                    public void onLoadMore() {
                        // This load-more hook on the adapter calls prepare. The scroll listener's
                        // own onLoadMore calls clearAll instead.
                        presenter.prepare();
                    }
        };

        recyclerView.setAdapter(adapter);
        // Built after the adapter is set. layoutListener lets the panel adjust this list's top
        // margin, its visibility and the presenter's padding.
        controller = new TrackListPanel(rootView, layoutHelper, presenter, layoutListener);
        scrollToTopView.setCallback(this);
    }

    // Scrolls by a couple of pixels so the list re-lays out its visible items.
    private void nudgeRecyclerView() {
        try {
            if (recyclerView != null) {
                recyclerView.scrollBy(0, 2);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private void maybeShowYoutubeTooltip() {
        ViewState result = presenter.getResult();

        // True exactly when the media is live. The tooltip below needs this to be false.
        boolean isLive = result != null && result.getLinks() != null
                && result.getLinks().getSource() != null
                && result.getLinks().getSource().isLive();

        // Every condition must hold: a host exists, shuffle is on, the source is not live, no
        // tooltip was made yet, and the session is present and not expired. The source page URL
        // must also contain "youtube", and the first visible row must be position 0.
        if (host != null && !isLive && host.getPlaybackSettings().isShuffle()
                && youtubeTooltip == null && result != null && result.getSession() != null
                && !result.getSession().isExpired() && result.getLinks() != null
                && result.getLinks().getSource() != null
                && result.getLinks().getSource().getWebPageUrl().contains("youtube")
                && layoutManager.findFirstVisibleItemPosition() == 0) {
            // The tooltip is anchored in view R.id.li. Tapping it runs updateProgress, which
            // scrolls to the first row of view type 3.
            youtubeTooltip = TooltipController.showMediaDetailTooltip(
                    rootView.findViewById(R.id.li), view -> onYoutubeTooltipTapped(view));
        }
    }

    /**
     * Called on every scroll event, so the cheap checks on the count and the shown flag come
     * first.
     */
    private void showSubtitleTooltip() {
        try {
            if (subtitleTrackCount < 1 || subtitleTooltipShown) {
                return;
            }

            ViewState result = presenter.getResult();

            if (result != null && result.getSession() != null) {
                // The tooltip is only offered when the session has subtitles.
                if (AppUtils.isEmpty(result.getSession().getEvents())) {
                    return;
                }

                // Only the first few items are checked for the subtitle option row.
                for (int i = 0; i < adapter.getItemCount() && i < 6; ++i) {
                    // findViewByPosition returns null for rows not laid out, so an offscreen
                    // type-3 row is skipped and a later scroll event tries again.
                    if (adapter.getItemViewType(i) == 3) {
                        View targetView = layoutManager.findViewByPosition(i);

                        if (targetView != null) {
                            View subtitleOption = targetView.findViewById(R.id.subtitle_option);

                            if (AppUtils.isFullyVisible(subtitleOption, visibleRect)) {
                                // The timeout is 10000 ms, so the tooltip closes after 10 seconds.
                                // The dp sizes are converted to pixels for the current display.
                                subtitleTooltip = new Tooltip.Builder(getHostContext()).setText(
                                        R.string.qf)
                                        .setTimeout(10000L).setBackgroundColorRes(R.color.bs)
                                        .setMaxWidth(DisplayUtils.dpToPx(300.0F))
                                        .setAnchorOffset(-DisplayUtils.dpToPx(5.0F))
                                        .setEdgeMargin(DisplayUtils.dpToPx(10.0F))
                                        .setParent(rootView.findViewById(R.id.li))
                                        .setAnchorView(subtitleOption).setOnClickListener(
                                                view -> onSubtitleTooltipDismissed(view))
                                        .build();
                                subtitleTooltip.show();
                                // Setting both the field and the preference keeps later scroll
                                // events, and later panels, from showing the tooltip again.
                                subtitleTooltipShown = true;
                                AppPreferences.setTaskDone("subtitles_tooltip_shown", true);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Linear scan that returns the first adapter position whose view type matches. It returns -1
     * when no row matches, including when the adapter is empty.
     */
    private int findPositionOfType(int type) {
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            if (adapter.getItemViewType(i) == type) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Dismisses the tooltip without clearing the field, so the null check in
     * maybeShowYoutubeTooltip keeps it from being shown again.
     */
    private void hideYoutubeTooltip() {
        if (youtubeTooltip != null) {
            youtubeTooltip.dismissNow();
        }
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        scrollListener = new LoadMoreScrollListener() {

            // Guards the preference write so that it happens once per listener instead of on every
            // scroll event past the threshold.
            private boolean expandedReported = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scrolledDistance comes from LoadMoreScrollListener. Past 100 px the YouTube
                // tooltip is dismissed, and past 150 px the expanded-scroll flag is recorded.
                if (this.scrolledDistance > 100) {
                    hideYoutubeTooltip();
                }

                showSubtitleTooltip();

                if (this.scrolledDistance > 150 && !expandedReported) {
                    AppPreferences.setTaskDone("scrolled_media_detail_expanded", true);
                    this.expandedReported = true;
                }

                // Every scroll event forwards its raw dy to the presenter, then refreshes the
                // scroll-to-top button.
                presenter.setDelay(dy);
                scrollToTopView.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.clearAll();
            }

            @Override
            public LinearLayoutManager getLayoutManager() {
                return layoutManager;
            }

            // Supplies the outer adapter so the superclass can read its item count.
            @Override
            public RecyclerView.Adapter getAdapter2() {
                return adapter;
            }
        };

        return scrollListener;
    }

    /**
     * Runs when the subtitle tooltip is clicked. It detaches the tooltip and clears the field, so
     * isPlaying then returns false, and asks the presenter to refresh. Any exception ends the
     * method silently.
     */
    private void onSubtitleTooltipDismissed(View view) {
        try {
            if (subtitleTooltip != null) {
                subtitleTooltip.removeFromParent();
            }

            subtitleTooltip = null;
            presenter.refresh();
        } catch (Exception e) {
            return;
        }
    }

    private void onYoutubeTooltipTapped(View view) {
        updateProgress();
    }

    @Override
    public void showLoading() {
        // Settings go to the adapter both before and after refreshTracks, so the adapter ends with
        // whatever the presenter returns once the tracks are refreshed.
        adapter.setSettings(presenter.getSettings());
        controller.refreshTracks();
        adapter.setSettings(presenter.getSettings());
    }

    @Override
    public void showSongInfo(SubtitleSourceState state) {
        controller.setState(state);
    }

    @Override
    public void hideLoading() {
        // Removes every scroll listener, including the load-more one, before the panel is
        // released.
        recyclerView.clearOnScrollListeners();

        if (controller != null) {
            controller.release();
        }

        // With host null, getHostContext returns null and maybeShowYoutubeTooltip's host check
        // fails.
        host = null;
    }

    @Override
    public SpanHost getPlayer() {
        return controller.getTrackAdapter();
    }

    /**
     * Brings the first type-3 row to the top of the list. If it is on screen, the scroll distance
     * is the gap between the two screen Y positions: a list top at 200 and a row top at 650 give
     * smoothScrollBy(0, 450). If it is offscreen, the list jumps to it with a 50 dp offset.
     * Nothing happens when no such row exists.
     */
    @Override
    public void updateProgress() {
        try {
            int position = findPositionOfType(3);

            if (position >= 0) {
                View targetView = layoutManager.findViewByPosition(position);

                if (targetView != null) {
                    int[] recyclerLocation = new int[2];
                    int[] targetLocation = new int[2];
                    recyclerView.getLocationOnScreen(recyclerLocation);
                    targetView.getLocationOnScreen(targetLocation);
                    recyclerView.smoothScrollBy(0, targetLocation[1] - recyclerLocation[1]);
                } else {
                    layoutManager.scrollToPositionWithOffset(position, DisplayUtils.dpToPx(50.0F));
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void showQueue() {
        if (recyclerView != null && handler != null) {
            // The 100 ms delay lets pending layout finish before the list is nudged.
            handler.postDelayed(() -> nudgeRecyclerView(), 100);
        }
    }

    /**
     * Captures the last fully visible position and its top in pixels, which setSelection restores.
     * position > 0 rules out both -1 (nothing fully visible) and 0, and either one yields null.
     */
    @Override
    public Pair<Integer, Integer> getSelection() {
        int position = layoutManager.findLastCompletelyVisibleItemPosition();

        if (position > 0) {
            View itemView = layoutManager.findViewByPosition(position);

            if (itemView != null) {
                return new Pair<>(position, itemView.getTop());
            }
        }

        return null;
    }

    @Override
    public SpanHost getPlaybackState() {
        return adapter;
    }

    public Context getHostContext() {
        return host == null ? null : host.getActivity();
    }

    @Override
    public void clearQueue() {
        maybeShowYoutubeTooltip();
    }

    @Override
    public int getRepeatMode() {
        // Returns the main list's RecyclerView scroll state, not any playback value.
        return recyclerView.getScrollState();
    }

    @Override
    public void setSelection(Pair<Integer, Integer> state) {
        if (state != null) {
            try {
                // For example, (7, 120) puts item 7 with its top 120 px below the list's top. A
                // null pair is ignored and exceptions are swallowed.
                layoutManager.scrollToPositionWithOffset(state.first, state.second);
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void addSong(AdView ad) {
        controller.showSongMenu(ad);
    }

    @Override
    public void toggleShuffle() {
        hideYoutubeTooltip();
    }

    @Override
    public void setRepeatMode(boolean isEnabled, int state) {
        controller.setDragEnabled(isEnabled, state);
    }

    @Override
    public int getVolume() {
        // Returns the scroll state of the TrackListPanel's own list.
        return controller.getRecyclerView().getScrollState();
    }

    @Override
    public void removeSong(AdView ad) {
        // The holder's view is inflated with contentContainer only for its layout params and is
        // not attached to it. The ad must actually be a BannerAdAdapter, or the cast throws
        // ClassCastException.
        LayoutHelper.anchorView(ad.getConfig().getOffset(),
                new ItemViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.fa, contentContainer, false), detailListener),
                (BannerAdAdapter) ad, recyclerView, R.id.li);
    }

    @Override
    public boolean isPlaying() {
        // True only while the subtitle tooltip exists and is showing.
        return subtitleTooltip != null && subtitleTooltip.isShowing();
    }

    @Override
    public void pausePlayback() {
        controller.scrollToPlaying();
    }

    @Override
    public void setShuffle(boolean isEnabled, int state) {
        // Turns drag-to-select on or off on the main list.
        recyclerView.setDragSelectActive(isEnabled, state);
    }

    /**
     * Runs the runnable inline on the main thread and otherwise posts it. In the posted case the
     * call returns before the runnable runs.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void onScrollToTop() {
        layoutManager.scrollToPosition(0);
    }

    @Override
    public LinearLayoutManager layoutManagerAt(int position) {
        // The position is ignored because the single layout manager serves every row.
        return layoutManager;
    }

    /**
     * Maps each button on the video row to one presenter call.
     */
    VideoHolder.VideoActionListener itemListener = new VideoHolder.VideoActionListener() {

        @Override
        public void onDislikeClick() {
            presenter.undo();
        }

        @Override
        public void onRepostClick() {
            presenter.close();
        }

        @Override
        public void onExpandClick() {
            presenter.resume();
        }

        @Override
        public void onChannelClick() {
            presenter.stop();
        }

        @Override
        public void onLikeClick() {
            presenter.load();
        }

        @Override
        public void onWatchLaterClick() {
            presenter.save();
        }

        @Override
        public void onPlaylistClick() {
            presenter.open();
        }
    };
    /**
     * Forwards the index from each button-row click unchanged to the presenter.
     */
    private ButtonsHolder.ButtonsListener viewListener = new ButtonsHolder.ButtonsListener() {

        @Override
        public void onReloadClick(int priority) {
            presenter.setIndex(priority);
        }

        @Override
        public void onPrimaryClick(int index) {
            presenter.setSpeed(index);
        }

        @Override
        public void onSecondaryClick(int position) {
            presenter.remove(position);
        }
    };

    private TrackListPanel.PanelCallback layoutListener = new TrackListPanel.PanelCallback() {

        @Override
        public void onPositionChanged(int offset) {
            presenter.setPadding(offset);
        }

        @Override
        public void onExpandChanged(boolean isPadded) {
            // Uses the root itself when it is a ConstraintLayout, and otherwise the
            // ConstraintLayout with id R.id.vj inside it.
            ConstraintLayout layoutContainer = (ConstraintLayout) (rootView instanceof ConstraintLayout ? rootView : rootView.findViewById(R.id.vj));
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            constraintSet.clone(layoutContainer);
            // Copies the current constraints, changes only the list's top margin (54 dp when
            // padded, else 0), and applies them back.
            constraintSet.setMargin(R.id.uz, androidx.constraintlayout.widget.ConstraintSet.TOP, isPadded ? DisplayUtils.dpToPx(54.0F) : 0);
            constraintSet.applyTo(layoutContainer);

            // Measure the content container once it has been laid out.
            if (controller.getTranslationOffset() == 0) {
                // The height is only known after the next layout pass. The listener removes itself
                // so the offset is set once, and it is registered only while the offset is still
                // 0.
                contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        controller.setTranslationOffset(contentContainer.getMeasuredHeight());
                        AppUtils.removeLayoutListener(contentContainer, this);
                    }
                });
            }
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            // The list is hidden when isVisible is true.
            // The scroll-to-top view is hidden along with it.
            recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);

            // Checks the visibility just set. A shown list refreshes the scroll-to-top button on
            // the main thread, and a hidden one hides it.
            if (recyclerView.getVisibility() == View.GONE) {
                scrollToTopView.setVisibility(View.GONE);
            } else {
                runOnMainThread(() -> refreshControllerSafely());
            }
        }

        // Any exception from the refresh is ignored.
        private void refreshControllerSafely() {
            try {
                scrollToTopView.refresh();
            } catch (Exception e) {
            }
        }
    };

    private OptionsHolder.OptionsListener subtitleListener = new OptionsHolder.OptionsListener() {

        @Override
        public void onOptionPicked(int start, int end) {
            presenter.setRange(start, end);
        }

        @Override
        public void onSubtitleOptionClick() {
            // Clicking the subtitle option directly counts as having seen the tooltip, so it is
            // never offered afterwards.
            subtitleTooltipShown = true;
            AppPreferences.setTaskDone("subtitles_tooltip_shown", true);
            presenter.refresh();
        }

        @Override
        public void onTrackChosen(int start, int end, int volume) {
            presenter.setRegion(start, end, volume);
        }
    };

    /**
     * Passes the switch's checked state straight to setMuted.
     */
    private SwitchViewHolder.CheckedListener flagListener = new SwitchViewHolder.CheckedListener() {

        @Override
        public void onStateChanged(boolean isReversed) {
            presenter.setMuted(isReversed);
        }
    };

    private AspectRatioHolder.SizeProvider selectionListener = new AspectRatioHolder.SizeProvider() {

        @Override
        public float[][] getSizeMatrix() {
            // The size matrix comes from AppUtils.getDeviceSizes rather than the presenter.
            return AppUtils.getDeviceSizes();
        }

        @Override
        public void onVideoClick(int selectedValue) {
            presenter.setColor(selectedValue);
        }

        @Override
        public void onLongClick2(int state) {
            presenter.setVolume(state);
        }

        @Override
        public void onFooterClick(int selectedValue) {
            presenter.setAlpha(selectedValue);
        }

        @Override
        public void onOverflowClick(int position, View itemView) {
            presenter.bindView(position, itemView);
        }

        @Override
        public void onFavoriteClick(int priority) {
            presenter.setPriority(priority);
        }

        @Override
        public void onMoreClick(int index, View itemView) {
            presenter.bindHolder(index, itemView);
        }
    };

    /**
     * Shared by the adapter and the ad holder built in removeSong. Only the container id is a
     * constant, and every other call goes to the presenter.
     */
    private ItemViewHolder.ItemActions detailListener = new ItemViewHolder.ItemActions() {

        @Override
        public int getContainerId() {
            return R.id.b_;
        }

        @Override
        public int getLayoutId() {
            return presenter.getPosition();
        }

        @Override
        public int getViewType(int position) {
            return presenter.getOffset(position);
        }

        @Override
        public void bindItem(int offset, AdView ad) {
            presenter.update(ad, offset);
        }

        @Override
        public void onRetry(int size) {
            presenter.setLevel(size);
        }

        @Override
        public void setItemTitle(int index, String title) {
            presenter.setLabel(index, title);
        }
    };
}
