/*
 * Runs one ffmpeg post-processing job for a download task and mirrors its progress and outcome
 * onto that task. The job is one of five kinds: audio conversion, HLS conversion, audio/video
 * muxing, multipart merge, or subtitle mixing. start() picks a start method by task type. That
 * method builds downloadTask, a copy describing the final output, and launches an FfmpegTask on a
 * new thread. The shared taskListener handles the task's callbacks: it updates progress and
 * detailed state on videoTask, moves the suffixed temporary output to its final name, deletes
 * intermediates, embeds tags, and reports to the FfmpegInstallListener. cancel() stops the task,
 * blocks all further notifications and deletes the temporary output in the background. The public
 * static builders rebuild the same output description or path without running anything.
 */
package ffmpeg.install;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;


import ffmpeg.task.ConversionUtils;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

import media.transcode.FilePair;
import media.transcode.TsToMp4Task;

import app.media3.FormatInfo;

import app.downloader.db2.DownloadTaskDao;

import app.apkinfo.ApkInfo;
import app.apkinfo.FileEntry;

import app.download.task.DownloadState;
import app.download.task.DownloadTaskFactory;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

import app.download.error.ConversionError;
import app.download.error.MuxingError;

import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;
import app.conversion.OutputFormat;

import app.taskcheck.TaskErrorMapper;

import app.taskmanager.TagEmbedder;

import app.settings3.AppPreferences;

import app.file.DocumentFile;

import app.ffmpeg.core.FileRef;
import app.ffmpeg.core.FileSpec;
import app.ffmpeg.core.ProgressParser;

import audio.conversion.AudioConversionTask;
import audio.conversion.ConversionOptions;
import audio.conversion.ConversionOptions.AacOptions;
import audio.conversion.ConversionOptions.LameOptions;
import audio.conversion.ConversionOptions.ShineOptions;

import app.media.muxav.MuxAudioVideoParams;
import app.media.muxav.MuxAudioVideoTask;

import app.media.muxsub.MuxSubtitleParams;
import app.media.muxsub.MuxSubtitleTask;

import app.media.convert.ConvertParams;

import app.merge.MergeSource;
import app.merge.MultiPartMergeTask;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import app.util2.AppUtils;

/**
 * The Class VideoTaskExecutor.
 * <p>
 * Executor of video tasks. Executes conversion task, hls commands, muxing task, multipart merge and subtitle task
 * and reports their state to the executor callback.
 */
public class VideoTaskExecutor {
    /**
     * Used to create the ffmpeg plugin, to resolve subtitle file locations and to embed tags after
     * completion.
     */
    private Context context;
    /**
     * The input task, checked in the constructor. Progress, detailed state and error codes are
     * written here, except the completion state, which markTaskComplete puts on downloadTask.
     */
    private RubbitTask videoTask;

    //Executor callback
    private FfmpegInstallListener callback;

    //Copy of the task that describes the ffmpeg output
    private RubbitTask downloadTask;
    /**
     * The ffmpeg job currently running. start() cancels any previous one before creating a new
     * one, and cancel() and convertToAudio read it later.
     */
    private FfmpegTask ffmpegRunnable;

    /**
     * Set by initSubtitleFlag from whether the source output file can be written. It stays true
     * for the task types that method skips.
     */
    private boolean subtitleEnabled = true;

    /**
     * Volatile because cancel() is called from another thread than the ffmpeg worker that calls
     * the listener. Once it is true, notifyEvent drops every event and start() does nothing.
     */
    private volatile boolean cancelled;

    /**
     * Time of the last progress notification in milliseconds. The initial -1 lets the first
     * progress call through the 250 ms throttle.
     */
    private long lastProgressTime = -1;

    //Task callback when executing command
    //The task callback of this class will notify the executor callback
    private FfmpegTaskListener taskListener = new FfmpegTaskListener() {
        // Resets progress to 0 before the start event so a rerun does not show the previous run's
        // value.
        @Override
        public void onStart(FfmpegTask task) {
            setTaskProgress(0);

            notifyEvent(ExecutorEvent.start);
        }

        // Called repeatedly from the worker thread. Task progress and the running state are
        // updated on every call, but the callback is only told at most every 250 ms.
        @Override
        public void onProgress(FfmpegTask task) {
            ProgressParser commandLog = task.getOutputLog();

            // handleTaskEvent runs after the progress is set because, when the parser reports
            // cancelled, it overwrites the progress with the attempt count.
            setTaskProgress(commandLog.getProgress());
            handleTaskEvent(commandLog);

            notifyProgressThrottled();
        }

        // Three outcomes. An m4a-copy conversion falls back to moving the downloaded file into
        // place. A subtitle-mixing failure still finishes the download, without subtitles. Every
        // other failure becomes an error with ffmpeg's error copy attached.
        @Override
        public void onError(FfmpegTask task) {
            // For an m4a source with m4a_copy output the downloaded file already has the target
            // format, so convertToAudio renames it instead of reporting the ffmpeg failure.
            if (isHackedAudioM4a()) {
                convertToAudio();
            } else if (isSimpleHackedDownload()) {
                cleanupAfterFailure();
            } else {
                setTaskProgress(0);
                markTaskInterrupted();

                // The error copy from the failed task is handed to TaskErrorMapper so the task
                // records why ffmpeg failed.
                FileRef fileRef = task.getErrorCopy();
                TaskErrorMapper.reportProcessError(videoTask, fileRef);
                notifyEvent(ExecutorEvent.error);
            }
        }

        // Each start method wrote its output as the file name plus a type suffix. This renames it
        // to the final name, then sets progress to 100, updates sizes, deletes intermediates,
        // embeds tags and reports completion, in that order.
        @Override
        public void onComplete(FfmpegTask task) {
            try {
                // Read from downloadTask, the output description, not videoTask. Location, file
                // name and extension here are therefore those of the produced file.
                HackedDownload hackedDownload = downloadTask.getSimpleHackedDownload();

                DocumentFile tempFile;
                DocumentFile finalFile;

                switch (videoTask.getType()) {
                    case SIMPLE_HACKED_DOWNLOAD:
                        // Subtitle mixing writes into a ".data" subfolder. For example, name
                        // "clip" with extension mp4 gives <location>/.data/clipsub.mp4, which is
                        // moved to <location>/clip.mp4.
                        tempFile = new DocumentFile(hackedDownload.getDownloadLocation() + DocumentFile.separator + ".data"
                                , hackedDownload.getFileName() + getSubSuffix() + "." + hackedDownload.getFormatInfo().getExtension());

                        finalFile = new DocumentFile(hackedDownload.getDownloadLocation()
                                , hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());

                        // Marks the output format as carrying a subtitle stream so the task
                        // metadata matches the muxed file.
                        hackedDownload.getFormatInfo().setHasSubtitleStream(true);

                        // The language code comes from videoTask because startSimpleDownload
                        // cleared the subtitle on the downloadTask copy.
                        if (videoTask.getSimpleHackedDownload().getSubtitle() != null) {
                            hackedDownload.getFormatInfo().setSubtitleLanguageCode(videoTask.getSimpleHackedDownload().getSubtitle().getLanguageCode());
                        }

                        // The move replaces the target (second argument true) and is skipped when
                        // both paths resolve to the same file.
                        if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                            tempFile.moveTo(finalFile, true);
                        }

                        break;
                    // The conversion output sits beside the final file with the "conv" suffix, for
                    // example songconv.mp3 becoming song.mp3.
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                        tempFile = new DocumentFile(hackedDownload.getDownloadLocation(), hackedDownload.getFileName()
                                + getConvSuffix() + "." + hackedDownload.getFormatInfo().getExtension());

                        finalFile = new DocumentFile(hackedDownload.getDownloadLocation()
                                , hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());

                        if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                            tempFile.moveTo(finalFile, true);
                        }

                        break;
                    // HLS output uses the "hls" suffix in the output location computed by
                    // startHlsConversion or startHlsConversionAlt.
                    case HLS_TASK:
                        tempFile = new DocumentFile(hackedDownload.getDownloadLocation(), hackedDownload.getFileName()
                                + getHlsSuffix() + "." + hackedDownload.getFormatInfo().getExtension());

                        finalFile = new DocumentFile(hackedDownload.getDownloadLocation()
                                , hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());

                        if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                            tempFile.moveTo(finalFile, true);
                        }
                        break;
                    // Muxed output uses the "mix" suffix; the format extension comes from the
                    // video stream's format.
                    case HACKED_DOWNLOAD_MUX:
                        tempFile = new DocumentFile(hackedDownload.getDownloadLocation(), hackedDownload.getFileName()
                                + getMixSuffix() + "." + hackedDownload.getFormatInfo().getExtension());

                        finalFile = new DocumentFile(hackedDownload.getDownloadLocation()
                                , hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());

                        if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                            tempFile.moveTo(finalFile, true);
                        }

                        break;
                    // The merged file uses the "multi" suffix and the source download's own
                    // format.
                    case MULTIPART_DOWNLOAD_MERGE:
                        tempFile = new DocumentFile(hackedDownload.getDownloadLocation(), hackedDownload.getFileName()
                                + getMultiSuffix() + "." + hackedDownload.getFormatInfo().getExtension());

                        finalFile = new DocumentFile(hackedDownload.getDownloadLocation()
                                , hackedDownload.getFileName() + "." + hackedDownload.getFormatInfo().getExtension());

                        if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                            tempFile.moveTo(finalFile, true);
                        }

                        break;
                }

                // updateTaskSize measures the final file, so it must run after the move above.
                // Otherwise it falls back to the source sizes.
                setTaskProgress(100);
                updateTaskSize();

                // Intermediates are deleted only after the final file is in place, so a failed
                // move leaves the inputs for a retry.
                cleanupOutputs();

                // Tags are written into the finished file described by downloadTask, after it has
                // its final name.
                TagEmbedder tagEmbedder = new TagEmbedder(downloadTask);
                tagEmbedder.embedTags(context);

                notifyEvent(ExecutorEvent.complete);

            } catch (Exception e) {
                // Any exception, such as a failed move or cleanup, is handled here. Subtitle
                // mixing still completes without subtitles; the other types report a "Could not
                // copy back file" process error.
                if (isSimpleHackedDownload()) {
                    cleanupAfterFailure();
                } else {
                    setTaskProgress(0);
                    FileRef fileRef = new FileRef(FileRef.ErrorCode.process_error, "Could not copy back file");
                    TaskErrorMapper.reportProcessError(videoTask, fileRef);
                    notifyEvent(ExecutorEvent.error);
                }
            }
        }
    };

    /**
     * Instantiates a new video task executor.
     *
     * @param context  the context
     * @param _task    the video task
     * @param callback Ffmpeg callback
     */
    public VideoTaskExecutor(Context context, RubbitTask _task, FfmpegInstallListener callback) {
        // Throws from validateTask for a null task or an unsupported type, so a constructed
        // executor always holds one of the five handled types.
        this.context = context;
        this.videoTask = _task;
        this.callback = callback;
        this.cancelled = false;

        // validateTask must come first. initSubtitleFlag calls type-specific getters on videoTask
        // and would fail on a null task.
        validateTask();
        initSubtitleFlag();
    }

    /**
     * The accepted types are exactly those the start() switch dispatches. Any other type raises a
     * RuntimeException naming the type.
     */
    private void validateTask() {
        if (videoTask == null) {
            throw new RuntimeException("FFMPEGExecutor input videoTask cannot be null");
        }

        if (!(videoTask.getType() == RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO
                || videoTask.getType() == RubbitTask.TaskType.HACKED_DOWNLOAD_MUX
                || videoTask.getType() == RubbitTask.TaskType.HLS_TASK
                || videoTask.getType() == RubbitTask.TaskType.MULTIPART_DOWNLOAD_MERGE
                || videoTask.getType() == RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {

            throw new RuntimeException("FFMPEGExecutor input videoTask type should be conversion or muxing or hls or subtitled simple hacked. Current type is :: "
                    + videoTask.getType().name());
        }
    }

    /**
     * Notify the callback about a task event
     */
    private void notifyEvent(ExecutorEvent event) {
        // Events are dropped after cancel() and when no callback was given. In that case the
        // completion and interruption states below are not written either.
        if (!cancelled && callback != null) {
            switch (event) {
                case start:
                    callback.onStart(this);
                    break;
                case complete:
                    // The complete state is set on the downloadTask copy, not on videoTask, before
                    // the callback receives the executor.
                    markTaskComplete();
                    callback.onFinish(this);
                    break;
                case progress:
                    callback.onProgress(this);
                    break;
                case error:
                    // Sets the type's interrupted state on videoTask before the callback reads it.
                    markTaskInterrupted();
                    callback.onError(this);
                    break;
            }
        }
    }

    /**
     * Lets a progress event through only when more than 250 ms have passed since the last one. For
     * example, calls at 1000, 1100 and 1300 ms send events at 1000 and 1300 only.
     */
    private void notifyProgressThrottled() {
        if (System.currentTimeMillis() - lastProgressTime > 250) {
            lastProgressTime = System.currentTimeMillis();
            notifyEvent(ExecutorEvent.progress);
        }
    }

    /**
     * Fallback for a failed m4a_copy conversion. It moves the downloaded file itself to the final
     * output name, reporting move progress, then finishes like onComplete. If any step throws, the
     * ffmpeg error copy is reported instead.
     */
    private void convertToAudio() {
        try {
            // The source is the download's output file, not the "conv" temporary that ffmpeg
            // failed to produce.
            DocumentFile tempFile = videoTask.getDownloadAndConvertToAudio().getDownload().getOutputFile();
            DocumentFile finalFile = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation(),
                    downloadTask.getSimpleHackedDownload().getFileName() + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

            // Keeps the task in the running conversion state while the move stands in for the
            // conversion.
            videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_RUNNING);
            notifyProgressThrottled();

            if (!tempFile.getAbsolutePath().equals(finalFile.getAbsolutePath())) {
                // Move progress is written into the task, but no progress event is sent here; only
                // the single throttled notification above goes out.
                tempFile.moveTo(finalFile, true, new DocumentFile.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        setTaskProgress(progress);
                    }
                });
            }

            setTaskProgress(100);
            updateTaskSize();

            // Runs cleanupOutputs for the conversion type, which deletes the download location
            // unless the conversion was direct.
            cleanupOutputs();

            TagEmbedder tagEmbedder = new TagEmbedder(downloadTask);

            tagEmbedder.embedTags(context);

            notifyEvent(ExecutorEvent.complete);
        } catch (Exception e) {
            setTaskProgress(0);
            markTaskInterrupted();

            // Reads ffmpegRunnable's error copy, so this path relies on the failed ffmpeg job that
            // triggered the fallback.
            FileRef fileRef = ffmpegRunnable.getErrorCopy();

            TaskErrorMapper.reportProcessError(videoTask, fileRef);

            notifyEvent(ExecutorEvent.error);
        }
    }

    /**
     * Deletes the inputs of a finished job according to the task type. Every deletion is quiet, so
     * a missing file does not stop completion.
     */
    private void cleanupOutputs() {
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                boolean isDirect = videoTask.getDownloadAndConvertToAudio().isDirectConvert();

                // A direct conversion used a file that already sat in the user's folder, so its
                // location is left in place.
                if (!isDirect) {
                    DocumentFile tempFile = new DocumentFile(videoTask.getDownloadAndConvertToAudio().getDownload().getDownloadLocation());
                    // The user's default download location is never deleted, even when the
                    // download sits directly in it.
                    if (!tempFile.getAbsolutePath().equals(AppPreferences.getDefaultDownloadLocation())) {
                        tempFile.deleteQuietly();
                    }
                }

                break;
            }
            // Deletes the path named by the video download's location; the muxed output was
            // written to the location cut before the muxing data.
            case HACKED_DOWNLOAD_MUX: {
                DocumentFile videoFile = new DocumentFile(videoTask.getDownloadAndMux().getVideoToMux().getDownloadLocation());

                videoFile.deleteQuietly();
                break;
            }
            // Deletes the HLS source file once the converted file exists.
            case HLS_TASK: {
                DocumentFile hlsFile = videoTask.getHlsTask().getDownload().getOutputFile();

                hlsFile.deleteQuietly();
                break;
            }
            // Loads the part list again from the database by download id and deletes every
            // recorded part file.
            case MULTIPART_DOWNLOAD_MERGE: {
                ApkInfo apkInfo = new DownloadTaskDao().getTask(videoTask.getMultiPartDownloadAndMerge().getDownload().getHackedDownloadId());
                for (FileEntry fileDb : apkInfo.getFiles()) {
                    DocumentFile file = fileDb.toDescriptor();
                    file.deleteQuietly();
                }
                break;
            }
            // Deletes the subtitle file that was mixed in; createSubtitleRunner returning null
            // means there is nothing to delete.
            case SIMPLE_HACKED_DOWNLOAD: {
                DocumentFile subtitleFile = DownloadTaskUtils.SubtitleFiles.createSubtitleRunner(videoTask, context);

                if (subtitleFile != null) {
                    subtitleFile.deleteQuietly();
                }
            }
        }
    }

    /**
     * Ends a subtitle-mixing task that could not or did not mix, keeping the downloaded video
     * without subtitles. It deletes the subtitle and any partial ".data" output, then completes.
     * Any exception during cleanup is only printed, and completion is still reported.
     */
    private void cleanupAfterFailure() {
        try {
            DocumentFile subtitle = DownloadTaskUtils.SubtitleFiles.createSubtitleRunner(videoTask, context);

            if (subtitle != null) {
                subtitle.delete();
            }

            // The same ".data"/<name>sub.<ext> path that startSimpleDownload uses as the ffmpeg
            // output.
            DocumentFile source = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation()
                    + DocumentFile.separator + ".data"
                    , downloadTask.getSimpleHackedDownload().getFileName() + getSubSuffix() + "." +
                    downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

            source.delete();

            setTaskProgress(100);
            updateTaskSize();

            cleanupOutputs();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not cleanup threw, so the download is always reported complete.
        notifyEvent(ExecutorEvent.complete);
    }

    //SUFFIX BUILDERS
    private String getHlsSuffix() {
        // Each suffix goes between the file name and extension of an intermediate output. The
        // start methods, onComplete and cancel must all build the same name from it.
        return "hls";
    }

    private String getConvSuffix() {
        // Suffix for audio conversion output, for example nameconv.mp3.
        return "conv";
    }

    private String getMixSuffix() {
        // Suffix for audio/video muxing output.
        return "mix";
    }

    /**
     * Rebuilds the RubbitTask that startMuxing would create for a mux task, without running
     * ffmpeg. The output combines the video's format with the audio stream's codec, bitrate and
     * language. It is placed in the location cut before the muxing data.
     */
    public static RubbitTask buildMuxTaskCopy(RubbitTask task) {
        // The cut uses the video's web id and dimensions, so the output lands where startMuxing
        // writes it.
        String pathBeforeData = DownloadTaskFactory.cutBeforeMuxingData(task.getDownloadAndMux().getVideoToMux().getDownloadLocation()
                , task.getDownloadAndMux().getVideoToMux().getMedia().getWebId()
                , task.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth()
                , task.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight());

        HackedDownload video = task.getDownloadAndMux().getVideoToMux();
        HackedDownload audio = task.getDownloadAndMux().getAudioToMux();

        HackedDownload output = null;
        FormatInfo originalFormatInfo = video.getFormatInfo();

        // A single-element chunk-length array holding the sum of the video and audio sizes, for
        // example 5000000 + 800000 = 5800000.
        long[] sizes = new long[1];
        sizes[0] = video.getSize() + audio.getSize();

        // The combined bitrate is the video plus audio bitrate, for example 2000000 + 128000 =
        // 2128000. The file name is passed only when it differs from buildDefaultFileName(),
        // otherwise null.
        output = new HackedDownload(video.getMedia(), new FormatInfo(originalFormatInfo.getTag()
                , originalFormatInfo.getQuality()
                , video.getMedia().getMediaId()
                , true, originalFormatInfo.getVideoWidth()
                , originalFormatInfo.getVideoHeight(), originalFormatInfo.getVideoCodec()
                , originalFormatInfo.getVideoEncodingExtra(), originalFormatInfo.getVideoBitrate()
                , originalFormatInfo.getVideoFrameRate(), true,
                audio.getFormatInfo().getAudioCodec(), audio.getFormatInfo().getAudioEncodingExtra()
                , audio.getFormatInfo().getAudioBitrate(), false, 0, 0
                , originalFormatInfo.getContainerFormat(), originalFormatInfo.getContainerFormatExtra(),
                originalFormatInfo.getVideoBitrate() + audio.getFormatInfo().getAudioBitrate(),
                originalFormatInfo.getExtension(), false, null,
                originalFormatInfo.getMimeType(), audio.getFormatInfo().getLanguageCode(), audio.getFormatInfo().getLanguageLabel())
                , video.getIeInfo(), video.getDownloadLink(),
                video.getHeaders(), 0, pathBeforeData
                , !video.getFileName().equals(video.buildDefaultFileName()) ? video.getFileName() : null
                , video.getMaxChunksCount(), video.getSubtitle(), null);

        output.setChunksCurrentLengths(sizes);

        output.setLinkExpirable(video.isLinkExpirable());

        // Keeps the source task's major-change timestamp and priority flag.
        RubbitTask videoTaskCopy = new RubbitTask(output, task.getMajorChangeTimeStamp(), task.isAddOnPriority());

        return videoTaskCopy;
    }

    /**
     * Returns the final output path of an HLS conversion: the source's format and file name in the
     * location cut before the HLS data.
     */
    public static DocumentFile buildOutputTaskPair(HlsTask task) {
        String pathBeforeData = DownloadTaskFactory.cutBeforeHlsData(task.getDownload().getDownloadLocation());

        HackedDownload video = task.getDownload();

        // Only a file name that differs from the default one is passed on; otherwise the
        // constructor gets null.
        boolean isCustomFileName = !video.getFileName().equals(video.buildDefaultFileName());

        HackedDownload temp = new HackedDownload(video.getMedia(), video.getFormatInfo()
                , video.getIeInfo(), video.getDownloadLink(),
                video.getHeaders(), 0, pathBeforeData,
                isCustomFileName ? video.getFileName() : null, video.getMaxChunksCount(), video.getSubtitle(), null);

        temp.setDirectlyConverted(video.isDirectlyConverted());
        temp.setLinkExpirable(video.isLinkExpirable());

        return new DocumentFile(temp.getDownloadLocation(), temp.getFileName()
                + "." + temp.getFormatInfo().getExtension());
    }

    private String getMultiSuffix() {
        return "multi";
    }

    /**
     * Chooses the bitrate recorded for an audio conversion output. Copy modes and unlisted formats
     * keep the source audio bitrate. A negative output bitrate or quality also keeps the source
     * bitrate. For example, mp3_cbr with output bitrate -1 and source 128000 gives 128000, and
     * with output bitrate 192000 gives 192000.
     */
    public static long resolveBitrate(ConversionTask task) {
        long convertedBitrate = 0;

        switch (task.getFormat()) {
            case m4a_copy: {
                convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                break;
            }
            case mp3_copy: {
                convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                break;
            }
            case mp3_cbr: {
                if (task.getOutputBitrate() < 0) {
                    convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                } else {
                    convertedBitrate = task.getOutputBitrate();
                }
                break;
            }
            case mp3_vbr: {
                if (task.getOutputQuality() < 0) {
                    convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                } else {
                    // A VBR quality level is turned into a value by ConversionUtils.levelToValue;
                    // m4a_vbr below uses ConversionUtils.scaleToPixels instead.
                    convertedBitrate = ConversionUtils.levelToValue((int) task.getOutputQuality());
                }
                break;
            }
            case mp3_abr: {
                if (task.getOutputBitrate() < 0) {
                    convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                } else {
                    convertedBitrate = task.getOutputBitrate();
                }
                break;
            }
            case m4a_cbr: {
                if (task.getOutputBitrate() < 0) {
                    convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                } else {
                    convertedBitrate = task.getOutputBitrate();
                }
                break;
            }
            case m4a_vbr: {
                if (task.getOutputQuality() < 0) {
                    convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                } else {
                    convertedBitrate = ConversionUtils.scaleToPixels((int) task.getOutputQuality());
                }
                break;
            }
            default: {
                convertedBitrate = task.getDownload().getFormatInfo().getAudioBitrate();
                break;
            }
        }
        return convertedBitrate;
    }

    /**
     * Returns the final path of an audio conversion: an audio-only format built from the output
     * format and resolveBitrate, in the location cut before the conversion data.
     */
    public static DocumentFile buildAudioTaskPair(ConversionTask task) {
        OutputFormat outputFormat = task.getFormat();

        long outputBitrate = resolveBitrate(task);

        HackedDownload originalDownload = task.getDownload();

        // The location depends on web id, container extension, bitrate and rate mode, so each
        // output setting gets its own path.
        String dataDirectory = DownloadTaskFactory.cutBeforeConversionData(originalDownload.getDownloadLocation()
                , originalDownload.getMedia().getWebId(), outputFormat.getContainerExtension(),
                outputBitrate, outputFormat.getRateMode());

        HackedDownload temp = null;

        FormatInfo downloadFormat = originalDownload.getFormatInfo();

        // Video fields are false or zero. Codec, rate mode and bitrate come from the output
        // format, and language fields come from the source. The container format is the
        // upper-cased extension.
        temp = new HackedDownload(originalDownload.getMedia(), new FormatInfo(downloadFormat.getTag()
                , downloadFormat.getQuality()
                , originalDownload.getMedia().getMediaId()
                , false, 0
                , 0, null
                , null, 0
                , 0, true,
                outputFormat.getEncoderName(), outputFormat.getRateMode()
                , outputBitrate, false, 0, 0
                , outputFormat.getContainerExtension().toUpperCase(), null,
                outputBitrate, outputFormat.getContainerExtension(), false, null,
                outputFormat.getMimeType(), downloadFormat.getLanguageCode(), downloadFormat.getLanguageLabel())
                , originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, dataDirectory
                , !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setDirectlyConverted(task.isDirectConvert());

        temp.setLinkExpirable(originalDownload.isLinkExpirable());

        return new DocumentFile(temp.getDownloadLocation(), temp.getFileName()
                + "." + temp.getFormatInfo().getExtension());
    }

    /**
     * Returns the final path of a multipart merge: the source download's format and name in the
     * location cut before the multipart data.
     */
    public static DocumentFile buildConvertedTaskPair(HlsTaskInfo task) {
        HackedDownload originalDownload = task.getDownload();
        String pathBeforeData = DownloadTaskFactory.cutBeforeMultiData(originalDownload.getDownloadLocation()
                , originalDownload.getMedia().getWebId(), originalDownload.getFormatInfo().getVideoWidth()
                , originalDownload.getFormatInfo().getVideoHeight());

        boolean isCustomName = !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName());

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                isCustomName ? originalDownload.getFileName() : null, originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setDirectlyConverted(originalDownload.isDirectlyConverted());

        temp.setLinkExpirable(originalDownload.isLinkExpirable());

        return new DocumentFile(temp.getDownloadLocation(), temp.getFileName()
                + "." + temp.getFormatInfo().getExtension());
    }

    /**
     * Returns the final path of a mux, built from the same video-plus-audio format as
     * buildMuxTaskCopy.
     */
    public static DocumentFile buildSubtitledTaskPair(MuxingTask task) {
        String pathBeforeData = DownloadTaskFactory.cutBeforeMuxingData(task.getVideoToMux().getDownloadLocation()
                , task.getVideoToMux().getMedia().getWebId(), task.getVideoToMux().getFormatInfo().getVideoWidth()
                , task.getVideoToMux().getFormatInfo().getVideoHeight());

        HackedDownload video = task.getVideoToMux();
        HackedDownload audio = task.getAudioToMux();

        HackedDownload output = null;
        FormatInfo originalFormatInfo = video.getFormatInfo();

        output = new HackedDownload(video.getMedia(), new FormatInfo(originalFormatInfo.getTag()
                , originalFormatInfo.getQuality()
                , video.getMedia().getMediaId()
                , true, originalFormatInfo.getVideoWidth()
                , originalFormatInfo.getVideoHeight(), originalFormatInfo.getVideoCodec()
                , originalFormatInfo.getVideoEncodingExtra(), originalFormatInfo.getVideoBitrate()
                , originalFormatInfo.getVideoFrameRate(), true
                , audio.getFormatInfo().getAudioCodec(), audio.getFormatInfo().getAudioEncodingExtra()
                , audio.getFormatInfo().getAudioBitrate(), false, 0, 0
                , originalFormatInfo.getContainerFormat(), originalFormatInfo.getContainerFormatExtra(),
                originalFormatInfo.getVideoBitrate() + audio.getFormatInfo().getAudioBitrate(),
                originalFormatInfo.getExtension(), false, null,
                originalFormatInfo.getMimeType(), audio.getFormatInfo().getLanguageCode(), audio.getFormatInfo().getLanguageLabel())
                , video.getIeInfo(), video.getDownloadLink(),
                video.getHeaders(), 0, pathBeforeData
                , !video.getFileName().equals(video.buildDefaultFileName()) ? video.getFileName() : null
                , video.getMaxChunksCount(), video.getSubtitle(), null);

        output.setLinkExpirable(video.isLinkExpirable());

        return new DocumentFile(output.getDownloadLocation(), output.getFileName()
                + "." + output.getFormatInfo().getExtension());
    }

    /**
     * Builds the RubbitTask for a multipart merge output with the same fields startMultipartMerge
     * uses.
     */
    public static RubbitTask buildMixedTaskCopy(RubbitTask task) {
        HackedDownload originalDownload = task.getMultiPartDownloadAndMerge().getDownload();
        String pathBeforeData = DownloadTaskFactory.cutBeforeMultiData(originalDownload.getDownloadLocation()
                , originalDownload.getMedia().getWebId(), originalDownload.getFormatInfo().getVideoWidth()
                , originalDownload.getFormatInfo().getVideoHeight());

        String fileName = !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ?
                originalDownload.getFileName() : null;

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                fileName, originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setLinkExpirable(task.getMultiPartDownloadAndMerge().getDownload().isLinkExpirable());

        return new RubbitTask(temp, task.getMajorChangeTimeStamp(), task.isAddOnPriority());
    }

    /**
     * Builds the RubbitTask for an HLS conversion output with the same fields startHlsConversion
     * uses.
     */
    public static RubbitTask buildConvertedTaskCopy(RubbitTask task) {
        String pathBeforeData = DownloadTaskFactory.cutBeforeHlsData(task.getHlsTask().getDownload().getDownloadLocation());

        HackedDownload originalDownload = task.getHlsTask().getDownload();

        String fileName = !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ?
                originalDownload.getFileName() : null;

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                fileName, originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setLinkExpirable(task.getHlsTask().getDownload().isLinkExpirable());

        return new RubbitTask(temp, task.getMajorChangeTimeStamp(), task.isAddOnPriority());
    }

    /**
     * Builds a new RubbitTask from the output description. downloadTask is only assigned once a
     * start method, or the no-ffmpeg subtitle path, has run.
     */
    public RubbitTask copyVideoTask() {
        return new RubbitTask(downloadTask);
    }

    /**
     * Builds the RubbitTask for an audio conversion output, mirroring startConversionToAudio's
     * output description, but with the container format set to the upper-cased extension.
     */
    public static RubbitTask buildBitrateTaskCopy(RubbitTask task) {
        OutputFormat outputFormat = task.getDownloadAndConvertToAudio().getFormat();

        long outputBitrate = resolveBitrate(task.getDownloadAndConvertToAudio());

        String pathBeforeData = DownloadTaskFactory.cutBeforeConversionData(task.getDownloadAndConvertToAudio().getDownload()
                        .getDownloadLocation()
                , task.getDownloadAndConvertToAudio().getDownload().getMedia().getWebId()
                , outputFormat.getContainerExtension(),
                outputBitrate, outputFormat.getRateMode());

        HackedDownload originalDownload = task.getDownloadAndConvertToAudio().getDownload();
        FormatInfo downloadFormat = originalDownload.getFormatInfo();

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), new FormatInfo(downloadFormat.getTag()
                , downloadFormat.getQuality()
                , originalDownload.getMedia().getMediaId()
                , false, 0
                , 0, null
                , null, 0
                , 0, true,
                outputFormat.getEncoderName(), outputFormat.getRateMode()
                , outputBitrate, false, 0, 0
                , outputFormat.getContainerExtension().toUpperCase(), null,
                outputBitrate, outputFormat.getContainerExtension(), false, null,
                outputFormat.getMimeType(), downloadFormat.getLanguageCode(), downloadFormat.getLanguageLabel())
                , originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData
                , !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setDirectlyConverted(task.getDownloadAndConvertToAudio().isDirectConvert());

        temp.setLinkExpirable(task.getDownloadAndConvertToAudio().getDownload().isLinkExpirable());

        return new RubbitTask(temp, task.getMajorChangeTimeStamp(), task.isAddOnPriority());
    }

    /**
     * True only for an audio conversion whose source extension contains "m4a" and whose output
     * format is m4a_copy; onError then takes the move fallback.
     */
    private boolean isHackedAudioM4a() {
        return videoTask.getType().equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO)
                && videoTask.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension().contains("m4a")
                && videoTask.getDownloadAndConvertToAudio().getFormat().equals(OutputFormat.m4a_copy);
    }

    private String getSubSuffix() {
        return "sub";
    }

    /**
     * Treats the audio as HLS when its container extra text contains "hls" in any letter case. It
     * is false when AppUtils.StringUtils.isEmpty reports the text empty.
     */
    private boolean isHlsUrl(FormatInfo audioFormatInfo) {
        String containerFormatExtra = audioFormatInfo.getContainerFormatExtra();

        if (AppUtils.StringUtils.isEmpty(containerFormatExtra)) {
            return false;
        }

        return containerFormatExtra.toLowerCase().contains("hls");
    }

    /**
     * Used by onError, onComplete and start() to send subtitle-mixing tasks down the
     * finish-without-subtitles path.
     */
    private boolean isSimpleHackedDownload() {
        return videoTask.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD);
    }


    //UTILS SUBTITLE
    private void initSubtitleFlag() {
        // Reads the source download of conversion, HLS and mux tasks. The other types return early
        // and keep the default of true.
        HackedDownload hackedDownload;

        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                hackedDownload = videoTask.getDownloadAndConvertToAudio().getDownload();
                break;
            case HLS_TASK:
                hackedDownload = videoTask.getHlsTask().getDownload();
                break;
            case HACKED_DOWNLOAD_MUX:
                hackedDownload = videoTask.getDownloadAndMux().getVideoToMux();
                break;
            default:
                return;
        }
        // Records whether the source output file can be written.
        subtitleEnabled = hackedDownload.getOutputFile().canWrite();
    }

    /**
     * Builds the audio output description in downloadTask and encodes the source into a
     * "conv"-suffixed file. The encoder is chosen by output format and the fast-conversion
     * preference. A direct conversion whose input file is missing reports
     * INPUT_FILE_NOT_FOUND_FOR_DIRECT_CONVERSION and starts nothing.
     */
    private void startConversionToAudio() {
        //Handle direct conversion
        if (videoTask.getDownloadAndConvertToAudio().isDirectConvert()) {
            // Direct conversion reads the file at its final download path, so it must exist as a
            // regular file before ffmpeg starts.
            DocumentFile downloadFile = new DocumentFile(videoTask.getDownloadAndConvertToAudio().getDownload().getDownloadLocation()
                    , videoTask.getDownloadAndConvertToAudio().getDownload().getFileName()
                    + "." + videoTask.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension());

            if (!downloadFile.exists() || !downloadFile.isFile()) {
                videoTask.getDownloadAndConvertToAudio().setLastError(ConversionError.INPUT_FILE_NOT_FOUND_FOR_DIRECT_CONVERSION);
                notifyEvent(ExecutorEvent.error);
                return;
            }
        }

        // Input is the downloaded file: location, name and extension as separate parts.
        FileSpec inputSpec = new FileSpec(videoTask.getDownloadAndConvertToAudio().getDownload().getDownloadLocation()
                , videoTask.getDownloadAndConvertToAudio().getDownload().getFileName()
                , videoTask.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension());

        ConversionOptions conversionOptions = null;

        OutputFormat outputFormat = videoTask.getDownloadAndConvertToAudio().getFormat();
        long outputBitrate = resolveBitrate(videoTask.getDownloadAndConvertToAudio());

        String pathBeforeData = DownloadTaskFactory.cutBeforeConversionData(videoTask.getDownloadAndConvertToAudio().getDownload().getDownloadLocation()
                , videoTask.getDownloadAndConvertToAudio().getDownload().getMedia().getWebId(), outputFormat.getContainerExtension(),
                outputBitrate, outputFormat.getRateMode());

        HackedDownload originalDownload = videoTask.getDownloadAndConvertToAudio().getDownload();
        FormatInfo downloadFormat = originalDownload.getFormatInfo();

        // Audio-only output format like buildAudioTaskPair, except that both container format
        // fields are null here.
        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), new FormatInfo(downloadFormat.getTag()
                , downloadFormat.getQuality()
                , originalDownload.getMedia().getMediaId()
                , false, 0
                , 0, null
                , null, 0
                , 0, true,
                outputFormat.getEncoderName(), outputFormat.getRateMode()
                , outputBitrate, false, 0, 0
                , null, null,
                outputBitrate, outputFormat.getContainerExtension(), false, null,
                outputFormat.getMimeType(), downloadFormat.getLanguageCode(), downloadFormat.getLanguageLabel())
                , originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData
                , !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setDirectlyConverted(videoTask.getDownloadAndConvertToAudio().isDirectConvert());

        temp.setLinkExpirable(videoTask.getDownloadAndConvertToAudio().getDownload().isLinkExpirable());

        // downloadTask now describes the output; onComplete, updateTaskSize and cancel read its
        // location, name and extension.
        downloadTask = new RubbitTask(temp, videoTask.getMajorChangeTimeStamp(), videoTask.isAddOnPriority());

        //Clear error
        downloadTask.getSimpleHackedDownload().setLastSimpleHackedError(null);

        // Written as <name>conv.<ext> in the output location and renamed by onComplete after
        // success.
        FileSpec outputSpec = new FileSpec(temp.getDownloadLocation(), temp.getFileName() + getConvSuffix()
                , temp.getFormatInfo().getExtension());

        // With fast conversion, MP3 outputs use ShineOptions; otherwise they use LameOptions. AAC
        // outputs ignore the preference.
        boolean fast = AppPreferences.isFastConversionEnabled();

        // Default options, kept only for output formats that the switch below does not list.
        if (fast) {
            conversionOptions = new ConversionOptions(inputSpec, outputSpec, new ShineOptions(videoTask.getDownloadAndConvertToAudio().getOutputBitrate()));
        } else {
            conversionOptions = new ConversionOptions(inputSpec, outputSpec, new LameOptions());
        }

        // mp3_cbr and mp3_abr pass the output bitrate to LAME, with false and true respectively
        // for the second argument. mp3_vbr passes the quality as an int. In fast mode only mp3_cbr
        // passes a bitrate to Shine.
        switch (outputFormat) {
            case mp3_cbr: {
                if (fast) {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new ShineOptions(videoTask.getDownloadAndConvertToAudio().getOutputBitrate()));
                } else {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new LameOptions(videoTask.getDownloadAndConvertToAudio().getOutputBitrate(), false));
                }
                break;
            }
            case mp3_vbr: {
                if (fast) {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new ShineOptions());
                } else {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new LameOptions((int) videoTask.getDownloadAndConvertToAudio().getOutputQuality()));
                }
                break;
            }
            case mp3_abr: {
                if (fast) {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new ShineOptions());
                } else {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new LameOptions(videoTask.getDownloadAndConvertToAudio().getOutputBitrate(), true));
                }
                break;
            }
            case mp3_copy: {
                if (fast) {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new ShineOptions());
                } else {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new LameOptions());
                }
                break;
            }

            // AAC options take the output bitrate for CBR and the output quality for VBR.
            case m4a_cbr: {
                conversionOptions = new ConversionOptions(inputSpec, outputSpec, new AacOptions(videoTask.getDownloadAndConvertToAudio().getOutputBitrate()));
                break;
            }
            case m4a_vbr: {
                conversionOptions = new ConversionOptions(inputSpec, outputSpec, new AacOptions(videoTask.getDownloadAndConvertToAudio().getOutputQuality()));
                break;
            }
            case m4a_copy: {
                // When input and output extensions match, the constructor flag true is used
                // instead of an encoder; otherwise the audio is encoded to AAC.
                if (inputSpec.getExtension().equals(outputSpec.getExtension())) {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, true);
                } else {
                    conversionOptions = new ConversionOptions(inputSpec, outputSpec, new AacOptions());
                }
                break;
            }
        }

        // The task reports through taskListener, so every callback above runs on this new thread.
        ffmpegRunnable = new AudioConversionTask(context, FfmpegHelper.getFfmpegPlugin(context), taskListener, conversionOptions);

        new Thread(ffmpegRunnable).start();
    }


    /**
     * HLS conversion for a format without a video stream. It builds the output description in the
     * location cut before the HLS data and runs app.media.convert.TsToMp4Task with ConvertParams.
     */
    private void startHlsConversion() {
        FileSpec inputSpec = new FileSpec(videoTask.getHlsTask().getDownload().getDownloadLocation()
                , videoTask.getHlsTask().getDownload().getFileName()
                , videoTask.getHlsTask().getDownload().getFormatInfo().getExtension());

        String pathBeforeData = DownloadTaskFactory.cutBeforeHlsData(videoTask.getHlsTask().getDownload()
                .getDownloadLocation());

        HackedDownload originalDownload = videoTask.getHlsTask().getDownload();

        // Keeps the source format unchanged; only location and, for a default name, the file name
        // can differ.
        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setLinkExpirable(videoTask.getHlsTask().getDownload().isLinkExpirable());

        downloadTask = new RubbitTask(temp, videoTask.getMajorChangeTimeStamp(), videoTask.isAddOnPriority());

        //Clear error
        downloadTask.getSimpleHackedDownload().setLastSimpleHackedError(null);

        // Output goes to <name>hls.<ext>, the path onComplete and cancel build for HLS_TASK.
        FileSpec outputSpec = new FileSpec(temp.getDownloadLocation(), temp.getFileName() + getHlsSuffix()
                , temp.getFormatInfo().getExtension());

        // Fully qualified because the other TsToMp4Task, from media.transcode, is the imported
        // one.
        ffmpegRunnable = new app.media.convert.TsToMp4Task(context, FfmpegHelper.getFfmpegPlugin(context), taskListener,
                new ConvertParams(inputSpec, outputSpec));

        new Thread(ffmpegRunnable).start();
    }

    /**
     * Chosen by start() when the HLS format has a video stream. It builds the same output
     * description as startHlsConversion but runs media.transcode.TsToMp4Task with a FilePair.
     */
    private void startHlsConversionAlt() {
        FileSpec inputSpec = new FileSpec(videoTask.getHlsTask().getDownload().getDownloadLocation()
                , videoTask.getHlsTask().getDownload().getFileName()
                , videoTask.getHlsTask().getDownload().getFormatInfo().getExtension());

        String pathBeforeData = DownloadTaskFactory.cutBeforeHlsData(videoTask.getHlsTask().getDownload()
                .getDownloadLocation());

        HackedDownload originalDownload = videoTask.getHlsTask().getDownload();

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setLinkExpirable(videoTask.getHlsTask().getDownload().isLinkExpirable());

        downloadTask = new RubbitTask(temp, videoTask.getMajorChangeTimeStamp(), videoTask.isAddOnPriority());

        //Clear error
        downloadTask.getSimpleHackedDownload().setLastSimpleHackedError(null);

        FileSpec outputSpec = new FileSpec(temp.getDownloadLocation(), temp.getFileName() + getHlsSuffix()
                , temp.getFormatInfo().getExtension());

        // Same input and output specs as the other HLS path; only the task class and parameter
        // type differ.
        ffmpegRunnable = new TsToMp4Task(context, FfmpegHelper.getFfmpegPlugin(context), taskListener,
                new FilePair(inputSpec, outputSpec));

        new Thread(ffmpegRunnable).start();
    }

    /**
     * Merges the recorded parts of a multipart download into one "multi"-suffixed file. The part
     * list comes from the database by download id, and the output description uses the download's
     * own format.
     */
    private void startMultipartMerge() {
        HackedDownload hackedDownload = videoTask.getMultiPartDownloadAndMerge().getDownload();

        DownloadTaskDao dao = new DownloadTaskDao();

        ApkInfo apkInfo = dao.getTask(hackedDownload.getHackedDownloadId());

        List<FileSpec> inputSpecList = new ArrayList<>();

        // The inputs are passed in the order the database returns the file entries.
        for (FileEntry fileDb : apkInfo.getFiles()) {
            FileSpec fileSpec = new FileSpec(fileDb.getBaseDir(), fileDb.getFileName(), fileDb.getSuffix());
            inputSpecList.add(fileSpec);
        }

        String pathBeforeData = DownloadTaskFactory.cutBeforeMultiData(hackedDownload.getDownloadLocation()
                , hackedDownload.getMedia().getWebId(), hackedDownload.getFormatInfo().getVideoWidth()
                , hackedDownload.getFormatInfo().getVideoHeight());

        HackedDownload originalDownload = hackedDownload;

        HackedDownload temp = new HackedDownload(originalDownload.getMedia(), originalDownload.getFormatInfo(),
                originalDownload.getIeInfo(), originalDownload.getDownloadLink(),
                originalDownload.getHeaders(), 0, pathBeforeData,
                !originalDownload.getFileName().equals(originalDownload.buildDefaultFileName()) ? originalDownload.getFileName() : null
                , originalDownload.getMaxChunksCount(), originalDownload.getSubtitle(), null);

        temp.setLinkExpirable(originalDownload.isLinkExpirable());

        downloadTask = new RubbitTask(temp, videoTask.getMajorChangeTimeStamp(), videoTask.isAddOnPriority());

        //Clear error
        downloadTask.getSimpleHackedDownload().setLastSimpleHackedError(null);

        // Written as <name>multi.<ext>. cancel() builds no path for this type, so a cancelled
        // merge leaves it on disk.
        FileSpec outputSpec = new FileSpec(temp.getDownloadLocation(), temp.getFileName() + getMultiSuffix()
                , temp.getFormatInfo().getExtension());

        MergeSource mergeSource = new MergeSource(inputSpecList, outputSpec);

        ffmpegRunnable = new MultiPartMergeTask(context, FfmpegHelper.getFfmpegPlugin(context), mergeSource, taskListener);

        new Thread(ffmpegRunnable).start();
    }

    /**
     * Muxes the separately downloaded video and audio into one "mix"-suffixed file. The output
     * description combines the video format with the audio stream and is placed in the location
     * cut before the muxing data.
     */
    private void startMuxing() {
        FileSpec audioInputSpec = new FileSpec(videoTask.getDownloadAndMux().getAudioToMux().getDownloadLocation()
                , videoTask.getDownloadAndMux().getAudioToMux().getFileName()
                , videoTask.getDownloadAndMux().getAudioToMux().getFormatInfo().getExtension());

        FileSpec videoInputSpec = new FileSpec(videoTask.getDownloadAndMux().getVideoToMux().getDownloadLocation()
                , videoTask.getDownloadAndMux().getVideoToMux().getFileName()
                , videoTask.getDownloadAndMux().getVideoToMux().getFormatInfo().getExtension());

        String pathBeforeData = DownloadTaskFactory.cutBeforeMuxingData(videoTask.getDownloadAndMux().getVideoToMux().getDownloadLocation()
                , videoTask.getDownloadAndMux().getVideoToMux().getMedia().getWebId()
                , videoTask.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth()
                , videoTask.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight());

        HackedDownload video = videoTask.getDownloadAndMux().getVideoToMux();
        HackedDownload audio = videoTask.getDownloadAndMux().getAudioToMux();

        HackedDownload output = null;
        FormatInfo originalFormatInfo = video.getFormatInfo();

        // Unlike buildMuxTaskCopy, this carries the video's subtitle-stream flag and subtitle
        // language code into the output description.
        output = new HackedDownload(video.getMedia(), new FormatInfo(originalFormatInfo.getTag()
                , originalFormatInfo.getQuality()
                , video.getMedia().getMediaId()
                , true, originalFormatInfo.getVideoWidth()
                , originalFormatInfo.getVideoHeight(), originalFormatInfo.getVideoCodec()
                , originalFormatInfo.getVideoEncodingExtra(), originalFormatInfo.getVideoBitrate()
                , originalFormatInfo.getVideoFrameRate(), true
                , audio.getFormatInfo().getAudioCodec(), audio.getFormatInfo().getAudioEncodingExtra()
                , audio.getFormatInfo().getAudioBitrate(), false, 0, 0
                , originalFormatInfo.getContainerFormat(), originalFormatInfo.getContainerFormatExtra(),
                originalFormatInfo.getVideoBitrate() + audio.getFormatInfo().getAudioBitrate(),
                originalFormatInfo.getExtension(), originalFormatInfo.hasSubtitleStream(), originalFormatInfo.getSubtitleLanguageCode(),
                originalFormatInfo.getMimeType(), audio.getFormatInfo().getLanguageCode(), audio.getFormatInfo().getLanguageLabel())
                , video.getIeInfo(), video.getDownloadLink(),
                video.getHeaders(), 0, pathBeforeData
                , !video.getFileName().equals(video.buildDefaultFileName()) ? video.getFileName() : null
                , video.getMaxChunksCount(), video.getSubtitle(), null);

        //Dont forget to preserve original audio and video sizes
        long[] sizes = new long[1];
        // Stores the sum of both input sizes as the single chunk length, for example 3000000 +
        // 500000 = 3500000, until updateTaskSize measures the real file.
        sizes[0] = video.getSize() + audio.getSize();

        output.setChunksCurrentLengths(sizes);

        output.setLinkExpirable(video.isLinkExpirable());

        //Create a copy for muxing
        downloadTask = new RubbitTask(output, videoTask.getMajorChangeTimeStamp(), videoTask.isAddOnPriority());

        //Reset muxing error
        downloadTask.getSimpleHackedDownload().setLastSimpleHackedError(null);

        // Written as <name>mix.<ext>, the path onComplete renames and cancel deletes.
        FileSpec outputSpec = new FileSpec(output.getDownloadLocation(), output.getFileName() + getMixSuffix(), output.getFormatInfo().getExtension());

        // The last flag tells the mux task whether the audio came from HLS, as decided by
        // isHlsUrl.
        MuxAudioVideoParams muxParams = new MuxAudioVideoParams(videoInputSpec, audioInputSpec, outputSpec,
                true, null, null, isHlsUrl(audio.getFormatInfo()));

        ffmpegRunnable = new MuxAudioVideoTask(context
                , FfmpegHelper.getFfmpegPlugin(context)
                , taskListener, muxParams);

        new Thread(ffmpegRunnable).start();
    }

    /**
     * Mixes the task's subtitle into the downloaded video. The result goes to
     * <location>/.data/<name>sub.<ext>, so the original file stays in place until onComplete moves
     * the result over it.
     */
    private void startSimpleDownload() {
        HackedDownload videoData = videoTask.getSimpleHackedDownload();

        FileSpec videoSpec = new FileSpec(videoData.getDownloadLocation()
                , videoData.getFileName()
                , videoData.getFormatInfo().getExtension());

        // Uses the task's subtitle without a null check; the subtitle file comes from the subtitle
        // directory with a name built from media and subtitle.
        FileSpec subtitleSpec = new FileSpec(DownloadTaskUtils.SubtitleFiles.getSubtitleDir(context)
                , DownloadTaskUtils.SubtitleFiles.buildSubtitleFileName(videoData.getMedia(), videoData.getSubtitle())
                , videoData.getSubtitle().getExtension());

        FileSpec outputSpec = new FileSpec(videoData.getDownloadLocation() + DocumentFile.separator + ".data"
                , videoData.getFileName() + getSubSuffix()
                , videoData.getFormatInfo().getExtension());

        // The output description is a copy of the input task, so the final name and location equal
        // the source's.
        downloadTask = new RubbitTask(videoTask);
        // Clearing the subtitle on the copy keeps the completed task from describing a separate
        // subtitle; onComplete re-adds the language as a stream flag.
        downloadTask.getSimpleHackedDownload().setSubtitle(null);

        ffmpegRunnable = new MuxSubtitleTask(context
                , FfmpegHelper.getFfmpegPlugin(context)
                , taskListener, new MuxSubtitleParams(videoSpec, subtitleSpec, outputSpec));

        new Thread(ffmpegRunnable).start();
    }

    /**
     * Every accepted type gets the same complete state, set on downloadTask, which must already be
     * assigned.
     */
    private void markTaskComplete() {
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
            case HACKED_DOWNLOAD_MUX:
            case HLS_TASK:
            case SIMPLE_HACKED_DOWNLOAD:
            case MULTIPART_DOWNLOAD_MERGE:
                downloadTask.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
                break;
        }
    }

    /**
     * Each type has its own interrupted state, always written on videoTask.
     */
    private void markTaskInterrupted() {
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED);
                break;
            }
            case HACKED_DOWNLOAD_MUX: {
                videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED);
                break;
            }
            case HLS_TASK: {
                videoTask.setDetailedState(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED);
                break;
            }
            case SIMPLE_HACKED_DOWNLOAD: {
                videoTask.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED);
                break;
            }
            case MULTIPART_DOWNLOAD_MERGE: {
                videoTask.setDetailedState(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED);
                break;
            }
        }
    }

    /**
     * Routes a 0–100 value to the progress field of the type's sub-task; subtitle mixing has a
     * dedicated mixing-progress field.
     */
    private void setTaskProgress(int progress) {
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                videoTask.getDownloadAndConvertToAudio().setProgress(progress);
                break;
            }
            case HACKED_DOWNLOAD_MUX: {
                videoTask.getDownloadAndMux().setProgress(progress);
                break;
            }
            case HLS_TASK: {
                videoTask.getHlsTask().setProgress(progress);
                break;
            }
            case SIMPLE_HACKED_DOWNLOAD: {
                videoTask.getSimpleHackedDownload().setSubtitleMixingProgress(progress);
                break;
            }
            case MULTIPART_DOWNLOAD_MERGE: {
                videoTask.getMultiPartDownloadAndMerge().setProgress(progress);
                break;
            }
        }
    }

    /**
     * Records the output size on downloadTask. The measured length of the final file wins when it
     * exists as a regular file; otherwise the source size is used. Size, current chunk lengths and
     * chunk sizes are all set to one single-element value.
     */
    private void updateTaskSize() {
        long fileSize = 0;

        HackedDownload taskFile = null;
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                taskFile = videoTask.getDownloadAndConvertToAudio().getDownload();
                fileSize = taskFile.getSize();
                break;
            }
            case HACKED_DOWNLOAD_MUX: {
                // A mux falls back to the sum of both inputs, for example 3000000 + 500000 =
                // 3500000.
                fileSize = videoTask.getDownloadAndMux().getVideoToMux().getSize()
                        + videoTask.getDownloadAndMux().getAudioToMux().getSize();
                break;
            }
            case HLS_TASK: {
                taskFile = videoTask.getHlsTask().getDownload();
                fileSize = taskFile.getSize();
                break;
            }
            case SIMPLE_HACKED_DOWNLOAD: {
                taskFile = videoTask.getSimpleHackedDownload();
                fileSize = taskFile.getSize();
                break;
            }
            case MULTIPART_DOWNLOAD_MERGE: {
                taskFile = videoTask.getMultiPartDownloadAndMerge().getDownload();
                fileSize = taskFile.getSize();
                break;
            }
        }

        // Final path as location/name.extension, without any suffix, so it only matches after
        // onComplete's move.
        DocumentFile writtenFile = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation(),
                downloadTask.getSimpleHackedDownload().getFileName() + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

        if (writtenFile.exists() && writtenFile.isFile()) {
            fileSize = writtenFile.length();
        }

        downloadTask.getSimpleHackedDownload().setSize(fileSize);
        downloadTask.getSimpleHackedDownload().setChunksCurrentLengths(new long[]{fileSize});
        downloadTask.getSimpleHackedDownload().setChunksSizes(new long[]{fileSize});
    }

    /**
     * Called on each progress report. It sets the type's running state and clears the SD-card
     * workaround flag. When the parser reports cancelled, it sets the flag again and overwrites
     * progress with the parser's attempt count.
     */
    private void handleTaskEvent(ProgressParser progressInfo) {
        switch (videoTask.getType()) {

            case HLS_TASK: {
                videoTask.setDetailedState(DownloadState.HLS_TASK_CONVERSION_RUNNING);
                videoTask.getHlsTask().setCopyingForSDCardWorkaround(false);
                break;
            }

            case HACKED_DOWNLOAD_MUX: {
                videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_MUX_MUXING_RUNNING);
                videoTask.getDownloadAndMux().setCopyingForSDCardWorkaround(false);
                break;
            }

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_RUNNING);
                videoTask.getDownloadAndConvertToAudio().setCopyingForSDCardWorkaround(false);
                break;
            }

            case MULTIPART_DOWNLOAD_MERGE: {
                videoTask.setDetailedState(DownloadState.MULTI_TASK_CONVERSION_RUNNING);
                videoTask.getMultiPartDownloadAndMerge().setCopyingForSDCardWorkaround(false);
                break;
            }

            case SIMPLE_HACKED_DOWNLOAD:
                videoTask.setDetailedState(DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_RUNNING);
                videoTask.getSimpleHackedDownload().setCopyingForSdCardWorkaround(false);
                break;
        }

        // This overrides the progress that onProgress just set from the parser.
        if (progressInfo.isCancelled()) {
            switch (videoTask.getType()) {

                case HLS_TASK: {
                    videoTask.getHlsTask().setCopyingForSDCardWorkaround(true);
                    videoTask.getHlsTask().setProgress(progressInfo.getAttempts());
                    break;
                }

                case HACKED_DOWNLOAD_MUX: {
                    videoTask.getDownloadAndMux().setCopyingForSDCardWorkaround(true);
                    videoTask.getDownloadAndMux().setProgress(progressInfo.getAttempts());
                    break;
                }

                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                    videoTask.getDownloadAndConvertToAudio().setCopyingForSDCardWorkaround(true);
                    videoTask.getDownloadAndConvertToAudio().setProgress(progressInfo.getAttempts());
                    break;
                }

                case MULTIPART_DOWNLOAD_MERGE: {
                    videoTask.getMultiPartDownloadAndMerge().setCopyingForSDCardWorkaround(true);
                    videoTask.getMultiPartDownloadAndMerge().setProgress(progressInfo.getAttempts());
                    break;
                }

                case SIMPLE_HACKED_DOWNLOAD: {
                    videoTask.getSimpleHackedDownload().setCopyingForSdCardWorkaround(true);
                    videoTask.getSimpleHackedDownload().setCopyingForSdCardWorkaroundProgress(progressInfo.getAttempts());
                    break;
                }
            }
        }
    }

    /**
     * Deletes the given files one by one; an exception stops the loop, so files after a failing
     * one are not deleted.
     */
    private static void runListenersSafely(List<DocumentFile> filesToDelete) {
        try {
            for (DocumentFile file : filesToDelete) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //============================================================================= PUBLIC METHODS

    enum ExecutorEvent {
        /**
         * Events routed through notifyEvent to the matching FfmpegInstallListener method.
         */
        start,
        progress,
        complete,
        error
    }

    /**
     * Cancel current downloadTask
     */
    public void cancel() {
        // Set first, so callbacks from the still-running task are dropped from here on.
        cancelled = true;

        // Stops the running ffmpeg job if one was started.
        if (ffmpegRunnable != null) {
            ffmpegRunnable.cancel();
        }

        // Without an output description nothing was written yet, so there is no temporary file to
        // delete.
        if (downloadTask == null) {
            return;
        }

        List<DocumentFile> filesToDelete = new ArrayList<>();

        // Collects the suffixed temporary output of the current type. Multipart merge has no case
        // here.
        switch (videoTask.getType()) {
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                if (getConvSuffix().length() > 0) {
                    DocumentFile fileToDelete = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation(),
                            downloadTask.getSimpleHackedDownload().getFileName() + getConvSuffix()
                                    + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

                    filesToDelete.add(fileToDelete);
                }
                break;
            case HLS_TASK:
                if (getHlsSuffix().length() > 0) {
                    DocumentFile fileToDelete = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation(),
                            downloadTask.getSimpleHackedDownload().getFileName() + getHlsSuffix()
                                    + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

                    filesToDelete.add(fileToDelete);
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                if (getMixSuffix().length() > 0) {
                    DocumentFile fileToDelete = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation(),
                            downloadTask.getSimpleHackedDownload().getFileName() + getMixSuffix()
                                    + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

                    filesToDelete.add(fileToDelete);
                }
                break;
            // Subtitle mixing removes its ".data"/<name>sub.<ext> output; the original video is
            // not touched.
            case SIMPLE_HACKED_DOWNLOAD:
                DocumentFile tempFile = new DocumentFile(downloadTask.getSimpleHackedDownload().getDownloadLocation()
                        + DocumentFile.separator + ".data"
                        , downloadTask.getSimpleHackedDownload().getFileName() + getSubSuffix()
                        + "." + downloadTask.getSimpleHackedDownload().getFormatInfo().getExtension());

                filesToDelete.add(tempFile);
                break;
        }

        if (filesToDelete.size() > 0) {
            // Deletion runs on a new thread so cancel() does not wait on file I/O.
            new Thread(() -> runListenersSafely(filesToDelete)).start();
        }
    }

    /**
     * Get the current videoTask
     */
    public RubbitTask getVideoTask() {
        // Returns the input task with the progress, state and errors this executor wrote into it.
        return videoTask;
    }

    /**
     * Has the object cancelled or not
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Start the current videoTask
     */
    public void start() {
        // A cancelled executor cannot be restarted; start() returns without events.
        if (cancelled) {
            return;
        }

        // With ffmpeg installed, the type's start method launches the job; otherwise the task is
        // ended without running ffmpeg.
        if (FfmpegHelper.isInstalled(context)) {
            // Cancels any job left from an earlier start before a new one replaces ffmpegRunnable.
            if (ffmpegRunnable != null) {
                ffmpegRunnable.cancel();
            }

            switch (videoTask.getType()) {
                case HACKED_DOWNLOAD_MUX: {
                    startMuxing();
                    break;
                }
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                    startConversionToAudio();
                    break;
                }
                case HLS_TASK: {
                    // The format's video-stream flag selects which of the two TsToMp4Task
                    // implementations converts the HLS download.
                    boolean hasVideoStream = videoTask.getHlsTask().getDownload().getFormatInfo().hasVideoStream();
                    if (hasVideoStream) {
                        startHlsConversionAlt();
                    } else {
                        startHlsConversion();
                    }
                    break;
                }
                case SIMPLE_HACKED_DOWNLOAD: {
                    startSimpleDownload();
                    break;
                }
                case MULTIPART_DOWNLOAD_MERGE: {
                    startMultipartMerge();
                }
            }
        } else {
            //Without ffmpeg a simple hacked download is finished without subtitle mixing
            if (isSimpleHackedDownload()) {
                // cleanupAfterFailure reads downloadTask, so the copy must be made before it runs;
                // the download then completes without subtitles.
                downloadTask = new RubbitTask(videoTask);
                cleanupAfterFailure();
            } else {
                // Each remaining type records its interrupted state and
                // FFMPEG_BINARY_NOT_INSTALLED on the type's sub-task.
                switch (videoTask.getType()) {
                    case HACKED_DOWNLOAD_MUX: {
                        videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED);
                        videoTask.getDownloadAndMux().setLastMuxingError(MuxingError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;
                    }
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                        videoTask.setDetailedState(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED);
                        videoTask.getDownloadAndConvertToAudio().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;
                    }
                    case HLS_TASK: {
                        videoTask.setDetailedState(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED);
                        videoTask.getHlsTask().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                        break;
                    }
                    case MULTIPART_DOWNLOAD_MERGE: {
                        videoTask.setDetailedState(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED);
                        videoTask.getMultiPartDownloadAndMerge().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                    }
                }
                // The error event sets the interrupted state again through markTaskInterrupted,
                // then calls the callback's onError.
                notifyEvent(ExecutorEvent.error);
            }
        }
    }

}
