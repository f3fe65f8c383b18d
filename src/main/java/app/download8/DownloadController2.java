/*
 * Runs one download for a RubbitTask on one of four download engines and mirrors that engine's
 * progress into the task's download model and detailed state. start() picks the model object from
 * the DownloadType, then picks the engine from the link or format keyword: an HlsDownloader task,
 * a DASH MediaResource, a multipart ApkInfo, or otherwise a PlaylistInfo. Each engine reports
 * through its own listener field. Every listener first drops the call when cancelled is set, then
 * updates DownloadManager2's started/finished counts, copies the engine's record into the model
 * through an apply method, and forwards a start, progress, complete or error event to the
 * DownloadCallback. cancel() sets the shared flag before stopping whichever engine exists, so
 * callbacks that arrive later are ignored.
 */
package app.download8;

import app.settings3.AppPreferences;
import android.content.Context;

import java.util.List;

import app.apkinfo.ApkInfo;
import app.download.PlatformRequirements;
import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;
import app.download.task.DownloadState;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download2.NetworkTypes;
import app.download3.ConnectivityFilter;
import app.download3.HlsDownloader;
import app.extractor.HttpUtils;
import app.download4.DownloadTask;
import app.download.DownloadManager2;
import app.media.MediaResource;
import app.media3.Media;
import app.media3.Subtitle;
import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;
import app.media4.SubtitleConverter;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import extractor.subtitle.ResultEnvelope;
import app.ffmpeg.core.FileSpec;

import static app.download.task.DownloadState.*;
import app.util2.AppUtils;

/**
 * A single start() call assigns at most one of the four engine fields. cancelled and
 * subtitleConverting are volatile, so a write made from one thread is seen by another thread that
 * is polling the flag or running a listener.
 */
final class DownloadController2 {
    /**
     * Fixed at construction. It selects which model object the apply methods and start() write
     * into, and which DownloadState values they set.
     */
    private final DownloadType downloadType;
    private   DownloadCallback callback;
    /**
     * Engine handle for the PlaylistInfo path. It is stored from the return value of
     * app.download2.DownloadTask.start, and downloadListener.onError returns early while it is
     * still null.
     */
    private    app.download2.DownloadTask    downloadTask;
    /**
     * Engine handle for the ApkInfo (multipart) path. It is set by
     * app.download5.DownloadTask.launch and stopped in cancel().
     */
    private     app.download5.DownloadTask             mediaTask;
    /**
     * Once true it stays true. Every listener callback and reportEvent check it first, so after
     * cancel() no model updates, DownloadManager2 counts or callback events are produced.
     */
    private   volatile boolean cancelled;
    /**
     * Handle returned by HlsDownloader.start4. cancel() stops it, and streamListener.onFailure
     * reads its state.
     */
    private   HlsDownloader      hlsTask;
    private final RubbitTask                            taskHolder;
    /**
     * Engine handle for the DASH MediaResource path, set from app.download.DownloadTask.start2.
     */
    private   app.download.DownloadTask dashTask;
    private Context context;
    /**
     * Set true just before a subtitle conversion starts and cleared by onSubtitleConverted.
     * downloadSubtitle busy-waits on it.
     */
    private   volatile boolean                          subtitleConverting = false;
    /**
     * Listener for the PlaylistInfo engine. Its updates go through applyTaskInfo, which also
     * handles segment arrays and the rebuilding flag.
     */
    private  app.download2.DownloadTask.DownloadListener downloadListener              = new app.download2.DownloadTask.DownloadListener() {
        @Override
        public void onStart(PlaylistInfo playlistInfo) {
            if (cancelled) {
                return;
            }
            // Each start here is matched by one onTaskFinished in onComplete or onError. Progress
            // events leave the DownloadManager2 counts alone.
            DownloadManager2.getInstance().onTaskStarted();
            // With success false, applyTaskInfo keeps the per-segment chunk arrays; only
            // completion collapses them to one chunk.
            applyTaskInfo(playlistInfo, false);
            reportEvent(DownloadEvent.start);
        }

        @Override
        public void onProgress(PlaylistInfo playlistInfo) {
            if (cancelled) {
                return;
            }
            applyTaskInfo(playlistInfo, false);
            reportEvent(DownloadEvent.progress);
        }

        @Override
        public void onComplete(PlaylistInfo playlistInfo) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            // With success true, applyTaskInfo records a single finished chunk. For
            // GENERAL_DOWNLOAD it also runs downloadSubtitle, which can block for up to 15 seconds
            // before the complete event below is sent.
            applyTaskInfo(playlistInfo, true);
            reportEvent(DownloadEvent.complete);
        }

        @Override
        public void onError(PlaylistInfo playlistInfo, Throwable throwable) {
            if (cancelled) {
                return;
            }
            // This is the only callback that also requires the stored engine handle. An error
            // delivered before start() has stored the returned task, or in its absence, is dropped
            // without counting the task as finished.
            if ( downloadTask == null ) {
              return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyTaskInfo(playlistInfo, false);

            reportEvent(DownloadEvent.error, throwable);
        }
    };
    /**
     * Listener for the HlsDownloader engine. Task records reach the model through
     * applyDownloadTask.
     */
    private HlsDownloader.DownloadListener streamListener = new HlsDownloader.DownloadListener() {
        @Override
        public void onStarted(DownloadTask task) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskStarted();
            // Copies the engine's DownloadTask fields before the start event, so the callback sees
            // the first key and byte counts.
            applyDownloadTask(task, false);

            reportEvent(DownloadEvent.start);
        }

        @Override
        public void onStopped(DownloadTask task) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyDownloadTask(task, true);

            reportEvent(DownloadEvent.complete);
        }

        @Override
        public void onProgressUpdate(DownloadTask task) {
            if (cancelled) {
                return;
            }
            applyDownloadTask(task, false);

            reportEvent(DownloadEvent.progress);
        }

        @Override
        public void onFailure(DownloadTask task, Throwable throwable) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            // Takes the record from the running HlsDownloader's getState() rather than from the
            // task argument passed to this callback.
            applyDownloadTask(hlsTask.getState(), false);

            reportEvent(DownloadEvent.error, throwable);
        }
    };

    /**
     * Listener for the DASH engine. The MediaResource is copied into the model by
     * applyMediaResource, which only acts for the four DASH-related types.
     */
    private  app.download.DownloadTask.Listener dashListener = new app.download.DownloadTask.Listener() {
        @Override
        public void onStart(MediaResource mediaResource) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskStarted();
            applyMediaResource(mediaResource, false);

            reportEvent(DownloadEvent.start);
        }

        @Override
        public void onProgress(MediaResource mediaResource) {
            if (cancelled) {
                return;
            }
            applyMediaResource(mediaResource, false);

            reportEvent(DownloadEvent.progress);
        }

        @Override
        public void onSuccess(MediaResource mediaResource) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyMediaResource(mediaResource, true);

            reportEvent(DownloadEvent.complete);
        }

        @Override
        public void onError2(MediaResource mediaResource, Throwable throwable) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyMediaResource(mediaResource, false);

            reportEvent(DownloadEvent.error, throwable);
        }
    };

    /**
     * Listener for the multipart engine. The ApkInfo record is copied by applyApkInfo, which acts
     * for MULTIPART_TASK_DOWNLOAD and GENERAL_DOWNLOAD only.
     */
    private app.download5.DownloadTask.DownloadListener mediaListener = new app.download5.DownloadTask.DownloadListener() {
        @Override
        public void onStart(ApkInfo apkInfo) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskStarted();
            applyApkInfo(apkInfo, false);

            reportEvent(DownloadEvent.start);
        }

        @Override
        public void onProgress(ApkInfo apkInfo) {
            if (cancelled) {
                return;
            }
            applyApkInfo(apkInfo, false);

            reportEvent(DownloadEvent.progress);
        }

        @Override
        public void onFinish(ApkInfo apkInfo) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyApkInfo(apkInfo, true);

            reportEvent(DownloadEvent.complete);
        }

        @Override
        public void onError(ApkInfo apkInfo, Throwable throwable) {
            if (cancelled) {
                return;
            }
            DownloadManager2.getInstance().onTaskFinished();
            applyApkInfo(apkInfo, false);

            reportEvent(DownloadEvent.error, throwable);
        }
    };

    /**
     * Only stores its arguments; nothing runs until start(). A null callback is tolerated because
     * reportEvent returns when it is null.
     */
    public DownloadController2(RubbitTask taskHolder, DownloadType downloadType, Context context, DownloadCallback callback) {
        this.taskHolder = taskHolder;
        this.downloadType = downloadType;

        this.context = context;
        this.callback = callback;
    }

    /**
     * Used for start, progress and complete events, which carry no throwable.
     */
    private void reportEvent(DownloadEvent event) {
        reportEvent(event, null);
    }

    /**
     * Translates an internal event into a DownloadCallback call. Both the cancelled flag and a
     * null callback silence it. The cancelled check repeats the one in the listeners because
     * start() also reports events directly.
     */
    private void reportEvent(DownloadEvent event, Throwable e) {
        if (cancelled) {
            return;
        }

        if (callback == null) {
            return;
        }
        switch (event) {
            case start:
                callback.onStart(downloadType);
                break;

            case progress:
                callback.onProgress(downloadType);
                break;

            case complete:
                // Runs before callback.onComplete so that the receiver already sees the completed
                // detailed state where reportComplete sets one.
                reportComplete();

                callback.onComplete(downloadType);
                break;

            case error:
                // Hands this controller to the receiver along with the type. e is null when the
                // error comes from start()'s catch block.
                callback.onError(this,downloadType, e);
                break;
        }
    }

    /**
     * With randomUrl false, the argument is a format keyword compared with "dash" ignoring case.
     * With true, it is a URL, and its extension as returned by HttpUtils.getExtension must equal
     * "fragments" ignoring case. A null extension gives false.
     */
    private boolean isDashUrl(String url, boolean randomUrl) {
        if (!randomUrl) {
            return "dash".equalsIgnoreCase(url);
        } else {
            String ext = HttpUtils.getExtension(url);
            return ext != null && ext.equalsIgnoreCase("fragments");
        }
    }

    /**
     * Same shape as isDashUrl. The keyword "hls" matches when randomUrl is false; otherwise the
     * URL matches when getExtension yields "m3u8" in any letter case. For example, a link whose
     * extension comes back as "M3U8" counts as HLS.
     */
    private boolean isHlsUrl(String url, boolean randomUrl) {
        if (!randomUrl) {
            return "hls".equalsIgnoreCase(url);
        } else {
            String ext = HttpUtils.getExtension(url);
            return ext != null && ext.equalsIgnoreCase("m3u8");
        }
    }

    /**
     * Same shape as isDashUrl, with the keyword "multi" and the extension "mmd".
     */
    private boolean isMultiUrl(String url, boolean randomUrl) {
        if (!randomUrl) {
            return "multi".equalsIgnoreCase(url);
        } else {
            String ext = HttpUtils.getExtension(url);
            return ext != null && ext.equalsIgnoreCase("mmd");
        }
    }

    /**
     * Called only from start()'s catch block. It checks connectivity once, then stores NO_INTERNET
     * when offline or UNKNOWN_DOWNLOAD_ERROR otherwise, using the error enum each model type
     * expects. The switch is on the holder's own type, not on downloadType, and holder types
     * without a case get no stored error.
     */
    private void reportDownloadError() {
        boolean isOnline = app.util2.AppUtils.NetworkUtils.isConnected(context);
        switch (taskHolder.getType()) {
            case HLS_TASK:
                taskHolder.getHlsTask().setLastError(!isOnline ? ConversionError.NO_INTERNET : ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                taskHolder.getDownloadAndConvertToAudio().setLastError(!isOnline ? ConversionError.NO_INTERNET : ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                break;

            case HACKED_DOWNLOAD_MUX:
                taskHolder.getDownloadAndMux().setLastMuxingError(!isOnline ? MuxingError.NO_INTERNET : MuxingError.UNKNOWN_DOWNLOAD_ERROR);
                break;

            case SIMPLE_HACKED_DOWNLOAD:
                taskHolder.getSimpleHackedDownload().setLastSimpleHackedError(!isOnline ? SimpleDownloadError.NO_INTERNET : SimpleDownloadError.UNKNOWN_DOWNLOAD_ERROR);
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                taskHolder.getMultiPartDownloadAndMerge().setLastError(!isOnline ? ConversionError.NO_INTERNET : ConversionError.UNKNOWN_DOWNLOAD_ERROR);
                break;

            case GENERAL_DOWNLOAD:
                taskHolder.getGeneralDownload().setLastGeneralDownloadError(!isOnline ? DownloadError.NO_INTERNET : DownloadError.UNKNOWN_DOWNLOAD_ERROR);
                break;
        }
    }

    /**
     * Completion callback of SubtitleConverter. Clearing the flag ends the polling loop in
     * downloadSubtitle; the envelope itself is not read.
     */
    private void onSubtitleConverted(ResultEnvelope envelope) {
        subtitleConverting = false;
    }

    /**
     * Only the simple (plain and DASH) and general types get a *_COMPLETE detailed state here.
     * Every other type, including the mux, conversion, HLS, multipart and subtitle types, keeps
     * its current state and only gets callback.onComplete.
     */
    private void reportComplete() {
        switch (downloadType) {
            case SIMPLE_HACKED_DOWNLOAD:
            case SIMPLE_DASH_HACKED_DOWNLOAD:
                taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                break;
            case GENERAL_DOWNLOAD:
                taskHolder.setDetailedState(DownloadState.GENERAL_DOWNLOAD_COMPLETE);
                break;
        }
    }

    /**
     * Copies a PlaylistInfo snapshot into the model. It acts only for the four hacked types listed
     * and for GENERAL_DOWNLOAD; any other type, such as SUBTITLE_DOWNLOAD, leaves everything
     * untouched. Each call also sets the matching *_RUNNING state, including on completion, and
     * reportComplete may then overwrite it.
     */
    private void applyTaskInfo(PlaylistInfo playlistInfo, boolean success) {
        if (downloadType.equals(DownloadType.SIMPLE_HACKED_DOWNLOAD)
                || downloadType.equals(DownloadType.MUX_TASK_VIDEO_DOWNLOAD)
                || downloadType.equals(DownloadType.MUX_TASK_AUDIO_DOWNLOAD)
                || downloadType.equals(DownloadType.CONVERSION_TASK_DOWNLOAD)) {

            // The switch covers exactly the four types admitted by the if above, so hackedDownload
            // is assigned before it is used.
            HackedDownload hackedDownload = null;
            switch (downloadType) {
                case SIMPLE_HACKED_DOWNLOAD:
                    taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getSimpleHackedDownload();
                    break;

                case MUX_TASK_VIDEO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getVideoToMux();
                    break;

                case MUX_TASK_AUDIO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getAudioToMux();
                    break;

                case CONVERSION_TASK_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndConvertToAudio().getDownload();
                    break;
            }

            // Rebuilding is reset to false on every update and is set again below only while the
            // playlist reports isSequential on a non-final update.
            hackedDownload.setFastDownloaderTaskId(playlistInfo.getCacheKey());
            hackedDownload.setResumable(playlistInfo.isComplete());
            hackedDownload.setSize(playlistInfo.getDownloadedBytes());
            hackedDownload.setRebuilding(false);

            // On success, the chunk arrays collapse to one entry whose size and current length are
            // both the downloaded bytes. For example, 5000 bytes gives {5000} and {5000}.
            if (success) {
                hackedDownload.setChunksSizes(new long[] {playlistInfo.getDownloadedBytes()});
                hackedDownload.setChunksCurrentLengths(new long[] {playlistInfo.getDownloadedBytes()});
            } else {
                // While sequential, the model is marked rebuilding and its rebuilding progress is
                // taken from the retry count.
                if (playlistInfo.isSequential()) {
                    {
                        hackedDownload.setRebuilding(true);
                        hackedDownload.setRebuildingProgress(playlistInfo.getRetryCount());
                    }
                }

                // With no segments, both chunk arrays are set to null rather than to empty arrays.
                List<SegmentRange> segments = playlistInfo.getSegments();
                if (segments == null || segments.size() == 0) {
                    hackedDownload.setChunksSizes(null);
                    hackedDownload.setChunksCurrentLengths(null);
                } else {
                    int chunksCount = segments.size();

                    // The arrays are replaced only when either one is missing or its length
                    // differs from the segment count. Otherwise the loop below writes into the
                    // arrays returned by the getters.
                    if (hackedDownload.getChunksSizes() == null || hackedDownload.getChunksCurrentLengths() == null
                            || hackedDownload.getChunksSizes().length != chunksCount || hackedDownload.getChunksCurrentLengths().length != chunksCount) {
                        hackedDownload.setChunksSizes(new long[chunksCount]);
                        hackedDownload.setChunksCurrentLengths(new long[chunksCount]);
                    }

                    // Each segment becomes one chunk. For example, segments with (count,
                    // downloaded) of (100,40), (100,100) and (50,0) give sizes {100,100,50} and
                    // current lengths {40,100,0}.
                    for (int i = 0; i < chunksCount; i++) {
                        SegmentRange range = segments.get(i);

                        hackedDownload.getChunksSizes()[i] = range.getCount();
                        hackedDownload.getChunksCurrentLengths()[i] = range.getDownloadedCount();
                    }
                }
            }

            // Fills the speed and up-time fields from the start time and the expected size.
            hackedDownload.setCurrentDownloadSpeed(playlistInfo.getStartTime());
            hackedDownload.setUpTime(playlistInfo.getExpectedSize());
        } else if (downloadType.equals(DownloadType.GENERAL_DOWNLOAD)) {
            // GENERAL_DOWNLOAD follows the same steps as the hacked branch above, using the
            // GeneralDownload model and one fixed running state.
            taskHolder.setDetailedState(DownloadState.GENERAL_DOWNLOAD_RUNNING);

            GeneralDownload generalDownload = taskHolder.getGeneralDownload();
            generalDownload.setFastDownloaderTaskId(playlistInfo.getCacheKey());
            generalDownload.setSize(playlistInfo.getDownloadedBytes());

            generalDownload.setResumable(playlistInfo.isComplete());
            generalDownload.setRebuilding(false);

            if (success) {
                {
                    generalDownload.setChunksSizes(new long[] {playlistInfo.getDownloadedBytes()});
                    generalDownload.setChunksCurrentLengths(new long[] {playlistInfo.getDownloadedBytes()});
                }

                // Runs only on success and before the listener sends the complete event, so an srt
                // conversion finishes or times out first.
                downloadSubtitle(generalDownload);
            } else {
                if (playlistInfo.isSequential()) {
                    {
                        generalDownload.setRebuilding(true);
                        generalDownload.setRebuildingProgress(playlistInfo.getRetryCount());
                    }
                }

                List<SegmentRange> segments = playlistInfo.getSegments();
                if (segments == null || segments.size() == 0) {
                    generalDownload.setChunksSizes(null);
                    generalDownload.setChunksCurrentLengths(null);
                } else {
                    int chunksCount = segments.size();

                    if (generalDownload.getChunksSizes() == null || generalDownload.getChunksCurrentLengths() == null
                            || generalDownload.getChunksSizes().length != chunksCount || generalDownload.getChunksCurrentLengths().length != chunksCount) {
                        generalDownload.setChunksSizes(new long[chunksCount]);
                        generalDownload.setChunksCurrentLengths(new long[chunksCount]);
                    }

                    for (int i = 0; i < chunksCount; i++) {
                        SegmentRange range = segments.get(i);

                        generalDownload.getChunksSizes()[i] = range.getCount();
                        generalDownload.getChunksCurrentLengths()[i] = range.getDownloadedCount();
                    }
                }
            }

            generalDownload.setCurrentDownloadSpeed(playlistInfo.getStartTime());
            generalDownload.setUpTime(playlistInfo.getExpectedSize());
        }
    }

    /**
     * Copies a MediaResource into the model for the four DASH-related types only; for any other
     * type nothing happens. Resumable is always set to true on this path, and the model's size is
     * the ready position.
     */
    private void applyMediaResource(MediaResource mediaResource, boolean success) {
        if (downloadType.equals(DownloadType.MUX_TASK_DASH_VIDEO_DOWNLOAD)
                || downloadType.equals(DownloadType.MUX_TASK_DASH_AUDIO_DOWNLOAD)
                || downloadType.equals(DownloadType.CONVERSION_DASH_TASK_DOWNLOAD)
                || downloadType.equals(DownloadType.SIMPLE_DASH_HACKED_DOWNLOAD)) {

            HackedDownload hackedDownload = null;
            switch (downloadType) {
                case MUX_TASK_DASH_VIDEO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getVideoToMux();
                    break;

                case MUX_TASK_DASH_AUDIO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getAudioToMux();
                    break;

                case CONVERSION_DASH_TASK_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndConvertToAudio().getDownload();
                    break;

                case SIMPLE_DASH_HACKED_DOWNLOAD:
                    taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getSimpleHackedDownload();
                    break;
            }

            // The checksum is stored as the fast-downloader task id on this path.
            hackedDownload.setFastDownloaderTaskId(mediaResource.getChecksum());
            hackedDownload.setResumable(true);
            hackedDownload.setSize(mediaResource.getReadyPosition());
            hackedDownload.setRebuilding(false);

            // On success, both chunk entries take the bytes read.
            if (success) {
                hackedDownload.setChunksSizes(new long[] {mediaResource.getBytesRead()});
                hackedDownload.setChunksCurrentLengths(new long[] {mediaResource.getBytesRead()});
            } else {
                // While running, there is a single chunk whose size is the ready position and
                // whose current length is the bytes read. For example, 800 and 300 give {800} and
                // {300}.
                hackedDownload.setChunksSizes(new long[] {mediaResource.getReadyPosition()});
                hackedDownload.setChunksCurrentLengths(new long[] {mediaResource.getBytesRead()});
            }

            hackedDownload.setCurrentDownloadSpeed(mediaResource.getTimestamp());
            hackedDownload.setUpTime(mediaResource.getDuration());
        }
    }

    /**
     * Copies an HLS DownloadTask into the model. It acts for the five listed hacked types and for
     * GENERAL_DOWNLOAD; other types, such as the plain or DASH mux types and SUBTITLE_DOWNLOAD,
     * are left untouched. Resumable is always set to true on this path.
     */
    private void applyDownloadTask(DownloadTask task, boolean success) {
        if (downloadType.equals(DownloadType.SIMPLE_HACKED_DOWNLOAD)
                || downloadType.equals(DownloadType.MUX_TASK_HLS_VIDEO_DOWNLOAD)
                || downloadType.equals(DownloadType.MUX_TASK_HLS_AUDIO_DOWNLOAD)
                || downloadType.equals(DownloadType.CONVERSION_TASK_DOWNLOAD)
                || downloadType.equals(DownloadType.HLS_TASK_DOWNLOAD)) {

            HackedDownload hackedDownload = null;
            switch (downloadType) {
                case SIMPLE_HACKED_DOWNLOAD:
                    taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getSimpleHackedDownload();
                    break;

                case MUX_TASK_HLS_VIDEO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getVideoToMux();
                    break;

                case MUX_TASK_HLS_AUDIO_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndMux().getAudioToMux();
                    break;

                case CONVERSION_TASK_DOWNLOAD:
                    taskHolder.setDetailedState(DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getDownloadAndConvertToAudio().getDownload();
                    break;

                case HLS_TASK_DOWNLOAD:
                    taskHolder.setDetailedState(HLS_TASK_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getHlsTask().getDownload();
                    break;
            }

            hackedDownload.setFastDownloaderTaskId(task.getKey());
            hackedDownload.setResumable(true);
            hackedDownload.setSize(task.getDownloadedBytes());
            hackedDownload.setRebuilding(false);

            // On success, both chunk entries take getProgress(). While running, the size entry
            // takes the downloaded bytes and the current-length entry takes getProgress().
            if (success) {
                {
                    hackedDownload.setChunksSizes(new long[] {task.getProgress()});
                    hackedDownload.setChunksCurrentLengths(new long[] {task.getProgress()});
                }
            } else {

                {
                    hackedDownload.setChunksSizes(new long[] {task.getDownloadedBytes()});
                    hackedDownload.setChunksCurrentLengths(new long[] {task.getProgress()});
                }
            }

            // The speed and up-time fields are filled from the task's start and end offsets.
            hackedDownload.setCurrentDownloadSpeed(task.getStartOffset());
            hackedDownload.setUpTime(task.getEndOffset());
        } else if (downloadType.equals(DownloadType.GENERAL_DOWNLOAD)) {
            GeneralDownload generalDownload = taskHolder.getGeneralDownload();
            generalDownload.setFastDownloaderTaskId(task.getKey());
            generalDownload.setSize(task.getDownloadedBytes());

            generalDownload.setResumable(true);
            generalDownload.setRebuilding(false);
            // In this branch the running state is set after the id and size are copied, not
            // before.
            taskHolder.setDetailedState(DownloadState.GENERAL_DOWNLOAD_RUNNING);

            if (success) {
                generalDownload.setChunksSizes(new long[] {task.getProgress()});
                generalDownload.setChunksCurrentLengths(new long[] {task.getProgress()});
            } else {
                generalDownload.setChunksSizes(new long[] {task.getDownloadedBytes()});
                generalDownload.setChunksCurrentLengths(new long[] {task.getProgress()});
            }

            generalDownload.setCurrentDownloadSpeed(task.getStartOffset());
            generalDownload.setUpTime(task.getEndOffset());
        }
    }

    /**
     * Copies a multipart ApkInfo record into the model. The inner switch has a single case, which
     * the if already requires, so hackedDownload is always the multipart model's download.
     */
    private void applyApkInfo(ApkInfo apkInfo, boolean success) {
        if (downloadType.equals(DownloadType.MULTIPART_TASK_DOWNLOAD)) {
            HackedDownload hackedDownload = null;
            switch (downloadType) {

                case MULTIPART_TASK_DOWNLOAD:
                    taskHolder.setDetailedState(MULTI_TASK_DOWNLOAD_RUNNING);
                    hackedDownload = taskHolder.getMultiPartDownloadAndMerge().getDownload();
                    break;
            }

            hackedDownload.setFastDownloaderTaskId(apkInfo.getKey());
            hackedDownload.setResumable(true);
            hackedDownload.setSize(apkInfo.getFileSize());
            hackedDownload.setRebuilding(false);

            // On success, both chunk entries take the data offset. While running, the size entry
            // takes the file size and the current-length entry takes the data offset.
            if (success) {
                {
                    hackedDownload.setChunksSizes(new long[] {apkInfo.getDataOffset()});
                    hackedDownload.setChunksCurrentLengths(new long[] {apkInfo.getDataOffset()});
                }
            } else {

                {
                    hackedDownload.setChunksSizes(new long[] { apkInfo.getFileSize() });
                    hackedDownload.setChunksCurrentLengths(new long[] { apkInfo.getDataOffset() });
                }
            }

            // The speed and up-time fields are filled from the record's updated-at value and its
            // timestamp.
            hackedDownload.setCurrentDownloadSpeed(apkInfo.getUpdatedAt());
            hackedDownload.setUpTime(apkInfo.getTimestamp());
        } else if (downloadType.equals(DownloadType.GENERAL_DOWNLOAD)) {
            {
                // GENERAL_DOWNLOAD mirrors the multipart branch field for field, writing into the
                // GeneralDownload model.
                taskHolder.setDetailedState(GENERAL_DOWNLOAD_RUNNING);
            }

            GeneralDownload generalDownload = taskHolder.getGeneralDownload();
            generalDownload.setFastDownloaderTaskId(apkInfo.getKey());
            generalDownload.setResumable(true);
            generalDownload.setSize(apkInfo.getFileSize());

            generalDownload.setRebuilding(false);

            if (success) {

                {
                    generalDownload.setChunksSizes(new long[] {apkInfo.getDataOffset()});
                    generalDownload.setChunksCurrentLengths(new long[] {apkInfo.getDataOffset()});
                }
            } else {

                {
                    generalDownload.setChunksSizes(new long[] {apkInfo.getFileSize()});
                    generalDownload.setChunksCurrentLengths(new long[] {apkInfo.getDataOffset()});
                }
            }

            generalDownload.setCurrentDownloadSpeed(apkInfo.getUpdatedAt());
            generalDownload.setUpTime(apkInfo.getTimestamp());
        }
    }

    /**
     * Runs on the listener's thread after a general download completes. When the downloaded file's
     * extension is "srt", it converts the file to srt in place and blocks until the converter
     * calls back or about 15 seconds pass. Any exception is printed, so the complete event is
     * still reported.
     */
    private void downloadSubtitle(GeneralDownload generalDownload) {
        try {
            // Reset first, so that for a non-srt file the wait loop below exits at once.
            subtitleConverting = false;
            if (app.util2.AppUtils.StringUtils.equalsIgnoreCase(generalDownload.getFileExtension(), "srt")) {
                // Only the last two path segments of the destination file are passed to the WebVTT
                // and font-size checks.
                String url = app.util2.AppUtils.Digests.takeLastSegments(generalDownload.getDestinationFile().getAbsolutePath(), 2);

                boolean woff = AppUtils.isWebVtt(url);
                boolean font = AppUtils.isFontSizeUrl(url);
                // "text/bcc" is chosen only when the path is not WebVTT but passes isFontSizeUrl.
                // Every other combination converts as "text/vtt".
                String inputMimeType = !woff && font ? "text/bcc" : "text/vtt";

                FileSpec inputFile = new FileSpec(generalDownload.getDownloadLocation(), generalDownload.getFileName(), generalDownload.getFileExtension(), null);
                // Output keeps the same location and file name with the extension "srt", matching
                // the input name.
                FileSpec outputFile = new FileSpec(generalDownload.getDownloadLocation(), generalDownload.getFileName(), "srt", null);

                // Raised before convertToSrt is called, so a callback that runs during that call
                // still clears it and is not overwritten afterwards.
                subtitleConverting = true;
                new SubtitleConverter().convertToSrt(context, inputFile, inputMimeType, outputFile, true, (data) -> {
                    onSubtitleConverted(data);
                });
            }

            // Wait for the conversion callback, for at most 15 seconds.
            long sw = System.currentTimeMillis();
            long time = 0;

            // Polls every 50 ms. It stops when onSubtitleConverted clears the flag or when more
            // than 15000 ms have elapsed since sw.
            while (subtitleConverting) {
                try {
                    // Exceptions from sleep, such as an interrupt, are swallowed and polling
                    // continues until one of the two exit conditions is met.
                    Thread.sleep(50);
                    time = System.currentTimeMillis() - sw;

                    if (time > 15000) {
                        break;
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets cancelled first, so callbacks that race with the engine shutdown are already ignored.
     * Then it stops every engine handle that is non-null; normally only one is set. It does not
     * touch the task's detailed state (reportInterrupted does that).
     */
    public void cancel() {
        cancelled = true;

        if (downloadTask != null) {
            downloadTask.cancel();
        }

        if ( mediaTask != null ) {
          mediaTask.cancel();
        }

        if (hlsTask != null) {
            hlsTask.stop();
        }

        if (dashTask != null) {
            dashTask.cancel();
        }
    }

    /**
     * Chooses the model by downloadType and the engine by link, then launches the engine with the
     * listener that matches it. Any exception records a connectivity-based error on the holder and
     * reports an error event with a null throwable. Types outside the three branches leave every
     * request null, so they reach the PlaylistInfo launch with a null playlist.
     */
    public void start() {
        try {
            MediaResource mediaResource = null;
            // This local shadows the downloadTask field. The field is assigned only at the final
            // PlaylistInfo launch.
            DownloadTask downloadTask = null;
            ApkInfo apkInfo = null;
            // Starts at 1 and is raised to 2 for the mux, conversion and HLS-task types. It is
            // passed only to the PlaylistInfo engine.
            float k = 1;

            PlaylistInfo playlistInfo = null;
            // These are all the hacked types. Each one reads its settings from a HackedDownload
            // model, and the switch below assigns it for every listed case.
            if (downloadType.equals(DownloadType.SIMPLE_HACKED_DOWNLOAD)
                    || downloadType.equals(DownloadType.SIMPLE_DASH_HACKED_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_VIDEO_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_AUDIO_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_DASH_VIDEO_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_DASH_AUDIO_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_HLS_VIDEO_DOWNLOAD)
                    || downloadType.equals(DownloadType.MUX_TASK_HLS_AUDIO_DOWNLOAD)
                    || downloadType.equals(DownloadType.CONVERSION_TASK_DOWNLOAD)
                    || downloadType.equals(DownloadType.CONVERSION_DASH_TASK_DOWNLOAD)
                    || downloadType.equals(DownloadType.MULTIPART_TASK_DOWNLOAD)
                    || downloadType.equals(DownloadType.HLS_TASK_DOWNLOAD)) {

                HackedDownload hackedDownload = null;
                switch (downloadType) {
                    case SIMPLE_HACKED_DOWNLOAD:
                    case SIMPLE_DASH_HACKED_DOWNLOAD:
                        taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getSimpleHackedDownload();
                        break;

                    case MUX_TASK_VIDEO_DOWNLOAD:
                    case MUX_TASK_HLS_VIDEO_DOWNLOAD:
                    case MUX_TASK_DASH_VIDEO_DOWNLOAD:
                        taskHolder.setDetailedState(DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getDownloadAndMux().getVideoToMux();
                        k = 2f;
                        break;

                    case MUX_TASK_AUDIO_DOWNLOAD:
                    case MUX_TASK_HLS_AUDIO_DOWNLOAD:
                    case MUX_TASK_DASH_AUDIO_DOWNLOAD:
                        taskHolder.setDetailedState(DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getDownloadAndMux().getAudioToMux();
                        k = 2f;
                        break;

                    case CONVERSION_TASK_DOWNLOAD:
                    case CONVERSION_DASH_TASK_DOWNLOAD:
                        taskHolder.setDetailedState(DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getDownloadAndConvertToAudio().getDownload();
                        k = 2f;
                        break;

                    case HLS_TASK_DOWNLOAD:
                        taskHolder.setDetailedState(DownloadState.HLS_TASK_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getHlsTask().getDownload();
                        k = 2f;
                        break;

                    case MULTIPART_TASK_DOWNLOAD:
                        taskHolder.setDetailedState(MULTI_TASK_DOWNLOAD_RUNNING);
                        hackedDownload = taskHolder.getMultiPartDownloadAndMerge().getDownload();
                        break;
                }

                // The engine is picked by the first match in the order HLS, DASH, multipart,
                // playlist. Either the format's container keyword or the link's extension can
                // select it.
                if (isHlsUrl(hackedDownload.getFormatInfo().getContainerFormatExtra(), false) || isHlsUrl(hackedDownload.getDownloadLink(), true)) {
                    downloadTask = new DownloadTask(hackedDownload.getDownloadLink(), AppUtils.toHttpHeaders(hackedDownload.getHeaders()),
                            0, hackedDownload.getSize(),
                            hackedDownload.getDownloadLocation(), hackedDownload.getFileName(), hackedDownload.getFormatInfo().getExtension(), hackedDownload.getHackedDownloadId());
                } else if (isDashUrl(hackedDownload.getFormatInfo().getContainerFormatExtra(), false) || isDashUrl(hackedDownload.getDownloadLink(), true)) {
                    // DASH requests are built with the same link, headers, range start 0, known
                    // size, location, name, extension and id as the HLS request above.
                    mediaResource = new MediaResource(hackedDownload.getDownloadLink(), AppUtils.toHttpHeaders(hackedDownload.getHeaders()),
                            0, hackedDownload.getSize(),
                            hackedDownload.getDownloadLocation(), hackedDownload.getFileName(), hackedDownload.getFormatInfo().getExtension(), hackedDownload.getHackedDownloadId());
                } else if (isMultiUrl(hackedDownload.getFormatInfo().getContainerFormatExtra(), false) || isMultiUrl(hackedDownload.getDownloadLink(), true)) {
                    // The multipart request takes headers as a pair list and has no start offset.
                    apkInfo = new ApkInfo(hackedDownload.getDownloadLink(), AppUtils.toPairList(hackedDownload.getHeaders()),
                            hackedDownload.getSize(), hackedDownload.getDownloadLocation(), hackedDownload.getFileName(),
                            hackedDownload.getFormatInfo().getExtension(), hackedDownload.getHackedDownloadId());
                } else {
                    // Fallback playlist request for any other link. It passes true and the model's
                    // maximum chunk count.
                    playlistInfo = new PlaylistInfo(hackedDownload.getDownloadLink(), AppUtils.toPairList(hackedDownload.getHeaders()),
                            hackedDownload.getDownloadLocation(), hackedDownload.getFileName(), hackedDownload.getFormatInfo().getExtension(),
                            hackedDownload.getHackedDownloadId(), true, hackedDownload.getMaxChunksCount());
                }
            } else if (downloadType.equals(DownloadType.GENERAL_DOWNLOAD)) {
                // The general path checks only the link extension for HLS and has no DASH or
                // multipart choice.
                taskHolder.setDetailedState(GENERAL_DOWNLOAD_RUNNING);

                GeneralDownload generalDownload = taskHolder.getGeneralDownload();

                if (isHlsUrl(generalDownload.getDownloadLink(), true)) {
                    downloadTask = new DownloadTask(generalDownload.getDownloadLink(), AppUtils.toHttpHeaders(generalDownload.getHeaders()),
                            0,
                            generalDownload.getSize(),
                            generalDownload.getDownloadLocation(),
                            generalDownload.getFileName(),
                            generalDownload.getFileExtension(),
                            generalDownload.getGeneralDownloadId());
                } else {
                    playlistInfo = new PlaylistInfo(generalDownload.getDownloadLink(), AppUtils.toPairList(generalDownload.getHeaders()), generalDownload.getDownloadLocation(),
                            generalDownload.getFileName(), generalDownload.getFileExtension(), generalDownload.getGeneralDownloadId(), true, generalDownload.getMaxChunksCount());
                }
            } else if (downloadType.equals(DownloadType.SUBTITLE_DOWNLOAD)) {
                // The subtitle path needs both the subtitle item and its media.
                Subtitle subtitle = DownloadTaskUtils.SubtitleFiles.getDownloadItem(taskHolder);
                Media media = DownloadTaskUtils.getVideoInfo(taskHolder);

                // With either one missing, it reports complete at once without downloading.
                // reportComplete has no case for SUBTITLE_DOWNLOAD, so only callback.onComplete
                // runs.
                if (subtitle == null || media == null) {
                    reportEvent(DownloadEvent.complete);
                    return;
                } else if (isHlsUrl(subtitle.getDownloadLink(), true)) {
                    // Size 0 is passed, and the file goes to the app's subtitle directory under a
                    // name built from the media and subtitle.
                    downloadTask = new DownloadTask(subtitle.getDownloadLink(), AppUtils.toHttpHeaders(subtitle.getHeaders()),
                            0,
                            0,
                            DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context),
                            DownloadTaskUtils.SubtitleFiles.buildSubtitleFileName(media, subtitle),
                            subtitle.getExtension(),
                            subtitle.getSubtitleId());
                } else {
                    // Subtitle playlists are limited to 1 chunk.
                    playlistInfo = new PlaylistInfo(subtitle.getDownloadLink(), AppUtils.toPairList(subtitle.getHeaders()), DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context),
                            DownloadTaskUtils.SubtitleFiles.buildSubtitleFileName(media, subtitle),
                            subtitle.getExtension(), subtitle.getSubtitleId(), true, 1);
                }
            }

            // Exactly one request object is non-null after the branches above, or none for the
            // early subtitle return, and it selects the engine and listener.
            if (downloadTask != null) {
                // The filter argument is 6 when the wifi-only preference is on and 1 otherwise.
                // The same choice feeds each engine's network constraint below.
                hlsTask = HlsDownloader.start4(downloadTask, new ConnectivityFilter(AppPreferences.isDownloadOnlyOverWifi() ? 6 : 1), context, streamListener);
            } else if (mediaResource != null) {
                dashTask = app.download.DownloadTask.start2(mediaResource, new PlatformRequirements(AppPreferences.isDownloadOnlyOverWifi() ? 6 : 1), context, dashListener);
            } else if ( apkInfo != null ) {
              mediaTask = app.download5.DownloadTask.launch(context, apkInfo, mediaListener);
            } else {
                // This is the only place the downloadTask field is set. downloadListener.onError
                // depends on it being non-null.
                this.downloadTask = app.download2.DownloadTask.start(playlistInfo, k, new NetworkTypes(AppPreferences.isDownloadOnlyOverWifi() ? 6 : 1), context, downloadListener);
            }
        } catch (Exception e) {
            // The holder's last error is recorded before the error event, so a callback that
            // inspects the holder sees it.
            reportDownloadError();
            reportEvent(DownloadEvent.error);
        }
    }

    /**
     * Sets the *_INTERRUPTED state matching downloadType on the holder passed in, which need not
     * be the field. Plain, DASH and HLS mux variants share one state per track. SUBTITLE_DOWNLOAD
     * has no case and leaves the state unchanged.
     */
    public void reportInterrupted(RubbitTask taskHolder) {
        switch (downloadType) {
            case SIMPLE_HACKED_DOWNLOAD:
            case SIMPLE_DASH_HACKED_DOWNLOAD:
                taskHolder.setDetailedState(SIMPLE_HACKED_DOWNLOAD_INTERRUPTED);
                break;

            case MUX_TASK_VIDEO_DOWNLOAD:
            case MUX_TASK_DASH_VIDEO_DOWNLOAD:
            case MUX_TASK_HLS_VIDEO_DOWNLOAD:
                taskHolder.setDetailedState(DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED);
                break;

            case MUX_TASK_AUDIO_DOWNLOAD:
            case MUX_TASK_DASH_AUDIO_DOWNLOAD:
            case MUX_TASK_HLS_AUDIO_DOWNLOAD:
                taskHolder.setDetailedState(DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED);
                break;

            case CONVERSION_TASK_DOWNLOAD:
            case CONVERSION_DASH_TASK_DOWNLOAD:
                taskHolder.setDetailedState(DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED);
                break;

            case MULTIPART_TASK_DOWNLOAD:
                taskHolder.setDetailedState(MULTI_TASK_DOWNLOAD_INTERRUPTED);
                break;

            case GENERAL_DOWNLOAD:
                taskHolder.setDetailedState(DownloadState.GENERAL_DOWNLOAD_INTERRUPTED);
                break;

            case HLS_TASK_DOWNLOAD:
                taskHolder.setDetailedState(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED);
                break;
        }
    }

    /**
     * Receives the events produced by reportEvent. None of these calls are made after cancel() or
     * for a null callback.
     */
    public interface DownloadCallback {
         void onStart(DownloadType type);

         void onProgress(DownloadType type);

         void onComplete(DownloadType type);

         void onError(DownloadController2 controller,DownloadType type, Throwable throwable);
    }

    /**
     * Selects both the model object and the detailed states used. The actual engine is still
     * chosen by the link in start(), while each apply method only acts for the types it lists.
     */
    public enum DownloadType {
        GENERAL_DOWNLOAD,
        SUBTITLE_DOWNLOAD,

        SIMPLE_HACKED_DOWNLOAD,


        HLS_TASK_DOWNLOAD,

        MUX_TASK_VIDEO_DOWNLOAD,
        MUX_TASK_AUDIO_DOWNLOAD,

        CONVERSION_TASK_DOWNLOAD,
        CONVERSION_DASH_TASK_DOWNLOAD,
        SIMPLE_DASH_HACKED_DOWNLOAD,

        MULTIPART_TASK_DOWNLOAD,

        MUX_TASK_DASH_VIDEO_DOWNLOAD,
        MUX_TASK_DASH_AUDIO_DOWNLOAD,

        MUX_TASK_HLS_VIDEO_DOWNLOAD,
        MUX_TASK_HLS_AUDIO_DOWNLOAD,
    }

    /**
     * Internal events routed through reportEvent. complete also triggers reportComplete, and error
     * carries a throwable.
     */
    private enum DownloadEvent {
        start,
        progress,
        complete,
        error
    }
}
