// Stand-in for exomedia's VideoView: not served by Maven Central; only what this app calls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video surface with an ExoPlayer behind it. Media set with setVideoURI is prepared at once but
 * plays only after start(); the listeners hear prepared, completion, seek completion, errors and
 * video size changes on the main thread.
 */
public class VideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnSeekCompletionListener seekCompletionListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private boolean prepared;
    private boolean seeking;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                if (!prepared) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
                if (seeking) {
                    seeking = false;
                    if (seekCompletionListener != null) {
                        seekCompletionListener.onSeekComplete();
                    }
                }
            } else if (state == Player.STATE_ENDED) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (errorListener != null) {
                errorListener.onError(error);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (videoSizeListener != null) {
                // The MediaPlayer argument is always null here, unlike Android's MediaPlayer,
                // which passes itself, so a listener can use only the width and height.
                videoSizeListener.onVideoSizeChanged(null, videoSize.width, videoSize.height);
            }
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private SimpleExoPlayer getPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.addListener(playerListener);
            player.setVideoSurfaceView(surfaceView);
        }
        return player;
    }

    /**
     * Loads one media, sending the given (name, value) headers with each HTTP request.
     */
    public void setVideoURI(Uri uri, List<Pair<String, String>> headers) {
        setMediaSource(createSource(uri, headers));
    }

    /**
     * Loads a video-only and an audio-only media and plays them together.
     */
    public void setVideoURI(Uri videoUri, Uri audioUri, List<Pair<String, String>> headers) {
        setMediaSource(new MergingMediaSource(createSource(videoUri, headers), createSource(audioUri, headers)));
    }

    private MediaSource createSource(Uri uri, List<Pair<String, String>> headers) {
        Map<String, String> properties = new HashMap<>();
        if (headers != null) {
            for (Pair<String, String> header : headers) {
                properties.put(header.first, header.second);
            }
        }
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(properties);
        return new DefaultMediaSourceFactory(new DefaultDataSourceFactory(getContext(), httpFactory))
                .createMediaSource(MediaItem.fromUri(uri));
    }

    private void setMediaSource(MediaSource source) {
        SimpleExoPlayer player = getPlayer();
        prepared = false;
        seeking = false;
        player.setPlayWhenReady(false);
        player.setMediaSource(source);
        player.prepare();
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE;
    }

    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Plays the current media again from its start, preparing it again after an error.
     */
    public boolean restart() {
        // Restarts from any state once media is loaded; the library's VideoView restarts only
        // after playback has ended or stopped, and returns false otherwise.
        if (player == null || player.getCurrentMediaItem() == null) {
            return false;
        }
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            prepared = false;
            player.prepare();
        }
        seekTo(0);
        start();
        return true;
    }

    public void seekTo(long milliseconds) {
        if (player != null) {
            seeking = true;
            player.seekTo(milliseconds);
        }
    }

    public boolean setPlaybackSpeed(float speed) {
        getPlayer().setPlaybackParameters(new PlaybackParameters(speed));
        return true;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * The length in milliseconds, or 0 while it isn't known.
     */
    public long getDuration() {
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return player.getDuration();
    }

    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            prepared = false;
            seeking = false;
        }
    }

    public void release() {
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        seekCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }
}
