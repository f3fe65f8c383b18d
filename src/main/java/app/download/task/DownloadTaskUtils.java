/*
 * Inspects a RubbitTask, whose payload depends on getType(): a simple download, a convert-to-audio
 * task, an HLS task, a video-plus-audio mux task, a multipart merge, a preferred download or a
 * general download. The read accessors route each type to the HackedDownload that holds its
 * format, headers, site info, media or subtitle, and for mux tasks they use the video part, except
 * getTaskKey, which uses the audio part. The cleanup methods gather ids or file names per type and
 * delete records or files through TaskDao, DownloadTaskStore, HlsQueue or FileUtils; they print
 * and swallow exceptions and return this so calls can be chained. The state methods derive a
 * DownloadState from stored chunk progress, and removeDuplicateTasks filters a task list by
 * height, frame rate and language key.
 */
package app.download.task;

import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;
import app.dash.store.TaskDao;
import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;
import app.download4.DownloadTask;
import app.download5.FileUtils;
import app.downloader.db.DownloadTaskStore;
import app.file.DocumentFile;
import app.media.MediaResource;
import app.media3.FormatInfo;
import app.media3.Media;
import app.media3.RequestHeader;
import app.media3.Subtitle;
import app.model4.Caption;
import app.model5.SiteInfo;
import app.playlist3.PlaylistInfo;
import app.playlist3.SegmentRange;
import app.storage.HlsQueue;

import android.content.Context;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import app.util2.AppUtils;

/**
 * The accessors, the quality helpers and SubtitleFiles are static, while the cleanup, state, link
 * and filtering methods need an instance.
 */
public class DownloadTaskUtils {

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances, and each of those has its own lock.
     */
    private static DownloadTaskUtils instance;
    /**
     * Guards only sumBytes. Because the lock belongs to the instance, two different instances
     * summing at the same time do not exclude each other.
     */
    private final Object downloadListLock = new Object();

    public DownloadTaskUtils() {
    }

    /**
     * Returns the FormatInfo of the download a task carries, taken from the video part for mux
     * tasks. A null task, PREFERRED_HACKED_DOWNLOAD, GENERAL_DOWNLOAD and any type without a case
     * give null. The getter that matches the type is expected to return a non-null object.
     */
    public static FormatInfo getMediaInfo(RubbitTask task) {
        if (task == null) {
            return null;
        }
        FormatInfo info = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                info = task.getSimpleHackedDownload().getFormatInfo();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                info = task.getDownloadAndConvertToAudio().getDownload().getFormatInfo();
                break;
            case HLS_TASK:
                info = task.getHlsTask().getDownload().getFormatInfo();
                break;
            case HACKED_DOWNLOAD_MUX:
                info = task.getDownloadAndMux().getVideoToMux().getFormatInfo();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                info = task.getMultiPartDownloadAndMerge().getDownload().getFormatInfo();
        }
        return info;
    }

    /**
     * Routes the same way as getMediaInfo but yields request headers. A null result means a null
     * task or a type without a case, not an empty header list.
     */
    public static @Nullable List<RequestHeader> getMediaEntries(RubbitTask task) {
        if (task == null) {
            return null;
        }
        List<RequestHeader> headers = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                headers = task.getSimpleHackedDownload().getHeaders();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                headers = task.getDownloadAndConvertToAudio().getDownload().getHeaders();
                break;
            case HLS_TASK:
                headers = task.getHlsTask().getDownload().getHeaders();
                break;
            case HACKED_DOWNLOAD_MUX:
                headers = task.getDownloadAndMux().getVideoToMux().getHeaders();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                headers = task.getMultiPartDownloadAndMerge().getDownload().getHeaders();
        }
        return headers;
    }

    /**
     * Routes the same way as getMediaInfo and returns the SiteInfo that getIeInfo gives for the
     * chosen download.
     */
    public static SiteInfo getStreamUrl(RubbitTask task) {
        if (task == null) {
            return null;
        }
        SiteInfo info = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                info = task.getSimpleHackedDownload().getIeInfo();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                info = task.getDownloadAndConvertToAudio().getDownload().getIeInfo();
                break;
            case HLS_TASK:
                info = task.getHlsTask().getDownload().getIeInfo();
                break;
            case HACKED_DOWNLOAD_MUX:
                info = task.getDownloadAndMux().getVideoToMux().getIeInfo();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                info = task.getMultiPartDownloadAndMerge().getDownload().getIeInfo();
        }
        return info;
    }

    /**
     * Builds the language key that isSameTask compares, from the format's language code and label.
     * Unlike the other accessors it reads the audio part of a mux task. It has no null check, so
     * task must be non-null.
     */
    public static @Nullable Caption getTaskKey(RubbitTask task) {
        FormatInfo formatInfo = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                formatInfo = task.getSimpleHackedDownload().getFormatInfo();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                formatInfo = task.getDownloadAndConvertToAudio().getDownload().getFormatInfo();
                break;
            case HLS_TASK:
                formatInfo = task.getHlsTask().getDownload().getFormatInfo();
                break;
            case HACKED_DOWNLOAD_MUX:
                formatInfo = task.getDownloadAndMux().getAudioToMux().getFormatInfo();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                formatInfo = task.getMultiPartDownloadAndMerge().getDownload().getFormatInfo();
        }
        // A type without a case leaves formatInfo null, so the result is null for preferred and
        // general tasks.
        if (formatInfo == null) return null;
        // isEmptyOrEqual judges the code and label together, and only a pair it rejects produces a
        // Caption.
        if (AppUtils.StringUtils.isEmptyOrEqual(formatInfo.getLanguageCode(), formatInfo.getLanguageLabel())) return null;
        return new Caption(formatInfo.getLanguageCode(), formatInfo.getLanguageLabel());
    }

    /**
     * Works like getMediaInfo but also covers PREFERRED_HACKED_DOWNLOAD, whose Media comes from
     * the preferred download itself. GENERAL_DOWNLOAD still yields null.
     */
    public static @Nullable Media getVideoInfo(RubbitTask task) {
        if (task == null) return null;
        Media media = null;
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                media = task.getPreferredDownload().getMedia();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                media = task.getSimpleHackedDownload().getMedia();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                media = task.getDownloadAndConvertToAudio().getDownload().getMedia();
                break;
            case HLS_TASK:
                media = task.getHlsTask().getDownload().getMedia();
                break;
            case HACKED_DOWNLOAD_MUX:
                media = task.getDownloadAndMux().getVideoToMux().getMedia();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                media = task.getMultiPartDownloadAndMerge().getDownload().getMedia();
        }
        return media;
    }

    /**
     * Adds chunk byte counts into a long, so totals beyond the int range do not wrap. For example,
     * {100, 250} gives 350 and an empty array gives 0. Every caller checks for a null array before
     * calling, through short-circuit conditions.
     */
    private long sumBytes(long[] numbers) {
        synchronized (downloadListLock) {
            long sum = 0;
            for (int i = 0; i < numbers.length; i++) {
                sum += numbers[i];
            }
            return sum;
        }
    }

    /**
     * Two tasks count as the same entry when the primary values of their getTaskKey captions are
     * equal. A missing key is passed to the comparison as null.
     */
    public static boolean isSameTask(@NotNull RubbitTask firstTask,@NotNull RubbitTask tempTask) {
        Caption firstKey = getTaskKey(firstTask);
        Caption tempKey = getTaskKey(tempTask);

        return AppUtils.StringUtils.equal(firstKey == null ? null : firstKey.getPrimary(), tempKey == null ? null : tempKey.getPrimary());
    }

    /**
     * An empty selection, or the literal DEFAULT, matches every format. Any other value must equal
     * the format's language code exactly.
     */
    public static boolean isQualityMatch(@NotNull String selectedQuality, @NotNull FormatInfo info) {
        if (AppUtils.StringUtils.isEmpty(selectedQuality) || "DEFAULT".equals(selectedQuality)) return true;
        return AppUtils.StringUtils.equal(selectedQuality, info.getLanguageCode());
    }

    /**
     * Passing fps 0 drops the frame-rate suffix, so 1088 becomes 1080p HD and 1900 becomes 1900p.
     */
    public static String formatQuality(int height) {
        return formatQualityLabel(height, 0);
    }

    /**
     * Snaps a measured height to a named resolution using open ranges, so boundary values pass
     * through unchanged. For example, 1088 lies between 900 and 1150 and becomes 1080. These stay
     * as given: 900 and 1150, everything from 1800 to 2000 and from 3500 to 3900, the values 600,
     * 500, 400, 300, 210 and 160, anything at or below 10, and anything at or above 5200.
     */
    public static int roundToStandardHeight(int height) {
        int roundedHeight = height;
        if (height < 5200 && height > 3900) {
            roundedHeight = 4320;
        } else if (height < 3500 && height > 2000) {
            roundedHeight = 2160;
        } else if (height < 1800 && height > 1150) {
            roundedHeight = 1440;
        } else if (height < 1150 && height > 900) {
            roundedHeight = 1080;
        } else if (height < 900 && height > 600) {
            roundedHeight = 720;
        } else if (height < 600 && height > 500) {
            roundedHeight = 540;
        } else if (height < 500 && height > 400) {
            roundedHeight = 480;
        } else if (height < 400 && height > 300) {
            roundedHeight = 360;
        } else if (height < 300 && height > 210) {
            roundedHeight = 240;
        } else if (height < 210 && height > 160) {
            roundedHeight = 180;
        } else if (height < 160 && height > 10) {
            roundedHeight = 144;
        }
        return roundedHeight;
    }

    /**
     * Uses the same ranges as roundToStandardHeight and, when fps is positive, appends a space,
     * the fps and the letters fps; 1088 with 60 gives 1080p HD 60fps. A height outside every
     * range, such as 1150 or 0, returns just the number followed by p and ignores fps.
     */
    public static String formatQualityLabel(int height, int fps) {
        String qualityFps = "";
        if (height < 5200 && height > 3900) {
            return "4320p - 8K" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 3500 && height > 2000) {
            return "2160p - 4K" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 1800 && height > 1150) {
            return "1440p HD" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 1150 && height > 900) {
            return "1080p HD" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 900 && height > 600) {
            return "720p HD" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 600 && height > 500) {
            return "540p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 500 && height > 400) {
            return "480p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 400 && height > 300) {
            return "360p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 300 && height > 210) {
            return "240p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 210 && height > 160) {
            return "180p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else if (height < 160 && height > 10) {
            return "144p" + (fps > 0 ? (" " + fps + "fps") : qualityFps);
        } else {
            return height + "p";
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DownloadTaskUtils getInstance() {
        if (instance == null) {
            instance = new DownloadTaskUtils();
        }
        return instance;
    }

    /**
     * Collects the download ids of parts whose container extra is dash and deletes the TaskDao
     * records under those ids. A mux task contributes both its video and audio parts, and HLS,
     * multipart, preferred and general tasks contribute nothing. deleteDashFiles finds its files
     * through TaskDao.getTask with the same ids, so it needs to run before this method if
     * deleteTask drops the record.
     */
    public DownloadTaskUtils cacheDashUrls(RubbitTask task) {
        if (task == null) return this;
        try {
            List<String> urls = new ArrayList<>();
            switch (task.getType()) {
                case SIMPLE_HACKED_DOWNLOAD:
                    HackedDownload simpleHackedDownload = task.getSimpleHackedDownload();
                    // The container-extra check is the only thing that sorts dash parts from the
                    // rest. deleteDownloadFiles uses the negated check, so each part of these
                    // three types goes down exactly one of the two cleanup paths.
                    if("dash".equals(simpleHackedDownload.getFormatInfo().getContainerFormatExtra())){
                        urls.add(simpleHackedDownload.getHackedDownloadId());
                    }
                    break;
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    HackedDownload convertToAudioVideoToMux = task.getDownloadAndConvertToAudio().getDownload();
                    if("dash".equals(convertToAudioVideoToMux.getFormatInfo().getContainerFormatExtra())){
                        urls.add(convertToAudioVideoToMux.getHackedDownloadId());
                    }
                    break;
                case HACKED_DOWNLOAD_MUX:
                    HackedDownload videoToMux = task.getDownloadAndMux().getVideoToMux();
                    if("dash".equals(videoToMux.getFormatInfo().getContainerFormatExtra())){
                        urls.add(videoToMux.getHackedDownloadId());
                    }
                    HackedDownload audioToMux = task.getDownloadAndMux().getAudioToMux();
                    if("dash".equals(audioToMux.getFormatInfo().getContainerFormatExtra())){
                        urls.add(audioToMux.getHackedDownloadId());
                    }
                    break;
            }
            if (urls.size() > 0) {
                // A new TaskDao is made for each call. The first exception, including one raised
                // while reading format info above, ends the deletions and is printed by the catch
                // below, and the method still returns this.
                TaskDao taskDao = new TaskDao();
                for (String id : urls) {
                    taskDao.deleteTask(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * For a multipart merge task, deletes the file named by its download id through
     * FileUtils.deleteFile; other types do nothing. deleteMergeParts calls FileUtils.deleteParts
     * on the same id.
     */
    public DownloadTaskUtils deleteMergeFiles(RubbitTask task) {
        if (task == null) return this;
        try {
            List<String> urls = new ArrayList<>();
            switch (task.getType()) {
                case MULTIPART_DOWNLOAD_MERGE:
                    urls.add(task.getMultiPartDownloadAndMerge().getDownload().getHackedDownloadId());
                    break;
            }
            if (urls.size() > 0) {
                for (String id : urls) {
                    FileUtils.deleteFile(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Deletes the files behind a task. The names are the ids of non-dash parts, the subtitle id of
     * the main or video part, or a general download's file name, and each is looked up in
     * DownloadTaskStore. A null task is tolerated: the list stays empty and nothing is deleted.
     */
    public DownloadTaskUtils deleteDownloadFiles(RubbitTask task) {
        try {
            List<String> urls = new ArrayList<>();
            if (task != null){
                switch (task.getType()) {
                    case SIMPLE_HACKED_DOWNLOAD:
                        HackedDownload download = task.getSimpleHackedDownload();
                        if(!"dash".equals(download.getFormatInfo().getContainerFormatExtra())){
                            urls.add(download.getHackedDownloadId());
                        }
                        // The subtitle id is collected whether or not the media part itself is
                        // dash.
                        if (download.getSubtitle() != null)
                            urls.add(download.getSubtitle().getSubtitleId());
                        break;
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                        HackedDownload convertToAudioVideoToMux = task.getDownloadAndConvertToAudio().getDownload();
                        if(!"dash".equals(convertToAudioVideoToMux.getFormatInfo().getContainerFormatExtra())){
                            urls.add(convertToAudioVideoToMux.getHackedDownloadId());
                        }
                        if (convertToAudioVideoToMux.getSubtitle() != null)
                            urls.add(convertToAudioVideoToMux.getSubtitle().getSubtitleId());
                        break;
                    case HACKED_DOWNLOAD_MUX:
                        HackedDownload videoToMux = task.getDownloadAndMux().getVideoToMux();
                        if(!"dash".equals(videoToMux.getFormatInfo().getContainerFormatExtra())){
                            urls.add(videoToMux.getHackedDownloadId());
                        }
                        HackedDownload audioToMux = task.getDownloadAndMux().getAudioToMux();
                        if(!"dash".equals(audioToMux.getFormatInfo().getContainerFormatExtra())){
                            urls.add(audioToMux.getHackedDownloadId());
                        }
                        if (videoToMux.getSubtitle() != null)
                            urls.add(videoToMux.getSubtitle().getSubtitleId());
                        break;
                    case GENERAL_DOWNLOAD:
                        // General downloads are keyed by file name rather than by a download id.
                        urls.add(task.getGeneralDownload().getFileName());
                        break;
                }
            }
            // One try covers the whole loop, so an exception on one name leaves every later name
            // untouched.
            if (urls.size() > 0) {
                DownloadTaskStore downloadTaskStore = new DownloadTaskStore();
                for (String name : urls) {
                    List<SegmentRange> ranges = new ArrayList<>();
                    // A name with no record is skipped, because nothing is known about where its
                    // files are.
                    PlaylistInfo generalDownload = downloadTaskStore.getTask(name);
                    if(generalDownload == null) continue;
                    // A resumable record keeps each part as a segment, and buildSource gives the
                    // file to delete for each one. A null segment list deletes nothing.
                    if(generalDownload.isResumable()){
                        List<SegmentRange> rangesBySegments = generalDownload.getSegments();
                        if (rangesBySegments != null) ranges.addAll(rangesBySegments);
                        for(SegmentRange range : ranges){
                            DocumentFile segment = range.buildSource();
                            segment.delete();
                        }
                    }else{
                        // A non-resumable record holds a single file, addressed by the base URL of
                        // its first segment.
                        DocumentFile segment = new DocumentFile(generalDownload.getSegments().get(0).getBaseUrl());
                        segment.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Collects the same names as deleteDownloadFiles, which include non-dash media ids and general
     * file names as well as subtitle ids, and removes their DownloadTaskStore records.
     * deleteDownloadFiles finds files through these records, so it has to run first if deleteTask
     * drops them.
     */
    public DownloadTaskUtils removeSubtitleFiles(RubbitTask task) {
        if (task == null) return this;
        List<String> subFiles = new ArrayList<>();
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                HackedDownload download = task.getSimpleHackedDownload();
                if(!"dash".equals(download.getFormatInfo().getContainerFormatExtra())){
                    subFiles.add(download.getHackedDownloadId());
                }
                if (download.getSubtitle() != null)
                    subFiles.add(download.getSubtitle().getSubtitleId());
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                HackedDownload convertToAudioVideoToMux = task.getDownloadAndConvertToAudio().getDownload();
                if(!"dash".equals(convertToAudioVideoToMux.getFormatInfo().getContainerFormatExtra())){
                    subFiles.add(convertToAudioVideoToMux.getHackedDownloadId());
                }
                if (convertToAudioVideoToMux.getSubtitle() != null)
                    subFiles.add(convertToAudioVideoToMux.getSubtitle().getSubtitleId());
                break;
            case HACKED_DOWNLOAD_MUX:
                HackedDownload videoToMux = task.getDownloadAndMux().getVideoToMux();
                if(!"dash".equals(videoToMux.getFormatInfo().getContainerFormatExtra())){
                subFiles.add(videoToMux.getHackedDownloadId());
                }
                HackedDownload audioToMux = task.getDownloadAndMux().getAudioToMux();
                if(!"dash".equals(audioToMux.getFormatInfo().getContainerFormatExtra())){
                    subFiles.add(audioToMux.getHackedDownloadId());
                }
                if (videoToMux.getSubtitle() != null)
                    subFiles.add(videoToMux.getSubtitle().getSubtitleId());
                break;
            case GENERAL_DOWNLOAD:
                subFiles.add(task.getGeneralDownload().getFileName());
                break;
        }

        // The collection step above sits outside the try, so an exception while reading the task
        // reaches the caller; only failures in the store are swallowed.
        try {
            if (subFiles.size() > 0) {
                DownloadTaskStore downloadTaskStore = new DownloadTaskStore();
                for (String name : subFiles) {
                    downloadTaskStore.deleteTask(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Maps a task's subtitle to a file in an app-private directory named sub, with a file name
     * built from the media id, the language code and an optional kind.
     */
    public static class SubtitleFiles {
        /**
         * Context.getDir creates the directory when it is absent, so the path returned refers to
         * an existing directory.
         */
        public static String getSubtitleDir(Context context) {
            return context.getDir("sub", Context.MODE_PRIVATE).getAbsolutePath();
        }

        /**
         * Builds the DocumentFile for the path where the task's subtitle is expected. The media
         * comes from getVideoInfo. For example, media id m1, language en, kind asr and extension
         * vtt give the sub directory followed by subtitle_file_m1_en_asr.vtt; an empty extension
         * adds no dot.
         */
        @Nullable
        public static DocumentFile createSubtitleRunner(@Nullable RubbitTask task, Context context) {
            if (task == null) return null;
            DocumentFile result = null;
            Media media = getVideoInfo(task);
            Subtitle subtitle = null;
            // Only the simple-download getter is consulted, so for every task type the subtitle
            // path depends on what that getter returns.
            if (task.getSimpleHackedDownload() != null) {
                subtitle = task.getSimpleHackedDownload().getSubtitle();
            }
            if ((media != null) && subtitle != null) {
                String subPath =  getSubtitleDir(context) + DocumentFile.separator + buildSubtitleFileName(media, subtitle) + (AppUtils.StringUtils.isEmpty(subtitle.getExtension()) ? "" : ("." + subtitle.getExtension()));
                result = new DocumentFile(subPath);
            }
            return result;
        }

        /**
         * True only for a non-null format that reports a subtitle stream.
         */
        public static boolean isValidMedia(@Nullable FormatInfo formatInfo) {
            if (formatInfo == null) return false;
            return formatInfo.hasSubtitleStream();
        }

        /**
         * The kind suffix is added only when the kind is non-empty, so en with no kind gives
         * subtitle_file_ followed by the media id and _en.
         */
        public static String buildSubtitleFileName(Media media, Subtitle subtitle) {
            return "subtitle_file_" + media.getMediaId() + "_" + subtitle.getLanguageCode() + (AppUtils.StringUtils.isEmpty(subtitle.getKind()) ? "" : "_" + subtitle.getKind());
        }

        /**
         * Ready means the expected path exists and is a regular file. A null task, missing media
         * or missing subtitle gives false.
         */
        public static boolean isSubtitleReady(@Nullable RubbitTask task, Context context) {
            DocumentFile subtitleRunner = createSubtitleRunner(task, context);
            return subtitleRunner != null && subtitleRunner.exists() && subtitleRunner.isFile();
        }


        /**
         * Attaches a subtitle to the download that getDownloadItem reads it back from, which is
         * the video part for mux tasks. Preferred and general tasks, and a null task, are left
         * unchanged.
         */
        public static void setSubtitle(RubbitTask task, Subtitle subtitle) {
            if (task != null) {
                switch (task.getType()) {
                    case SIMPLE_HACKED_DOWNLOAD:
                        task.getSimpleHackedDownload().setSubtitle(subtitle);
                        break;
                    case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                        task.getDownloadAndConvertToAudio().getDownload().setSubtitle(subtitle);
                        break;
                    case HLS_TASK:
                        task.getHlsTask().getDownload().setSubtitle(subtitle);
                        break;
                    case HACKED_DOWNLOAD_MUX:
                        task.getDownloadAndMux().getVideoToMux().setSubtitle(subtitle);
                        break;
                    case MULTIPART_DOWNLOAD_MERGE:
                        task.getMultiPartDownloadAndMerge().getDownload().setSubtitle(subtitle);
                }
            }
        }

        /**
         * Removes the expected subtitle file through deleteQuietly when the task maps to one;
         * otherwise it does nothing.
         */
        public static void processSubtitle(RubbitTask task, Context context) {
            DocumentFile subtitleRunner = createSubtitleRunner(task, context);
            if (subtitleRunner != null)
                subtitleRunner.deleteQuietly();
        }
        /**
         * Reads the subtitle back from the download that setSubtitle writes to. Task must be
         * non-null, and types without a case give null.
         */
        @Nullable
        public static Subtitle getDownloadItem(RubbitTask task) {
            Subtitle subtitle = null;
            switch (task.getType()){
                case SIMPLE_HACKED_DOWNLOAD:
                    subtitle = task.getSimpleHackedDownload().getSubtitle();
                    break;
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    subtitle = task.getDownloadAndConvertToAudio().getDownload().getSubtitle();
                    break;
                case HLS_TASK:
                    subtitle = task.getHlsTask().getDownload().getSubtitle();
                    break;
                case HACKED_DOWNLOAD_MUX:
                    subtitle = task.getDownloadAndMux().getVideoToMux().getSubtitle();
                    break;
                case MULTIPART_DOWNLOAD_MERGE:
                    subtitle = task.getMultiPartDownloadAndMerge().getDownload().getSubtitle();
                    break;
            }
            return subtitle;
        }
    }

    /**
     * For multipart merge tasks only, removes the downloaded parts of the download id through
     * FileUtils.deleteParts. Errors are printed and swallowed.
     */
    public DownloadTaskUtils deleteMergeParts(RubbitTask task) {
        if (task == null) return this;
        ArrayList<String> segmentedFilesList = new ArrayList<>();
        switch (task.getType()) {
            case MULTIPART_DOWNLOAD_MERGE:
                segmentedFilesList.add(task.getMultiPartDownloadAndMerge().getDownload().getHackedDownloadId());
                break;
        }
        if (segmentedFilesList.size() > 0) {
            try {
                for (String urlId : segmentedFilesList) {
                    FileUtils.deleteParts(urlId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * For each dash part, both parts in the case of a mux task, looks up the TaskDao record by
     * download id and deletes the object returned by createException. An id without a record is
     * skipped. cacheDashUrls removes records under the same ids, so this method should run first.
     */
    public DownloadTaskUtils deleteDashFiles(RubbitTask task) {
        if (task == null) return this;
        List<String> mpdUrls = new ArrayList<>();
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                HackedDownload d = task.getSimpleHackedDownload();
                if("dash".equals(d.getFormatInfo().getContainerFormatExtra())){
                    mpdUrls.add(d.getHackedDownloadId());
                }
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                HackedDownload djd = task.getDownloadAndConvertToAudio().getDownload();
                if("dash".equals(djd.getFormatInfo().getContainerFormatExtra())){
                    mpdUrls.add(djd.getHackedDownloadId());
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                HackedDownload mvd = task.getDownloadAndMux().getVideoToMux();
                if("dash".equals(mvd.getFormatInfo().getContainerFormatExtra())){
                    mpdUrls.add(mvd.getHackedDownloadId());
                }
                mvd = task.getDownloadAndMux().getAudioToMux();
                if("dash".equals(mvd.getFormatInfo().getContainerFormatExtra())){
                    mpdUrls.add(mvd.getHackedDownloadId());
                }
                break;
        }
        try {
            if (mpdUrls.size() > 0) {
                TaskDao taskRequestDao = new TaskDao();
                for (String name : mpdUrls) {
                    MediaResource mediaResource = taskRequestDao.getTask(name);
                    if(mediaResource == null) continue;
                    mediaResource.createException().delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * For an HLS task, looks up the HlsQueue entry by download id and deletes its target file.
     * Other types and missing entries do nothing. cacheHlsUrls removes queue entries by the same
     * id, so this method should run before it.
     */
    public DownloadTaskUtils deleteHlsFiles(RubbitTask task) {
        if (task == null) return this;
        try {
            List<String> urls = new ArrayList<>();
            // Only HLS tasks contribute an id; the list keeps the same shape as the other cleanup
            // methods.
            if (task.getType() == RubbitTask.TaskType.HLS_TASK) {
                urls.add(task.getHlsTask().getDownload().getHackedDownloadId());
            }
            if (urls.size() > 0) {
                HlsQueue queue = new HlsQueue();
                for (String name : urls) {
                    DownloadTask hlsTask = queue.getTask(name);
                    if(hlsTask == null) continue;
                    hlsTask.getTargetFile().delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Removes the HlsQueue entry under an HLS task's download id. deleteHlsFiles needs that entry
     * to find the file.
     */
    public DownloadTaskUtils cacheHlsUrls(RubbitTask task) {
        if (task == null) return this;
        try {
            List<String> hlsFiles = new ArrayList<>();
            if (task.getType() == RubbitTask.TaskType.HLS_TASK) {
                hlsFiles.add(task.getHlsTask().getDownload().getHackedDownloadId());
            }
            if (hlsFiles.size() > 0) {
                HlsQueue hlsQueue = new HlsQueue();
                for (String name : hlsFiles) {
                    hlsQueue.deleteTask(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Picks the interrupted or complete state for a task from its stored progress. A download
     * counts as finished when its size is positive, its chunk lengths are present and non-empty,
     * and their sum reaches the size. For two-phase types, a finished download means the later
     * phase, conversion or muxing, is the one reported as interrupted. Task must be non-null.
     */
    public DownloadState getTaskState(RubbitTask task) {
        DownloadState result = null;

        boolean videoFailed;
        boolean audioFailed;

        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                result = DownloadState.PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED;
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                // For example, size 1000 with chunk lengths {600, 400} sums to 1000, so
                // isCompleted is true. COMPLETE also needs getChunksSizes to hold at most one
                // entry; with more entries the state is INTERRUPTED.
                if (task.getSimpleHackedDownload().getSize() > 0
                        && task.getSimpleHackedDownload().getChunksCurrentLengths() != null
                        && task.getSimpleHackedDownload().getChunksCurrentLengths().length != 0) {
                    boolean isCompleted = sumBytes(task.getSimpleHackedDownload().getChunksCurrentLengths()) >= task.getSimpleHackedDownload().getSize();
                    boolean oneChunk = false;
                    if (isCompleted && task.getSimpleHackedDownload().getChunksSizes().length > 1) {
                        oneChunk = true;
                    }
                    if (isCompleted && !oneChunk) {
                        result = DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE;
                    } else {
                        result = DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED;
                    }
                } else {
                    result = DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED;
                }
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                ConversionTask taskInfo = task.getDownloadAndConvertToAudio();

                // The null and empty checks come first in the chain, so sumBytes and the length
                // read run only on a present array, and a missing array gives false instead of an
                // exception.
                boolean isCompletedC = (taskInfo.getDownload().getSize() > 0
                        && taskInfo.getDownload().getChunksCurrentLengths() != null
                        && taskInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(taskInfo.getDownload().getChunksCurrentLengths()) >= taskInfo.getDownload().getSize();

                boolean oneChunkC = false;
                if (isCompletedC && taskInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkC = true;
                }

                // An unfinished download, or one with more than one chunk-length entry, reports
                // the download phase; otherwise the conversion phase is reported.
                boolean downloadFailed = !isCompletedC || oneChunkC;
                if (downloadFailed) {
                    result = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED;
                } else {
                    result = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED;
                }
                break;
            case HLS_TASK:
                HlsTask hlsTaskInfo = task.getHlsTask();

                // Same test as the conversion branch, but it reports HLS_TASK states.
                boolean isCompletedHls = (hlsTaskInfo.getDownload().getSize() > 0
                        && hlsTaskInfo.getDownload().getChunksCurrentLengths() != null
                        && hlsTaskInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(hlsTaskInfo.getDownload().getChunksCurrentLengths()) >= hlsTaskInfo.getDownload().getSize();

                boolean oneChunkHls = false;
                if (isCompletedHls && hlsTaskInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkHls = true;
                }

                boolean downloadFailedHls = !isCompletedHls || oneChunkHls;
                if (downloadFailedHls) {
                    result = DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED;
                } else {
                    result = DownloadState.HLS_TASK_CONVERSION_INTERRUPTED;
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                MuxingTask downloadAndMux = task.getDownloadAndMux();


                // The video and audio parts are tested separately with the same rule as the
                // single-download branches.
                boolean isCompletedV = (downloadAndMux.getVideoToMux().getSize() > 0
                        && downloadAndMux.getVideoToMux().getChunksCurrentLengths() != null
                        && downloadAndMux.getVideoToMux().getChunksCurrentLengths().length != 0)
                        && sumBytes(downloadAndMux.getVideoToMux().getChunksCurrentLengths()) >= downloadAndMux.getVideoToMux().getSize();

                boolean oneChunkV = false;
                if (isCompletedV && downloadAndMux.getVideoToMux().getChunksCurrentLengths().length > 1) {
                    oneChunkV = true;
                }

                videoFailed = !isCompletedV || oneChunkV;

                boolean isCompletedA = (downloadAndMux.getAudioToMux().getSize() > 0
                        && downloadAndMux.getAudioToMux().getChunksCurrentLengths() != null
                        && downloadAndMux.getAudioToMux().getChunksCurrentLengths().length != 0)
                        && sumBytes(downloadAndMux.getAudioToMux().getChunksCurrentLengths()) >= downloadAndMux.getAudioToMux().getSize();

                boolean oneChunkA = false;
                if (isCompletedA && downloadAndMux.getAudioToMux().getChunksCurrentLengths().length > 1) {
                    oneChunkA = true;
                }
                audioFailed = !isCompletedA || oneChunkA;


                // The video result is checked first, so when both parts are unfinished the video
                // state is reported.
                if (videoFailed) {
                    result = DownloadState.DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED;
                } else if (audioFailed) {
                    result = DownloadState.DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED;
                } else {
                    result = DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED;
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                HlsTaskInfo multiPartInfo = task.getMultiPartDownloadAndMerge();

                boolean isCompletedM = (multiPartInfo.getDownload().getSize() > 0
                        && multiPartInfo.getDownload().getChunksCurrentLengths() != null
                        && multiPartInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(multiPartInfo.getDownload().getChunksCurrentLengths()) >= multiPartInfo.getDownload().getSize();

                boolean oneChunkM = false;
                if (isCompletedM && multiPartInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkM = true;
                }


                // Reuses the downloadFailed variable declared in the conversion case; the
                // multipart result is set from the same test as the HLS branch.
                downloadFailed = !isCompletedM || oneChunkM;
                if (downloadFailed) {
                    result = DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED;
                } else {
                    result = DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED;
                }
                break;
            // Same logic as the simple branch, but it yields GENERAL_DOWNLOAD states.
            case GENERAL_DOWNLOAD:
                if (task.getGeneralDownload().getSize() > 0
                        && task.getGeneralDownload().getChunksCurrentLengths() != null
                        && task.getGeneralDownload().getChunksCurrentLengths().length != 0) {
                    boolean isCompleted = sumBytes(task.getGeneralDownload().getChunksCurrentLengths()) >= task.getGeneralDownload().getSize();
                    boolean oneChunk = false;
                    if (isCompleted && task.getGeneralDownload().getChunksSizes().length > 1) {
                        oneChunk = true;
                    }
                    if (isCompleted && !oneChunk) {
                        result = DownloadState.GENERAL_DOWNLOAD_COMPLETE;
                    } else {
                        result = DownloadState.GENERAL_DOWNLOAD_INTERRUPTED;
                    }
                } else {
                    result = DownloadState.GENERAL_DOWNLOAD_INTERRUPTED;
                }
                break;
            // A type without a case falls back to the simple-download interrupted state.
            default:
                result = DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED;
        }

        return result;
    }

    /**
     * Picks the waiting state for a task. Single-phase types map straight to one state. Two-phase
     * types use the same finished-download test as getTaskState to choose between refreshing links
     * and waiting for FFmpeg. Task must be non-null.
     */
    public DownloadState getWaitingState(RubbitTask task) {
        DownloadState result = null;

        boolean isCompleted;
        boolean oneChunk;
        boolean videoFailed;
        boolean audioFailed;
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                result = DownloadState.PREFERRED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN;
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                // Simple downloads go straight to refreshing links without any check of their
                // progress.
                result = DownloadState.SIMPLE_HACKED_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS;
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                ConversionTask taskInfo = task.getDownloadAndConvertToAudio();

                boolean isCompletedC = (taskInfo.getDownload().getSize() > 0
                        && taskInfo.getDownload().getChunksCurrentLengths() != null
                        && taskInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(taskInfo.getDownload().getChunksCurrentLengths()) >= taskInfo.getDownload().getSize();

                boolean oneChunkC = false;
                if (isCompletedC && taskInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkC = true;
                }

                boolean downloadFailed = !isCompletedC || oneChunkC;
                if (downloadFailed) {
                    result = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS;
                } else {
                    result = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_FFMPEG;
                }
                break;
            case HLS_TASK:
                HlsTask hlsTaskInfo = task.getHlsTask();

                boolean isCompletedHls = (hlsTaskInfo.getDownload().getSize() > 0
                        && hlsTaskInfo.getDownload().getChunksCurrentLengths() != null
                        && hlsTaskInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(hlsTaskInfo.getDownload().getChunksCurrentLengths()) >= hlsTaskInfo.getDownload().getSize();

                boolean oneChunkHls = false;
                if (isCompletedHls && hlsTaskInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkHls = true;
                }

                downloadFailed = !isCompletedHls || oneChunkHls;
                if (downloadFailed) {
                    result = DownloadState.HLS_TASK_REFRESHING_DOWNLOAD_LINKS;
                } else {
                    result = DownloadState.HLS_TASK_WAITING_FOR_FFMPEG;
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                MuxingTask downloadAndMux = task.getDownloadAndMux();
                // isCompleted and oneChunk are reused, first for the video part and then for the
                // audio part, so each result is copied into videoFailed or audioFailed before the
                // variables are overwritten.
                isCompleted = (downloadAndMux.getVideoToMux().getSize() > 0
                        && downloadAndMux.getVideoToMux().getChunksCurrentLengths() != null
                        && downloadAndMux.getVideoToMux().getChunksCurrentLengths().length != 0)
                        && sumBytes(downloadAndMux.getVideoToMux().getChunksCurrentLengths()) >= downloadAndMux.getVideoToMux().getSize();

                oneChunk = false;
                if (isCompleted && downloadAndMux.getVideoToMux().getChunksCurrentLengths().length > 1) {
                    oneChunk = true;
                }

                videoFailed = !isCompleted || oneChunk;

                isCompleted = (downloadAndMux.getAudioToMux().getSize() > 0
                        && downloadAndMux.getAudioToMux().getChunksCurrentLengths() != null
                        && downloadAndMux.getAudioToMux().getChunksCurrentLengths().length != 0)
                        && sumBytes(downloadAndMux.getAudioToMux().getChunksCurrentLengths()) >= downloadAndMux.getAudioToMux().getSize();

                oneChunk = false;
                if (isCompleted && downloadAndMux.getAudioToMux().getChunksCurrentLengths().length > 1) {
                    oneChunk = true;
                }
                audioFailed = !isCompleted || oneChunk;


                // Unlike getTaskState, a failed video part and a failed audio part lead to the
                // same waiting state here.
                if (videoFailed) {
                    result = DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_LINK_REFRESHER_TURN;
                } else if (audioFailed) {
                    result = DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_LINK_REFRESHER_TURN;
                } else {
                    result = DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_FFMPEG;
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                HlsTaskInfo multiPartInfo = task.getMultiPartDownloadAndMerge();

                boolean isCompletedM = (multiPartInfo.getDownload().getSize() > 0
                        && multiPartInfo.getDownload().getChunksCurrentLengths() != null
                        && multiPartInfo.getDownload().getChunksCurrentLengths().length != 0)
                        && sumBytes(multiPartInfo.getDownload().getChunksCurrentLengths()) >= multiPartInfo.getDownload().getSize();

                boolean oneChunkM = false;
                if (isCompletedM && multiPartInfo.getDownload().getChunksCurrentLengths().length > 1) {
                    oneChunkM = true;
                }


                downloadFailed = !isCompletedM || oneChunkM;
                if (downloadFailed) {
                    result = DownloadState.MULTI_TASK_REFRESHING_DOWNLOAD_LINKS;
                } else {
                    result = DownloadState.MULTI_TASK_WAITING_FOR_FFMPEG;
                }
                break;
            case GENERAL_DOWNLOAD:
                result = DownloadState.GENERAL_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN;
                break;
            default:
                // A type without a case falls back to the simple download's
                // waiting-for-link-refresher state, which differs from the refreshing state the
                // simple case itself returns.
                result = DownloadState.SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN;
        }
        return result;
    }

    /**
     * Only the two single-phase complete states count. State must be non-null, because equals is
     * called on it.
     */
    public boolean isCompleteState(DownloadState state) {
        return state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE) || state.equals(DownloadState.GENERAL_DOWNLOAD_COMPLETE);
    }

    /**
     * Covers every state getTaskState can return except the two COMPLETE states. State must be
     * non-null.
     */
    public boolean isInterruptedState(DownloadState state) {
        return state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.GENERAL_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED) ||
                state.equals(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED) ||
                state.equals(DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED) ||
                state.equals(DownloadState.PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED);
    }




    /**
     * Nulls the download link only for parts whose link is expirable, so a fixed link is kept. Mux
     * tasks check the video and audio parts independently. Preferred and general tasks are
     * untouched, and rubbitTask must be non-null.
     */
    public void clearDownloadLink(RubbitTask rubbitTask) {
        switch (rubbitTask.getType()){
            case SIMPLE_HACKED_DOWNLOAD:
                if(rubbitTask.getSimpleHackedDownload().isLinkExpirable())
                    rubbitTask.getSimpleHackedDownload().setDownloadLink(null);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                if(rubbitTask.getDownloadAndConvertToAudio().getDownload().isLinkExpirable())
                    rubbitTask.getDownloadAndConvertToAudio().getDownload().setDownloadLink(null);
                break;
            case HLS_TASK:
                if(rubbitTask.getHlsTask().getDownload().isLinkExpirable())
                    rubbitTask.getHlsTask().getDownload().setDownloadLink(null);
                break;
            case HACKED_DOWNLOAD_MUX:
                if(rubbitTask.getDownloadAndMux().getVideoToMux().isLinkExpirable())
                    rubbitTask.getDownloadAndMux().getVideoToMux().setDownloadLink(null);
                if(rubbitTask.getDownloadAndMux().getAudioToMux().isLinkExpirable())
                    rubbitTask.getDownloadAndMux().getAudioToMux().setDownloadLink(null);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                if(rubbitTask.getMultiPartDownloadAndMerge().getDownload().isLinkExpirable())
                    rubbitTask.getMultiPartDownloadAndMerge().getDownload().setDownloadLink(null);
                break;
        }
    }


    /**
     * Active states are the running, queued, link-refresh, plugin-wait and FFmpeg-wait states of
     * each type. Every state getWaitingState can return is in this set, so a task just moved to
     * waiting counts as active. State must be non-null.
     */
    public boolean isActiveState(DownloadState state) {
        return state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_RUNNING) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION) ||
                state.equals(DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_WAITING_FOR_FFMPEG) ||
                state.equals(DownloadState.GENERAL_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.GENERAL_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_REFRESHING_DOWNLOAD_LINKS) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_RUNNING) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_FFMPEG) ||
                state.equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION)||
                state.equals(DownloadState.HLS_TASK_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.HLS_TASK_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.HLS_TASK_WAITING_FOR_LINK_REFRESHER_TURN) ||
                state.equals(DownloadState.HLS_TASK_REFRESHING_DOWNLOAD_LINKS) ||
                state.equals(DownloadState.HLS_TASK_CONVERSION_RUNNING) ||
                state.equals(DownloadState.HLS_TASK_WAITING_FOR_FFMPEG) ||
                state.equals(DownloadState.HLS_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION) ||
                state.equals(DownloadState.MULTI_TASK_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.MULTI_TASK_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.MULTI_TASK_WAITING_FOR_LINK_REFRESHER_TURN) ||
                state.equals(DownloadState.MULTI_TASK_REFRESHING_DOWNLOAD_LINKS) ||
                state.equals(DownloadState.MULTI_TASK_CONVERSION_RUNNING) ||
                state.equals(DownloadState.MULTI_TASK_WAITING_FOR_FFMPEG) ||
                state.equals(DownloadState.MULTI_TASK_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_RUNNING) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_DOWNLOAD_TURN) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_LINK_REFRESHER_TURN) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_REFRESHING_DOWNLOAD_LINKS) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_MUXING_RUNNING) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_FFMPEG) ||
                state.equals(DownloadState.DOWNLOAD_AND_MUX_WAITING_FOR_AUDIO_PLUGIN_INSTALLATION) ||
                state.equals(DownloadState.PREFERRED_DOWNLOAD_GENERATING_LINKS) ||
                state.equals(DownloadState.PREFERRED_DOWNLOAD_WAITING_FOR_LINK_REFRESHER_TURN);
    }

    /**
     * Each task type stores its last error in its own enum, so each case compares against that
     * enum's NO_INTERNET value. A null task or a type without a case gives false.
     */
    public boolean isNoInternetError(RubbitTask task) {
        if (task == null) {
            return false;
        }
        boolean result = false;
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                result = task.getPreferredDownload().getLastPreferredError() == PreferredError.NO_INTERNET;
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                result = task.getSimpleHackedDownload().getLastSimpleHackedError() == SimpleDownloadError.NO_INTERNET;
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                result = task.getDownloadAndConvertToAudio().getLastError() == ConversionError.NO_INTERNET;
                break;
            case HLS_TASK:
                result = task.getHlsTask().getLastError() == ConversionError.NO_INTERNET;
                break;
            case HACKED_DOWNLOAD_MUX:
                result = task.getDownloadAndMux().getLastMuxingError() == MuxingError.NO_INTERNET;
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                result = task.getMultiPartDownloadAndMerge().getLastError() == ConversionError.NO_INTERNET;
                break;
            case GENERAL_DOWNLOAD:
                result = task.getGeneralDownload().getLastGeneralDownloadError() == DownloadError.NO_INTERNET;
                break;
        }
        return result;
    }


    /**
     * Drops tasks that duplicate an already kept task by height, frame-rate bucket and language
     * key, then rewrites originalTasks in place. The list must be mutable, and every task must
     * yield format info from getMediaInfo. A task that replaces an earlier one is appended at the
     * end instead of taking the removed task's place.
     */
    public void removeDuplicateTasks(@Nullable List<RubbitTask> originalTasks, boolean showStrictResult) {
        if (originalTasks == null || originalTasks.isEmpty()) return;
        List<RubbitTask> copies = new ArrayList<>();
        for (RubbitTask tempTask : originalTasks) {
            // getMediaInfo reads the video part of a mux task, so only video format decides height
            // and fps here, while isSameTask compares the audio part's language key.
            FormatInfo tempInfo = getMediaInfo(tempTask);
            int  tempHeight = tempInfo.getVideoHeight();
            int rtempHeight = roundToStandardHeight(tempHeight);
            // Rates of 30 or below become 0, so 24 and 30 fps variants collide; higher rates are
            // kept as they are, so 50 and 60 stay distinct.
            int tempFps = tempInfo.getVideoFrameRate() <= 30 ? 0 : tempInfo.getVideoFrameRate();
            // Verdict for tempTask: 1 keeps it and 2 drops it.
            int k = 1;
            for (int i = 0; i < copies.size(); i++) {
                RubbitTask t = copies.get(i);
                FormatInfo ft = getMediaInfo(t);
                int rHeight = ft.getVideoHeight();
                int rrHeight = roundToStandardHeight(rHeight);
                int fps = ft.getVideoFrameRate() <= 30 ? 0 : ft.getVideoFrameRate();

                // Exact match: equal positive raw heights, equal fps buckets and the same key.
                // When showStrictResult is false, this also requires the incoming bucket to be 45
                // or less. Zero heights compare getQuality instead. For example, two non-strict
                // 1080-high 60fps entries with the same key skip this branch. In the rounded
                // branch both are 0 away from 1080, so the earlier one is removed and the later
                // one kept.
                if (
                        (
                                (showStrictResult || tempFps <= 45) &&
                                        rHeight > 0 && tempHeight > 0 && rHeight == tempHeight &&
                                        fps == tempFps &&
                                        isSameTask(tempTask, t)
                        ) ||
                                (
                                        rHeight == 0 && tempHeight == 0 &&
                                                Objects.equals(ft.getQuality(), tempInfo.getQuality()) &&
                                                isSameTask(tempTask, t)
                                )
                ) {
                    // The incoming task duplicates a kept one, so it is discarded and the scan
                    // stops.
                    k = 2;
                    break;
                } else if (rrHeight > 0 && rtempHeight > 0 && rrHeight == rtempHeight && fps == tempFps && isSameTask(tempTask, t)) {
                    // Same standard height: keep whichever entry lies closer to it
                    if (Math.abs(rHeight - rrHeight) < Math.abs(tempHeight - rtempHeight)) {
                        k = 2;
                        break;
                    } else {
                        copies.remove(i);
                        // Step back after the removal so that the element shifted into index i is
                        // still compared. The scan goes on, so one incoming task can replace
                        // several earlier ones.
                        i--;
                        k = 1;
                    }
                } else {
                    k = 1;
                }
            }
            if (k == 1) {
                copies.add(tempTask);
            }
        }
        // The result is written back into the caller's list rather than returned, so anyone
        // holding that list sees the filtered contents.
        originalTasks.clear();
        originalTasks.addAll(copies);
    }
}
