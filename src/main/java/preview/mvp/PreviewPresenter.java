/*
 * Drives a VideoPlayerView for one preview. The constructor builds the player with a callback
 * object, and the model calls bindInfo once this presenter is attached. Fragment lifecycle,
 * visibility and configuration calls are forwarded to the player. The callbacks tie fullscreen to
 * the activity's landscape orientation, and they end the preview when playback pauses.
 */
package preview.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;
import com.dalmera.rubbit.ui.customvies.SimpleProgressView;

import app.playlist4.PlaylistState;
import app.playlist4.VideoPlayerView;
import preview.model.PreviewBinder;

public class PreviewPresenter implements PreviewView {

    private PreviewHost host;

    private View rootView;
    private VideoPlayerView controller;
    private PreviewBinder model;

    /**
     * Callbacks the player calls into. Navigation, scrubbing, speed, orientation and readiness
     * calls are ignored, and isPlaying always reports false.
     */
    private VideoPlayerView.PlayerHost destroyCallbacks = new VideoPlayerView.PlayerHost() {

        @Override
        public void setControlsShown(boolean isShown) {
            // Only in fullscreen does this change anything: showing the controls enters immersive
            // mode and hiding them exits it.
            if (isFullscreen()) setFullscreen(isShown);
        }

        @Override
        public boolean isFullscreen() {
            // Without a context this is never fullscreen. Otherwise the host activity, which must
            // be a BaseActivity, decides by reporting landscape.
            return !isActive() ? false : ((BaseActivity) getActivity()).isLandscape();
        }

        @Override
        public Activity getActivity() {
            return host.getActivity();
        }

        @Override
        public boolean isActive() {
            return getContext() != null;
        }

        @Override
        public void selectItem(PlaylistState.PlaylistItem item) {
            // no op
        }

        @Override
        public void playNext() {
            // no op
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public PlaylistState loadPlaylist(Context context, boolean restore) {
            // Both arguments are ignored; the playlist always comes from the model.
            return model.getInfo();
        }

        @Override
        public void setScrubbing(boolean doScrub) {
            // no op
        }

        @Override
        public void setScreenOrientation(int orientation) {
            // no op
        }

        @Override
        public void setSpeed(VideoPlayerView.SpeedOption speed) {
            // no op
        }

        @Override
        public void onPlaybackReady() {
            // no op
        }

        @Override
        public void playNextItem() {
            // no op
        }

        @Override
        public boolean hasNextItem() {
            // Reports a next item exactly while the host fragment is paused.
            return host.isPaused();
        }

        // Pausing ends the preview: the model's release calls close on its view, which finishes
        // the whole host activity.
        @Override
        public void onPlaybackPaused() {
            // closes the preview screen
            model.release();
        }


        @Override
        public void playPrevious() {
            // no op
        }
    };

    /**
     * The root view must contain views qc and a3h and a SimpleProgressView at a3n, or the lookups
     * or the cast fail.
     */
    public PreviewPresenter(View rootView, PreviewBinder model, PreviewHost actions) {
        this.rootView = rootView;
        this.model = model;
        this.host = actions;
        controller = new VideoPlayerView(rootView, destroyCallbacks);
        rootView.findViewById(R.id.qc).setVisibility(View.GONE);
        rootView.findViewById(R.id.a3h).setVisibility(View.GONE);
        ((SimpleProgressView) rootView.findViewById(R.id.a3n))
                .setProgressColor(0);
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void setFullscreen(boolean doFullscreen) {
        if (doFullscreen) {
            ((BaseActivity) host.getActivity()).enterImmersiveMode();
        } else {
            ((BaseActivity) host.getActivity()).exitImmersiveMode();
        }
    }

    @Override
    public void bindInfo(PlaylistState info) {
        // Reached from the model's setView right after this presenter is attached.
        controller.setMedia(info, null, false);
    }

    @Override
    public void destroy() {
        // Called from the fragment's onDestroyView. The controller field is never cleared, so a second
        // call releases it again.
        if (controller != null) controller.release();
    }

    @Override
    public void setVisibleToUser(boolean value) {
        controller.showFullscreenControls(value);
    }

    @Override
    public void close() {
        host.getActivity().finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Immersive mode is entered on every configuration change, whatever the new orientation.
        setFullscreen(true);
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // Runs before the fragment sets its paused flag, so hasNextItem still reports false during
        // this call.
        controller.resumePlayback();
    }

    @Override
    public void onResume() {
        // Runs before the fragment clears its paused flag, so hasNextItem still reports true here.
        controller.onResume();
    }

}
