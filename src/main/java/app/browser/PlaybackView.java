/*
 * Contract between the browser and a media player view. Callers drive playback (start, stop, seek,
 * quality, looping, mute, autoplay), toggle overlays such as controls, progress, errors, volume,
 * settings and lock, and forward pause, resume and destroy calls. No behavior is defined here;
 * each implementation supplies it.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import app.main.contract.MainView;

import app.gallery.view.GalleryView;

import app.browser.web.BrowserView;


public interface PlaybackView {
    void hideControls();

    Pair<Boolean, String> getSourceState();

    void showError();

    void hideError();

    void resetPlayer();

    MainView getMediaInfo();

    void setMuted(boolean z);

    void startPlayback();

    void stopPlayback();

    void showProgress();

    boolean isFullscreen();

    void loadUrl(String str, boolean z);

    void hideProgress();

    void toggleFullscreen();

    void showControls();

    void showBuffering();

    void applyQuality(app.browser.window.PlaybackView qualityOption);

    void setLooping(boolean z);

    void setOnEvent(BrowserView browserView);

    void showNext();

    void hideNext();

    void seekTo(int i);

    void setAutoPlay(boolean z);

    void showVolume();

    void hideVolume();

    void retryPlayback();

    void setKeepScreenOn(boolean z);

    void showSettings();

    void hideSettings();

    void markWatched();

    void releasePlayer();

    void setControlsEnabled(boolean z);

    int getPosition();

    app.browser.window.PlaybackView getCurrentQuality();

    void setMirrored(boolean z);

    void showLock();

    void hideLock();

    void reload();

    void release();

    void onDestroy();

    void onPause();

    void onResume();

    /**
     * Gives a player view the context, activity and added state of whatever hosts it, plus the
     * MainView and GalleryView it reads.
     */
    interface PlaybackViewHost {
        Context getContext();

        Activity getActivity();

        boolean isAdded();

        MainView getMediaInfo();

        GalleryView getSettings();
    }
}
