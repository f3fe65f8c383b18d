/*
 * Keeps a local copy of a video player's state and relays commands and events. play, pause, stop,
 * mute and applyInitialState post "pubVideoCmd" messages to the AppContext on a background
 * executor. updateState and markEnded store reported state under lock, then dispatchStateChange
 * turns the old and new values into ServiceCallback events on that executor. Every mutable field
 * is written under lock.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public final class VideoPlayerController extends VideoControllerStub {
    private final Object lock = new Object();
    private final AppContext videoView;
    private final boolean supportsFullscreen;
    /**
     * Set from the third constructor argument; isCustomControlsEnabled needs it together with
     * hasControls.
     */
    private final boolean hasAudio;
    private ServiceCallback listener;
    private MediaContentChangedListener resizeListener;
    /**
     * Starts true; isMuted returns it, and a change is passed to onVideoMuteChanged.
     */
    private boolean isReady = true;
    private int currentState;
    private float duration;
    private float volume;
    private float aspectRatio;
    /**
     * Once true it never resets, so onVideoStart fires at most once.
     */
    private boolean hasStarted;
    private boolean hasControls;
    private boolean clickToExpand;

    public VideoPlayerController(AppContext inputView, float initProgress, boolean inputBoolean1, boolean inputBoolean2) {
        videoView = inputView;
        duration = initProgress;
        hasAudio = inputBoolean1;
        supportsFullscreen = inputBoolean2;
    }

    private void sendCommand(String action, Map<String, String> data) {
        // The map is copied so the added "action" entry never touches the caller's map; null gives
        // an empty payload. An "action" key in data is overwritten.
        Map payload;
        if (data == null) {
            payload = new HashMap();
        } else {
            payload = new HashMap(data);
        }

        payload.put("action", action);

        ThreadPools.backgroundExecutor.execute(() -> videoView.postMessage("pubVideoCmd", payload));
    }

    // States: 1 = playing, 2 = paused, 3 = ended
    private void dispatchStateChange(int oldState, int newState, boolean oldReady, boolean newReady) {
        // Old and new values arrive already captured, so comparison happens off the caller's
        // thread. Callbacks run in order: start, play, paused, completed, mute. Example: a first
        // update from 0 to 1 fires both onVideoStart and onVideoPlay.
        ThreadPools.backgroundExecutor.execute(() -> {
            synchronized (lock) {
                boolean stateChanged = oldState != newState;
                // The first time state 1 is seen, onVideoStart fires even without a state change, and
                // it fires only once per controller. onVideoPlay additionally needs a real change.
                boolean startedNow = !hasStarted && newState == 1;
                boolean playbackChanged = stateChanged && newState == 1;
                boolean pausedChanged = stateChanged && newState == 2;
                boolean endedChanged = stateChanged && newState == 3;
                boolean readyChanged = oldReady != newReady;

                hasStarted = hasStarted || startedNow;

                try {
                    if (startedNow && listener != null) {
                        listener.onVideoStart();
                    }

                    if (playbackChanged && listener != null) {
                        listener.onVideoPlay();
                    }

                    if (pausedChanged && listener != null) {
                        listener.onVideoPaused();
                    }

                    // The view is told about the end even when no listener is set.
                    if (endedChanged) {
                        if (listener != null) {
                            listener.onVideoPlaybackCompleted();
                        }
                        videoView.notifyEnded();
                    }

                    if (readyChanged && listener != null) {
                        listener.onVideoMuteChanged(newReady);
                    }
                } catch (RemoteException e) {
                    AdLog.error("#007 Could not call remote method.", e);
                }

            }
        });
    }

    @Override
    public int getPlaybackState() {
        synchronized (lock) {
            return currentState;
        }
    }

    @Override
    public float getAspectRatio() {
        synchronized (lock) {
            return aspectRatio;
        }
    }

    @Override
    public float getDuration() {
        synchronized (lock) {
            return duration;
        }
    }

    @Override
    public void play() {
        sendCommand("play", null);
    }

    @Override
    public boolean isClickToExpandEnabled() {
        // Computed before taking the lock. True only when custom controls are off, click-to-expand
        // was requested and fullscreen is supported.
        boolean muted = isCustomControlsEnabled();
        synchronized (lock) {
            return (!muted && clickToExpand) && supportsFullscreen;
        }

    }

    @Override
    public float getCurrentTime() {
        synchronized (lock) {
            return volume;
        }
    }

    @Override
    public void setCallback(ServiceCallback streamListener) {
        synchronized (lock) {
            listener = streamListener;
        }
    }

    @Override
    public boolean isMuted() {
        synchronized (lock) {
            return isReady;
        }
    }

    @Override
    public void mute(boolean muted) {
        sendCommand(muted ? "mute" : "unmute", null);
    }

    @Override
    public boolean isCustomControlsEnabled() {
        synchronized (lock) {
            return hasAudio && hasControls;
        }
    }

    public void setResizeListener(MediaContentChangedListener inputListener) {
        synchronized (lock) {
            resizeListener = inputListener;
        }
    }

    @Override
    public ServiceCallback getCallback() {
        synchronized (lock) {
            return listener;
        }
    }

    public void applyInitialState(BooleanFlagsParcelable config) {
        boolean muteStart = config.flagA;
        boolean customControls = config.flagB;
        boolean clickToExpandOverlay = config.flagC;

        // The flags are stored before the command is posted, so the getters reflect them
        // immediately. muteStart is only sent, never stored.
        synchronized (lock) {
            hasControls = customControls;
            clickToExpand = clickToExpandOverlay;
        }

        // Each flag is sent as the string "1" or "0".
        sendCommand(
                "initialState",
                CollectionUtils.mapOf(
                        "muteStart", muteStart ? "1" : "0",
                        "customControlsRequested", customControls ? "1" : "0",
                        "clickToExpandRequested", clickToExpandOverlay ? "1" : "0"
                )
        );
    }

    /**
     * Passing ready as both old and new means no mute callback fires. onVideoPlaybackCompleted fires only if the
     * state was not already 3.
     */
    public void markEnded() {
        boolean ready;
        int oldState;
        synchronized (lock) {
            ready = isReady;
            oldState = currentState;
            currentState = 3;
        }

        dispatchStateChange(oldState, 3, ready, ready);
    }

    public void setVolume(float inputVolume) {
        synchronized (lock) {
            volume = inputVolume;
        }
    }

    public void updateState(float inputVolume, float inputDuration, int inputState, boolean inputReady, float inputAspectRatio) {
        boolean invalidate = false;
        boolean oldReady;
        int oldState;

        synchronized (lock) {
            // Exact float comparison; any change in duration or aspect ratio triggers the resize
            // listener after the lock is released.
            if ((inputDuration != duration) || (inputAspectRatio != aspectRatio)) {
                invalidate = true;
            }

            duration = inputDuration;
            volume = inputVolume;

            oldReady = isReady;
            isReady = inputReady;

            oldState = currentState;
            currentState = inputState;

            float oldAspectRatio = aspectRatio;
            aspectRatio = inputAspectRatio;

            // A redraw needs an aspect change over 0.0001. A shift of 0.00005 triggers the resize
            // listener but no redraw, while 1.0 to 1.5 does both.
            if (Math.abs((inputAspectRatio - oldAspectRatio)) > 0.0001f) {
                videoView.getView().invalidate();
            }
        }

        if (invalidate) {
            try {
                // A local copy lets the null check and the call use the same reference.
                MediaContentChangedListener changedListener = resizeListener;
                if (changedListener != null) {
                    changedListener.onMediaContentChanged();
                }
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }

        // Uses values captured under the lock, so events match the transition this call made.
        dispatchStateChange(oldState, inputState, oldReady, inputReady);
    }

    @Override
    public void pause() {
        sendCommand("pause", null);
    }

    @Override
    public void stop() {
        sendCommand("stop", null);
    }
}
