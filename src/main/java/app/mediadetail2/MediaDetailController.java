/*
 * Runs a media detail screen: a tabbed view pager, a draggable player panel, a video player view
 * and several overlay helpers, all built around one root view. A PlayerControl presenter and a
 * HostCallbacks host drive it. Anonymous callbacks handed to VideoPlayerView, DraggableViewHelper
 * and ItemViewHolder send their events back into the presenter, the host activity (getContext cast
 * to MainView) and the PlayerView of the first-page ContentFragment. The constructor must run its
 * setup in a fixed order and ends by scheduling a 350 ms unlock of the presenter's ViewState.
 * showLoading clears host last; from then on getContext returns null, and the guarded callbacks
 * stop touching the activity.
 */
package app.mediadetail2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.adapter5.ScreenInfo;

import app.captions.EmptyStateView;

import app.clip.CrashReporter;


import app.fragment.ContentFragment;

import app.main.contract.MainView;

import app.media3.FormatInfo;
import app.media3.Media;

import app.mediadetail.PlayerControl;

import app.model4.ViewState;

import app.model5.DownloadStateResolver;

import app.playlist4.AspectController;
import app.playlist4.ChildColorPulser;
import app.playlist4.ImageLoader;
import app.playlist4.ItemViewHolder;
import app.playlist4.PlaylistState;
import app.playlist4.ScaleController;
import app.playlist4.VideoPlayerView;
import app.playlist4.WaveIndicator;

import ad.container.AdView;

import app.settings3.AppPreferences;

import app.source.TimelineItem;

import app.ui.adapter.ItemList;
import app.ui.adapter.ListItem;

import app.ui.mediadetail.PlayerView;

import app.ui.span.SpanHost;

import app.draggable.DraggableViewHelper;

import app.subtitle.model.SubtitleSourceState;

import app.ui5.Tooltip;

import ui.comments.CommentsFragment;

import theming.ThemeUtils;
import theming.ViewUtils;

import app.util2.AppUtils;
import appearance.StatusBarUtils;

/**
 * Handles clicks on the comment and fullscreen buttons and implements PageHost. Most PageHost
 * methods forward to the first-page player fragment only when getPlayerFragment finds one.
 */
public class MediaDetailController implements View.OnClickListener, PageHost {

    private View fullscreenButton;
    private View commentButton;
    private VideoPlayerView mediaPanel;
    private DraggableViewHelper commentsPanel;
    private ViewGroup rootView;
    private ChildColorPulser cacheHelper;
    private PlayerControl presenter;
    private WaveIndicator infoPanel;
    private AspectController constraintController;
    private ScaleController sidePanel;
    private View.OnClickListener primaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View unusedView) {
            presenter.reset();
        }
    };
    private View.OnClickListener secondaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View unusedView) {
            presenter.clear();
        }
    };
    private EmptyStateView windowInsets;
    private HostCallbacks host;
    private ImageLoader overlayView;
    /**
     * Passed to ItemViewHolder in the constructor; it decides whether the next item may auto-play
     * and reports the completed item to the presenter.
     */
    private ItemViewHolder.Callback autoPlayCallback = new ItemViewHolder.Callback() {
        @Override
        public boolean isActive() {
            return getContext() != null;
        }

        @Override
        public boolean isPending() {
            // All three conditions must hold: the auto-play preference is on, the first page is
            // showing or the device is landscape, and no captions dialog is open. A null panel or
            // a null captions renderer counts as no dialog.
            return AppPreferences.isAutoPlayNextVideo() &&
                    (viewPager.getCurrentItem() == 0 || isLandscape()) &&
                    (mediaPanel == null || mediaPanel.getCaptionsRenderer() == null || !mediaPanel.getCaptionsRenderer().isDialogShowing());
        }

        @Override
        public void onItemCompleted(Media selected) {
            presenter.addEntry(selected, "media_detail_auto_play");
        }
    };
    private ScreenInfo themeColors;
    private Handler mainHandler;
    private Tooltip tooltip;
    private ItemViewHolder playerManager;
    /**
     * Passed to VideoPlayerView. In this callback set, fullscreen simply means landscape
     * orientation.
     */
    private VideoPlayerView.PlayerHost commentsCallback = new VideoPlayerView.PlayerHost() {

        @Override
        public Activity getActivity() {
            return host.getActivity();
        }

        @Override
        public boolean isFullscreen() {
            return isLandscape();
        }

        @Override
        public boolean isPlaying() {
            // True only in portrait while the draggable panel is not minimized.
            return !isFullscreen() && !commentsPanel.isMinimized();
        }

        @Override
        public void setScreenOrientation(int color) {
            // Forwards the received int to the host activity as its status bar colour.
            requireHostActivity().setStatusBarColor(color);
        }

        @Override
        public PlaylistState loadPlaylist(Context context, boolean checkTime) {
            return presenter.createView(context, checkTime);
        }

        @Override
        public boolean isActive() {
            return getContext() != null;
        }

        @Override
        public void playPrevious() {
            presenter.isBusy();
        }

        @Override
        public void selectItem(PlaylistState.PlaylistItem item) {
            // Stores the chosen format as the manual preview preference (see handleFileAction).
            handleFileAction(item);
        }

        @Override
        public void playNext() {
            // Restores the draggable panel only when it is currently maximized; otherwise this
            // does nothing.
            if (commentsPanel.isMaximized()) {
                commentsPanel.resetDraggable();
            }
        }


        @Override
        public void playNextItem() {
            presenter.start();
        }

        @Override
        public boolean hasNextItem() {
            return host.isActive();
        }

        @Override
        public void setControlsShown(boolean shown) {
            // Only in landscape does the controls-shown flag map onto immersive mode; in portrait
            // it is ignored.
            if (isFullscreen()) {
                setFullscreen(shown);
            }
        }

        @Override
        public void setScrubbing(boolean scrubbing) {
            // In portrait, dragging is disabled while the user scrubs, so scrub gestures do not
            // move the panel, and it is re-enabled when scrubbing ends.
            if (!isFullscreen()) {
                commentsPanel.setDragEnabled(!scrubbing);
            }
        }

        @Override
        public void onPlaybackReady() {
        }

        @Override
        public void onPlaybackPaused() {
            presenter.scan();
        }

        @Override
        public void setSpeed(VideoPlayerView.SpeedOption speed) {
            registerListener(speed);
        }
    };
    private TabLayout tabLayout;
    /**
     * Passed to DraggableViewHelper. It supplies the aspect ratio and drag flags, and reacts to
     * the minimize, maximize, collapse and drag-offset events.
     */
    private DraggableViewHelper.Callback detailCallback = new DraggableViewHelper.Callback() {
        @Override
        public float getDragProgress() {
            // constraintController is assigned in the constructor only after commentsPanel exists,
            // so any call made before then gets this fallback: one ratio when the presenter is
            // active, the other otherwise.
            if (constraintController == null) {
                return (presenter.isActive()) ? 1.77777F : 2.7F;
            }
            return constraintController.getAspectRatio();
        }

        @Override
        public void onHorizontalDrag(float x) {
            // logarithmic falloff of the drag distance
            float speed = x == 0 ? 1f : (float) (1 - (Math.log(100 - (int) ((1 - Math.min(x * 1.8f, 1f)) * 100)) / Math.log(100)));
            // Worked values: x = 0 gives 1; x = 0.001 truncates to 99, and 100 - 99 = 1 gives log
            // 1 = 0, so speed is 1. x = 0.25 gives 0.55 * 100 = 55, then 1 - log 45 / log 100 ≈
            // 0.17. Any x ≥ about 0.556 clamps to log 100 / log 100, so speed is 0.
            mediaPanel.setPlaybackSpeed(speed);

            if (mediaPanel.isVideoShowing()) {
                // The video is hidden for any nonzero horizontal offset and shown again once the
                // offset returns to exactly 0.
                mediaPanel.setVideoHidden(x != 0f);
            }
        }

        @Override
        public void onMinimizeStart() {
            // Minimizing turns the scrim off, hides the controls, sets the host colour to black
            // and hides the host message.
            overlayView.setScrim(false, true);
            mediaPanel.animateControls(false);

            getResultHost().getAdapter().setColor(Color.BLACK);
            getResultHost().showMessage(false, "FragmentMediaDetailLarge");

            // INVISIBLE rather than GONE, because fadeInCommentButton only fades the button back
            // when it finds exactly INVISIBLE.
            commentButton.setVisibility(View.INVISIBLE);

            if (getPlayerFragment() != null) {
                getPlayerFragment().toggleShuffle();
            }
        }

        @Override
        public void onDragEnd() {
            // Clearing is delayed 200 ms. The helper checks for a missing host and swallows any
            // exception, because the context may be gone by the time it runs.
            rootView.postDelayed(() -> clearResultItems(), 200);
        }

        private void clearResultItems() {
            try {
                if (getResultHost() != null) {
                    getResultHost().clearItems();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean isCollapsing() {
            // This flag and isExpanded are read from the presenter's ViewState, and setDragLocked
            // and setDraggingLocked write the same two fields. The drag state therefore lives in
            // the presenter, not in the helper.
            return presenter.getResult().isHidden();
        }

        @Override
        public boolean isExpanded() {
            return presenter.getResult().isEnabled();
        }

        @Override
        public void onMaximized() {
            // Maximizing reverses onMinimizeStart: it unlocks the adapter, shows the scrim and
            // controls, restarts the hide timer and may bring back the comment button.
            getResultHost().getAdapter().unlock(false);
            overlayView.setScrim(true, true);
            mediaPanel.animateControls(true);
            mediaPanel.resetHideTimer();

            fadeInCommentButton();

            // locked stays true until scheduleEnterFinish clears it, so the message is skipped
            // while the enter animation is still running.
            if (!presenter.getResult().isLocked()) {
                getResultHost().showMessage(true, "FragmentMediaDetailLarge");
            }

            // If the presenter is active but no video is showing yet, playback is requested on
            // maximize.
            if (presenter.isActive() && !mediaPanel.isVideoShowing()) {
                requestPlayback();
            }

            getResultHost().openSettings();
            getResultHost().setSelectedIndex(R.attr.e9);
        }

        @Override
        public void onCollapsed() {
            // Guarded because the host may already be cleared when the collapse finishes.
            if (getResultHost() != null) {
                getResultHost().getAdapter().unlock(true);
                getResultHost().openSettings();
                getResultHost().setVisible(false);
            }

            if (getPlayerFragment() != null) {
                getPlayerFragment().pausePlayback();
            }
        }

        @Override
        public void setDragLocked(boolean locked) {
            presenter.getResult().setHidden(locked);
        }

        @Override
        public void setDraggingLocked(boolean enabled) {
            presenter.getResult().setEnabled(enabled);
        }

        @Override
        public boolean isDragAvailable() {
            return getContext() != null;
        }

        @Override
        public void onDragOffset(float dragProgress) {
            // The adapter gets the inverse of the panel's progress. For example, dragProgress 0.3
            // gives 0.7, while the wave indicator and scale controller get 0.3 directly.
            getResultHost().getAdapter().updateFraction(1 - dragProgress);
            infoPanel.setProgress(dragProgress);
            sidePanel.applyScale(dragProgress);
        }

        private void fadeInCommentButton() {
            // The button fades in from alpha 0 over 150 ms. This happens only when the presenter
            // is inactive, no video is showing and onMinimizeStart left the button INVISIBLE.
            if (!presenter.isActive() && !mediaPanel.isVideoShowing() && commentButton.getVisibility() == View.INVISIBLE) {
                commentButton.setVisibility(View.VISIBLE);
                commentButton.setAlpha(0f);
                commentButton.animate().alpha(1f).setDuration(150).start();
            }
        }


        @Override
        public MainView getResultHost() {
            // Returns null once the host is cleared; otherwise it casts the activity, so that
            // activity must implement MainView.
            return (getContext() == null) ? null : ((MainView) getContext());
        }

        @Override
        public Activity getHostActivity() {
            return host.getActivity();
        }

        @Override
        public boolean isHidden() {
            return isLandscape();
        }
    };
    private ViewPager viewPager;

    /**
     * Order matters here. host must be set before the first getContext call. The callback fields
     * are already initialised, because field initialisers run before this body. commentsPanel,
     * infoPanel and sidePanel must exist before AspectController receives them.
     */
    public MediaDetailController(View view, PlayerControl result, HostCallbacks host) {
        this.host = host;
        rootView = (ViewGroup) view;
        presenter = result;

        themeColors = new ScreenInfo(getContext());
        windowInsets = new EmptyStateView(view);
        cacheHelper = new ChildColorPulser(view.getContext());

        viewPager = view.findViewById(R.id.a4c);
        tabLayout = view.findViewById(R.id.zz);

        commentButton = view.findViewById(R.id.t5);
        commentButton.setOnClickListener(this);

        fullscreenButton = view.findViewById(R.id.qc);
        fullscreenButton.setOnClickListener(this);

        mediaPanel = new VideoPlayerView(view, commentsCallback);
        commentsPanel = new DraggableViewHelper(view, detailCallback);

        infoPanel = new WaveIndicator(view);
        sidePanel = new ScaleController(view);

        constraintController = new AspectController(view, (ConstraintLayout) view.findViewById(R.id.a21), commentsPanel, infoPanel, sidePanel);
        overlayView = new ImageLoader(view);

        playerManager = new ItemViewHolder(view, autoPlayCallback);
        mainHandler = new Handler(Looper.getMainLooper());

        // setupPager needs viewPager and tabLayout, and updateLayoutMode needs both mediaPanel and
        // constraintController, so these calls come after every helper is built.
        setupPager();
        updateLayoutMode();
        applyEnterState();
        // Starts the 350 ms timer that clears the locked flag, which outlasts the 300 ms enter
        // animation begun in applyEnterState.
        scheduleEnterFinish();

        // Starts playback at once when the presenter is active, its state is hidden and no video
        // is showing yet.
        if (result.isActive() && result.getResult().isHidden() && !isPlaying()) {
            requestPlayback();
        }

        applyTabStyle();
    }

    /**
     * Shows the comments tooltip once. It needs the first page to be showing, more than one page,
     * at least 3 total downloads, a player that is not playing, and at least two tab text views to
     * anchor on.
     */
    private void showCommentsTooltip() {
        if (host != null && !AppPreferences.isTaskDone("comments_tooltip_shown") && viewPager.getCurrentItem() == 0) {
            if (host != null && host.getAdapter() != null && host.getAdapter().getCount() > 1 && AppPreferences.getTotalDownloads() >= 3) {
                if (!isPlayerPlaying()) {
                    List<TextView> textViewList = AppUtils.getTabTextViews(tabLayout);
                    // The anchor is the second tab's title view; with fewer than two tab views it
                    // stays null and no tooltip appears.
                    View anchorView = (AppUtils.isEmpty(textViewList) || textViewList.size() < 2) ? null : textViewList.get(1);

                    if (anchorView != null) {
                        tooltip = new Tooltip.Builder(getContext())
                                .setText(R.string.q6)
                                .setTimeout(7000)
                                .setBackgroundColorRes(R.color.bs)
                                .setMaxWidth(AppUtils.DisplayUtils.dp(250.0F))
                                .setAnchorOffset(AppUtils.DisplayUtils.dp(14.0F))
                                .setEdgeMargin(AppUtils.DisplayUtils.dp(10.0F))
                                .setParent(rootView)
                                .setAnchorView(anchorView)
                                .setOnClickListener(view -> {
                                    onTooltipClicked(view);
                                })
                                .build();

                        tooltip.show();
                        // Marked done right after showing, so the tooltip never shows again.
                        // Selecting page 1 in setupPager sets the same flag.
                        AppPreferences.setTaskDone("comments_tooltip_shown", true);
                    }
                }
            }
        }

    }

    /**
     * Loads the high-resolution thumbnail into the overlay with a black placeholder. This happens
     * only if some list item's config category equals 2, and the loop stops at the first such
     * item.
     */
    private void updateOverlayTitle() {
        String imageUrl;
        ItemList list = presenter.getSettings();
        ViewState state = presenter.getResult();

        // Bails out when there are no items, no media, or an empty image URL.
        if ((list == null || list.getItemCount() <= 0) || (state == null || state.getLinks() == null || state.getLinks().getSource() == null) ||
                AppUtils.StringUtils.isEmpty(imageUrl = state.getLinks().getSource().getThumbnailHighResUrl())) {
            return;
        }

        for (int i = 0; i < list.getItemCount(); i++) {
            ListItem file = (TimelineItem) list.getItem(i);
            if (file != null && file.getData() != null && file.getData().getConfig().getCategory() == 2) {
                overlayView.setUrl(state.getLinks().getSource().getThumbnailHighResUrl());
                overlayView.loadImage(new ColorDrawable(Color.BLACK));
                break;
            }
        }
    }

    /**
     * Enter state depends on two flags. If the state is neither locked nor hidden, only the host
     * adapter is reset. If it is locked, the root also fades in from alpha 0 and scales down from
     * 1.05 to 1 over 300 ms. If it is hidden but unlocked, nothing changes.
     */
    private void applyEnterState() {
        if (!presenter.getResult().isLocked() && !presenter.getResult().isHidden()) {
            requireHostActivity().getAdapter().setColor(Color.BLACK);
            requireHostActivity().getAdapter().updateFraction(1.0f);
            requireHostActivity().getAdapter().unlock(true);
        }

        if (presenter.getResult().isLocked()) {
            rootView.setAlpha(0);
            rootView.setScaleX(1f + 0.05f);
            rootView.setScaleY(1f + 0.05f);

            viewPager.setBackgroundColor(ThemeUtils.resolveColor(rootView.getContext(), R.attr.e9));

            AnimationEndListener endListener = new AnimationEndListener();
            rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(300).setListener(endListener).start();

            requireHostActivity().getAdapter().setColor(Color.BLACK);
            requireHostActivity().getAdapter().updateFraction(1.0f);
            requireHostActivity().getAdapter().unlock(true);
        }
    }

    /**
     * Lets the comments fragment on page 1 claim the back press through canComment. A missing
     * adapter or fragment, or any exception, yields false.
     */
    private boolean shouldConsumeBack() {
        try {
            TabPagerAdapter adapter = host.getAdapter();
            if (adapter != null) {
                CommentsFragment fragment = adapter.findFragment(1, CommentsFragment.class);
                if (fragment != null) {
                    return fragment.canComment();
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Pairs presenter.isReady() with the source's comments count. The count falls back to 0
     * whenever the result, its links or its source is null.
     */
    private TabPagerAdapter.TabState buildPlaybackInfo() {
        long timeInterval;
        if (presenter.getResult() == null || presenter.getResult().getLinks() == null || presenter.getResult().getLinks().getSource() == null) {
            timeInterval = 0;
        } else {
            timeInterval = presenter.getResult().getLinks().getSource().getCommentsCount();
        }
        return new TabPagerAdapter.TabState(presenter.isReady(), timeInterval);
    }

    private MainView requireHostActivity() {
        return ((MainView) getContext());
    }

    /**
     * False when there is no context, so the landscape-dependent callbacks act as portrait after
     * teardown.
     */
    private boolean isLandscape() {
        return getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void scheduleEnterFinish() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the unlock if the host was cleared before the 350 ms elapsed.
                if (getContext() != null) {
                    presenter.getResult().setLocked(false);
                }
            }
        }, 350);
    }

    private void registerListener(VideoPlayerView.SpeedOption speed) {
        AppPreferences.setManualPlaybackSpeedForPreview(speed);
    }

    /**
     * Stores the picked format as a preview preference. A resolveState value of 2 selects manual
     * audio. Otherwise a positive video height wins, then a non-empty quality string. With
     * neither, nothing is stored.
     */
    private void handleFileAction(PlaylistState.PlaylistItem track) {
        FormatInfo info = track.getArt();
        if (DownloadStateResolver.resolveState(info) == 2) {
            AppPreferences.useManualAudioPreview();
        } else {
            int resolution = info.getVideoHeight();
            if (resolution > 0) {
                AppPreferences.setUseManualResForPreviewHeight(resolution);
            } else if (!AppUtils.StringUtils.isEmpty(info.getQuality())) {
                AppPreferences.setUseManualQualityForPreview(info.getQuality());
            }
        }

    }

    /**
     * Mode 2 is landscape. In portrait, mode 1 applies when the presenter is active or a video is
     * showing, and mode 0 otherwise.
     */
    private void updateLayoutMode() {
        int mode = (isLandscape()) ? 2
                : ((presenter.isActive() || mediaPanel.isVideoShowing()) ? 1 : 0);
        constraintController.applyMode(mode);
    }

    /**
     * Selected tab text and the indicator use themeColors.rows when themeColors.enabled is set.
     * Otherwise the text uses the theme's primary text colour and the indicator uses
     * themeColors.columns.
     */
    private void applyTabStyle() {
        ViewUtils.disableOverScroll(viewPager);
        tabLayout.setTabTextColors(ThemeUtils.resolveColor(getContext(), android.R.attr.textColorTertiary), themeColors.enabled ? themeColors.rows : ThemeUtils.resolveColor(getContext(), android.R.attr.textColorPrimary));

        tabLayout.setSelectedTabIndicatorColor(themeColors.enabled ? themeColors.rows : themeColors.columns);
        tabLayout.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.attr.e6));

        styleTabTitles();
    }

    private void scrollToFirstPage() {
        try {
            viewPager.setCurrentItem(0, true);
        } catch (Exception e) {
        }
    }

    private void onTooltipClicked(View unusedView) {
        try {
            if (tooltip != null) {
                tooltip.removeFromParent();
            }
            tooltip = null;

            if (host.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets every tab title's vertical scale to 1 after the indicator is applied.
     */
    private void styleTabTitles() {
        StatusBarUtils.applyTabIndicator(getContext(), tabLayout, ThemeUtils.resolveColor(getContext(), R.attr.e9));
        List<TextView> textViews = AppUtils.getTabTextViews(tabLayout);
        if (textViews != null) {
            for (int i = 0; i < textViews.size(); i++) {
                TextView item = textViews.get(i);
                item.setScaleY(1f);
            }
        }
    }

    private void updateTabVisibility() {
        // With zero or one tab, the strip is removed from layout entirely.
        tabLayout.setVisibility((tabLayout.getTabCount() <= 1) ? View.GONE : View.VISIBLE);
    }


    /**
     * Attaches the host adapter and links the tabs, then styles the page gap. Tab visibility is
     * checked last because the tabs only exist after setupWithViewPager.
     */
    private void setupPager() {
        viewPager.setAdapter(host.getAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reaching the comments page by any route counts as having seen the tooltip.
                if (position == 1) {
                    AppPreferences.setTaskDone("comments_tooltip_shown", true);
                }
            }
        });

        tabLayout.setupWithViewPager(viewPager);


        viewPager.setPageMargin(AppUtils.DisplayUtils.dp(14.0F));
        viewPager.setPageMarginDrawable(new ColorDrawable(ThemeUtils.resolveColor(getContext(), R.attr.e6)));
        updateTabVisibility();
    }

    /**
     * Reads the play state from page 0's ContentFragment. If that fragment is missing, the
     * resulting exception is reported and false is returned.
     */
    public boolean isPlayerPlaying() {
        try {
            TabPagerAdapter adapter = host.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                ContentFragment fragment = adapter.findFragment(0, ContentFragment.class);
                return fragment.getPresenter().isPlaying();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return false;
    }

    /**
     * Chooses what the player panel shows. When AppUtils.isTablet is false, it shows one message.
     * When it is true and presenter.isVisible(), it calls setMedia(null, null, true). Otherwise it
     * builds a playlist when there is no extraction error, and falls back to another message when
     * there is an error, no groups or an empty selected group.
     */
    private void requestPlayback() {
        if (AppUtils.isTablet(host.getActivity())) {
            if (presenter.isVisible()) {
                mediaPanel.setMedia(null, null, true);
            } else {
                ExtractionError error = presenter.getError();
                PlaylistState d = (error == null) ? presenter.createView(getContext(), true) : null;
                if (error == null && d != null && !AppUtils.isEmpty(d.getGroups())
                        && !AppUtils.isEmptyResult(d.getSelectedGroup())) {
                    mediaPanel.setMedia(d, null, false);
                } else {
                    mediaPanel.setMedia(null, host.getActivity().getString(R.string.ci), false);
                }
            }
        } else {
            mediaPanel.setMedia(null, host.getActivity().getString(R.string.kp), false);
        }

        // Layout mode is recomputed after setMedia because it depends on
        // mediaPanel.isVideoShowing().
        updateLayoutMode();
        commentButton.setVisibility(View.GONE);
        overlayView.setVisibilityDelayed(View.GONE, false);
        presenter.rewind();
    }

    /**
     * Returns the presenter of the ContentFragment on page 0, or null when there is no adapter, no
     * page or no such fragment.
     */
    public PlayerView getPlayerFragment() {
        TabPagerAdapter adapter = host.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            ContentFragment f = adapter.findFragment(0, ContentFragment.class);
            if (f != null) {
                return f.getPresenter();
            }
        }
        return null;
    }

    @Override
    public Context getContext() {
        // Null once showLoading has cleared host; many guards in this class rely on that.
        return (host == null) ? null : host.getActivity();
    }

    /**
     * The host activity must be a BaseActivity, or the cast fails.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ((com.dalmera.rubbit.activities.BaseActivity) host.getActivity()).enterImmersiveMode();
        } else {
            ((com.dalmera.rubbit.activities.BaseActivity) host.getActivity()).exitImmersiveMode();
        }
    }

    @Override
    public void refresh() {
        PlayerView player = getPlayerFragment();
        if (player != null) player.showLoading();
    }

    @Override
    public void onClick(View unusedView) {
        switch (unusedView.getId()) {
            case R.id.t5:
                // A click on the comment button starts playback only while the button is visible;
                // the fullscreen button stops the panel drag.
                if (unusedView.getVisibility() == View.VISIBLE) {
                    requestPlayback();
                }

                break;
            case R.id.qc:
                stopPlayback();
                break;
        }
    }

    @Override
    public void post(Runnable action) {
        // Runs at once when already on the main thread; otherwise it queues the action on the
        // main-looper handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    @Override
    public int getState() {
        // The playback position is narrowed to int, so values above Integer.MAX_VALUE wrap.
        return (int) mediaPanel.getPlaybackPosition();
    }

    @Override
    public void pauseHost() {
        // resumeHost undoes this pair of calls: it shows loading and re-attaches the colour pulser
        // to the R.id.ty group.
        windowInsets.hideLoading();
        cacheHelper.stopPulse();
    }

    @Override
    public void resumeHost() {
        windowInsets.showLoading();
        cacheHelper.attach((ViewGroup) rootView.findViewById(R.id.ty));
    }

    @Override
    public void setCallback(SubtitleSourceState url) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().showSongInfo(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Everything is skipped after teardown. Otherwise the message is shown, and landscape
        // pushes a navigation colour while portrait passes -99. Immersive mode is requested in
        // both orientations, and the fullscreen button is hidden only in landscape.
        if (host != null) {
            requireHostActivity().showMessage(true, "FragmentMediaDetailLarge");

            updateLayoutMode();

            requireHostActivity().getAdapter().applyNavigationState(isLandscape() ? host.getActivity().getResources().getColor(R.color.n5) : -99);

            setFullscreen(true);
            commentsPanel.updateLayout(newConfig, false);
            mediaPanel.onConfigurationChanged(newConfig);

            if (isLandscape()) {
                fullscreenButton.setVisibility(View.GONE);
            } else {
                fullscreenButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tears the controller down. host is nulled last because the lines before it still reach the
     * activity through requireHostActivity. Afterwards getContext returns null.
     */
    @Override
    public void showLoading() {
        if (mediaPanel != null) {
            mediaPanel.release();
        }

        commentsPanel.unbindKeyboardListener();

        requireHostActivity().getAdapter().unlock(true);
        requireHostActivity().goBack();

        host = null;
    }

    @Override
    public SpanHost getPlayer() {
        return (getPlayerFragment() != null) ? getPlayerFragment().getPlayer() : null;
    }

    @Override
    public void hideLoading() {
        if (getPlayerFragment() != null) getPlayerFragment().updateProgress();
    }

    @Override
    public void onPause() {
        // Pausing the host forwards to mediaPanel.resumePlayback and lets the item holder dismiss
        // itself if ready.
        mediaPanel.resumePlayback();
        playerManager.dismissIfReady();
    }

    @Override
    public void onResume() {
        mediaPanel.onResume();
    }

    @Override
    public void showError() {
        host.isReady();
    }

    @Override
    public void clearError() {
        if (getPlayerFragment() != null) {
            getPlayerFragment().showQueue();
        }
    }

    @Override
    public Pair<Integer, Integer> getPosition() {
        return (getPlayerFragment() != null) ? getPlayerFragment().getSelection() : null;
    }

    @Override
    public void postDelayed2(Runnable action, long delayMs) {
        mainHandler.postDelayed(action, delayMs);
    }

    @Override
    public SpanHost getQueue() {
        return (getPlayerFragment() != null) ? getPlayerFragment().getPlaybackState() : null;
    }

    @Override
    public void setQueue(Media item) {
        playerManager.showItem(item);
    }

    /**
     * Both this and getRepeat return -99 when no player fragment exists.
     */
    @Override
    public int getMode() {
        PlayerView player = getPlayerFragment();
        return (player == null) ? -99 : player.getRepeatMode();
    }

    @Override
    public void setPosition(Pair<Integer, Integer> position) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().setSelection(position);
        }
    }

    @Override
    public void setShuffle(boolean shuffleModeEnabled) {
        mediaPanel.showFullscreenControls(shuffleModeEnabled);
    }

    @Override
    public void setListener2(AdView listener) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().addSong(listener);
        }
    }

    @Override
    public void skipNext() {
        if (mediaPanel != null) {
            mediaPanel.applyControlPadding();
        }
    }

    @Override
    public void setRepeat(boolean shuffle, int resizeMode) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().setRepeatMode(shuffle, resizeMode);
        }
    }

    @Override
    public int getRepeat() {
        PlayerView player = getPlayerFragment();
        return (player == null) ? -99 : player.getVolume();
    }

    @Override
    public void removeListener(AdView listener) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().removeSong(listener);
        }
    }

    @Override
    public boolean isShuffle() {
        return commentsPanel.isMaximized();
    }

    /**
     * Refreshes the screen. It retries playback if the panel shows an error, clears the player
     * queue, pushes a fresh TabState, then restyles the tabs and may show the tooltip and load the
     * overlay thumbnail.
     */
    @Override
    public void skipPrevious() {
        if (mediaPanel.hasError()) {
            requestPlayback();
        }

        if (getPlayerFragment() != null) {
            getPlayerFragment().clearQueue();
        }

        host.getAdapter().setState(buildPlaybackInfo());
        updateTabVisibility();
        styleTabTitles();

        showCommentsTooltip();

        updateOverlayTitle();
    }

    @Override
    public void stopPlayback() {
        commentsPanel.stopDragging();
    }

    @Override
    public ImageLoader getSession() {
        return overlayView;
    }

    @Override
    public void startPlayback() {
        commentsPanel.resetProgress();
    }

    @Override
    public boolean isPlaying() {
        return mediaPanel.isVideoShowing();
    }

    @Override
    public void seekForward() {
        requestPlayback();
    }

    @Override
    public void seekBackward() {
        mediaPanel.setPlaylistItem(null);
        requestPlayback();
    }

    /**
     * Back handling: on the comments page the press is always consumed, either by the fragment or
     * by scrolling back to page 0. On any other page it returns false.
     */
    @Override
    public boolean isBuffering() {

        if (host.getAdapter() != null && viewPager.getCurrentItem() == 1) {
            if (shouldConsumeBack()) {
                return true;
            }

            scrollToFirstPage();
            return true;
        }
        return false;
    }

    @Override
    public void releasePlayer() {
        commentsPanel.restoreMargins();
    }

    @Override
    public void setAudioMode(boolean armed, int percent) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().setShuffle(armed, percent);
        }
    }

    @Override
    public boolean isMuted() {
        return commentsPanel.isMinimized();
    }

    @Override
    public void setControlsVisible(boolean visible, boolean placeToolbarAtBottom) {
        if (mediaPanel.isVideoShowing()) {
            mediaPanel.setNavigationEnabled(visible, placeToolbarAtBottom);
        }
    }

    /**
     * Runs when the enter animation ends. If the host still exists, it removes the pager's layout
     * listener and shows or hides the host message according to whether the panel is minimized.
     */
    class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (getContext() != null) {
                AppUtils.removeLayoutListener(viewPager, null);
                requireHostActivity().showMessage(commentsPanel.isMinimized(), "FragmentMediaDetailLarge");
            }
        }

    }
}
