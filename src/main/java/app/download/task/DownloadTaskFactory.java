/*
 * Builds download tasks from extracted stream links and manages the hidden working folders that
 * those tasks write into under a destination. createDownloadPlan chooses between a direct
 * download, a download followed by audio conversion, or a video and an audio download muxed
 * together, and places intermediate files under a ".data" subfolder through the append*Path
 * helpers. The cutBefore* helpers strip that same suffix back off a path, so each append/cut pair
 * only matches when both are given identical arguments. tryReuseTask updates an existing task in
 * place with fresh links and headers from a new extraction, matched by format id. No state is
 * shared; every member is static.
 */
package app.download.task;

import app.file.DocumentFile;

import android.text.TextUtils;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.List;

import app.media3.DownloadExtraction;
import app.media3.ExtractionResult;
import app.media3.Subtitle;
import app.media3.Media;

import app.model5.SiteInfo;

import app.conversion.ConversionTask;
import app.conversion.OutputFormat;
import app.conversion.MuxingTask;

import app.media3.FormatInfo;
import app.extractor3.SiteConfig;
import app.services.SiteRepository;

/**
 * Holds only static helpers and keeps no fields, so calls need no ordering and carry nothing
 * between them.
 */
public class DownloadTaskFactory {


    /**
     * Builds the task for the extracted streams: a plain download, a download converted to the
     * preferred audio format, or a video and an audio download muxed together.
     */
    public static RubbitTask createDownloadPlan(Media media, SiteInfo info, DownloadExtraction[] ex, Subtitle sub, RubbitTask t) {
        // A single extraction is one stream. Any other count is read as ex[0] video and ex[1]
        // audio, and entries past index 1 are ignored; an empty array reaches ex[0] at the start
        // of the else branch and throws.
        if (ex.length == 1) {

            FormatInfo fmt = ex[0].getFormatInfo();
            HackedDownload v;
            // A non-null preferred audio codec means audio output was requested, so the stream is
            // either saved as is or converted to that codec.
            if (t.getPreferredDownload().getPreferredType().getAudioCodec() != null) {
                String audioCodec = t.getPreferredDownload().getPreferredType().getAudioCodec();
                // The stream is saved directly only when its extension already equals the wanted
                // codec and it is not an "m4a" stream from the site with id "Youtube". For
                // example, codec "mp3" with extension "mp3" downloads directly, while codec "m4a"
                // with extension "m4a" on "Youtube" goes to conversion. A null info or id makes
                // the exclusion false, so a matching extension then downloads directly.
                if (fmt.getExtension().equals(audioCodec) && !(info != null && info.getId() != null && info.getId().equals("Youtube") && ex[0].getFormatInfo().getExtension().contains("m4a"))) {
                    // Writes straight into the preferred destination because no conversion step
                    // follows.
                    v = new HackedDownload(media, fmt, info, ex[0].getDownloadLink(), ex[0].getHeaders(), ex[0].getSize(), t.getPreferredDownload().getDownloadLocation(), null, t.getPreferredDownload().getMaxChunksCount(), sub, null);
                    v.setLinkExpirable(ex[0].isDownloadLinkExpirable());
                    return new RubbitTask(v,
                            t.getMajorChangeTimeStamp(), t.isAddOnPriority());
                } else {
                    // The raw stream goes into a conversion working folder keyed by codec, the
                    // stream's audio bitrate and the web id of the preferred download's media, not
                    // of the media argument. For example, destination D, codec "mp3", bitrate 128
                    // and web id "abc" give D + sep + ".data" + sep + ".app_conversion_data" + sep
                    // + "mp3_128_abc", with no extra segment because the suffix is null.
                    v = new HackedDownload(media, fmt, info, ex[0].getDownloadLink(), ex[0].getHeaders(), ex[0].getSize(), appendConversionPath(t.getPreferredDownload().getDownloadLocation(), t.getPreferredDownload().getMedia().getWebId(), audioCodec, fmt.getAudioBitrate(), null), null,
                            t.getPreferredDownload().getMaxChunksCount(), sub, null);
                    v.setLinkExpirable(ex[0].isDownloadLinkExpirable());
                    // Only the codec "mp3" selects mp3_copy; every other codec, including "m4a",
                    // selects m4a_copy.
                    return new RubbitTask(new ConversionTask(v, audioCodec.equals("mp3") ? OutputFormat.mp3_copy : OutputFormat.m4a_copy, -1, -1, null),
                            t.getMajorChangeTimeStamp(), t.isAddOnPriority());
                }
            } else {
                // Without an audio preference the stream is a plain download into the destination,
                // built the same way as the direct branch above.
                v = new HackedDownload(media, fmt, info, ex[0].getDownloadLink(), ex[0].getHeaders(), ex[0].getSize(), t.getPreferredDownload().getDownloadLocation(), null, t.getPreferredDownload().getMaxChunksCount(), sub, null);
                v.setLinkExpirable(ex[0].isDownloadLinkExpirable());
                return new RubbitTask(v, t.getMajorChangeTimeStamp(), t.isAddOnPriority());
            }
        } else {
            // Both halves share one muxing folder named from the video stream's width, height and
            // the preferred media's web id. For example, 1920x1080 and web id "abc" give the last
            // segment "1920_1080_abc" under ".app_muxing_data".
            FormatInfo fmt = ex[0].getFormatInfo();
            String dataFolder = appendMuxingPath(t.getPreferredDownload().getDownloadLocation(), t.getPreferredDownload().getMedia().getWebId(), fmt.getVideoWidth(), fmt.getVideoHeight());
            HackedDownload video = new HackedDownload(media, fmt, info, ex[0].getDownloadLink(), ex[0].getHeaders(), ex[0].getSize(), dataFolder, null, t.getPreferredDownload().getMaxChunksCount(), sub, null);
            video.setLinkExpirable(ex[0].isDownloadLinkExpirable());
            // The audio half takes its format, link, headers and size from ex[1] but the same
            // media, site info, folder, chunk limit and subtitle as the video half.
            HackedDownload audio = new HackedDownload(media, ex[1].getFormatInfo(), info, ex[1].getDownloadLink(), ex[1].getHeaders(), ex[1].getSize(), dataFolder, null, t.getPreferredDownload().getMaxChunksCount(), sub, null);
            audio.setLinkExpirable(ex[1].isDownloadLinkExpirable());
            return new RubbitTask(new MuxingTask(video, audio, null),
                    t.getMajorChangeTimeStamp(),
                    t.isAddOnPriority());
        }
    }

    /**
     * Layout is sep .data sep .app_conversion_data sep codec_bitrate[_suffix]_webId.
     * TextUtils.isEmpty treats null and "" alike, so either drops the suffix segment entirely.
     */
    private static String conversionDataPath(String webId, String audioCodec, long audioBitrate, String suffix) {
        return DocumentFile.separator +
                ".data" +
                DocumentFile.separator +
                ".app_conversion_data" +
                DocumentFile.separator +
                audioCodec + "_" +
                audioBitrate +
                (TextUtils.isEmpty(suffix) ? "" : "_" + suffix) +
                "_" +
                webId;

    }

    /**
     * Unlike the other data paths, this one has no per-task segment, so every HLS working path
     * under a destination shares it.
     */
    private static String hlsDataPath() {
        return DocumentFile.separator + ".data" + DocumentFile.separator + ".app_hls_data";
    }

    /**
     * Layout is sep .data sep .app_multi_data sep vres_ares_localFileName, the same shape as the
     * muxing path but in a different folder.
     */
    private static String multiDataPath(String localFileName, int vres, int ares) {
        return DocumentFile.separator + ".data" + DocumentFile.separator + ".app_multi_data" + DocumentFile.separator + vres + "_" +
                ares + "_" +
                localFileName;
    }

    /**
     * Rebuilds the conversion suffix and returns everything before its first occurrence, giving
     * back the destination the task was planned with. For example, D + suffix("abc", "mp3", 128,
     * null) returns D. If any argument differs from the ones used to append, nothing matches and
     * the path is returned unchanged.
     */
    public static String cutBeforeConversionData(String filePath, String webId, String audioCodec, long audioBitrate, String suffix) {
        int index = filePath.indexOf(conversionDataPath(webId, audioCodec, audioBitrate, suffix));
        if (index != -1) {
            return filePath.substring(0, index);
        } else {
            return filePath;
        }
    }

    /**
     * Same shape as multiDataPath under ".app_muxing_data". createDownloadPlan fills vres and ares
     * with the video width and height.
     */
    private static String muxingDataPath(String localFileName, int vres, int ares) {
        return DocumentFile.separator + ".data" + DocumentFile.separator + ".app_muxing_data" + DocumentFile.separator + vres + "_" +
                ares + "_" +
                localFileName;
    }

    /**
     * Cuts at the first HLS data segment. Because that segment is fixed, no per-task arguments are
     * needed to find it.
     */
    public static String cutBeforeHlsData(String filePath) {
        int index = filePath.indexOf(hlsDataPath());
        if (index != -1) {
            return filePath.substring(0, index);
        } else {
            return filePath;
        }
    }

    /**
     * Returns the prefix before the multi data segment, or the whole path when the segment built
     * from these arguments is absent.
     */
    public static String cutBeforeMultiData(String filePath, String localFileName, int vres, int ares) {
        int index = filePath.indexOf(multiDataPath(localFileName, vres, ares));
        if (index != -1) {
            return filePath.substring(0, index);
        } else {
            return filePath;
        }
    }

    /**
     * Returns the prefix before the muxing data segment. The width, height and name must match
     * those passed to appendMuxingPath or the input comes back unchanged.
     */
    public static String cutBeforeMuxingData(String filePath, String localFileName, int vres, int ares) {
        int index = filePath.indexOf(muxingDataPath(localFileName, vres, ares));
        if (index != -1) {
            return filePath.substring(0, index);
        } else {
            return filePath;
        }
    }

    /**
     * Concatenates dest as given with the conversion suffix; cutBeforeConversionData with the same
     * arguments reverses it.
     */
    public static String appendConversionPath(String dest, String webId, String audioCodec, long audioBitrate, String suffix) {
        return dest + conversionDataPath(webId, audioCodec, audioBitrate, suffix);
    }

    /**
     * Reversed by cutBeforeHlsData.
     */
    public static String appendHlsPath(String dest) {
        return dest + hlsDataPath();
    }

    /**
     * Reversed by cutBeforeMultiData with the same name and resolutions.
     */
    public static String appendMultiPath(String dest, String localFileName, int vres, int ares) {
        return dest + multiDataPath(localFileName, vres, ares);
    }

    /**
     * Used by createDownloadPlan for the shared muxing folder; cutBeforeMuxingData reverses it.
     */
    public static String appendMuxingPath(String dest, String localFileName, int vres, int ares) {
        return dest + muxingDataPath(localFileName, vres, ares);
    }

    /**
     * Refreshes the links of the task's downloads from a new extraction.
     * Returns whether a matching format was found.
     */
    public static boolean tryReuseTask(RubbitTask task, ExtractionResult e) {
        SiteInfo siteInfo;
        // An unknown site config id yields a null site info, which is still passed to every
        // temporary download below.
        SiteConfig config = SiteRepository.getInstance().getSiteById(e.getSiteConfigId());
        if (config != null) {
            siteInfo = new SiteInfo(config);
        } else {
            siteInfo = null;
        }
        List<DownloadExtraction> ex = e.getExtractions();
        // A null or empty extraction list returns false without touching the task.
        if (ex != null && ex.size() != 0) {
            boolean success = false;
            // Task types not handled below fall through and return false.
            RubbitTask.TaskType type = task.getType();
            Media media = e.getMedia();
            if (type.equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
                for (DownloadExtraction extraction : ex) {
                    // Uploader images are copied onto the task's media on every pass, before the
                    // format check, so they are updated even when no format matches.
                    task.getSimpleHackedDownload().getMedia().setUploaderImageUrl(media.getUploaderImageUrl());
                    task.getSimpleHackedDownload().getMedia().setUploaderHighResImageUrl(media.getUploaderHighResImageUrl());
                    // The new download is a temporary that carries the fresh link, headers and
                    // format id. Only link and headers are copied onto the task's download, so
                    // location, chunk limit and other settings are kept.
                    HackedDownload newDownload = new HackedDownload(
                            task.getSimpleHackedDownload().getMedia(),
                            extraction.getFormatInfo(),
                            siteInfo,
                            extraction.getDownloadLink(),
                            extraction.getHeaders(),
                            extraction.getSize(),
                            task.getSimpleHackedDownload().getDownloadLocation(),
                            null,
                            task.getSimpleHackedDownload().getMaxChunksCount(),
                            task.getSimpleHackedDownload().getSubtitle(),
                            null
                    );
                    // The subtitle passed to the temporary is updated from the new extraction's
                    // subtitles, before the format check.
                    if (newDownload.getSubtitle() != null) newDownload.getSubtitle().updateFrom(e.getSubtitles());
                    // This expirable flag is set on the temporary only; it is not among the values
                    // copied back to the task.
                    newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    // Matching is by format id alone, and the first matching extraction wins
                    // because of the break.
                    if (newDownload.getFormatId().equals(task.getSimpleHackedDownload().getFormatId())) {
                        task.getSimpleHackedDownload().setDownloadLink(newDownload.getDownloadLink());
                        task.getSimpleHackedDownload().setHeaders(newDownload.getHeaders());
                        success = true;
                        break;
                    }
                }
            } else if (type.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO)) {
                for (DownloadExtraction extraction : ex) {
                    task.getDownloadAndConvertToAudio().getDownload().getMedia().setUploaderImageUrl(media.getUploaderImageUrl());
                    task.getDownloadAndConvertToAudio().getDownload().getMedia().setUploaderHighResImageUrl(media.getUploaderHighResImageUrl());
                    HackedDownload newDownload = new HackedDownload(
                            task.getDownloadAndConvertToAudio().getDownload().getMedia(),
                            extraction.getFormatInfo(),
                            siteInfo,
                            extraction.getDownloadLink(),
                            extraction.getHeaders(),
                            extraction.getSize(),
                            task.getDownloadAndConvertToAudio().getDownload().getDownloadLocation(),
                            null,
                            task.getDownloadAndConvertToAudio().getDownload().getMaxChunksCount(),
                            task.getDownloadAndConvertToAudio().getDownload().getSubtitle(),
                            null
                    );
                    if (newDownload.getSubtitle() != null) newDownload.getSubtitle().updateFrom(e.getSubtitles());
                    newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    // The audio bitrate must also match. The bitrate is part of the conversion
                    // folder name built in createDownloadPlan, and a different one would not fit
                    // that folder.
                    if (newDownload.getFormatId().equals(task.getDownloadAndConvertToAudio().getDownload().getFormatId()) &&
                            newDownload.getFormatInfo().getAudioBitrate() == task.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate()) {
                        task.getDownloadAndConvertToAudio().getDownload().setDownloadLink(newDownload.getDownloadLink());
                        task.getDownloadAndConvertToAudio().getDownload().setHeaders(newDownload.getHeaders());
                        success = true;
                        break;
                    }
                }
            } else if (type.equals(RubbitTask.TaskType.HLS_TASK)) {
                for (DownloadExtraction extraction : ex) {
                    task.getHlsTask().getDownload().getMedia().setUploaderImageUrl(media.getUploaderImageUrl());
                    task.getHlsTask().getDownload().getMedia().setUploaderHighResImageUrl(media.getUploaderHighResImageUrl());
                    HackedDownload newDownload = new HackedDownload(
                            task.getHlsTask().getDownload().getMedia(),
                            extraction.getFormatInfo(),
                            siteInfo,
                            extraction.getDownloadLink(),
                            extraction.getHeaders(),
                            extraction.getSize(),
                            task.getHlsTask().getDownload().getDownloadLocation(),
                            null,
                            task.getHlsTask().getDownload().getMaxChunksCount(),
                            task.getHlsTask().getDownload().getSubtitle(),
                            null
                    );
                    if (newDownload.getSubtitle() != null) newDownload.getSubtitle().updateFrom(e.getSubtitles());
                    newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    if (newDownload.getFormatId().equals(task.getHlsTask().getDownload().getFormatId())) {
                        task.getHlsTask().getDownload().setDownloadLink(newDownload.getDownloadLink());
                        task.getHlsTask().getDownload().setHeaders(newDownload.getHeaders());
                        // HLS tasks also take the new total bitrate into their existing format
                        // info.
                        task.getHlsTask().getDownload().getFormatInfo().setTotalBitrate(newDownload.getFormatInfo().getTotalBitrate());
                        success = true;
                        break;
                    }
                }
            } else if (type.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_MUX)) {
                // Video is matched first and audio only afterwards. The muxing branch does not
                // copy uploader images onto the media.
                boolean high = false;
                for (DownloadExtraction extraction : ex) {
                    HackedDownload newDownload = new HackedDownload(
                            task.getDownloadAndMux().getVideoToMux().getMedia(),
                            extraction.getFormatInfo(),
                            siteInfo,
                            extraction.getDownloadLink(),
                            extraction.getHeaders(),
                            extraction.getSize(),
                            task.getDownloadAndMux().getVideoToMux().getDownloadLocation(),
                            null,
                            task.getDownloadAndMux().getVideoToMux().getMaxChunksCount(),
                            task.getDownloadAndMux().getVideoToMux().getSubtitle(),
                            null
                    );
                    if (newDownload.getSubtitle() != null) newDownload.getSubtitle().updateFrom(e.getSubtitles());
                    newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    if (newDownload.getFormatId().equals(task.getDownloadAndMux().getVideoToMux().getFormatId())) {
                        task.getDownloadAndMux().getVideoToMux().setDownloadLink(newDownload.getDownloadLink());
                        task.getDownloadAndMux().getVideoToMux().setHeaders(newDownload.getHeaders());
                        high = true;
                        break;
                    }
                }
                // Without a video match the audio half is never tried and false is returned at
                // once.
                if (!high) {
                    return false;
                } else {
                    // The video link may already be refreshed here, yet the method still returns
                    // false when no audio format matches below.
                    for (DownloadExtraction extraction : ex) {
                        HackedDownload newDownload = new HackedDownload(
                                task.getDownloadAndMux().getAudioToMux().getMedia(),
                                extraction.getFormatInfo(),
                                siteInfo,
                                extraction.getDownloadLink(),
                                extraction.getHeaders(),
                                extraction.getSize(),
                                task.getDownloadAndMux().getAudioToMux().getDownloadLocation(),
                                null,
                                task.getDownloadAndMux().getAudioToMux().getMaxChunksCount(),
                                null,
                                null
                        );
                        newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                        // As with conversion tasks, the audio half must match both format id and
                        // audio bitrate.
                        if (newDownload.getFormatId().equals(task.getDownloadAndMux().getAudioToMux().getFormatId()) &&
                                newDownload.getFormatInfo().getAudioBitrate() == task.getDownloadAndMux().getAudioToMux().getFormatInfo().getAudioBitrate()) {
                            task.getDownloadAndMux().getAudioToMux().setDownloadLink(newDownload.getDownloadLink());
                            task.getDownloadAndMux().getAudioToMux().setHeaders(newDownload.getHeaders());
                            success = true;
                            break;
                        }
                    }
                }
            } else if (type.equals(RubbitTask.TaskType.MULTIPART_DOWNLOAD_MERGE)) {
                // Same pattern as HLS: refresh link, headers and total bitrate of the single
                // download on the first format id match.
                for (DownloadExtraction extraction : ex) {
                    task.getMultiPartDownloadAndMerge().getDownload().getMedia().setUploaderImageUrl(media.getUploaderImageUrl());
                    task.getMultiPartDownloadAndMerge().getDownload().getMedia().setUploaderHighResImageUrl(media.getUploaderHighResImageUrl());
                    HackedDownload newDownload = new HackedDownload(
                            task.getMultiPartDownloadAndMerge().getDownload().getMedia(),
                            extraction.getFormatInfo(),
                            siteInfo,
                            extraction.getDownloadLink(),
                            extraction.getHeaders(),
                            extraction.getSize(),
                            task.getMultiPartDownloadAndMerge().getDownload().getDownloadLocation(),
                            null,
                            task.getMultiPartDownloadAndMerge().getDownload().getMaxChunksCount(),
                            task.getMultiPartDownloadAndMerge().getDownload().getSubtitle(),
                            null
                    );
                    if (newDownload.getSubtitle() != null) newDownload.getSubtitle().updateFrom(e.getSubtitles());
                    newDownload.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    if (newDownload.getFormatId().equals(task.getMultiPartDownloadAndMerge().getDownload().getFormatId())) {
                        task.getMultiPartDownloadAndMerge().getDownload().setDownloadLink(newDownload.getDownloadLink());
                        task.getMultiPartDownloadAndMerge().getDownload().setHeaders(newDownload.getHeaders());
                        task.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().setTotalBitrate(newDownload.getFormatInfo().getTotalBitrate());
                        success = true;
                        break;
                    }
                }
            }
            // True only when the branch for this task type found its match; for mux tasks that
            // means the audio half also matched.
            return success;
        } else {
            return false;
        }
    }

}
