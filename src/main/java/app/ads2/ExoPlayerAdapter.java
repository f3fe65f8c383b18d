/*
 * Wraps an ExoPlayer built from one audio and one video renderer, a TrackSelector and an
 * AdaptiveLoadControl, and turns a list of URIs into a progressive or merged media source. The
 * adapter registers itself as player listener and as the data-source and renderer callback,
 * forwarding state changes, video size, download updates and load and player errors to the one
 * PlaybackListener set through setListener. buildMediaSource reads the buffer and flag that
 * prepareSources stores just before calling it. After release the player is null, and
 * prepareSources and the surface, volume and renderer setters return early.
 */
package app.ads2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class ExoPlayerAdapter implements PlayerEventListener, MediaEventListener, LoadListener<Object>, VideoRendererListener {
  /**
   * Incremented in the constructor and decremented in finalize, so it counts adapters not yet
   * collected.
   */
  private static int instanceCount;
  /**
   * Incremented by every prepareSources call that reaches player.prepare, and decremented by
   * release only when a player was still present.
   */
  private static int activeCount;

  private final AdaptiveLoadControl stats;
  private final Context context;
  private final TrackSelector trackSelector;
  private final Renderer videoRenderer;
  private final Renderer audioRenderer;
  private final PlayerOptions options;
  private ExoPlayer player;
  private PlaybackListener listener;
  /**
   * Set by prepareSources; its limit() decides whether bytes are copied into the data sources.
   */
  private ByteBuffer sourceBuffer;
  private boolean bufferEnabled;
  private int position;
  /**
   * Weak references let BufferedSource instances be collected while notifySources still reaches
   * the live ones; cleared references are skipped, not removed.
   */
  private Set<WeakReference<BufferedSource>> weakSources = new HashSet<>();

  public ExoPlayerAdapter(Context context, PlayerOptions options) {
    this.context = context;
    this.options = options;
    stats = new AdaptiveLoadControl();
    videoRenderer = new VideoRenderer(context, ClientFactory3.DEFAULT, 0,
        ScreenState.mainHandler, this, -1);
    audioRenderer = new AudioCodecRenderer(ClientFactory3.DEFAULT);
    trackSelector = new TrackSelector();
    if (AdsLogger.isVerboseEnabled()) {
      AdsLogger.verbose("ExoPlayerAdapter initialize " + this);
    }
    instanceCount++;
    // Renderer order is audio at index 0, then video at index 1.
    player = RendererFactory
        .newInstance(new Renderer[]{audioRenderer, videoRenderer}, trackSelector,
            stats);
    player.addListener(this);
  }

  public static int getInstanceCount() {
    return instanceCount;
  }

  public static int getActiveCount() {
    return activeCount;
  }

  /**
   * Each build copies limit() bytes through a duplicate, so the buffer's position is left
   * unchanged for the next source.
   */
  private final MediaSource buildMediaSource(Uri uri, String userAgent) {
    DataSourceProvider mediaDataSourceProvider;
    // In-memory path: the bytes are copied once here, and every data source the provider makes
    // reads that same array, e.g. a 4096-byte limit gives each ByteArrayDataSource the same 4096
    // bytes and no network source is created.
    if (bufferEnabled && sourceBuffer.limit() > 0) {
      final byte[] buffer = new byte[sourceBuffer.limit()];
      sourceBuffer.duplicate().get(buffer);
      mediaDataSourceProvider = new DataSourceProvider() {
        @Override
        public DataSource getDataSource() {
          return new ByteArrayDataSource(buffer);
        }
      };
    } else {
      // A positive cacheSize selects BufferedSource, remembered weakly for notifySources;
      // otherwise a plain HttpSource is made. With detachListener set, neither gets this adapter
      // as its listener.
      if (options.cacheSize > 0) {
        mediaDataSourceProvider = () -> {
          BufferedSource dataSource = new BufferedSource(userAgent,
              options.detachListener ? null : this,
              options.timeoutMs, options.bufferSize, options.cacheSize);
          weakSources.add(new WeakReference<>(dataSource));
          return dataSource;
        };
      } else {
        mediaDataSourceProvider = () -> {
          return new HttpSource(userAgent, null,
              options.detachListener ? null : this,
              options.timeoutMs, options.bufferSize, true, null);
        };
      }
      // With detachListener set, each upstream source is wrapped in a MonitoringDataSource whose
      // callback forwards download updates to the listener only if one is set when the update
      // arrives.
      if (options.detachListener) {
        DataSourceProvider upstream = mediaDataSourceProvider;
        mediaDataSourceProvider = () -> new MonitoringDataSource(context,
            upstream.getDataSource(), this,
            (downloading, contentLength) -> {
              if (listener != null) {
                listener.onPlaybackUpdate(downloading, contentLength);
              }
            });
      }
      // Reached with a non-empty buffer only when buffering is off, so the network source is
      // seeded with a copy taken now; prepare() passes an empty buffer, so it skips this step.
      if (sourceBuffer.limit() > 0) {
        byte[] buffer = new byte[sourceBuffer.limit()];
        sourceBuffer.duplicate().get(buffer);
        mediaDataSourceProvider = new SeededDataSourceProvider(
            mediaDataSourceProvider,
            buffer);
      }
    }
    // The extractor set is read from the extractorFlag in global storage each time a source is
    // built, so a flag change affects later prepares only.
    TrackSource extractorsFactory = GlobalServices.getStorage()
        .get(AdFlags.extractorFlag)
        ? AlternateExtractors.INSTANCE
        : ExtractorListFactory.INSTANCE;
    return new ProgressiveMediaSource(uri, mediaDataSourceProvider,
        extractorsFactory, options.sourceFlags, ScreenState.mainHandler,
        this, null, options.tag);
  }

  @Override
  public final void onPlayerError(PlaybackParameters error) {
  }

  @Override
  public final void onSeekProcessed() {

  }

  @Override
  public final void onBytesLoaded(String dataSource, long length, long elapsedMs) {

  }

  @Override
  public final void onTracksChanged(TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {

  }

  @Override
  public final void onSuccess(Object result) {

  }

  @Override
  public final void onLoadError(IOException error) {
    if (listener != null) {
      listener.onEventError("onLoadError", error);
    }
  }

  @Override
  public final void onError(Object sender, com.google.android.exoplayer2.upstream.DataSpec error) {
    // Resets the byte total that onProgress accumulates, so getPosition returns 0 until more bytes
    // arrive.
    position = 0;
  }

  @Override
  public final void onVideoInputFormatChanged(DecoderCounters format) {

  }

  @Override
  public final void onAudioInputFormatChanged(DecoderCounters format) {

  }

  @Override
  public final void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
    if (listener != null) {
      listener.onPlaybackStateChanged(playbackState);
    }
  }

  @Override
  public final void onSurfaceUpdated(Surface variable) {

  }

  @Override
  public final void onDroppedFrames(int droppedCount, long elapsedMs) {

  }

  @Override
  public final void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override
  public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {
    if (listener != null) {
      listener.onVideoSizeChanged(width, height);
    }
  }

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {

  }

  @Override
  public final void onProgress(Object sender, int read) {
    // Adds each read chunk, e.g. reads of 1000 and then 500 bytes leave position at 1500.
    position += read;
  }

  @Override
  public final void onMetadataChanged(MediaTrackFormat metadata) {

  }

  @Override
  public final void onMetadata(AdRequestException metadata) {
    // Reported under the name onPlayerError, while onLoadError reports under its own name.
    if (listener != null) {
      listener.onEventError("onPlayerError", metadata);
    }
  }

  public final long getPosition() {
    return position;
  }

  public final void prepare(Uri[] mediaSource, String userAgent) {
    // An empty buffer with buffering off sends every source down the network or cache path without
    // seeding.
    prepareSources(mediaSource, userAgent, ByteBuffer.allocate(0),
        false);
  }

  public final void release() {
    // The null check makes a second release do nothing, so activeCount drops at most once per
    // player.
    if (player != null) {
      player.removeListener(this);
      player.release();
      player = null;
      activeCount--;
    }
  }

  final void setVideoSurface(Surface surface, boolean blockingCall) {
    if (player == null) {
      return;
    }
    // Message type 1 carries the surface to the video renderer; blockingCall picks sendMessagesAndWait
    // over sendMessages.
    SlotEntry message = new SlotEntry(videoRenderer, 1, surface);
    if (blockingCall) {
      player.sendMessagesAndWait(message);
    } else {
      player.sendMessages(message);
    }
  }

  public final void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  public final ExoPlayer getPlayer() {
    return player;
  }

  public final void prepareSources(Uri[] mediaSource, String userAgent, ByteBuffer sourceBuffer,
      boolean bufferEnabled) {
    // After release nothing is stored or prepared and activeCount is unchanged.
    if (player == null) {
      return;
    }
    this.sourceBuffer = sourceBuffer;
    this.bufferEnabled = bufferEnabled;
    MediaSource source;
    // A single URI is used directly; any other count, including zero, is wrapped in MergingSource
    // in array order.
    if (mediaSource.length == 1) {
      // Zero URIs also take the MergingSource branch, with an empty array.
      source = buildMediaSource(mediaSource[0], userAgent);
    } else {
      MediaSource[] drmSources = new MediaSource[mediaSource.length];
      for (int i = 0; i < mediaSource.length; i++) {
        drmSources[i] = buildMediaSource(mediaSource[i], userAgent);
      }
      source = new MergingSource(drmSources);
    }
    player.prepare(source);
    activeCount++;
  }

  public final AdaptiveLoadControl getStats() {
    return stats;
  }

  /**
   * The flag is inverted: true disables every renderer index the player reports, false enables
   * them all.
   */
  final void setRenderersEnabled(boolean disableRenderers) {
    if (player == null) {
      return;
    }
    for (int i = 0; i < player.getRendererCount(); ++i) {
      trackSelector.setRendererEnabled(i, !disableRenderers);
    }
  }

  final void setVolume(float audioVolume, boolean blockingCall) {
    if (player == null) {
      return;
    }
    // Message type 2 carries the float volume to the audio renderer; blockingCall picks the
    // waiting send as in setVideoSurface.
    SlotEntry message = new SlotEntry(audioRenderer, 2, audioVolume);
    if (blockingCall) {
      player.sendMessagesAndWait(message);
    } else {
      player.sendMessages(message);
    }
  }

  /**
   * Only sources built with a positive cacheSize are in the set; each one still reachable receives
   * playerState.
   */
  public final void notifySources(int playerState) {
    for (WeakReference<BufferedSource> weakSource : weakSources) {
      BufferedSource source = weakSource.get();
      if (source != null) {
        source.setPosition(playerState);
      }
    }
  }

  @Override
  public final void finalize() {
    // Balances the constructor's instanceCount increment once the adapter is collected.
    instanceCount--;
    if (AdsLogger.isVerboseEnabled()) {
      AdsLogger.verbose("ExoPlayerAdapter finalize " + this);
    }
  }
}
