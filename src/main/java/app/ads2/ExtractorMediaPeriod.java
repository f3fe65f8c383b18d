/*
 * Loads one media URI through a Loader and fills one TrackSampleBuffer per extractor track id,
 * then offers those buffers to a player as track groups. prepare starts loading. The extractor
 * creates buffers via createView, and release, setListener and format changes post a check that
 * calls maybeFinishPrepared, which publishes tracks and duration. After that, selectTracks enables
 * buffers, seeks either move inside the buffers or schedule a reset that startLoading consumes,
 * and the load callbacks reset buffers, fill in the duration and notify the player callback.
 */
package app.ads2;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import java.io.IOException;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.MimeTypes;

final class ExtractorMediaPeriod implements UnderlayHost, PlaybackPeriod, FormatChangeListener, Loader.Callback {

   final long loadFlags;
   final String customCacheKey;
   private final ExtractorHolder extractorHolder;

   private final DataSource dataSourceFactory;
   private final DefaultAllocator allocator;
   private final int minLoadableRetryCount;

   private final Uri uri;
   private final ChannelCallback sourceListener;
   final MediaEventListener eventListener;
   private final Handler eventHandler;

   /**
    * Shared with every ExtractorLoadTask. It is opened by prepare and continueLoading and closed
    * once preparation has finished.
    */
   private final ConditionVariable conditionVariable;
   private final Runnable continueLoadingRunnable;
   final Runnable onLoaderUpdatedRunnable;
   final Handler handler;

   /**
    * Keyed by extractor track id, but every other method indexes it with valueAt. Track numbers in
    * trackEnabled, trackIsAudioOrVideo and TrackWrapper are therefore positions in key order.
    */
   final SparseArray<TrackSampleBuffer> sampleQueues;

   boolean released;
   private final Loader loader;

   private boolean prepared;
   private boolean sourcePrepared;
   private int enabledTrackCount;
   private TimeSource timeSource;
   private TrackGroupArray trackGroups;
   private long durationUs;
   private boolean[] trackIsAudioOrVideo;
   private boolean[] trackEnabled;
   private boolean haveAudioVideoTracks;
   private boolean loadingFinished;
   private boolean seenFirstTrackSelection;
   private int lastSampleCount;
   private boolean pendingDiscontinuity;
   private long lastSeekPositionUs;
   /**
    * TIME_UNSET means no reset is pending. Any other value is the position that the next
    * startLoading must restart from.
    */
   private long pendingResetPositionUs;
   /**
    * Stays at POSITION_UNSET until the first load callback stores that load task's length.
    */
   private long firstLoadPosition;

   /**
    * @param uri               The {@link Uri} of the media stream.
    * @param dataSourceFactory The data source to read from.
    * @param extractors        The extractors to use to read the data source.
    * @param minLoadableRetryCount The retry count passed to the loader, or -1 to pick one.
    */
   public ExtractorMediaPeriod(Uri uri, DataSource dataSourceFactory,
      MediaExtractor[] extractors, int minLoadableRetryCount, Handler eventHandler,
      MediaEventListener eventListener, ChannelCallback sourceListener,
      DefaultAllocator allocator,
      String customCacheKey, int loadFlags) {
      this.uri = uri;
      this.dataSourceFactory = dataSourceFactory;
      this.minLoadableRetryCount = minLoadableRetryCount;
      this.eventHandler = eventHandler;
      this.eventListener = eventListener;
      this.sourceListener = sourceListener;
      this.allocator = allocator;
      this.customCacheKey = customCacheKey;
      this.loadFlags = loadFlags;
      loader = new Loader("Loader:ExtractorMediaPeriod");
      extractorHolder = new ExtractorHolder(extractors, this);
      conditionVariable = new ConditionVariable();

      // Both runnables run on handler, so the preparation checks and loader updates happen on the
      // thread that created this period.
      continueLoadingRunnable = new PrepareCheckTask(this);
      onLoaderUpdatedRunnable = new LoaderUpdateTask(this);
      handler = new Handler();
      pendingResetPositionUs = TIME_UNSET;
      sampleQueues = new SparseArray<TrackSampleBuffer>();
      firstLoadPosition = POSITION_UNSET;
   }

   /**
    * The pending callbacks are removed so that queued preparation checks do not run afterwards.
    * The released flag also makes maybeFinishPrepared return early.
    */
   public final void release2() {
      loader.shutdown(new ExtractorReleaseTask(this, extractorHolder));
      handler.removeCallbacksAndMessages(null);
      released = true;
   }

   @Override
   public final void prepare(PlayerEventListener2 callback, long positionUs) {
      // The callback is stored before loading starts because load callbacks and
      // maybeFinishPrepared call it.
      this.callback = callback;
      conditionVariable.open();
      startLoading();
   }

   PlayerEventListener2 callback;

   @Override
   public final TrackGroupArray getTrackGroups() {
      return trackGroups;
   }

   @Override
   public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, PlaybackChannel[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
      // Tracks exist only after maybeFinishPrepared, so selection before that fails this check.
      com.google.common.base.Preconditions.checkState(prepared);
      // Unselect old tracks.
      for (int i = 0; i < selections.length; i++) {
         // A stream is dropped when its selection is gone or when it may not be kept. Its
         // TrackWrapper index identifies which buffer to disable.
         if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
            int track = ((TrackWrapper)streams[i]).index;
            com.google.common.base.Preconditions.checkState(trackEnabled[track]);
            enabledTrackCount--;
            trackEnabled[track] = false;
            sampleQueues.valueAt(track).disable();
            streams[i] = null;
         }
      }
      // Select new tracks.
      boolean seekRequired = false;
      for (int i = 0; i < selections.length; i++) {
         if (streams[i] == null && selections[i] != null) {
            TrackSelection selection = selections[i];
            // Each group wraps exactly one format, so a valid selection holds a single track at
            // index 0.
            com.google.common.base.Preconditions.checkState(selection.length() == 1);
            com.google.common.base.Preconditions.checkState(selection.getIndexInTrackGroup(0) == 0);
            int track = trackGroups.indexOf(selection.getTrackGroup());
            com.google.common.base.Preconditions.checkState(!trackEnabled[track]);
            enabledTrackCount++;
            trackEnabled[track] = true;
            streams[i] = new TrackWrapper(this, track);
            streamResetFlags[i] = true;
            seekRequired = true;
         }
      }

      // On the first selection, buffers for tracks nobody chose are disabled so that their samples
      // are no longer kept.
      if (!seenFirstTrackSelection) {
         // Disable any track not included in the new selection.
         int trackCount = sampleQueues.size();
         for (int i = 0; i < trackCount; i++) {
            if (!trackEnabled[i]) {
               sampleQueues.valueAt(i).disable();
            }
         }
      }

      if (enabledTrackCount == 0) {
         pendingDiscontinuity = false;
         if (loader.isLoading()) {
            loader.cancel();
         }
      } else if (seenFirstTrackSelection ? seekRequired : positionUs != 0) {
         positionUs = seekToUs(positionUs);
         for (int i = 0; i < streams.length; i++) {
            if (streams[i] != null) {
               streamResetFlags[i] = true;
            }
         }
      }

      seenFirstTrackSelection = true;
      return positionUs;
   }

   @Override
   public final void maybeThrowPrepareError() {
      loader.maybeThrowError(Integer.MIN_VALUE);
   }

   @Override
   public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
      updateFirstLoadPosition((ExtractorLoadTask)loadable);
      loadingFinished = true;
      // When the time source gave no duration, the duration becomes the largest queued timestamp
      // plus 10000 µs, or 0 if no samples arrived. For example, 9990000 gives 10000000, and a
      // fresh timeline is dispatched with it.
      if (durationUs == TIME_UNSET) {
         long largestQueuedTimestampUs = getLargestQueuedTimestampUs();
         durationUs =
            largestQueuedTimestampUs == Long.MIN_VALUE ? 0 : largestQueuedTimestampUs + DEFAULT_LAST_SAMPLE_DURATION_US;
         sourceListener.dispatch(new SinglePeriodTimeline(durationUs, timeSource.isEnabled()), null);
      }
      callback.onResult(this);
   }

   @Override
   public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
      boolean released) {
      updateFirstLoadPosition((ExtractorLoadTask)loadable);
      // Buffers are reset only when the cancel was not caused by release and some track is still
      // enabled. Each buffer receives its enabled flag.
      if (!released && enabledTrackCount > 0) {
         int trackCount = sampleQueues.size();
         for (int track = 0; track < trackCount; track++) {
            sampleQueues.valueAt(track).reset(trackEnabled[track]);
         }
         callback.onResult(this);
      }
   }

   @Override
   public final int onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
      IOException error) {
      final ExtractorLoadTask extractorLoadable = (ExtractorLoadTask)loadable;
      updateFirstLoadPosition(extractorLoadable);
      final Handler handler = eventHandler;
      final MediaEventListener eventListener =
         this.eventListener;
      if (handler != null && eventListener != null) {
         // The error notice is posted only when both an event handler and a listener were
         // supplied.
         handler.post(new IoErrorNotifier(this, error));
      }
      if (error instanceof UnsupportedInputException) {
         return 3;
      }
      // Progress means more samples exist than at the last load start or error. The return value
      // is 1 with progress and 0 without, and 3 for unsupported input.
      boolean madeProgress = getExtractedSamplesCount() > lastSampleCount;
      // With no known load length and no timestamp from the time source, loading restarts from
      // byte 0. If the period is prepared, a discontinuity is flagged so that the player rereads
      // from position 0.
      if (firstLoadPosition == POSITION_UNSET
         && (timeSource == null || timeSource.getTimestamp() == TIME_UNSET)) {
         lastSeekPositionUs = 0;
         pendingDiscontinuity = prepared;
         int trackCount = sampleQueues.size();
         for (int i = 0; i < trackCount; i++) {
            sampleQueues.valueAt(i).reset(!prepared || trackEnabled[i]);
         }
         extractorLoadable.setLoadPosition(0, 0);
      }
      lastSampleCount = getExtractedSamplesCount();
      return madeProgress ? 1 : 0;
   }

   @Override
   public final TrackSink createView(int track, int type) {
      // Repeated calls for the same track id return the same buffer. A new buffer reports format
      // changes back here, which triggers another preparation check.
      TrackSampleBuffer sampleQueue = sampleQueues.get(track);
      if (sampleQueue == null) {
         sampleQueue = new TrackSampleBuffer(allocator);
         sampleQueue.setFormatListener(this);
         sampleQueues.put(track, sampleQueue);
      }
      return sampleQueue;
   }

   @Override
   public final void release() {
      // Marks the source side as ready, which is one of the conditions that maybeFinishPrepared
      // waits for.
      sourcePrepared = true;
      handler.post(continueLoadingRunnable);
   }

   @Override
   public final void discardBuffer(long positionUs) {
   }

   @Override
   public final void onUpstreamFormatChanged(MediaTrackFormat trackFormat) {
      handler.post(continueLoadingRunnable);
   }

   @Override
   public final long seekToUs(long positionUs) {
      // Requires setListener to have been called. When the time source is not enabled, every seek
      // goes to 0.
      if (!timeSource.isEnabled()) {
         positionUs = 0;
      }
      lastSeekPositionUs = positionUs;
      // If we're not pending a reset, see if we can seek within the sample queues.
      boolean seekInsideBuffer = !isPendingReset();
      int trackCount = sampleQueues.size();
      for (int i = 0; seekInsideBuffer && i < trackCount; i++) {
         if (trackEnabled[i]) {
            seekInsideBuffer = sampleQueues.valueAt(i).advanceTo(positionUs, false);
         }
      }
      // If we failed to seek within the sample queues, we need to restart.
      if (!seekInsideBuffer) {
         pendingResetPositionUs = positionUs;
         loadingFinished = false;

         // An active load is cancelled, and its cancel callback resets the buffers. Without a
         // load, the buffers are reset here directly.
         if (loader.isLoading()) {
            loader.cancel();
         } else {
            for (int i = 0; i < trackCount; i++) {
               sampleQueues.valueAt(i).reset(trackEnabled[i]);
            }
         }
      }
      pendingDiscontinuity = false;
      return positionUs;
   }

   @Override
   public final long readDiscontinuity() {
      // The last seek position is reported once, and later calls return TIME_UNSET until another
      // discontinuity is flagged.
      if (pendingDiscontinuity) {
         pendingDiscontinuity = false;
         return lastSeekPositionUs;
      }
      return TIME_UNSET;
   }

   @Override
   public final long getBufferedPositionUs() {
      if (loadingFinished) {
         return Long.MIN_VALUE;
      }
      if (isPendingReset()) {
         return pendingResetPositionUs;
      }
      long largestQueuedTimestampUs;
      // With audio or video present, the smallest of their largest timestamps is used, so the
      // slowest of them limits the result. For example, audio at 4000000 and video at 3500000 give
      // 3500000.
      if (haveAudioVideoTracks) {
         largestQueuedTimestampUs = Long.MAX_VALUE;
         int trackCount = sampleQueues.size();
         for (int i = 0; i < trackCount; i++) {
            if (trackIsAudioOrVideo[i]) {
               largestQueuedTimestampUs = Math.min(largestQueuedTimestampUs,
                  sampleQueues.valueAt(i).getLargestTimestampUs());
            }
         }
      } else {
         largestQueuedTimestampUs = getLargestQueuedTimestampUs();
      }
      // Long.MIN_VALUE here means no samples are queued, so the last seek position is reported
      // instead.
      return largestQueuedTimestampUs == Long.MIN_VALUE ? lastSeekPositionUs : largestQueuedTimestampUs;
   }

   @Override
   public final boolean continueLoading(long positionUs) {
      if (loadingFinished || (prepared && enabledTrackCount == 0)) {
         return false;
      }
      boolean continuedLoading = conditionVariable.open();
      // An idle loader gets a new load, which once prepared is allowed only with a reset pending
      // (see startLoading).
      if (!loader.isLoading()) {
         startLoading();
         continuedLoading = true;
      }
      return continuedLoading;
   }

   @Override
   public final long getNextLoadPositionUs() {
      return enabledTrackCount == 0 ? Long.MIN_VALUE : getBufferedPositionUs();
   }

   @Override
   public final void setListener(TimeSource timeSource) {
      this.timeSource = timeSource;
      handler.post(continueLoadingRunnable);
   }
   boolean isReady(int track) {
      return loadingFinished || (!isPendingReset() && sampleQueues.valueAt(track).hasNextSample());
   }

   final void skipData(int track, long positionUs) {
      TrackSampleBuffer sampleQueue = sampleQueues.valueAt(track);
      // Past the end of a finished stream, skipping jumps to the end. Otherwise it advances to the
      // position.
      if (loadingFinished && positionUs > sampleQueue.getLargestTimestampUs()) {
         sampleQueue.advanceToEnd();
      } else {
         sampleQueue.advanceTo(positionUs, true);

      }
   }

   final int readData(int track, FormatHolder formatHolder, DecoderInputBuffer buffer,
      boolean formatRequired) {
      // -3 is returned while a discontinuity or reset is pending, so no stale samples are handed
      // out before the player catches up.
      if (pendingDiscontinuity || isPendingReset()) {
         return -3;
      }
      return sampleQueues.valueAt(track).read(formatHolder, buffer, formatRequired,
         loadingFinished, lastSeekPositionUs);
   }

   final void cancelLoading() {
      loader.maybeThrowError(Integer.MIN_VALUE);

   }

   private void startLoading() {
      final ExtractorLoadTask loadable = new ExtractorLoadTask(this, uri, dataSourceFactory, extractorHolder,
         conditionVariable);
      if (prepared) {
         com.google.common.base.Preconditions.checkState(isPendingReset());
         // A reset at or past the known duration ends loading without a new load. With durationUs
         // 10000000 and a pending reset of 10000000, loadingFinished becomes true.
         if (durationUs != TIME_UNSET && pendingResetPositionUs >= durationUs) {
            loadingFinished = true;
            pendingResetPositionUs = TIME_UNSET;
            return;
         }
         loadable.setLoadPosition(timeSource.getDelay(pendingResetPositionUs),
            pendingResetPositionUs);
         pendingResetPositionUs = TIME_UNSET;
      }
      lastSampleCount = getExtractedSamplesCount();
      int minRetryCount = minLoadableRetryCount;
      // -1 asks for a computed count: 6 when prepared with no known load length and no timestamp,
      // otherwise 3.
      if (minRetryCount == -1) {
         minRetryCount = prepared && firstLoadPosition == POSITION_UNSET
            && (timeSource == null || timeSource.getTimestamp() == TIME_UNSET) ? 6 : 3;
      }
      loader.startLoading(loadable, this, minRetryCount);
   }

   private void updateFirstLoadPosition(ExtractorLoadTask loadable) {
      // Only the first load callback records a length, and later ones leave it unchanged.
      if (firstLoadPosition == POSITION_UNSET) {
         firstLoadPosition = loadable.length;
      }
   }

   private long getLargestQueuedTimestampUs() {
      long largestQueuedTimestampUs = Long.MIN_VALUE;
      int trackCount = sampleQueues.size();
      for (int i = 0; i < trackCount; i++) {
         largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs,
            sampleQueues.valueAt(i).getLargestTimestampUs());
      }
      return largestQueuedTimestampUs;
   }

   final void maybeFinishPrepared() {
      // Preparation waits until the period is not released and not yet prepared, a time source is
      // set and release() has been called. The loop below also waits until every buffer has a
      // format.
      if (released || prepared || timeSource == null || !sourcePrepared) {
         return;
      }
      int trackCount = sampleQueues.size();
      for (int i = 0; i < trackCount; i++) {
         if (sampleQueues.valueAt(i).getFormat() == null) {
            return;
         }
      }
      // Closing the condition variable here pairs with the open calls in prepare and
      // continueLoading.
      conditionVariable.close();
      TrackGroup[] trackArray = new TrackGroup[trackCount];
      trackIsAudioOrVideo = new boolean[trackCount];
      trackEnabled = new boolean[trackCount];
      durationUs = timeSource.getTimestamp();
      for (int i = 0; i < trackCount; i++) {
         MediaTrackFormat format = sampleQueues.valueAt(i).getFormat();
         trackArray[i] = new TrackGroup(format);
         String mimeType = format.sampleMimeType;
         // A track counts as audio or video by its MIME type, which decides whether
         // getBufferedPositionUs uses the minimum rule.
         boolean isAudioVideo = MimeTypes.isVideo(mimeType) || MimeTypes.isAudio(mimeType);
         trackIsAudioOrVideo[i] = isAudioVideo;
         haveAudioVideoTracks |= isAudioVideo;
      }
      trackGroups = new TrackGroupArray(trackArray);
      prepared = true;
      sourceListener.dispatch(new SinglePeriodTimeline(durationUs, timeSource.isEnabled()), null);
      callback.onEvent(this);
   }

   private int getExtractedSamplesCount() {
      int extractedSamplesCount = 0;
      int trackCount = sampleQueues.size();
      for (int i = 0; i < trackCount; i++) {
         extractedSamplesCount += sampleQueues.valueAt(i).getSampleCount();
      }
      return extractedSamplesCount;
   }

   private boolean isPendingReset() {
      return pendingResetPositionUs != TIME_UNSET;
   }

   /**
    * This value equals Long.MIN_VALUE + 1, which keeps it distinct from the Long.MIN_VALUE used
    * for "no samples" and "end of source".
    */
   private static final long TIME_UNSET = -9223372036854775807L;
   private static final long POSITION_UNSET = -1L;
   /**
    * The 10000 µs (10 ms) is added after the last sample when the duration is estimated at load
    * completion.
    */
   private static final long DEFAULT_LAST_SAMPLE_DURATION_US = 10000;
}
