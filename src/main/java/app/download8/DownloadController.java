/*
 * Runs one RubbitTask as a chain of DownloadController2 phases and reports the outcome to a
 * TaskListener. startTaskForRequestType picks the first phase from the request type. taskCallback
 * then decides what comes next: audio after a mux video phase, a subtitle phase when a subtitle
 * item exists, or the final steps. Failed phases may be re-extracted through ExtractTask and
 * restarted. The cancelled flag and the single currentTask/downloader slots are shared by every
 * callback, so only one phase and one extraction are live at a time.
 */
package app.download8;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;


import extractor.subtitle.ResultEnvelope;

import app.task3.AsyncJob;

import app.media3.LoginResult;
import app.media3.Subtitle;
import app.media3.Media;

import app.error3.PlaylistException;
import app.error3.SegmentException;

import app.error4.NetworkException;
import app.error4.ParseException;

import app.validator.error.ValidatorException;

import app.database.TaskStore;

import app.download.task.DownloadTaskFactory;
import app.download.task.RubbitTask;
import app.download.task.DownloadTaskUtils;

import app.taskcheck.TaskErrorMapper;

import app.mime.MimeTypeUtils;

import app.taskmanager.TagEmbedder;

import app.ffmpeg.core.FileSpec;

import app.media4.SubtitleConverter;

import app.intent2.ExtractTask;

import app.download8.DownloadController2.DownloadType;
import app.util2.AppUtils;

/**
 * Runs one RubbitTask as a chain of DownloadController2 phases, such as video then audio then
 * subtitle, retrying failed phases and reporting to the TaskListener. After cancel() it reports
 * nothing more.
 */
public class DownloadController {
    private final RubbitTask request;
    private Context context;
    private TaskListener callback;
    /**
     * Holds the latest ExtractTask; each new extraction replaces it, and cancel() stops whichever
     * one is held.
     */
    private ExtractTask downloader;
    /**
     * The running phase; startTask cancels it before replacing it, and FallbackCallback uses it to
     * mark the request interrupted.
     */
    private DownloadController2 currentTask;
    /**
     * Updated only by onProgress and 0 until the first progress report, so an age check made
     * before any progress sees a very large gap.
     */
    private long lastProgressTime;
    /**
     * Counts retries of the current run; reset on a fresh start and by onStart after more than 10
     * seconds without progress.
     */
    private int retryCount;
    /**
     * Volatile so that a cancel() made on another thread is seen by the callbacks, which all
     * return early once it is set.
     */
    private volatile boolean cancelled = false;

    public enum DownloadEvent {
        progress, complete, error
    }

    public DownloadController(Context context, RubbitTask request, TaskListener callback) {
        this.request = request;
        this.context = context;
        this.callback = callback;
        this.cancelled = false;
    }

    /**
     * Maps each of the three events to one TaskListener method, passing this controller. Nothing
     * is sent after cancel() or without a listener.
     */
    private void dispatchEvent(DownloadEvent event) {
        if (cancelled || callback == null) return;

        switch (event) {
            case progress:
                callback.onError(this);
                break;
            case complete:
                callback.onStart(this);
                break;
            case error:
                callback.onSuccess(this);
                break;
        }
    }

    /**
     * Receives the re-extraction started by scheduleAudioDownload. On success it feeds the fresh
     * result to DownloadTaskFactory.tryReuseTask and then starts the audio phase.
     */
    private AsyncJob.ResultCallback<LoginResult> downloadListener =
            new AsyncJob.ResultCallback<LoginResult>() {

                @Override
                public void onResult(LoginResult result) {
                    if (isCancelled3()) return;

                    if (result.getStatus()) {
                        DownloadTaskFactory.tryReuseTask(request, result.getSuccess());
                        startTask(getAudioDownloadType());
                    } else {
                        handleExtractionError(result.getError());
                    }
                }

                // Error code 11 starts another extraction on the alternate URL with this same
                // listener, so its result comes back to onResult. Any other error still starts the
                // audio phase using the request as it stands.
                private void handleExtractionError(ExtractionError error) {
                    if (error.getErrorCode() == 11) {
                        downloader = new ExtractTask(context, error.getAltUrl());
                        downloader.setCallback(this);
                        downloader.start();
                    } else if (!cancelled) {
                        startTask(getAudioDownloadType());
                    }
                }
            };

    /**
     * Sets the flag first, so callbacks fired while the phase and the extraction are being
     * cancelled already see it and report nothing.
     */
    public void cancel() {
        cancelled = true;
        if (currentTask != null) currentTask.cancel();
        if (downloader != null) downloader.cancel();
    }

    public RubbitTask getRequest() { return request; }
    public boolean isCancelled3() { return cancelled; }

    /**
     * Picks the first phase from the request type and the format's container extra. For example, a
     * mux request whose extra is "hls" starts MUX_TASK_HLS_VIDEO_DOWNLOAD, and any other value
     * starts the plain variant. A type with no case starts no phase.
     */
    public void startTaskForRequestType() {
        switch (request.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                // Calling equals on the literal gives false for a null extra, so a null selects
                // the non-DASH type.
                boolean dash = "dash".equals(request.getSimpleHackedDownload().getFormatInfo().getContainerFormatExtra());
                startTask(dash ? DownloadType.SIMPLE_DASH_HACKED_DOWNLOAD : DownloadType.SIMPLE_HACKED_DOWNLOAD);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                startTask(DownloadType.MULTIPART_TASK_DOWNLOAD);
                break;
            case HACKED_DOWNLOAD_MUX:
                boolean dashMux = "dash".equals(request.getDownloadAndMux().getVideoToMux().getFormatInfo().getContainerFormatExtra());
                boolean hlsMux = "hls".equals(request.getDownloadAndMux().getVideoToMux().getFormatInfo().getContainerFormatExtra());
                DownloadType type = DownloadType.MUX_TASK_VIDEO_DOWNLOAD;
                if (dashMux) type = DownloadType.MUX_TASK_DASH_VIDEO_DOWNLOAD;
                else if (hlsMux) type = DownloadType.MUX_TASK_HLS_VIDEO_DOWNLOAD;
                startTask(type);
                break;
            case HLS_TASK:
                startTask(DownloadType.HLS_TASK_DOWNLOAD);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                boolean dashConvert = "dash".equals(request.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getContainerFormatExtra());
                startTask(dashConvert ? DownloadType.CONVERSION_DASH_TASK_DOWNLOAD : DownloadType.CONVERSION_TASK_DOWNLOAD);
                break;
            case GENERAL_DOWNLOAD:
                startTask(DownloadType.GENERAL_DOWNLOAD);
                break;
        }
        // Resets retries for the new run; the phase has already been started by this point.
        retryCount = 0;
    }

    /**
     * Cancels any running phase before creating the next, so the previous phase stops before a new
     * one is started. All phases report to taskCallback.
     */
    private void startTask(DownloadType type) {
        if (currentTask != null) currentTask.cancel();
        currentTask = new DownloadController2(request, type, context, taskCallback);
        currentTask.start();
    }

    private void scheduleAudioDownload() {
        if (cancelled) return;

        // Re-extracts when 30 × 60 × 1000 = 1,800,000 ms or more have passed since the last
        // progress report. If no progress was ever reported, the check always holds.
        if (isOldAudioTask()) {
            // The extracted source may have expired, so resolve it again before downloading audio
            if (downloader != null) downloader.cancel();
            downloader = new ExtractTask(context,
                    request.getDownloadAndMux().getAudioToMux().getMedia());
            downloader.setCallback(downloadListener);
            downloader.start();
        } else {
            DownloadType audioType = getAudioDownloadType();
            startTask(audioType);
        }
    }

    private boolean isOldAudioTask() {
        long thirtyMinutes = 30 * 60 * 1000L;
        return (System.currentTimeMillis() - lastProgressTime) >= thirtyMinutes;
    }

    /**
     * Audio uses the same protocol as the video to be muxed: "dash" gives the DASH audio type,
     * "hls" the HLS audio type, and anything else, null included, the plain audio type.
     */
    private DownloadType getAudioDownloadType() {
        String protocol = request.getDownloadAndMux()
                .getVideoToMux().getFormatInfo().getContainerFormatExtra();
        if ("dash".equals(protocol)) return DownloadType.MUX_TASK_DASH_AUDIO_DOWNLOAD;
        else if ("hls".equals(protocol)) return DownloadType.MUX_TASK_HLS_AUDIO_DOWNLOAD;
        else return DownloadType.MUX_TASK_AUDIO_DOWNLOAD;
    }

    /**
     * Finishes the task. After a subtitle phase, a subtitle not already in "srt" is first
     * converted, and completion is reported from onSubtitleConverted instead of here.
     */
    private void handleDownloadComplete(DownloadType type) {
        if (type.equals(DownloadType.SUBTITLE_DOWNLOAD)) {
            Subtitle sub = DownloadTaskUtils.SubtitleFiles.getDownloadItem(request);
            Media media = DownloadTaskUtils.getVideoInfo(request);
            String targetFormat = "srt";

            // Conversion is skipped when the media or subtitle item is missing, or when the
            // subtitle is already "srt". Completion is then reported directly.
            if (media != null && sub != null && !sub.getExtension().equals(targetFormat)) {
                FileSpec source = new FileSpec(
                        DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context),
                        DownloadTaskUtils.SubtitleFiles.buildSubtitleFileName(media, sub),
                        sub.getExtension(),
                        sub.getLanguageCode()
                );
                // Source and target use the same directory, file name and language code and differ
                // only in extension, e.g. "vtt" becomes "srt".
                FileSpec target = new FileSpec(
                        DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context),
                        DownloadTaskUtils.SubtitleFiles.buildSubtitleFileName(media, sub),
                        targetFormat,
                        sub.getLanguageCode()
                );
                new SubtitleConverter().convertToSrt(context, source,
                        MimeTypeUtils.getMimeType(sub.getExtension()), target, true,
                        this::onSubtitleConverted);
                return;
            }
        }
        dispatchEvent(DownloadEvent.complete);
    }

    /**
     * Reports completion whether or not the conversion succeeded. Only on success is the stored
     * subtitle item replaced by a copy with extension "srt".
     */
    private void onSubtitleConverted(ResultEnvelope result) {
        if (result.getStatus()) {
            Subtitle sub = DownloadTaskUtils.SubtitleFiles.getDownloadItem(getRequest());
            if (sub != null) {
                TaskStore store = new TaskStore();
                // Removes the stored task, rewrites its subtitle, and then saves it again, so the
                // saved entry carries the "srt" subtitle.
                store.removeTask(getRequest());
                DownloadTaskUtils.SubtitleFiles.setSubtitle(getRequest(),
                        new Subtitle(sub.getMediaId(), "srt", sub.getDownloadLink(),
                                sub.getLanguageCode(), sub.getKind(), sub.isAutoGenerated(),
                                sub.getLabel(), sub.getHeaders()));
                store.saveTask(getRequest());
            }
        }
        dispatchEvent(DownloadEvent.complete);
    }

    private boolean hasCachedSubtitle() {
        return DownloadTaskUtils.SubtitleFiles.getDownloadItem(request) != null;
    }

    /**
     * Handles the re-extraction started after a retryable phase error. On success the failed phase
     * type is restarted; on final failure the original throwable is reported.
     */
    class FallbackCallback implements AsyncJob.ResultCallback<LoginResult> {
        private Throwable error;
        private DownloadType taskType;

        public FallbackCallback(Throwable e, DownloadType type) {
            this.error = e;
            taskType = type;
        }

        void handleResult(ExtractionError error) {
            // Code 11 chains one more extraction on the alternate URL with this same callback; any
            // other code ends the task as a failure.
            if (error.getErrorCode() == 11) {
                downloader = new ExtractTask(context, error.getAltUrl());
                downloader.setCallback(this);
                downloader.start();
            } else if (!cancelled) {
                // this.error is the phase error kept from construction, not the extraction error
                // passed in. The flag passed is true when the device is offline.
                TaskErrorMapper.reportDownloadFailure(request, this.error,
                        !AppUtils.NetworkUtils.isConnected(context));
                currentTask.reportInterrupted(request);
                dispatchEvent(DownloadEvent.error);
            }
        }

        @Override
        public void onResult(LoginResult result) {
            if (cancelled) return;

            if (result.getStatus()) {
                DownloadTaskFactory.tryReuseTask(request, result.getSuccess());
                startTask(taskType);
            } else {
                handleResult(result.getError());
            }
        }
    }

    /**
     * Receives events from every phase and decides what runs next: a retry, a following phase or
     * the end of the task.
     */
    private DownloadController2.DownloadCallback taskCallback =
            new DownloadController2.DownloadCallback() {

                @Override
                public void onStart(DownloadType type) {
                    if (cancelled) return;

                    // A phase that starts more than 10 seconds after the last progress resets the
                    // retry count, so only errors close together use up the retry budget.
                    if (retryCount != 0 && (System.currentTimeMillis() - lastProgressTime) > 10000) {
                        retryCount = 0;
                    }
                    dispatchEvent(DownloadEvent.progress);
                }

                @Override
                public void onProgress(DownloadType type) {
                    if (cancelled) return;

                    lastProgressTime = System.currentTimeMillis();
                    dispatchEvent(DownloadEvent.progress);
                }

                @Override
                public void onError(DownloadController2 task, DownloadType type, Throwable error) {
                    if (cancelled) return;

                    // Retries only while online and while retryCount is 0, 1 or 2, so at most
                    // three retries happen. Errors that isRetryable rejects, and GENERAL_DOWNLOAD
                    // phases, are never retried.
                    boolean shouldRetry = AppUtils.NetworkUtils.isConnected(context)
                            && retryCount <= 2
                            && isRetryable(error)
                            && !type.equals(DownloadType.GENERAL_DOWNLOAD);

                    if (shouldRetry) {
                        retryCount++;

                        if (downloader != null) downloader.cancel();

                        Media media = DownloadTaskUtils.getVideoInfo(request);
                        // Re-extraction needs the media's web page URL; without it the retry ends
                        // at once as a failure.
                        if (media == null || AppUtils.StringUtils.isBlank(media.getWebPageUrl())) {
                            TaskErrorMapper.reportDownloadFailure(request, error,
                                    !AppUtils.NetworkUtils.isConnected(context));
                            dispatchEvent(DownloadEvent.error);
                        } else {
                            downloader = new ExtractTask(context, media);
                            downloader.setCallback(new FallbackCallback(error, type));
                            downloader.start();
                        }
                        return;
                    }

                    // A subtitle phase that fails and is not retried is treated as completed, so
                    // the task still finishes.
                    if (type.equals(DownloadType.SUBTITLE_DOWNLOAD)) {
                        onComplete(type);
                    } else {
                        task.reportInterrupted(request);
                        TaskErrorMapper.reportDownloadFailure(request, error,
                                !AppUtils.NetworkUtils.isConnected(context));
                        dispatchEvent(DownloadEvent.error);
                    }
                }

                // Returns false for the six listed exception types and their subclasses, and true
                // for every other throwable.
                private boolean isRetryable(Throwable e) {
                    return !(e instanceof SegmentException ||
                            e instanceof ParseException ||
                            e instanceof SecurityException ||
                            e instanceof NetworkException ||
                            e instanceof ValidatorException ||
                            e instanceof PlaylistException);
                }

                @Override
                public void onComplete(DownloadType type) {
                    if (cancelled) return;

                    // Finishing any of the three mux video types leads to the audio phase, and no
                    // later step runs here.
                    if (type == DownloadType.MUX_TASK_VIDEO_DOWNLOAD ||
                            type == DownloadType.MUX_TASK_DASH_VIDEO_DOWNLOAD||
                            type == DownloadType.MUX_TASK_HLS_VIDEO_DOWNLOAD) {
                        scheduleAudioDownload();
                    } else if (type != DownloadType.SUBTITLE_DOWNLOAD && hasCachedSubtitle()) {
                        startTask(DownloadType.SUBTITLE_DOWNLOAD);
                    } else {
                        // Tags are embedded only for SIMPLE_HACKED_DOWNLOAD requests. The stored
                        // error is cleared and the subtitle files are removed before completion is
                        // handled.
                        if (request.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
                            new TagEmbedder(request).embedTags(context);
                        }
                        TaskErrorMapper.clearError(request);
                        DownloadTaskUtils.getInstance().removeSubtitleFiles(request);
                        handleDownloadComplete(type);
                    }
                }
            };
}
