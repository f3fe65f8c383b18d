/*
 * Runs a video player screen. It binds the widgets found under a root view and drives an ExoMedia
 * VideoView from a PlaylistState, showing controls that animate in and out around playback. Data
 * flows from setMedia or setPlaylistItem into the playlist field. loadCurrentMedia then resolves
 * URIs and captions, hands them to the video view and registers this object as its listener.
 * onPrepared starts playback, applies any pending position and starts the progress and hide
 * timers. onCompletion shows the end panel. Flags such as prepared, scrubbing, wasPaused and
 * savedPosition carry state between these callbacks, and release must come last because it nulls
 * videoView.
 */
package app.playlist4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;
import com.dalmera.rubbit.ui.customvies.MaterialPlayPauseButton;
import com.dalmera.rubbit.ui.customvies.SimpleProgressView;
import com.dalmera.rubbit.ui.customvies.TapSeekView;
import com.dalmera.rubbit.ui.customvies.discreteseekbar.DiscreteSeekBar;
import com.dalmera.rubbit.ui.customvies.pinch_zoom_view.PinchZoomDetectView;
import com.dalmera.rubbit.ui.subs.CaptionsView;
import com.kabouzeid.appthemehelper.common.prefs.BorderCircleView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

import app.adapter5.OrientationMonitor;
import app.callback.ActionCallback;
import app.captions.CaptionStyleDialog;
import app.captions.HideOnAnimationEnd;
import app.clip.CrashReporter;
import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils.StringUtils;
import app.download.task.DownloadTaskUtils;
import app.file.DocumentFile;
import app.image.GridImageLoader;
import app.main.contract.ObjectReceiver;
import app.media3.FormatInfo;
import app.media3.PageLayout;
import app.media3.RequestHeader;
import app.settings3.AppPreferences;
import app.tooltip.PlaylistHeader;
import theming.ColorUtils;
import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import ui.shape.LetterboxDrawable;
import android.util.Pair;
import app.util2.AppUtils;

/**
 * One object acts as the click, seek bar and media listener for every control it binds, so each
 * callback reads and writes the same shared fields. Only PlayerHost decides screen-level matters
 * such as orientation, fullscreen and playlist navigation. Most public entry points first check
 * host.isActive() and do nothing when it is false.
 */
public class VideoPlayerView implements
        MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener,
        OnPreparedListener,
        OnErrorListener,
        OnCompletionListener,
        OnSeekCompletionListener,
        DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Receives every screen-level action. Its isActive() result gates the constructor's follow-up
     * work, the callbacks and both timer tasks.
     */
    private PlayerHost host;
    /**
     * Shared buffer behind timeFormatter. formatTime clears it on each call, so a returned time
     * string has to be copied out by toString before the next call overwrites it.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;
    /**
     * Bound to the main looper, so HideControlsTask and ProgressUpdater always run on the UI
     * thread, whatever thread posted them.
     */
    private Handler handler;
    /**
     * Holds the most recently scheduled hide task. Older tasks can still sit in the handler queue,
     * but their cancel flag turns them into no-ops.
     */
    private HideControlsTask hideControlsTask;
    /**
     * Holds the current self-reposting progress loop. Only the newest instance stays uncancelled,
     * because startProgressUpdates cancels the previous one first.
     */
    private ProgressUpdater progressTask;
    private View controlsRoot;
    private VideoView videoView;
    /**
     * Installed as the background of controlsRoot. onVideoSizeChanged gives it the content size,
     * and setStretch is switched by onResume, setVideoHidden and each progress tick.
     */
    private LetterboxDrawable aspectRatioHelper;
    private ProgressBar loadingSpinner;
    private TextView messageText;
    private DiscreteSeekBar seekBar;
    private SimpleProgressView bufferProgress;
    private TextView currentTimeText;
    private TextView durationText;
    private MaterialPlayPauseButton playPauseButton;
    private View endPanel;
    private View replayButton;
    private ConstraintLayout controlsLayout;
    private ImageView orientationButton;
    private View subtitleButton;
    private TextView titleText;
    private CaptionStyleDialog captionsRenderer;
    private View audioTrackButton;
    private TextView qualityText;
    private View speedButton;
    private TextView cueText;
    private View centerHintView;
    private View centerOverlay;
    private View playButton;
    private View audioOnlyPanel;
    private TextView audioOnlyLabel;
    private ImageView nextButton;
    private ImageView previousButton;
    private View topBar;
    private View bottomBar;
    private View progressPanel;
    private TapSeekView forwardTapView;
    private TapSeekView rewindTapView;
    private View overlayView;
    /**
     * Its current state tells updateVideoScale whether the fullscreen fill scale applies.
     */
    private final PinchZoomDetectView pinchZoomView;
    private View actionBar;
    private ImageView lockIcon;
    private View aspectButton;
    /**
     * Rebuilt by setupVideoController every time refreshControls runs, so it always gets the
     * current playlist header's grid configuration.
     */
    private GridImageLoader trackSelector;
    private TextView hintText;
    /**
     * Bound to aspectButton and lockIcon. onProgressChanged, onStartTrackingTouch and
     * onStopTrackingTouch drive it only while the playlist has a header.
     */
    private PlaylistHeader gestureController;
    /**
     * An OrientationMonitor whose callback is rotationListener. startCast creates it, onResume
     * registers it again, resumePlayback unregisters it and release stops it and sets it to null.
     */
    private OrientationMonitor castManager;
    private View captionsPanel;
    private CaptionsView captionsView;
    private View captionsToggle;
    /**
     * Recomputes the video scale at both the start and the end of a pinch gesture, because
     * updateVideoScale reads pinchZoomView's state and that state changes across the gesture.
     */
    private final ActionCallback scaleCallback = new ActionCallback() {
        @Override
        public void onStart() {
            VideoPlayerView.this.updateVideoScale();
        }

        @Override
        public void onFinish() {
            VideoPlayerView.this.updateVideoScale();
        }
    };
    /**
     * Shared by the speed, item and group menus. Each menu dismisses whichever popup is still
     * showing before it creates its own, so at most one is open.
     */
    private ListPopupWindow popupMenu;
    private PlaylistState playlist;
    /**
     * Assigned only after loadCurrentMedia has passed URIs to the video view. animateControls and
     * animateCenterOverlay read it to decide whether the audio-only overlay applies.
     */
    private PlaylistState.PlaylistItem currentMedia;
    /**
     * Set by onPrepared and cleared only when setPlaylistItem(null) tears playback down. While it
     * is false, controls, the tap handler and setPlaybackSpeed stay inert.
     */
    private boolean prepared = false;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While set, onProgressChanged
     * skips user seeks and updateProgress stops moving the bar.
     */
    private boolean scrubbing = false;
    /**
     * Set by onCompletion so that the next play request restarts the media. onPrepared and a
     * normal start in togglePlayback clear it.
     */
    private boolean wasPaused = false;
    /**
     * True only when setMedia is told an item is still loading and no message was given. Every
     * other outcome of setMedia, loadCurrentMedia's failure paths included, resets it to false.
     */
    private boolean errorState = false;
    /**
     * Set while the current URI points at a local file from resolveUris. onError then reloads the
     * playlist and tries again instead of showing an error.
     */
    private boolean usingLocalFile;
    private boolean rtl;
    /**
     * Width and height from onVideoSizeChanged. While either one is 0, updateVideoScale keeps the
     * default scale and never computes the fill scale.
     */
    private int[] videoSize = new int[]{0, 0};
    /**
     * Set by toggleOrientation. rotationListener reads it together with ignoreAutoPlay to decide
     * whether a sensor change may override the user's choice.
     */
    private boolean manualPause = false;
    private boolean ignoreAutoPlay = false;
    // -99 means no position is pending
    private long savedPosition = -99L;
    /**
     * Distance, in pixels, that the top and bottom bars slide off screen when the controls hide.
     */
    private int bottomOffset;
    /**
     * The tap view calls onSeekStart before onSeek(count). This lets wasPlaying record the state
     * from before the pause.
     */
    private TapSeekView.SeekListener forwardSeekCallback = new TapSeekView.SeekListener() {
        private boolean wasPlaying;

        @Override
        public void onSeek(int count) {
            if (videoView != null) {
                // Each counted tap jumps 10 seconds. For example, 3 taps at 50000 ms give 80000
                // ms, cut down to the duration only when the duration is known to be positive.
                long position = videoView.getCurrentPosition() + (count * 10000L);
                if (position > videoView.getDuration() && videoView.getDuration() > 0) {
                    position = videoView.getDuration();
                }
                videoView.seekTo(position);
                // Uses the state captured in onSeekStart, because the video was paused there and
                // isPlaying() alone would now report false.
                if (wasPlaying || videoView.isPlaying()) {
                    videoView.start();
                    scheduleHideControls();
                    // The spinner stays up until onSeekComplete hides it.
                    setLoadingVisible(true);
                } else {
                    // When the video was paused before the seek, the controls are shown with no
                    // hide timer, so they stay up.
                    animateControls(true);
                }
            }
        }

        @Override
        public void onSeekStart() {
            if (videoView != null) {
                // Captured before pause is called below, so onSeek can tell whether start should
                // run again after the jump.
                wasPlaying = videoView.isPlaying();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                // Runs the hide task immediately instead of waiting for its delay. It does nothing
                // if that task was already cancelled or none was scheduled yet.
                if (hideControlsTask != null) {
                    hideControlsTask.run();
                }
            }
        }

        @Override
        public void onSeekCancel() {
            if (videoView != null) {
                // Routes a cancelled seek through onClick as a plain tap on the video, which goes
                // to videoTapListener.
                videoView.callOnClick();
            }
        }
    };
    /**
     * Mirrors the forward callback but subtracts the jump and clamps at zero instead of at the
     * duration.
     */
    private TapSeekView.SeekListener rewindSeekCallback = new TapSeekView.SeekListener() {
        private boolean wasPlaying;

        @Override
        public void onSeek(int count) {
            if (videoView != null) {
                // For example, 3 taps at 25000 ms give -5000 ms, which is clamped to 0 below.
                long position = videoView.getCurrentPosition() - (count * 10000L);
                if (position < 0) {
                    position = 0;
                }
                videoView.seekTo(position);
                if (wasPlaying || videoView.isPlaying()) {
                    videoView.start();
                    scheduleHideControls();
                    setLoadingVisible(true);
                } else {
                    animateControls(true);
                }
            }
        }

        @Override
        public void onSeekStart() {
            if (videoView != null) {
                wasPlaying = videoView.isPlaying();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (hideControlsTask != null) {
                    hideControlsTask.run();
                }
            }
        }

        @Override
        public void onSeekCancel() {
            if (videoView != null) {
                videoView.callOnClick();
            }
        }
    };
    /**
     * Seek bar values are percentages from 0 to 100, so transform passes them through unchanged
     * and only the string form turns them into times.
     */
    private DiscreteSeekBar.NumericTransformer numericTransformer = new DiscreteSeekBar.NumericTransformer() {

        @Override
        public int transform(int progress) {
            return progress;
        }

        @Override
        public String transformToString(int progress) {
            // For example, progress 40 on a 300000 ms duration gives 120000 ms, shown as "02:00".
            // Writing hintText here makes the hint label follow the thumb while it is dragged.
            String time = formatTime((int) (progress * videoView.getDuration() / 100));
            hintText.setText(time);
            return time;
        }

        @Override
        public boolean useStringTransform() {
            return true;
        }
    };
    /**
     * Reacts to orientation changes only when the host is active, a monitor exists, the host is
     * not playing and system auto-rotate is on. The first state case clears manualPause and the
     * fourth clears ignoreAutoPlay. ignoreAutoPlay blocks the first, second and fourth cases, and
     * manualPause blocks the second, third and fourth, so a recent tap on the orientation button
     * overrides the sensor.
     */
    private ObjectReceiver rotationListener = new ObjectReceiver() {
        @Override
        public void onReceive(Object obj) {
            if (host.isActive() && castManager != null && !host.isPlaying() && !AppUtils.isAutoRotateOff(controlsRoot.getContext().getApplicationContext())) {
                int orientation = castManager.tracker.getState();
                switch (orientation) {
                    case 1:
                        if (ignoreAutoPlay) {
                            return;
                        }
                        host.setScreenOrientation(0);
                        manualPause = false;
                        return;
                    case 3:
                        if (!manualPause && !ignoreAutoPlay) {
                            host.setScreenOrientation(8);
                            return;
                        }
                        return;
                    case 6:
                        if (!manualPause) {
                            host.setScreenOrientation(1);
                            ignoreAutoPlay = false;
                            return;
                        }
                        return;
                    case 8:
                        if (!manualPause && !ignoreAutoPlay) {
                            host.setScreenOrientation(1);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Handles a tap on the video surface, reached through onClick or onSeekCancel. Any exception,
     * including one from a missing currentMedia, is reported instead of thrown.
     */
    private ObjectReceiver videoTapListener = new ObjectReceiver() {
        @Override
        public void onReceive(Object obj) {
            try {
                if (host.isActive()) {
                    host.playNext();
                    if (isVideoShowing() && !isTitleShowing() && prepared) {
                        if (videoView.isPlaying() && !host.isPlaying()) {
                            // Every tap first calls host.playNext(). If isPlaying() is true and the
                            // host is not playing, the tap toggles the layout and restarts the
                            // hide timer. Otherwise, when isPlaying() is false, the controls stay
                            // shown and the timer is cancelled.
                            animateControls(controlsLayout.getVisibility() != View.VISIBLE);
                            scheduleHideControls();
                        }
                        if (!videoView.isPlaying()) {
                            animateControls(true);
                            cancelHideControls();
                        }
                    }
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    };
    /**
     * Returns the page URL at the given index, or null when there is no header, the list is empty
     * or the index is past its end.
     */
    private GridImageLoader.PageTextProvider trackLabelProvider = new GridImageLoader.PageTextProvider() {
        @Override
        public String getPageText(int position) {
            if (isVideoShowing() && playlist != null && playlist.getHeader() != null && !AppUtils.isEmpty(playlist.getHeader().getPageUrls()) && playlist.getHeader().getPageUrls().size() > position) {
                return playlist.getHeader().getPageUrls().get(position);
            }
            return null;
        }
    };
    /**
     * Reports the seek bar's width, x offset, maximum and progress to gestureController, and zeros
     * while the player root is hidden.
     */
    private PlaylistHeader.SeekSource gestureValuesProvider = new PlaylistHeader.SeekSource() {
        @Override
        public float getTrackWidth() {
            return isVideoShowing() ? seekBar.getMeasuredWidth() : 0;
        }

        @Override
        public float getTrackOffset() {
            return isVideoShowing() ? seekBar.getX() : 0;
        }

        @Override
        public int getItemCount() {
            return isVideoShowing() ? seekBar.getMax() : 0;
        }

        @Override
        public int getCurrentIndex() {
            return isVideoShowing() ? seekBar.getProgress() : 0;
        }
    };

    /**
     * Order matters here. All views are looked up and listeners wired first, then the initial
     * hidden state is set, and only then do onConfigurationChanged and applyTheme run, because
     * both use those views. setupVideoController and setupSubtitles run while playlist is still
     * null, so they build empty configurations that refreshControls replaces later.
     */
    public VideoPlayerView(View root, final PlayerHost host) {
        this.host = host;
        rtl = AppUtils.isRtl(root.getContext());
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        handler = new Handler(Looper.getMainLooper());
        controlsRoot = root.findViewById(R.id.a3i);
        videoView = root.findViewById(R.id.a3q);
        videoView.setSoundEffectsEnabled(false);
        loadingSpinner = root.findViewById(R.id.a3m);
        messageText = root.findViewById(R.id.a3g);
        seekBar = root.findViewById(R.id.a3o);
        bufferProgress = root.findViewById(R.id.a3n);
        currentTimeText = root.findViewById(R.id.a3e);
        durationText = root.findViewById(R.id.a3f);
        playPauseButton = root.findViewById(R.id.a3j);
        endPanel = root.findViewById(R.id.vc);
        replayButton = root.findViewById(R.id.va);
        controlsLayout = root.findViewById(R.id.a3p);
        orientationButton = root.findViewById(R.id.a3h);
        subtitleButton = root.findViewById(R.id.a3l);
        titleText = root.findViewById(R.id.v9);
        audioTrackButton = root.findViewById(R.id.a3k);
        qualityText = root.findViewById(R.id.cj);
        speedButton = root.findViewById(R.id.t9);
        cueText = root.findViewById(R.id.t_);
        centerHintView = root.findViewById(R.id.ck);
        centerOverlay = root.findViewById(R.id.cl);
        playButton = root.findViewById(R.id.t7);
        audioOnlyPanel = root.findViewById(R.id.ot);
        audioOnlyLabel = root.findViewById(R.id.ou);
        nextButton = root.findViewById(R.id.tn);
        previousButton = root.findViewById(R.id.ri);
        topBar = root.findViewById(R.id.a1x);
        bottomBar = root.findViewById(R.id.e0);
        progressPanel = root.findViewById(R.id.d9);
        forwardTapView = root.findViewById(R.id.lp);
        rewindTapView = root.findViewById(R.id.d1);
        overlayView = root.findViewById(R.id.i6);
        pinchZoomView = root.findViewById(R.id.t2);
        actionBar = root.findViewById(R.id.qc);
        lockIcon = root.findViewById(R.id.z5);
        aspectButton = root.findViewById(R.id.z4);
        hintText = root.findViewById(R.id.z6);
        captionsPanel = root.findViewById(R.id.eh);
        captionsView = root.findViewById(R.id.ej);
        captionsToggle = root.findViewById(R.id.ei);
        // The transformer supplies the time string for the thumb popup. It also updates hintText
        // as a side effect.
        seekBar.setNumericTransformer(numericTransformer);
        seekBar.setIndicatorPopupEnabled(false);
        seekBar.setOnProgressChangeListener(this);
        orientationButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioTrackButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        pinchZoomView.setCallback(scaleCallback);
        forwardTapView.setCallback(forwardSeekCallback);
        rewindTapView.setCallback(rewindSeekCallback);
        // Tap-seek stays off until onPrepared enables it.
        forwardTapView.setEnabled(false);
        rewindTapView.setEnabled(false);
        AppUtils.setCircularProgressColor(loadingSpinner, -1);
        aspectRatioHelper = new LetterboxDrawable();
        // Used by animateControls as the slide distance for both bars.
        bottomOffset = videoView.getContext().getResources().getDimensionPixelOffset(R.dimen.jr);
        AppUtils.setBackgroundKeepPadding(controlsRoot, aspectRatioHelper);
        // With playlist still null, buildTrackInfo turns the indicator popup back on, which
        // overrides the disable two calls up.
        setupVideoController();
        setupSubtitles();
        // The root starts GONE, so isVideoShowing() is false until setMedia calls showControls.
        controlsRoot.setVisibility(View.GONE);
        endPanel.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);
        aspectButton.setVisibility(View.GONE);
        replayButton.setSoundEffectsEnabled(false);
        currentTimeText.setText("");
        durationText.setText("");
        playPauseButton.pause();
        controlsLayout.setVisibility(View.GONE);
        // The arrows are swapped by rotation so next and previous point the right way in
        // right-to-left layouts.
        if (rtl) {
            nextButton.setRotation(0);
            previousButton.setRotation(180);
        } else {
            previousButton.setRotation(0);
            nextButton.setRotation(180);
        }
        root.findViewById(R.id.a2o).setOnClickListener(this);
        // Sets the starting orientation icon, insets and scale from the current configuration, as
        // a later configuration change would.
        onConfigurationChanged(host.getActivity().getResources().getConfiguration());
        applyTheme(root);
    }

    /**
     * Only flags the task as cancelled. The field keeps its reference, and the already-posted run
     * exits on its next tick.
     */
    private void cancelProgressUpdates() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void showControls() {
        controlsRoot.setVisibility(View.VISIBLE);
    }

    /**
     * With an audio-only item, fades centerHintView in over 400 ms if it is GONE. Otherwise fades
     * it out over 200 ms if it is VISIBLE, then hides it. It does nothing when the view is already
     * in the target state or no item is loaded.
     */
    private void animateCenterOverlay() {
        HideOnAnimationEnd listener;
        ViewPropertyAnimator animator;
        if (currentMedia == null) {
            return;
        }
        if (currentMedia.isAudioOnly()) {
            if (centerHintView.getVisibility() == View.GONE) {
                centerHintView.setVisibility(View.VISIBLE);
                centerHintView.setAlpha(0.0f);
                animator = centerHintView.animate().alpha(1.0f).setDuration(400);
                listener = null;
            } else {
                return;
            }
        } else if (centerHintView.getVisibility() == View.VISIBLE) {
            animator = centerHintView.animate().alpha(0.0f).setDuration(200);
            listener = new HideOnAnimationEnd(centerHintView);
        } else {
            return;
        }
        animator.setListener(listener).start();
    }

    private void cancelHideControls() {
        if (hideControlsTask != null) {
            hideControlsTask.cancel();
        }
    }

    /**
     * Builds a new thumbnail loader from the current header and a gesture controller for the
     * current layout direction. Both are rebuilt whenever refreshControls runs, so they track
     * playlist changes.
     */
    private void setupVideoController() {
        if (videoView == null || videoView.getContext() == null) {
            return;
        }
        trackSelector = new GridImageLoader(videoView.getContext().getApplicationContext(), trackLabelProvider, buildTrackInfo());
        gestureController = new PlaylistHeader(AppUtils.isRtl(videoView.getContext()));
        gestureController.bind(aspectButton, gestureValuesProvider, lockIcon);
        trackSelector.setPlaceholder(new ColorDrawable(0xff9e9e9e));
        gestureController.setListener3(trackSelector);
    }

    private void setupSubtitles() {
        // Receives the playlist's tracks, or null when there is no playlist. refreshControls
        // rebuilds it so it follows the current playlist.
        captionsRenderer = new CaptionStyleDialog(playlist == null ? null : playlist.getTracks(), captionsPanel, captionsView, captionsToggle, videoView);
    }

    /**
     * Turns request headers into key/value pairs in list order. For a null or empty list it
     * returns null rather than an empty list.
     */
    private List<Pair<String, String>> buildCaptionTracks(List<RequestHeader> tracks) {
        if (tracks == null || tracks.size() == 0) {
            return null;
        }
        List<Pair<String, String>> results = new ArrayList<>();
        for (RequestHeader track : tracks) {
            results.add(new Pair<>(track.getKey(), track.getValue()));
        }
        return results;
    }

    /**
     * Without a header it returns an all-zero grid and turns the numeric popup on. With a header
     * it turns the popup off and builds the grid from the header's page size, layout and progress
     * step. The item count is 0 when the page list is empty.
     */
    private GridImageLoader.GridConfig buildTrackInfo() {
        if (playlist == null || playlist.getHeader() == null) {
            seekBar.setIndicatorPopupEnabled(true);
            return new GridImageLoader.GridConfig(0, 0, 0, 0, 0, 0);
        }
        PageLayout header = playlist.getHeader();
        seekBar.setIndicatorPopupEnabled(false);
        int itemCount = 0;
        if (!AppUtils.isEmpty(header.getPageUrls())) {
            itemCount = header.getPageUrls().size();
        }
        return new GridImageLoader.GridConfig(itemCount, header.getPageWidth(), header.getPageHeight(), header.getImagePerRow(), header.getRowCount(), header.getProgressPerImage());
    }

    /**
     * Picks the first usable description. A height gives a quality label whose frame rate is
     * passed only above 30, so 1080 at 60 fps passes 60 and 1080 at 30 fps passes 0. Failing that
     * it uses the quality text, and failing that the audio form, for example extension "m4a" with
     * bitrate 128 gives "M4A 128 kbps". It returns "" when nothing qualifies.
     */
    private String formatTrackLabel(FormatInfo format) {
        if (hasTrackInfo(format)) {
            if (format.getVideoHeight() > 0) {
                int frameRate = 0;
                if (format.getVideoFrameRate() > 30) {
                    frameRate = format.getVideoFrameRate();
                }
                return DownloadTaskUtils.formatQualityLabel(format.getVideoHeight(), frameRate);
            }
            if (!StringUtils.isEmpty(format.getQuality())) {
                return format.getQuality();
            }
            if (format.getAudioBitrate() > 0) {
                return format.getExtension().toUpperCase() + " " + format.getAudioBitrate() + " kbps";
            }
        }
        return "";
    }

    /**
     * With both URLs it labels the item from its primary format. With only a name, an explicit
     * item gets a fixed string resource and any other item its primary format label. With only a
     * subtitle URL it uses the secondary format. With neither it returns "". Any format without
     * track info gives "".
     */
    private String formatItemTitle(PlaylistState.PlaylistItem item) {
        if (item.getSubtitle() == null || item.getName() == null) {
            if (item.getName() == null) {
                if (item.getSubtitle() == null) {
                    return "";
                }
                if (hasTrackInfo(item.getSecondaryArt())) {
                    return formatTrackLabel(item.getSecondaryArt());
                }
                return "";
            } else if (item.isExplicit()) {
                return host.getActivity().getString(R.string.bl);
            } else {
                if (hasTrackInfo(item.getPrimaryArt())) {
                    return formatTrackLabel(item.getPrimaryArt());
                }
                return "";
            }
        } else if (hasTrackInfo(item.getPrimaryArt())) {
            return formatTrackLabel(item.getPrimaryArt());
        } else {
            return "";
        }
    }

    /**
     * Replaces the playlist field with a fresh one from the host. Callers that read playlist
     * afterwards see the reloaded state.
     */
    private void reloadMedia() {
        playlist = host.loadPlaylist(host.getActivity(), false);
    }

    /**
     * Returns one or two URIs, or null when the item is null or has neither URL. Each call first
     * resets usingLocalFile, so the flag reflects only the latest resolution.
     */
    private Uri[] resolveUris(PlaylistState.PlaylistItem item) {
        if (item == null) {
            return null;
        }
        usingLocalFile = false;
        // With both URLs, the primary URI always comes first. loadCurrentMedia passes a
        // two-element array to the two-URI setVideoURI and a one-element array to the one-URI one.
        if (item.getSubtitle() != null && item.getName() != null) {
            return new Uri[]{Uri.parse(item.getName()), Uri.parse(item.getSubtitle())};
        } else if (item.getName() != null) {
            // An explicit, flagged item is played from a local file when one exists and is a
            // regular file.
            if (item.isExplicit() && item.isFlagged()) {
                DocumentFile file = AppUtils.createAdLoader(host.getActivity(), item);
                if (file != null && file.exists() && file.isFile()) {
                    usingLocalFile = true;
                    return new Uri[]{Uri.fromFile(file.getFile())};
                }
                // When no such file exists, the playlist is reloaded and the item at the current
                // position of the reloaded playlist is resolved in its place.
                reloadMedia();
                return resolveUris(playlist.getSelectedGroup().getItems().get(playlist.getPosition()));
            }
            return new Uri[]{Uri.parse(item.getName())};
        } else if (item.getSubtitle() == null) {
            return null;
        } else {
            return new Uri[]{Uri.parse(item.getSubtitle())};
        }
    }

    /**
     * True when the format has a positive height, a non-empty quality text or a positive audio
     * bitrate, and false for a null format.
     */
    private boolean hasTrackInfo(FormatInfo format) {
        if (format == null) {
            return false;
        }
        if (format.getVideoHeight() > 0) {
            return true;
        }
        if (StringUtils.isEmpty(format.getQuality()) && format.getAudioBitrate() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Checks messageText's own visibility, while setMessage switches its parent's. Any code path
     * that shows the message must keep messageText itself visible for this to report true.
     */
    private boolean isTitleShowing() {
        return !StringUtils.isEmpty(messageText.getText().toString()) && messageText.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing unless the host is active and a video view exists. Asking to play an already
     * playing video, or to pause a paused one, is also a no-op.
     */
    private void togglePlayback(boolean play) {
        if (host.isActive() && videoView != null) {
            if (play) {
                if (!videoView.isPlaying()) {
                    // After onCompletion sets wasPaused, playing calls only restart and returns.
                    // Progress updates and the auto-hide timer are not restarted on that path.
                    if (wasPaused) {
                        videoView.restart();
                        return;
                    }
                    // A pending saved position is applied before start and then cleared, so it is
                    // used only once.
                    if (savedPosition != -99) {
                        videoView.seekTo(savedPosition);
                        videoView.start();
                        wasPaused = false;
                        savedPosition = -99;
                    } else {
                        videoView.start();
                        wasPaused = false;
                    }
                    // A fresh start also restarts the progress loop and shows the controls with
                    // the auto-hide timer running.
                    startProgressUpdates();
                    animateControls(true);
                    scheduleHideControls();
                }
            } else if (videoView.isPlaying()) {
                // Pausing cancels the hide timer, so the controls stay on screen while paused.
                videoView.pause();
                cancelHideControls();
            }
        }
    }

    private void showCue(SpeedOption speed) {
        // Shows the option's label in cueText.
        cueText.setText(speed.getLabel());
    }


    /**
     * Truncates to whole seconds and uses the hours form only when needed. For example, 3725000 ms
     * gives 3725 s, which is 1 h, 2 min and 5 s, or "1:02:05". 65000 ms gives "01:05".
     */
    private String formatTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        timeBuilder.setLength(0);
        return (hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds) : timeFormatter.format("%02d:%02d", minutes, seconds)).toString();
    }

    /**
     * Lists only the items whose title is non-empty, and keeps a parallel items list so a clicked
     * row position maps back to its item. If no item has a title, no popup is shown. Any exception
     * is reported.
     */
    private void showSubtitlePicker() {
        try {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
            popupMenu = new ListPopupWindow(controlsRoot.getContext());
            List<String> labels = new ArrayList<>();
            List<PlaylistState.PlaylistItem> items = new ArrayList<>();
            for (PlaylistState.PlaylistItem item : playlist.getSelectedGroup().getItems()) {
                String label = formatItemTitle(item);
                if (!StringUtils.isEmpty(label)) {
                    labels.add(label);
                    items.add(item);
                }
            }
            if (labels.size() > 0) {
                popupMenu.setAdapter(new ArrayAdapter<String>(controlsRoot.getContext(), R.layout.eo, R.id.a0f, labels.toArray(new String[labels.size()])));
                popupMenu.setWidth((int) controlsRoot.getResources().getDimension(R.dimen.jq));
                popupMenu.setAnchorView(subtitleButton);
                popupMenu.setSelection(1);
                popupMenu.setModal(true);
                popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Switches playback locally first, then tells the host which item was
                        // picked.
                        selectMediaItem(items.get(position));
                        host.selectItem(items.get(position));
                        popupMenu.dismiss();
                    }
                });
                // Closing the menu, by choice or by dismissal, shows the controls again and
                // restarts the 2.5 second hide timer.
                popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        cancelHideControls();
                        animateControls(true);
                        scheduleHideControls();
                    }
                });
                popupMenu.setVerticalOffset(-(int) controlsRoot.getResources().getDimension(R.dimen.jp));
                popupMenu.show();
                // Stops the hide timer while the popup is open, so the controls it is anchored to
                // do not slide away under it.
                cancelHideControls();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Asks for 1 when the host is fullscreen and 0 otherwise. The two flags it sets tell
     * rotationListener which sensor changes to ignore after the user's choice.
     */
    private void toggleOrientation() {
        if (videoView != null) {
            int targetOrientation = host.isFullscreen() ? 1 : 0;
            host.setScreenOrientation(targetOrientation);
            if (targetOrientation == 1) {
                manualPause = false;
                ignoreAutoPlay = true;
            } else {
                manualPause = true;
                ignoreAutoPlay = false;
            }
            cancelHideControls();
            animateControls(true);
            // The hide timer is restarted only during playback. When paused the controls stay
            // visible.
            if (videoView.isPlaying()) {
                scheduleHideControls();
            }
        }
    }

    /**
     * Tints the controls with the theme accent. The text colour on the accent is picked from
     * whether the accent is light, so a dark accent gets a contrasting primary text colour.
     */
    private void applyTheme(View view) {
        int accent = ThemeUtils.getAccentColor(view.getContext());
        boolean accentDark = !ColorUtils.isColorLight(accent);
        BorderCircleView preference = view.findViewById(R.id.cm);
        preference.setBackgroundColor(accent);
        preference.setBorderColor(accent);
        ImageView imageView = view.findViewById(R.id.cn);
        Context wrapper = view.getContext();
        TintUtils.tintImage(imageView, TextColors.getPrimaryTextColor(wrapper, !accentDark));
        TintUtils.tintImage(nextButton, -1);
        TintUtils.tintImage(previousButton, -1);
        AppUtils.setBackgroundKeepPadding(view.findViewById(R.id.a3l), TextColors.getCardDrawable(view.getContext(), true, false));
        AppUtils.setBackgroundKeepPadding(view.findViewById(R.id.t9), TextColors.getCardDrawable(view.getContext(), true, false));
        AppUtils.setBackgroundKeepPadding(view.findViewById(R.id.a3h), TextColors.getCardDrawable(view.getContext(), true, false));
        seekBar.setScrubberColor(accent);
        seekBar.setThumbColor(accent, accent);
        seekBar.getPopupIndicator().getFloater().getMarker().getTextView().setTextColor(TextColors.getPrimaryTextColor(wrapper, !accentDark));
        AppUtils.setBackgroundKeepPadding(playButton, ThemeUtils.resolveDrawable(new ContextThemeWrapper(view.getContext(), R.style.iw), R.attr.s9));
        TintUtils.tintImage((ImageView) view.findViewById(R.id.t8), -1);
        TintUtils.tintImage((ImageView) overlayView.findViewById(R.id.mp), ColorUtils.withAlpha(-1, 0.8f));
        TintUtils.tintImage((ImageView) overlayView.findViewById(R.id.mq), ColorUtils.withAlpha(-1, 0.8f));
    }

    /**
     * Passing -99 clears any message, then the speed is applied to the video and its label shown.
     */
    private void selectSpeed(SpeedOption option) {
        showMessageRes(-99);
        videoView.setPlaybackSpeed(option.getSpeed());
        showCue(option);
    }

    /**
     * In fullscreen, pads the controls by the activity's inset fields in the order passed here.
     * Otherwise it removes all padding. It does nothing when the host is inactive.
     */
    public void applyControlPadding() {
        if (host.isActive()) {
            BaseActivity context = (BaseActivity) host.getActivity();
            if (host.isFullscreen() && context != null) {
                controlsLayout.setPadding(context.insetLeft, context.layoutMode, context.insetRight, context.insetTop);
            } else {
                controlsLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * When playlist.isActive() is true, hides the timeline views and shows the audio-only panel.
     * Otherwise it restores them. In each branch the variable gone names the one view still to
     * hide after the branch, either speedButton or audioOnlyLabel.
     */
    private void updateAudioOnlyUi() {
        View gone;
        if (playlist.isActive()) {
            currentTimeText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            bufferProgress.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            audioOnlyPanel.setVisibility(View.VISIBLE);
            audioOnlyLabel.setVisibility(View.VISIBLE);
            gone = speedButton;
        } else {
            currentTimeText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            bufferProgress.setVisibility(View.VISIBLE);
            speedButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            audioOnlyPanel.setVisibility(View.GONE);
            gone = audioOnlyLabel;
        }
        gone.setVisibility(View.GONE);
    }

    /**
     * Skips updates while the user drags and while playlist.isActive() is true. For example,
     * position 30000 of a 120000 duration gives 0.25 × 100 = progress 25.
     */
    private void updateProgress() {
        if (!scrubbing && (playlist == null || !playlist.isActive())) {
            seekBar.setProgress((int) (((float) videoView.getCurrentPosition() / (float) videoView.getDuration()) * 100));
            currentTimeText.setText(formatTime((int) videoView.getCurrentPosition()));
            durationText.setText(formatTime((int) videoView.getDuration()));
        }
    }

    /**
     * Stops both timers and clears any message before switching items. The saved position is then
     * applied by onPrepared once the new item loads.
     */
    private void selectMediaItem(PlaylistState.PlaylistItem item) {
        cancelHideControls();
        cancelProgressUpdates();
        showMessageRes(-99);
        if (prepared) {
            // The position is saved only when prepared, so that onPrepared resumes the new item at
            // the same time. If no item matches, the position index stays unchanged and the
            // current item is loaded again.
            savedPosition = videoView.getCurrentPosition();
        }
        // Items are matched with equals within the selected group only.
        for (int i = 0; i < playlist.getSelectedGroup().getItems().size(); i++) {
            if (playlist.getSelectedGroup().getItems().get(i).equals(item)) {
                playlist.setPosition(i);
                break;
            }
        }
        loadCurrentMedia();
    }

    /**
     * Does nothing when the host is inactive. The default factor enlarges the video by 4 pixels
     * across the screen width, so on a 1080 px screen it is 1084 / 1080 ≈ 1.0037.
     */
    private void updateVideoScale() {
        if (host.isActive()) {
            float screenWidth = DisplayUtils.getScreenWidth(videoView.getContext());
            float screenHeight = DisplayUtils.getScreenHeight(videoView.getContext());
            // Slightly enlarged by default; when zoomed in fullscreen the video fills the screen.
            float scale = (4 + screenWidth) / screenWidth;
            // Fill mode applies only in fullscreen with the zoom state checked here and a known
            // video size. It scales until the video covers the screen, cropping the longer side.
            if (host.isFullscreen() && pinchZoomView.getCurrentState() == 2 && videoSize[0] > 0 && videoSize[1] > 0) {
                float videoWidth = videoSize[0];
                float videoHeight = videoSize[1];
                float screenRatio = screenWidth / screenHeight;
                float videoRatio = videoWidth / videoHeight;
                if (screenRatio != videoRatio) {
                    // For example, a 1920×1080 screen with a 2560×1080 video has ratios 1.78 and
                    // 2.37, so scale = 1080 / (1080 / 2560 × 1920) = 1080 / 810 ≈ 1.33. A
                    // 2400×1080 screen with a 1920×1080 video takes the else branch: 2400 / (1.78
                    // × 1080) = 1.25.
                    if (screenRatio < videoRatio) {
                        scale = screenHeight / (videoHeight / videoWidth * screenWidth);
                    } else {
                        scale = screenWidth / (videoRatio * screenHeight);
                    }
                }
            }
            // Applies the scale directly on the main thread. From any other thread it posts the
            // change to the view, because views must be changed on the UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                videoView.setScaleX(scale);
                videoView.setScaleY(scale);
                return;
            }
            final float finalScale = scale;
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    videoView.setScaleX(finalScale);
                    videoView.setScaleY(finalScale);
                }
            });
        }
    }

    /**
     * Lists the speeds from AppUtils. The row text comes from SpeedOption.toString, which is the
     * label. A click applies the speed locally and then reports it to the host.
     */
    private void showSpeedMenu() {
        try {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
            popupMenu = new ListPopupWindow(controlsRoot.getContext());
            final List<SpeedOption> speeds = new ArrayList<>();
            speeds.addAll(AppUtils.getPlaybackSpeeds());
            popupMenu.setAdapter(new ArrayAdapter<SpeedOption>(controlsRoot.getContext(), R.layout.eo, R.id.a0f, speeds));
            popupMenu.setWidth((int) controlsRoot.getResources().getDimension(R.dimen.js));
            popupMenu.setAnchorView(speedButton);
            popupMenu.setSelection(1);
            popupMenu.setModal(true);
            popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectSpeed(speeds.get(position));
                    host.setSpeed(speeds.get(position));
                    popupMenu.dismiss();
                }
            });
            popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cancelHideControls();
                    animateControls(true);
                    scheduleHideControls();
                }
            });
            popupMenu.setVerticalOffset(-(int) controlsRoot.getResources().getDimension(R.dimen.jp));
            popupMenu.show();
            cancelHideControls();
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Speed used whenever loadCurrentMedia loads a new item, read from the app preferences.
     */
    private SpeedOption getPreviewSpeed() {
        return AppPreferences.getManualPlaybackSpeedForPreview();
    }

    /**
     * Cancels the running loop before posting a new one, so at most one progress chain is ever
     * live. The first tick runs at once and later ones every 500 ms.
     */
    private void startProgressUpdates() {
        cancelProgressUpdates();
        progressTask = new ProgressUpdater();
        handler.post(progressTask);
    }

    /**
     * Replaces any pending hide with one that fires 2.5 seconds from now. Each user interaction
     * that calls this pushes the hide back.
     */
    private void scheduleHideControls() {
        cancelHideControls();
        hideControlsTask = new HideControlsTask();
        handler.postDelayed(hideControlsTask, 2500L);
    }

    /**
     * True only when the playlist has more than one group, which is when the group menu and its
     * label have a choice to offer.
     */
    private boolean hasMultipleTracks() {
        return (playlist == null || playlist.getGroups() == null || playlist.getGroups().size() <= 1) ? false : true;
    }

    /**
     * Fades the spinner over 80 ms. Showing starts only from GONE and hiding only from VISIBLE, so
     * repeated calls for the same state, such as each progress tick, start no new animation.
     */
    private void setLoadingVisible(boolean visible) {
        HideOnAnimationEnd listener;
        ViewPropertyAnimator animator;
        if (visible) {
            if (loadingSpinner.getVisibility() == View.GONE) {
                loadingSpinner.setVisibility(View.VISIBLE);
                animator = loadingSpinner.animate().alpha(1.0f).setDuration(80);
                listener = null;
            } else {
                return;
            }
        } else if (loadingSpinner.getVisibility() == View.VISIBLE) {
            animator = loadingSpinner.animate().alpha(0.0f).setDuration(80);
            listener = new HideOnAnimationEnd(loadingSpinner);
        } else {
            return;
        }
        animator.setListener(listener).start();
    }

    /**
     * An empty message clears the text and hides the message's parent container. A non-empty one
     * sets the text and shows the container.
     */
    private void setMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            messageText.setText("");
            ((ViewGroup) messageText.getParent()).setVisibility(View.GONE);
            return;
        }
        messageText.setText(message);
        ((ViewGroup) messageText.getParent()).setVisibility(View.VISIBLE);
    }

    private void showMessageRes(int message) {
        // -99 and 0 both mean no message and clear it. Any other value is looked up as a string
        // resource.
        setMessage(message != -99 && message != 0 ? controlsRoot.getResources().getString(message) : null);
    }

    /**
     * Rebuilds the thumbnail loader, gesture controller and caption handler for the current
     * playlist, then shows the item and group buttons only when there is more than one choice.
     */
    private void refreshControls() {
        setupVideoController();
        setupSubtitles();
        subtitleButton.setVisibility(hasPlaylist() ? View.VISIBLE : View.GONE);
        audioTrackButton.setVisibility(!hasMultipleTracks() ? View.GONE : View.VISIBLE);
    }

    /**
     * True only when the selected group has more than one item, the case where the item picker is
     * offered.
     */
    private boolean hasPlaylist() {
        return (playlist == null || playlist.getSelectedGroup() == null || playlist.getSelectedGroup().getItems() == null || playlist.getSelectedGroup().getItems().size() <= 1) ? false : true;
    }

    /**
     * Acts only when the player is shown, no message covers it and the media is prepared.
     * Exceptions are reported instead of thrown, which also covers a null currentMedia.
     */
    public void animateControls(boolean show) {
        try {
            if (isVideoShowing() && !isTitleShowing() && prepared) {
                ViewPropertyAnimator animator;
                HideOnAnimationEnd listener;
                if (show) {
                    if (endPanel.getVisibility() != View.VISIBLE) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                    // While the host reports that it is playing, the controls are hidden at once
                    // instead of shown, and the host is told so.
                    if (host.isPlaying()) {
                        controlsLayout.setVisibility(View.GONE);
                        host.setControlsShown(false);
                        return;
                    }
                    controlsLayout.setVisibility(View.VISIBLE);
                    controlsLayout.requestLayout();
                    // The navigation buttons come back only when their flags, stored by
                    // setNavigationEnabled, allow it.
                    if (playlist.isRepeat() && previousButton.getVisibility() == View.GONE) {
                        previousButton.setVisibility(View.VISIBLE);
                    }
                    if (playlist.isShuffle() && nextButton.getVisibility() == View.GONE) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    // Bars slide back to their resting place and buttons return to full size,
                    // while the layout fades in over 120 ms.
                    topBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(1.4f)).setDuration(230).start();
                    bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(1.4f)).setDuration(230).start();
                    playButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                    nextButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                    previousButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                    controlsLayout.animate().alpha(1.0f).setDuration(120).setListener(null).start();
                    host.setControlsShown(true);
                    // Audio-only items also hide the center overlay whenever controls show, and
                    // show it when they hide.
                    if (!currentMedia.isAudioOnly()) {
                        return;
                    }
                    animator = centerOverlay.animate()
                            .alpha(0.f)
                            .scaleX(0.7f)
                            .scaleY(0.7f)
                            .setDuration(130);
                    listener = new HideOnAnimationEnd(centerOverlay);
                } else {
                    // Bars slide off by bottomOffset and buttons shrink to 0.6 while the layout
                    // fades out over 230 ms.
                    topBar.animate().translationY(-bottomOffset).setInterpolator(new AccelerateInterpolator(1.4f)).setDuration(230).start();
                    bottomBar.animate().translationY(bottomOffset).setInterpolator(new AccelerateInterpolator(1.4f)).setDuration(230).start();
                    playButton.animate().scaleX(0.6f).scaleY(0.6f).setDuration(230).start();
                    nextButton.animate().scaleX(0.6f).scaleY(0.6f).setDuration(230).start();
                    previousButton.animate().scaleX(0.6f).scaleY(0.6f).setDuration(230).start();
                    // The layout becomes GONE only when the fade ends, and only if the host is
                    // still active.
                    controlsLayout.animate().alpha(0.0f).setDuration(230).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (host.isActive()) {
                                controlsLayout.setVisibility(View.GONE);
                                host.setControlsShown(false);
                            }
                        }
                    }).start();
                    if (!currentMedia.isAudioOnly()) {
                        return;
                    }
                    centerOverlay.setVisibility(View.VISIBLE);
                    animator = centerOverlay.animate()
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(120);
                    listener = null;
                }
                animator.setListener(listener).start();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Loads the item at the playlist's position in its selected group. Failures show an error
     * message and hide the spinner without setting errorState. Success leaves the spinner showing
     * until onPrepared or an error.
     */
    public void loadCurrentMedia() {
        try {
            // An empty group shows a message instead of loading anything.
            if (AppUtils.isEmptyResult(playlist.getSelectedGroup())) {
                showMessageRes(R.string.ci);
                setLoadingVisible(false);
                errorState = false;
                return;
            }
            updateAudioOnlyUi();
            // A non-empty label is loaded with Glide into the background image, and also into the
            // preview image when the playlist has an active track.
            if (!StringUtils.isEmpty(playlist.getLabel())) {
                if (playlist.hasActiveTrack()) {
                    ImageView preview = controlsRoot.findViewById(R.id.co);
                    Glide.with(preview).load(playlist.getLabel()).into(preview);
                }
                ImageView background = controlsRoot.findViewById(R.id.vb);
                Glide.with(background).load(playlist.getLabel()).into(background);
            }
            PlaylistState.PlaylistItem item = playlist.getSelectedGroup().getItems().get(playlist.getPosition());
            Uri[] uris = resolveUris(item);
            List<Pair<String, String>> captions = buildCaptionTracks(item.getAttributes());
            String title = formatItemTitle(item);
            qualityText.setText(playlist.getSelectedGroup().getSource().getSecondary());
            qualityText.setVisibility(hasMultipleTracks() ? View.VISIBLE : View.GONE);
            // The speed preference is applied on every load, so a speed picked from the menu for
            // one item does not carry over.
            SpeedOption previewSpeed = getPreviewSpeed();
            videoView.setPlaybackSpeed(previewSpeed.getSpeed());
            showCue(previewSpeed);
            // An item that resolves to no URIs shows the error message instead of loading.
            if (uris == null || uris.length <= 0) {
                setLoadingVisible(false);
                showMessageRes(R.string.gh);
                errorState = false;
                return;
            }
            // With one URI the single-source form is used. With two, the first goes as the main
            // source and the second as the extra one, in resolveUris order.
            if (uris.length == 1) {
                videoView.setVideoURI(uris[0], captions);
            } else {
                videoView.setVideoURI(uris[0], uris[1], captions);
            }
            currentMedia = item;
            // An empty title also hides the item picker button.
            if (StringUtils.isEmpty(title)) {
                titleText.setText("");
                subtitleButton.setVisibility(View.GONE);
            } else {
                titleText.setText(title);
                subtitleButton.setVisibility(View.VISIBLE);
            }
            // Listeners are attached again on every load, because setPlaylistItem and release can
            // detach them.
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnSeekCompletionListener(this);
            videoView.setOnVideoSizeChangedListener(this);
            videoView.requestFocus();
            setLoadingVisible(true);
        } catch (Exception e) {
            CrashReporter.reportError(e);
            setLoadingVisible(false);
            showMessageRes(R.string.gh);
            errorState = false;
        }
    }

    /**
     * Precedence is: a non-empty message is shown, then a loading item shows the spinner and sets
     * errorState, then a state is stored and loaded, and otherwise a generic error is shown. Each
     * call also replaces the orientation monitor, makes the player visible, and finally refreshes
     * the controls for the result.
     */
    public void setMedia(PlaylistState state, String message, boolean loadingItem) {
        if (host.isActive()) {
            startCast();
            showControls();
            showMessageRes(-99);
            if (!StringUtils.isEmpty(message)) {
                setMessage(message);
                setLoadingVisible(false);
                errorState = false;
            } else if (loadingItem) {
                errorState = true;
                setLoadingVisible(true);
            } else if (state != null) {
                playlist = state;
                errorState = false;
                loadCurrentMedia();
            } else {
                showMessageRes(R.string.gh);
                setLoadingVisible(false);
                errorState = false;
            }
            refreshControls();
        }
    }

    /**
     * Mirrors selectMediaItem for groups. Groups match when their sources are equal, and loading
     * uses the new group at the playlist's unchanged position.
     */
    public void selectTrack(PlaylistState.PlaylistGroup group) {
        cancelHideControls();
        cancelProgressUpdates();
        showMessageRes(-99);
        if (prepared) {
            savedPosition = videoView.getCurrentPosition();
        }
        for (int i = 0; i < playlist.getGroups().size(); i++) {
            if (playlist.getGroups().get(i).getSource().equals(group.getSource())) {
                playlist.setSelectedIndex(i);
                break;
            }
        }
        loadCurrentMedia();
    }

    /**
     * Applies only to a shown, prepared video with no message. Any exception is ignored.
     */
    public void setPlaybackSpeed(float speed) {
        try {
            if (isVideoShowing() && prepared && !isTitleShowing()) {
                videoView.setPlaybackSpeed(speed);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Stores the flags on the playlist, where animateControls reads them, right for next and left
     * for previous. When either is enabled, both buttons show and a disabled one stays visible but
     * unclickable and tinted. When neither is enabled, both are hidden. It does nothing without a
     * playlist.
     */
    public void setNavigationEnabled(boolean right, boolean left) {
        if (playlist != null) {
            playlist.setShuffle(right);
            playlist.setRepeat(left);
            if (left || right) {
                nextButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setClickable(right);
                TintUtils.tintImage(nextButton, right ? -1 : -963538543);
                previousButton.setClickable(left);
                TintUtils.tintImage(previousButton, left ? -1 : -963538543);
                return;
            }
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }
    }

    /**
     * Showing starts only from GONE. It fades the overlay in after a 100 ms delay and fades out
     * and hides the menu buttons, action bar and captions panel. Hiding starts only from VISIBLE
     * and brings the views back, each under its own condition.
     */
    public void animateOverlay(boolean appear) {
        HideOnAnimationEnd listener = null;
        ViewPropertyAnimator animator;
        if (appear) {
            if (overlayView.getVisibility() != View.GONE) {
                return;
            }
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setAlpha(0.0f);
            overlayView.animate().alpha(1.0f).setDuration(100L).setStartDelay(100L).setListener(null).start();
            subtitleButton.animate().alpha(0.0f).setDuration(100L).setStartDelay(100L).setListener(new HideOnAnimationEnd(subtitleButton)).start();
            audioTrackButton.animate().alpha(0.0f).setDuration(100L).setStartDelay(100L).setListener(new HideOnAnimationEnd(audioTrackButton)).start();
            speedButton.animate().alpha(0.0f).setDuration(100L).setStartDelay(100L).setListener(new HideOnAnimationEnd(speedButton)).start();
            actionBar.animate().alpha(0.0f).setDuration(100L).setStartDelay(100L).setListener(new HideOnAnimationEnd(actionBar)).start();
            animator = captionsPanel.animate().alpha(0.0f).setDuration(100L).setStartDelay(100L);
            listener = new HideOnAnimationEnd(captionsPanel);
        } else {
            if (overlayView.getVisibility() != View.VISIBLE) {
                return;
            }
            overlayView.animate().alpha(0.0f).setDuration(100L).setStartDelay(0L).setListener(new HideOnAnimationEnd(overlayView)).start();
            // Running fades are cancelled before a view is made visible again. Otherwise a pending
            // hide listener could set it back to GONE after the fade in.
            speedButton.animate().cancel();
            speedButton.setVisibility(View.VISIBLE);
            // The action bar comes back only outside fullscreen.
            if (!host.isFullscreen()) {
                actionBar.animate().cancel();
                actionBar.setVisibility(View.VISIBLE);
                actionBar.animate().alpha(1.0f).setDuration(100L).setStartDelay(0L).setListener(null).start();
            }
            // The captions panel and the two menu buttons come back only when they have something
            // to offer, using the same checks as refreshControls.
            if (!AppUtils.isEmpty(this.playlist.getTracks())) {
                captionsPanel.setVisibility(View.VISIBLE);
            }
            if (hasPlaylist()) {
                subtitleButton.animate().cancel();
                subtitleButton.setVisibility(View.VISIBLE);
                subtitleButton.animate().alpha(1.0f).setDuration(100L).setStartDelay(0L).setListener(null).start();
            }
            if (hasMultipleTracks()) {
                audioTrackButton.animate().cancel();
                audioTrackButton.setVisibility(View.VISIBLE);
                audioTrackButton.animate().alpha(1.0f).setDuration(100L).setStartDelay(0L).setListener(null).start();
            }
            speedButton.animate().alpha(1.0f).setDuration(100L).setStartDelay(0L).setListener(null).start();
            animator = captionsPanel.animate().alpha(1.0f).setDuration(100L).setStartDelay(0L);
        }
        animator.setListener(listener).start();
    }

    @Override
    public void onClick(View view) {
        // Every click source is dispatched by view id, including the video surface and the retry
        // view.
        switch (view.getId()) {
            case R.id.t9:
                showSpeedMenu();
                return;
            case R.id.t7:
                // The button's own state is toggled first, and its new state decides whether to
                // play or pause. Clicks are ignored while the player root is GONE.
                if (controlsRoot.getVisibility() != View.GONE) {
                    playPauseButton.toggle();
                    togglePlayback(playPauseButton.getState() == 1);
                    return;
                }
                return;
            case R.id.tn:
                if (host != null) {
                    host.playNextItem();
                    return;
                }
                return;
            case R.id.ri:
                if (host != null) {
                    host.playPrevious();
                    return;
                }
                return;
            case R.id.va:
                // Replay hides the end panel, rewinds the bars and sets the saved position to 0,
                // then clicks play programmatically.
                endPanel.animate().alpha(0.0f).setDuration(200).setListener(new HideOnAnimationEnd(endPanel)).start();
                // A saved position of 0 stays pending until togglePlayback or onPrepared applies it.
                // The click on playButton then goes through the R.id.t7 branch.
                savedPosition = 0;
                seekBar.setProgress(0);
                bufferProgress.setProgress(0);
                startProgressUpdates();
                playButton.setVisibility(View.VISIBLE);
                playButton.performClick();
                return;
            // Passing -99 clears any message before the retry restarts the video, and the hide
            // timer starts so the controls step aside.
            case R.id.a2o:
                showMessageRes(-99);
                cancelProgressUpdates();
                scheduleHideControls();
                setLoadingVisible(true);
                // Retry: clears the message, stops progress updates, shows the spinner and calls
                // restart.
                videoView.restart();
                return;
            case R.id.a3h:
                toggleOrientation();
                return;
            case R.id.a3k:
                showAudioMenu();
                return;
            case R.id.a3l:
                showSubtitlePicker();
                return;
            // Taps on the video surface are handled by videoTapListener.
            case R.id.a3q:
                if (videoTapListener != null) {
                    videoTapListener.onReceive(null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        aspectRatioHelper.setContentSize(width, height);
        videoSize[0] = width;
        videoSize[1] = height;
        updateVideoScale();
    }

    /**
     * Always stores the new playlist and refreshes the controls. Clearing it while the player is
     * shown also hides the controls, overlay and end panel, stops playback and disables tap-seek.
     */
    public void setPlaylistItem(PlaylistState item) {
        playlist = item;
        if (item == null && isVideoShowing()) {
            showMessageRes(-99);
            cancelProgressUpdates();
            cancelHideControls();
            animateControls(false);
            if (centerHintView.getVisibility() == View.VISIBLE) {
                centerHintView.animate().alpha(0.0f).setDuration(200).setListener(new HideOnAnimationEnd(centerHintView)).start();
            }
            if (endPanel.getVisibility() == View.VISIBLE) {
                endPanel.animate().alpha(0.0f).setDuration(200).setListener(new HideOnAnimationEnd(endPanel)).start();
            }
            try {
                // Completion and prepared listeners are detached around stopPlayback so that those
                // callbacks do not fire during the teardown, then attached again.
                if (videoView.isPlaying()) {
                    videoView.setOnCompletionListener(null);
                    videoView.setOnPreparedListener(null);
                    videoView.stopPlayback();
                    videoView.setOnCompletionListener(this);
                    videoView.setOnPreparedListener(this);
                }
            } catch (Exception exception) {
            }
            // After clearing, controls and tap-seek stay inert until onPrepared runs for a new item.
            prepared = false;
            forwardTapView.setEnabled(false);
            rewindTapView.setEnabled(false);
        }
        refreshControls();
    }

    /**
     * Registers the orientation monitor again and shows the controls with no hide timer running.
     */
    public void onResume() {
        if (host.isActive()) {
            if (castManager != null) {
                castManager.register(controlsRoot.getContext());
            }
            if (isVideoShowing() && !isTitleShowing() && prepared) {
                cancelHideControls();
                animateControls(true);
            }
            aspectRatioHelper.setStretch(true);
        }
    }

    /**
     * Lists one label per group in group order, so a row position is also the group index.
     * Clicking a row loads that group at the current position. Errors are reported.
     */
    private void showAudioMenu() {
        try {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
            if (!AppUtils.isEmpty(playlist.getGroups())) {
                popupMenu = new ListPopupWindow(controlsRoot.getContext());
                List<String> labels = new ArrayList<>();
                for (PlaylistState.PlaylistGroup item : playlist.getGroups()) {
                    labels.add(item.getSource().getSecondary());
                }
                if (labels.size() > 0) {
                    popupMenu.setAdapter(new ArrayAdapter<String>(controlsRoot.getContext(), R.layout.eo, R.id.a0f, labels.toArray(new String[labels.size()])));
                    popupMenu.setWidth((int) controlsRoot.getResources().getDimension(R.dimen.jq));
                    popupMenu.setAnchorView(subtitleButton);
                    // The popup sits under subtitleButton and is shifted sideways by a dimension
                    // resource.
                    popupMenu.setPromptPosition(1);
                    popupMenu.setModal(true);
                    popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectTrack(playlist.getGroups().get(position));
                            popupMenu.dismiss();
                        }
                    });
                    popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            cancelHideControls();
                            animateControls(true);
                            scheduleHideControls();
                        }
                    });
                    popupMenu.setHorizontalOffset(-(int) controlsRoot.getResources().getDimension(R.dimen.jo));
                    popupMenu.show();
                    cancelHideControls();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e);
        }
    }

    @Override
    public boolean onError(Exception exception) {
        if (usingLocalFile) {
            reloadMedia();
            loadCurrentMedia();
        } else {
            showMessageRes(R.string.gh);
            setLoadingVisible(false);
            animateControls(false);
            cancelHideControls();
            cancelProgressUpdates();
        }
        return true;
    }

    @Override
    public void onPrepared() {
        if (host.isActive()) {
            wasPaused = false;
            prepared = true;
            playPauseButton.pause();
            seekBar.setMax(100);
            seekBar.setMin(0);
            if (savedPosition != -99L) {
                videoView.seekTo(savedPosition);
                savedPosition = -99L;
            }
            videoView.start();
            if (playlist != null) {
                // The stored timestamp is used only when both it and the duration are positive and
                // it lies before the end. For example, 45000 on a 600000 duration seeks there and
                // clears it, leaving the spinner for onSeekComplete. In every other case the
                // controls, progress loop and overlay start at once.
                if (videoView.getDuration() <= 0 || playlist.getTimestamp() <= 0 || playlist.getTimestamp() >= videoView.getDuration()) {
                    animateControls(true);
                    scheduleHideControls();
                    startProgressUpdates();
                    setLoadingVisible(false);
                    animateCenterOverlay();
                } else {
                    videoView.seekTo((int) playlist.getTimestamp());
                    playlist.setTimestamp(-99);
                    startProgressUpdates();
                }
                host.onPlaybackReady();
                // resumePlayback unregisters the orientation monitor and calls pause if isPlaying()
                // is true. Here that happens right after start whenever the host reports a next
                // item.
                if (host.hasNextItem()) {
                    resumePlayback();
                }
                // Tap-seek is enabled only once a playlist is known.
                forwardTapView.setEnabled(true);
                rewindTapView.setEnabled(true);
            }
        }
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        if (playlist != null && playlist.getHeader() != null) {
            gestureController.update(fromUser);
        }
        // A programmatic change, or any change made while scrubbing, does not seek.
        if (fromUser && !scrubbing && videoView != null) {
            // The seek bar range is 0..100, set in onPrepared, so value is a percentage. For example,
            // 40 on a 300000 ms duration targets 120000 ms.
            videoView.seekTo(videoView.getDuration() * value / 100);
            if (videoView.isPlaying()) {
                scheduleHideControls();
                setLoadingVisible(true);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        scrubbing = true;
        animateOverlay(true);
        host.setScrubbing(scrubbing);
        cancelHideControls();
        animateControls(true);
        endPanel.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (playlist != null && playlist.getHeader() != null) {
            gestureController.show();
        }
    }

    @Override
    public void onCompletion() {
        setLoadingVisible(false);
        showMessageRes(-99);
        cancelProgressUpdates();
        cancelHideControls();
        playPauseButton.play();
        playButton.setVisibility(View.GONE);
        endPanel.setVisibility(View.VISIBLE);
        endPanel.setAlpha(1.0f);
        animateControls(true);
        // Makes the next play request from the play button go through the restart path in
        // togglePlayback.
        wasPaused = true;
        host.onPlaybackPaused();
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        if (scrubbing) {
            scrubbing = false;
            animateOverlay(false);
            host.setScrubbing(scrubbing);
            // scrubbing must be cleared before this call, because onProgressChanged ignores user changes
            // while scrubbing. The seek therefore happens once, at the release point, not on every
            // drag step.
            onProgressChanged(seekBar, seekBar.getProgress(), true);
            if (playlist != null && playlist.getHeader() != null) {
                gestureController.hide();
            }
        }
    }

    @Override
    public void onSeekComplete() {
        playButton.setVisibility(View.VISIBLE);
        setLoadingVisible(false);
        if (videoView.isPlaying()) {
            playPauseButton.pause();
        }
    }

    /**
     * Hiding the video stretches the background. Showing it turns stretching off. It does nothing
     * after release.
     */
    public void setVideoHidden(boolean shouldHide) {
        if (videoView == null) {
            return;
        }
        if (shouldHide) {
            aspectRatioHelper.setStretch(true);
            videoView.setVisibility(View.GONE);
            return;
        }
        aspectRatioHelper.setStretch(false);
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the position only while the video plays and the player is shown. Otherwise it
     * returns the -99 sentinel.
     */
    public long getPlaybackPosition() {
        if (videoView.isPlaying() && isVideoShowing()) {
            return videoView.getCurrentPosition();
        }
        return -99L;
    }

    public CaptionStyleDialog getCaptionsRenderer() {
        return captionsRenderer;
    }

    /**
     * Stops any previous monitor before making a new one, so only one is registered and each
     * reports to rotationListener.
     */
    public void startCast() {
        if (castManager != null) {
            castManager.stop(controlsRoot.getContext());
            castManager = null;
        }
        castManager = new OrientationMonitor();
        castManager.setCallback(rotationListener);
        castManager.register(controlsRoot.getContext());
    }

    /**
     * Visibility of the player root, which showControls sets and which starts GONE.
     */
    public boolean isVideoShowing() {
        return controlsRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the flag that setMedia sets for a loading item.
     */
    public boolean hasError() {
        return errorState;
    }

    public void release() {
        // Both tasks are cancelled and dropped, so any tick still queued does nothing.
        if (hideControlsTask != null) {
            hideControlsTask.cancel();
            hideControlsTask = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (castManager != null) {
            castManager.stop(controlsRoot.getContext());
            castManager = null;
        }
        if (videoView != null) {
            // Listeners are detached before release so that no callback reaches this object after
            // release. videoView is null afterwards, so methods that dereference it without a
            // check must not run later.
            videoView.setOnPreparedListener(null);
            videoView.setOnErrorListener(null);
            videoView.setOnVideoSizeChangedListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnSeekCompletionListener(null);
            videoView.release();
            videoView = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation button swaps its icon for the fullscreen state, and the insets and video
        // scale are recomputed for the new configuration.
        seekBar.setOrientation(newConfig.orientation);
        ImageView imageView;
        int resource;
        if (host.isFullscreen()) {
            imageView = orientationButton;
            resource = R.drawable.i2;
        } else {
            imageView = orientationButton;
            resource = R.drawable.i1;
        }
        imageView.setImageResource(resource);
        applyControlPadding();
        // A shown player brings its controls back after the change, restarting the hide timer only
        // during playback.
        if (isVideoShowing()) {
            cancelHideControls();
            animateControls(true);
            if (videoView.isPlaying()) {
                scheduleHideControls();
            }
        }
        updateVideoScale();
    }

    public void resumePlayback() {
        // Does nothing when the host is inactive. Otherwise it stops both timers and shows the
        // controls, so they stay visible while paused. Errors are reported.
        if (host.isActive()) {
            try {
                if (castManager != null) {
                    castManager.unregister(controlsRoot.getContext());
                }
                if (isVideoShowing() && !isTitleShowing()) {
                    cancelProgressUpdates();
                    cancelHideControls();
                    animateControls(true);
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playPauseButton.play();
                    }
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    public void showFullscreenControls(boolean show) {
        // Acts only when show is true and fullscreen controls are allowed. The hide timer restarts
        // only if isPlaying() is true.
        if (host.isActive() && this.isVideoShowing() && !this.isTitleShowing() && this.prepared && this.host.isFullscreen() && show) {
            this.cancelHideControls();
            this.animateControls(true);
            if (this.videoView.isPlaying()) {
                this.scheduleHideControls();
            }
        }
    }

    public void resetHideTimer() {
        // Runs only for a shown, prepared player with no message.
        if (this.isVideoShowing() && this.prepared && !this.isTitleShowing()) {
            // Restarts the hide timer when isPlaying() is true. Otherwise the controls stay up.
            if (this.videoView != null && this.videoView.isPlaying()) {
                this.scheduleHideControls();
            } else {
                this.cancelHideControls();
            }
        }
    }


    /**
     * Callbacks the view makes into its screen. isActive is checked at most entry points, and
     * isPlaying is read separately from the video view's own playing state.
     */
    public interface PlayerHost {
        void playNext();

        boolean isActive();

        Activity getActivity();

        boolean isFullscreen();

        boolean isPlaying();

        void playPrevious();

        void setScrubbing(boolean value);

        void setScreenOrientation(int orientation);

        void setControlsShown(boolean shown);

        void setSpeed(SpeedOption option);

        void onPlaybackPaused();

        void onPlaybackReady();

        PlaylistState loadPlaylist(Context context, boolean paired);

        void playNextItem();

        boolean hasNextItem();

        void selectItem(PlaylistState.PlaylistItem item);
    }

    /**
     * Polls the video every 500 ms to drive the spinner, buffer bar and timeline. It reposts
     * itself until it is cancelled or the host becomes inactive.
     */
    class ProgressUpdater implements Runnable {
        private boolean cancelled;
        private long lastPosition;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (host.isActive() && !cancelled) {
                boolean buffering = false;
                // The spinner reflects stalls. Buffering is true only when isPlaying() is true and
                // the position has not moved since the previous 500 ms tick. The first tick
                // compares against 0, so playback still at position 0 shows the spinner.
                if (lastPosition != videoView.getCurrentPosition() || !videoView.isPlaying()) {
                    aspectRatioHelper.setStretch(false);
                } else {
                    buffering = true;
                }
                setLoadingVisible(buffering);
                if (prepared) {
                    bufferProgress.setProgress(videoView.getBufferPercentage());
                }
                // The position is saved after the stall check, so each tick compares against the
                // previous tick.
                lastPosition = videoView.getCurrentPosition();
                updateProgress();
                // The loop ends only when cancel sets the flag or the host becomes inactive,
                // because a fresh delayed post follows each tick.
                handler.postDelayed(this, 500);
            }
        }
    }

    /**
     * Hides the controls once its delay expires, unless cancelled. scheduleHideControls and
     * cancelHideControls cancel it with this flag instead of removing it from the handler.
     */
    class HideControlsTask implements Runnable {
        private boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (!cancelled) {
                animateControls(false);
            }
        }
    }

    /**
     * A playback speed paired with its label. toString returns the label, which is the text the
     * speed menu's ArrayAdapter shows for each row.
     */
    public static final class SpeedOption {
        private float speed;
        private String label;

        public SpeedOption(float speed, String label) {
            this.speed = speed;
            this.label = label;
        }

        public float getSpeed() {
            return speed;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
