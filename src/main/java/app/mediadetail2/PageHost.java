/*
 * Contract for the host of a media detail page. It covers playback state queries and controls
 * (start, stop, seek, skip, repeat, shuffle, audio mode), lifecycle hooks, loading and error
 * display, AdView registration, position pairs and posting of runnables.
 */
package app.mediadetail2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;

import ad.container.AdView;

import app.media3.Media;

import app.subtitle.model.SubtitleSourceState;

import app.playlist4.ImageLoader;

import app.ui.span.SpanHost;

public interface PageHost {

    /**
     * Gives a host access to the TabPagerAdapter that builds the content and comments pages, to
     * the owning Activity and to two readiness flags.
     */
    interface HostCallbacks {
        TabPagerAdapter getAdapter();

        Activity getActivity();

        boolean isReady();

        boolean isActive();
    }

    int getMode();

    int getState();

    boolean isPlaying();

    boolean isBuffering();

    boolean isMuted();

    int getRepeat();

    void refresh();

    void setRepeat(boolean flag, int repeat);

    boolean isShuffle();

    void setShuffle(boolean flag);

    SpanHost getPlayer();

    Context getContext();

    void onResume();

    void resumeHost();

    void pauseHost();

    void onPause();

    void setCallback(SubtitleSourceState callback);

    void setListener2(AdView listener2);

    void removeListener(AdView id);

    void setPosition(Pair<Integer, Integer> pos);

    void setControlsVisible(boolean flag, boolean flag1);

    SpanHost getQueue();

    void setQueue(Media nativeAd);

    Pair<Integer, Integer> getPosition();

    void stopPlayback();

    void setAudioMode(boolean flag, int mode);

    void seekForward();

    void releasePlayer();

    void post(Runnable runnable);

    void postDelayed2(Runnable runnable, long duration);

    void skipNext();

    void startPlayback();

    void seekBackward();

    void skipPrevious();

    void onConfigurationChanged(Configuration configuration);

    void hideLoading();

    void showLoading();

    void showError();

    void clearError();

    ImageLoader getSession();
}
