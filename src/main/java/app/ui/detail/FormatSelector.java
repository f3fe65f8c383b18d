/*
 * Turns an ExtractionResult into a Session that offers grouped download choices for audio, video
 * and direct streams. selectFormatsFor first derives option captions for each kind by building
 * candidate tasks and keeping their distinct task keys. It orders those captions, rebuilds the
 * candidate tasks once per caption with that caption's primary name as the quality filter, and
 * wraps each non-empty list in a Group. Each collect method scans every extraction and sorts
 * matching formats into buckets by container and delivery: plain link, HLS playlist,
 * multi-segment, ffmpeg conversion, or video+audio muxing. It then drops duplicates and
 * concatenates the buckets in a fixed order; the video list is always sorted, the audio list only
 * in one case. The class has no fields and works only on its arguments, though pickClosestStream
 * reorders the list handed to it.
 */
package app.ui.detail;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.clip.CrashReporter;
import app.conversion.OutputFormat;
import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;
import app.download.task.DownloadTaskFactory;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.extractor3.SiteConfig;
import app.language.LanguageHelper;
import app.media3.DownloadExtraction;
import app.media3.ExtractionResult;
import app.media3.FormatInfo;
import app.media3.Media;
import app.model4.Caption;
import app.model4.Group;
import app.model4.Session;
import app.model5.DownloadStateResolver;
import app.model5.SiteInfo;
import app.services.SiteRepository;
import app.settings3.AppPreferences;
import ffmpeg.install.FfmpegHelper;
import ffmpeg.install.VideoTaskExecutor;
import app.util2.AppUtils;

public class FormatSelector {

    /**
     * Option captions for direct streams are the keys of every candidate whose resolved state is
     * 5, collected with a null name filter. The result is null when there are none or when any key
     * is null, and selectFormatsFor then replaces it with a single DEFAULT caption.
     */
    private List<Caption> buildStreamOptions(ExtractionResult result, Media media, String downloadPath, int chunkCount, SiteInfo siteInfo) {
        return toOptionList(collectDirectCandidates(result, media, downloadPath, chunkCount, siteInfo, null));
    }

    /**
     * Builds audio tasks from extractions whose resolved state is 2 and that pass the quality
     * filter, in five buckets: direct mp3 links, mp3 conversions, m4a downloads or m4a
     * conversions, and HLS audio. includeOnlyForMuxing set to true also admits extractions flagged
     * only-for-muxing. Each bucket is deduplicated and the buckets are concatenated in that order.
     * Tasks below 100 are then pruned, and the list is sorted only if some task reached 100.
     */
    private List<RubbitTask> collectAudioCandidates(ExtractionResult result, Media media, String downloadPath, int chunkCount, SiteInfo siteInfo, String qualityName, boolean includeOnlyForMuxing) {
        List<RubbitTask> allAudioTasks = new ArrayList<>();
        List<RubbitTask> mp3Downloads = new ArrayList<>();
        Iterator<DownloadExtraction> iterator = result.getExtractions().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            DownloadExtraction extraction = iterator.next();
            FormatInfo format = extraction.getFormatInfo();
            // This first pass takes only single-link streams; HLS and multi-segment extractions
            // are excluded here by the two helper tests.
            if (!isHlsStream(extraction) && !isMultiSegmentStream(extraction) && DownloadTaskUtils.isQualityMatch(qualityName, format)) {
                int state = DownloadStateResolver.resolveState(format);
                // When includeOnlyForMuxing is false, extractions flagged only-for-muxing are
                // skipped; when it is true, they are taken like any other. The same rule recurs in
                // every later audio pass.
                if (state == 2 && (includeOnlyForMuxing || !extraction.isOnlyForMuxing())) {
                    String extension = format.getExtension();
                    // Only an exact "mp3" extension becomes a direct download, and it keeps the
                    // plain downloadPath because no conversion step follows.
                    if (extension.equals("mp3")) {
                        HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(), downloadPath, null, chunkCount, null, null);
                        download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                        mp3Downloads.add(new RubbitTask(download));
                    }
                }
            }
        }
        List<RubbitTask> mp3Conversions = new ArrayList<>();
        // Conversion tasks depend on ffmpeg, so they are built only when FfmpegHelper reports the
        // ABI as supported; otherwise mp3Conversions stays empty.
        if (FfmpegHelper.isAbiSupported()) {
            for (DownloadExtraction extraction : result.getExtractions()) {
                FormatInfo format = extraction.getFormatInfo();
                if (DownloadTaskUtils.isQualityMatch(qualityName, format)) {
                    if (DownloadStateResolver.resolveState(format) == 2) {
                        if (includeOnlyForMuxing || !extraction.isOnlyForMuxing()) {
                            String extension = format.getExtension();
                            if (extension.equals("m4a") || extension.equals("webm")) {
                                long bitrate = format.getAudioBitrate();
                                // webm sources with an audio bitrate from 160 to 256 inclusive
                                // target mp3_cbr at 256, and the path is built with 256. Every
                                // other m4a or webm source uses mp3_copy with bitrate -1, and its
                                // path carries its own bitrate. Example: webm at 192 gets a path
                                // with 256; webm at 128 or m4a at 256 gets copy with 128 or 256 in
                                // the path.
                                if (format.getExtension().equals("webm") && format.getAudioBitrate() >= 160 && format.getAudioBitrate() <= 256) {
                                    OutputFormat target = OutputFormat.mp3_cbr;
                                    HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendConversionPath(downloadPath, media.getWebId(), "mp3", 256L, target.getRateMode()), null, chunkCount, null, null);
                                    download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                                    mp3Conversions.add(new RubbitTask(new ConversionTask(download, target, 256, -1f, null)));
                                } else {
                                    OutputFormat target = OutputFormat.mp3_copy;
                                    HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendConversionPath( downloadPath, media.getWebId(), "mp3", bitrate, target.getRateMode()), null, chunkCount, null, null);
                                    download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                                    mp3Conversions.add(new RubbitTask(new ConversionTask(download, target, -1, -1f, null)));
                                }
                            }
                        }
                    }
                }
            }
        }
        List<RubbitTask> m4aDownloads = new ArrayList<>();
        List<RubbitTask> m4aConversions = new ArrayList<>();
        // Requires ffmpeg support and the one site id compared here; the null checks keep a result
        // with no known SiteConfig from failing. With both conditions met, m4a sources become
        // m4a_copy conversion tasks; otherwise they become plain downloads at downloadPath. A
        // single call therefore fills at most one of m4aConversions and m4aDownloads.
        if (FfmpegHelper.isAbiSupported() && siteInfo != null && siteInfo.getId() != null && siteInfo.getId().equals("Youtube")) {
            for (DownloadExtraction extraction : result.getExtractions()) {
                FormatInfo format = extraction.getFormatInfo();
                if (DownloadTaskUtils.isQualityMatch(qualityName, format) && DownloadStateResolver.resolveState(format) == 2 && (includeOnlyForMuxing || !extraction.isOnlyForMuxing()) && format.getExtension().equals("m4a")) {
                    HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendConversionPath(downloadPath, media.getWebId(), "mp3", format.getAudioBitrate(), null), null, chunkCount, null, null);
                    download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    m4aConversions.add(new RubbitTask(new ConversionTask(download, OutputFormat.m4a_copy, -1, -1f, null)));
                }
            }
        } else {
            Iterator<DownloadExtraction> iterator1 = result.getExtractions().iterator();
            while (iterator1.hasNext()) {
                DownloadExtraction extraction = iterator1.next();

                FormatInfo format = extraction.getFormatInfo();
                if (DownloadTaskUtils.isQualityMatch(qualityName, format)) {
                    if (DownloadStateResolver.resolveState(format) == 2) {
                        if (!includeOnlyForMuxing) {
                            if (extraction.isOnlyForMuxing()) {
                                continue;
                            }
                        }
                        if (format.getExtension().equals("m4a")) {
                            HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(), downloadPath, null, chunkCount, null, null);
                            download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                            m4aDownloads.add(new RubbitTask(download));
                        }
                    }
                }
            }
        }
        // HLS audio does not depend on ffmpeg. Each playlist gets a folder from appendHlsPath and
        // is wrapped in an HlsTask with a null second argument.
        List<RubbitTask> hlsAudioDownloads = new ArrayList<>();
        for (DownloadExtraction extraction : result.getExtractions()) {
            FormatInfo format = extraction.getFormatInfo();
             if (DownloadTaskUtils.isQualityMatch(qualityName, format)) {
                 if (DownloadStateResolver.resolveState(format) == 2) {
                     if (isHlsStream(extraction)) {
                         if (includeOnlyForMuxing || !extraction.isOnlyForMuxing()) {
                             HackedDownload download = new HackedDownload(media, format, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendHlsPath( downloadPath), null, chunkCount, null, null);
                             download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                             HlsTask hlsAudio = new HlsTask( download, null);
                             hlsAudioDownloads.add(new RubbitTask( hlsAudio));
                         }
                     }
                 }
             }
         }
        // Removes an mp3 conversion when a direct mp3 download has the same source audio bitrate
        // and isSameTask pairs them, so a direct link is offered instead of converting. Example: a
        // direct mp3 at 128 removes a matching 128 conversion, while a 256 conversion stays.
        for(RubbitTask mp3Download : mp3Downloads) {
            Iterator<RubbitTask> conversionIter = mp3Conversions.iterator();
            while(conversionIter.hasNext()) {
                RubbitTask conversion = conversionIter.next();
                if(conversion.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() == mp3Download.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask(mp3Download, conversion)) {
                    conversionIter.remove();
                }
            }
        }
        // A task is kept only if no earlier kept task has the same audio bitrate and isSameTask
        // holds for the pair, so the first occurrence in extraction order survives. The rebuilt
        // list then replaces the bucket's contents.
        List<RubbitTask> uniqueMp3Downloads = new ArrayList<>();
        for(RubbitTask mp3Download : mp3Downloads) {
            boolean alreadyExists = false;
            for( RubbitTask existing : uniqueMp3Downloads) {
                if(existing.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() == mp3Download.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask( existing, mp3Download)) {
                    alreadyExists = true;
                    break;
                }
            }
            if(!alreadyExists) {
                uniqueMp3Downloads.add(mp3Download);
            }
        }
        mp3Downloads.clear();
        mp3Downloads.addAll(uniqueMp3Downloads);
        // Same first-wins dedupe for the m4a downloads, again comparing the download's own audio
        // bitrate.
        List<RubbitTask> uniqueM4aDownloads = new ArrayList<>();
        for(RubbitTask m4aDownload : m4aDownloads) {
            boolean alreadyExists = false;
            for (RubbitTask existing : uniqueM4aDownloads) {
                if (existing.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() == m4aDownload.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask( existing,  m4aDownload)) {
                    alreadyExists = true;
                    break;
                }
            }
            if(!alreadyExists) {
                uniqueM4aDownloads.add(m4aDownload);
            }
        }
        m4aDownloads.clear();
        m4aDownloads.addAll(uniqueM4aDownloads);
        // For conversion tasks, the dedupe compares the bitrate of the source download inside the
        // conversion, not the target bitrate.
        List<RubbitTask> uniqueM4aConversions = new ArrayList<>();
        for(RubbitTask m4aConversion : m4aConversions) {
            Iterator<RubbitTask> m4aConvIter = uniqueM4aConversions.iterator();
            boolean existsInList = false;
            while(m4aConvIter.hasNext()) {
                RubbitTask m4aConversionInner = m4aConvIter.next();
                if(m4aConversionInner.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() == m4aConversion.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask(m4aConversionInner, m4aConversion)) {
                    existsInList = true;
                    break;
                }
            }
            if(!existsInList) {
                uniqueM4aConversions.add(m4aConversion);
            }
        }
        m4aConversions.clear();
        m4aConversions.addAll(uniqueM4aConversions);
        // The mp3 conversions that survived the direct-mp3 check above get the same first-wins
        // dedupe.
        List<RubbitTask> uniqueMp3Conversions = new ArrayList<>();
        for(RubbitTask mp3Conversion : mp3Conversions) {
            boolean alreadyExists = false;
            Iterator<RubbitTask> existingIter = uniqueMp3Conversions.iterator();
            while(existingIter.hasNext()) {
                RubbitTask existing = existingIter.next();
                if(existing.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() == mp3Conversion.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask(existing, mp3Conversion)) {
                    alreadyExists = true;
                    break;
                }
            }
            if(!alreadyExists) {
                uniqueMp3Conversions.add(mp3Conversion);
            }
        }
        mp3Conversions.clear();
        mp3Conversions.addAll(uniqueMp3Conversions);
        // HLS audio tasks are compared through the download held by their HlsTask.
        List<RubbitTask> uniqueHlsAudioDownloads = new ArrayList<>();
        for(RubbitTask hlsAudioDownload : hlsAudioDownloads ) {
            boolean alreadyExists = false;
            Iterator<RubbitTask> existingIter = uniqueHlsAudioDownloads.iterator();
            while(existingIter.hasNext()) {
                RubbitTask existing = existingIter.next();
                if(existing.getHlsTask().getDownload().getFormatInfo().getAudioBitrate() == hlsAudioDownload.getHlsTask().getDownload().getFormatInfo().getAudioBitrate() && DownloadTaskUtils.isSameTask(existing, hlsAudioDownload)) {
                    alreadyExists = true;
                    break;
                }
            }
            if(!alreadyExists) {
                uniqueHlsAudioDownloads.add(hlsAudioDownload);
            }
        }
        hlsAudioDownloads.clear();
        hlsAudioDownloads.addAll(uniqueHlsAudioDownloads);
        // Concatenation order matters: the pruning loop below walks the list in this order, so a
        // low-bitrate task survives only when no high one precedes it.
        allAudioTasks.addAll(mp3Downloads);
        allAudioTasks.addAll(mp3Conversions);
        allAudioTasks.addAll(m4aDownloads);
        allAudioTasks.addAll(m4aConversions);
        allAudioTasks.addAll(hlsAudioDownloads);
        // Once a task of at least 100 kbps was seen, later lower-bitrate tasks are dropped
        boolean hasHighBitrate =false;
        Iterator<RubbitTask> iter = allAudioTasks.iterator();
        while(iter.hasNext()) {
            RubbitTask t = iter.next();
            // Only plain downloads and conversions are checked, so HLS tasks pass through
            // untouched and never set the flag. Example: [mp3 64, conversion 128, m4a 48] keeps 64
            // because nothing high came before it, sets the flag at 128, and removes 48.
            switch(t.getType()) {
                case SIMPLE_HACKED_DOWNLOAD: {
                    if (t.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() < 100) {
                        if (hasHighBitrate) {
                            iter.remove();
                        }
                    } else {
                        hasHighBitrate = true;
                    }

                    break;
                }
                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO: {
                    // For a conversion, the bitrate tested is that of its source download, not
                    // that of the output format.
                    if (t.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getAudioBitrate() < 100) {
                        if (hasHighBitrate) {
                            iter.remove();
                        }
                    } else {
                        hasHighBitrate = true;
                    }

                    break;
                }
            }
        }
        // When no task reached 100, the list keeps its bucket order and is returned unsorted.
        if(hasHighBitrate) {
            Collections.sort(allAudioTasks, new Comparator<RubbitTask>() {
                // Ranks m4a above every other extension and otherwise compares by quality, so an
                // ascending sort places m4a tasks last and higher qualities later. Example:
                // (m4a,128) vs (mp3,256) gives 1 because the container test wins before quality is
                // looked at.
                private int compareByContainerAndSize(final String extension1, String extension2, long quality1, long quality2) {
                    if (extension1.equals("m4a") && !extension2.equals("m4a")) {
                        return 1;
                    } else if (!extension1.equals("m4a") && extension2.equals("m4a")) {
                        return -1;
                    } else if (quality1 > quality2) {
                        return 1;
                    } else if (quality2 > quality1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                // A plain download supplies its own extension and audio bitrate. A conversion
                // supplies its OutputFormat's container extension and the bitrate
                // VideoTaskExecutor.resolveBitrate gives for it. Any pair involving another task
                // type, such as an HLS task, compares as 0.
                @Override
                public int compare(RubbitTask rubbitTask, RubbitTask t1) {
                    String extension1;
                    String extension2;
                    long quality1;
                    long quality2;
                    switch (rubbitTask.getType()) {
                        case SIMPLE_HACKED_DOWNLOAD:
                            switch (t1.getType()) {
                                case SIMPLE_HACKED_DOWNLOAD:
                                    extension1 = rubbitTask.getSimpleHackedDownload().getFormatInfo().getExtension();
                                    extension2 = t1.getSimpleHackedDownload().getFormatInfo().getExtension();
                                    quality1 = rubbitTask.getSimpleHackedDownload().getFormatInfo().getAudioBitrate();
                                    quality2 = t1.getSimpleHackedDownload().getFormatInfo().getAudioBitrate();
                                    break;
                                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                                    extension1 = rubbitTask.getSimpleHackedDownload().getFormatInfo().getExtension();
                                    extension2 = t1.getDownloadAndConvertToAudio().getFormat().getContainerExtension();
                                    quality1 = rubbitTask.getSimpleHackedDownload().getFormatInfo().getAudioBitrate();
                                    quality2 = VideoTaskExecutor.resolveBitrate(t1.getDownloadAndConvertToAudio());
                                    break;
                                default:
                                    return 0;
                            }
                            break;

                        case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                            extension1 = rubbitTask.getDownloadAndConvertToAudio().getFormat().getContainerExtension();
                            switch (t1.getType()) {
                                case SIMPLE_HACKED_DOWNLOAD:
                                    extension2 = t1.getSimpleHackedDownload().getFormatInfo().getExtension();
                                    quality1 = VideoTaskExecutor.resolveBitrate(rubbitTask.getDownloadAndConvertToAudio());
                                    quality2 = t1.getSimpleHackedDownload().getFormatInfo().getAudioBitrate();
                                    break;
                                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                                    extension2 = t1.getDownloadAndConvertToAudio().getFormat().getContainerExtension();
                                    quality1 = VideoTaskExecutor.resolveBitrate(rubbitTask.getDownloadAndConvertToAudio());
                                    quality2 = VideoTaskExecutor.resolveBitrate(t1.getDownloadAndConvertToAudio());
                                    break;
                                default:
                                    return 0;
                            }
                            break;

                        default:
                        return 0;
                    }

                    return compareByContainerAndSize(extension1, extension2, quality1, quality2);
                }
            });
            // Reversing the ascending order puts m4a tasks first, and within each part the highest
            // quality first.
            Collections.reverse(allAudioTasks);
        }
        // The list may be empty but is never null; callers check it with AppUtils.isEmpty or hand
        // it to toOptionList.
        return allAudioTasks;
    }

    /**
     * Builds video tasks whose resolved state is 3 and that pass the quality filter, in buckets by
     * container (mp4-like, webm, 3gp, flv), HLS and multi-segment. With ffmpeg it also builds
     * muxed pairs of state-1 video and state-2 audio. Only-for-muxing extractions never become
     * standalone tasks. The buckets are pruned against each other by size and frame rate, merged,
     * deduplicated and returned with the largest frame size first.
     */
    private List<RubbitTask> collectVideoCandidates(ExtractionResult result, Media media, String downloadPath, int chunkCount, SiteInfo siteInfo, String qualityName) {
        List<RubbitTask> plainTasks = new ArrayList<>();
        List<RubbitTask> mp4Downloads = new ArrayList<>();

        for (DownloadExtraction extraction : result.getExtractions()) {
            FormatInfo info = extraction.getFormatInfo();

            // replaceAll maps wmv, mov, avi, mkv and mka substrings to mp4 before the test, so
            // "mov" and "mkv" both land in this bucket while "webm" does not.
            if (DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 3 && extraction.getFormatInfo().getExtension().replaceAll("wmv|mov|avi|mkv|mka", "mp4").equals("mp4")) {
                if (!isHlsStream(extraction) && !isMultiSegmentStream(extraction)) {
                    if (!extraction.isOnlyForMuxing()) {
                        HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(), downloadPath, null, chunkCount, null, null);
                        download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                        mp4Downloads.add(new RubbitTask(download));
                    }
                }
            }
        }

        List<RubbitTask> webmDownloads = new ArrayList<>();

         for (DownloadExtraction extraction : result.getExtractions()) {
            FormatInfo info = extraction.getFormatInfo();

            if (DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 3) {
                // webm uses an exact extension test, unlike the mp4 and 3gp passes, which
                // normalize the extension first.
                if (extraction.getFormatInfo().getExtension().equals("webm") && !this.isHlsStream(extraction) && !this.isMultiSegmentStream(extraction) && !extraction.isOnlyForMuxing()) {

                        HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  downloadPath, null, chunkCount, null, null);
                        download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                        webmDownloads.add(new RubbitTask(download));
                    }
                 }
             }

        List<RubbitTask> threeGpDownloads = new ArrayList<>();
        for(DownloadExtraction extraction : result.getExtractions()) {
            FormatInfo info = extraction.getFormatInfo();
             if(DownloadTaskUtils.isQualityMatch(qualityName, info)) {
                 if(DownloadStateResolver.resolveState(info) == 3) {
                     // replaceAll folds "3gpp" into "3gp" so that both spellings fall into this
                     // bucket.
                     if(info.getExtension().replaceAll("3gpp", "3gp").equals("3gp")) {

                        if(!this.isHlsStream(extraction) && !this.isMultiSegmentStream(extraction)) {
                            if(!extraction.isOnlyForMuxing()) {
                                HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  downloadPath, null, chunkCount, null, null);
                                download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                                 RubbitTask task = new RubbitTask(download);
                                 threeGpDownloads.add(task);
                             }
                         }
                     }
                 }
             }
         }
        List<RubbitTask> flvDownloads = new ArrayList<>();
        for(DownloadExtraction extraction : result.getExtractions()){
            FormatInfo info = extraction.getFormatInfo();
             if(DownloadTaskUtils.isQualityMatch(qualityName, info)) {
                 if(DownloadStateResolver.resolveState(info) == 3) {
                     if(info.getExtension().equals("flv")) {
                        if(!this.isHlsStream(extraction) && !this.isMultiSegmentStream(extraction)) {
                            if(!extraction.isOnlyForMuxing()) {
                                 HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  downloadPath, null, chunkCount, null, null);
                                download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                                 RubbitTask task = new RubbitTask( download);
                                 flvDownloads.add(task);
                             }
                         }
                     }
                 }
             }
         }
        List<RubbitTask> hlsTasks = new ArrayList<>();
        for(DownloadExtraction extraction : result.getExtractions()){
            FormatInfo info = extraction.getFormatInfo();
             if(DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 3) {
                 // HLS playlists get a folder from appendHlsPath. Multi-segment extractions are
                 // excluded from the plain buckets and handled only by the pass below.
                 if(this.isHlsStream(extraction) && !extraction.isOnlyForMuxing()) {
                     HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendHlsPath(downloadPath), null, chunkCount, null, null);
                     download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                     RubbitTask task = new RubbitTask(new HlsTask(download, null));
                     hlsTasks.add(task);
                 }
             }
         }
        // Multi-segment downloads get a folder from appendMultiPath, keyed by media id and frame
        // size, and are wrapped in HlsTaskInfo instead of HlsTask.
        List<RubbitTask> multipartTasks = new ArrayList<>();
        for(DownloadExtraction extraction : result.getExtractions()){
            FormatInfo info = extraction.getFormatInfo();
             if(DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 3) {
                 if(this.isMultiSegmentStream(extraction) && !extraction.isOnlyForMuxing()) {
                     HackedDownload download = new HackedDownload(media, info, siteInfo, extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),  DownloadTaskFactory.appendMultiPath(downloadPath, media.getMediaId(), info.getVideoWidth(), info.getVideoHeight()), null, chunkCount, null, null);
                     download.setLinkExpirable(extraction.isDownloadLinkExpirable());
                     RubbitTask task = new RubbitTask(new HlsTaskInfo(download, null));
                     multipartTasks.add(task);
                 }
             }
         }
         // Both mux buckets stay empty unless FfmpegHelper reports the ABI as supported.
         List<RubbitTask> webmMuxTasks = new ArrayList<>();
         List<RubbitTask> mp4MuxTasks = new ArrayList<>();
          // Start Video+Audio for WEBM/MP4
        if(FfmpegHelper.isAbiSupported()) {
            // The audio side for webm pairing is every state-2 extraction that passes the quality
            // filter, whatever its extension. The video loop below applies neither the quality
            // filter nor the only-for-muxing check, so every state-1 webm gets paired.
            List<DownloadExtraction> audioStreams = new ArrayList<>();
            for(DownloadExtraction extraction : result.getExtractions()) {
                FormatInfo info = extraction.getFormatInfo();
                 if(DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 2) {
                     audioStreams.add(extraction);
                 }
             }
            // Pairing runs only when at least one audio stream matched, because pickClosestStream
            // reads from the list without checking for empty.
            if(audioStreams.size() > 0) {
                for(DownloadExtraction videoExtraction : result.getExtractions()) {
                    FormatInfo videoInfo = videoExtraction.getFormatInfo();
                     if(DownloadStateResolver.resolveState(videoInfo) == 1 && videoInfo.getExtension().equals("webm")) {
                        // The video and audio halves of a pair share one folder from
                        // appendMuxingPath, keyed by web id and the video's width and height.
                        HackedDownload videoDownload = new HackedDownload(media, videoInfo, siteInfo, videoExtraction.getDownloadLink(), videoExtraction.getHeaders(), videoExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                        videoDownload.setLinkExpirable(videoExtraction.isDownloadLinkExpirable());
                        DownloadExtraction audioExtraction = this.pickClosestStream(videoExtraction, audioStreams);
                         HackedDownload audioDownload = new HackedDownload(media, audioExtraction.getFormatInfo(), siteInfo, audioExtraction.getDownloadLink(), audioExtraction.getHeaders(), audioExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                        audioDownload.setLinkExpirable(audioExtraction.isDownloadLinkExpirable());
                        MuxingTask muxingTask = new MuxingTask(videoDownload, audioDownload, null);
                        RubbitTask task = new RubbitTask(muxingTask);
                        webmMuxTasks.add(task);
                    }
                }
            }
            // mp4 video is paired here with m4a audio and again below with mp3 audio. One mp4
            // video can therefore yield two mux tasks when both audio kinds are present.
            List<DownloadExtraction> m4aStreams = new ArrayList<>();
            for(DownloadExtraction extraction : result.getExtractions()) {
                FormatInfo info = extraction.getFormatInfo();
                 if(DownloadTaskUtils.isQualityMatch(qualityName, info) && DownloadStateResolver.resolveState(info) == 2 && info.getExtension().equals("m4a")) {
                     m4aStreams.add(extraction);
                 }
             }
            if(m4aStreams.size() > 0) {
                for(DownloadExtraction videoExtraction : result.getExtractions()) {
                    FormatInfo videoInfo = videoExtraction.getFormatInfo();
                    if(DownloadStateResolver.resolveState(videoInfo) == 1 && videoInfo.getExtension().equals("mp4")) {
                        HackedDownload videoDownload = new HackedDownload(media, videoInfo, siteInfo, videoExtraction.getDownloadLink(), videoExtraction.getHeaders(), videoExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                        videoDownload.setLinkExpirable(videoExtraction.isDownloadLinkExpirable());
                        DownloadExtraction audioExtraction = this.pickClosestStream(videoExtraction, m4aStreams);
                        HackedDownload audioDownload = new HackedDownload(media, audioExtraction.getFormatInfo(), siteInfo, audioExtraction.getDownloadLink(), audioExtraction.getHeaders(), audioExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                        audioDownload.setLinkExpirable(audioExtraction.isDownloadLinkExpirable());
                        MuxingTask muxingTask = new MuxingTask(videoDownload, audioDownload, null);
                        RubbitTask task = new RubbitTask(muxingTask);
                        mp4MuxTasks.add(task);
                    }
                }
            }

            List<DownloadExtraction> mp3Streams = new ArrayList<>();
            for(DownloadExtraction extraction : result.getExtractions()) {
                FormatInfo info = extraction.getFormatInfo();
                 if(DownloadTaskUtils.isQualityMatch(qualityName, info)) {
                     if(DownloadStateResolver.resolveState(info) == 2) {
                         if(info.getExtension().equals("mp3")) {
                             mp3Streams.add(extraction);
                         }
                     }
                 }
             }
            if(mp3Streams.size() > 0) {
                for(DownloadExtraction videoExtraction : result.getExtractions()) {
                    FormatInfo videoInfo = videoExtraction.getFormatInfo();
                     if(DownloadStateResolver.resolveState(videoInfo) == 1) {
                         if(videoInfo.getExtension().equals("mp4")) {
                             HackedDownload videoDownload = new HackedDownload(media, videoInfo, siteInfo, videoExtraction.getDownloadLink(), videoExtraction.getHeaders(), videoExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                             videoDownload.setLinkExpirable(videoExtraction.isDownloadLinkExpirable());
                             DownloadExtraction audioExtraction = this.pickClosestStream(videoExtraction, mp3Streams);
                             HackedDownload audioDownload = new HackedDownload(media, audioExtraction.getFormatInfo(), siteInfo, audioExtraction.getDownloadLink(), audioExtraction.getHeaders(), audioExtraction.getSize(),  DownloadTaskFactory.appendMuxingPath( downloadPath, media.getWebId(), videoInfo.getVideoWidth(), videoInfo.getVideoHeight()), null, chunkCount, null, null);
                             audioDownload.setLinkExpirable(audioExtraction.isDownloadLinkExpirable());
                             MuxingTask muxingTask = new MuxingTask(videoDownload, audioDownload, null);
                             RubbitTask task = new RubbitTask(muxingTask);
                             mp4MuxTasks.add(task);
                         }
                     }
                 }
             }
        }
        // Each call removes from the second list the tasks that duplicate one in the first list
        // (same size, isSameTask, same normalized frame rate). The calls run down a fixed
        // priority: mp4, HLS, multi-segment, mp4 mux, webm mux, webm, flv, 3gp. Each list is
        // pruned by every earlier list before it serves as the kept side, so a duplicate survives
        // only in the earliest bucket that holds it.
        this.removeRedundant(mp4Downloads, hlsTasks);
        this.removeRedundant(mp4Downloads, multipartTasks);
        this.removeRedundant(mp4Downloads, mp4MuxTasks);
        this.removeRedundant(mp4Downloads, webmMuxTasks);
        this.removeRedundant(mp4Downloads, webmDownloads);
        this.removeRedundant(mp4Downloads, flvDownloads);
        this.removeRedundant(mp4Downloads, threeGpDownloads);
        this.removeRedundant(hlsTasks, multipartTasks);
        this.removeRedundant(hlsTasks, mp4MuxTasks);
        this.removeRedundant(hlsTasks, webmMuxTasks);
        this.removeRedundant(hlsTasks, webmDownloads);
        this.removeRedundant(hlsTasks, flvDownloads);
        this.removeRedundant(hlsTasks, threeGpDownloads);
        this.removeRedundant(multipartTasks, mp4MuxTasks);
        this.removeRedundant(multipartTasks, webmMuxTasks);
        this.removeRedundant(multipartTasks, webmDownloads);
        this.removeRedundant(multipartTasks, flvDownloads);
        this.removeRedundant(multipartTasks, threeGpDownloads);
        this.removeRedundant(mp4MuxTasks, webmMuxTasks);
        this.removeRedundant(mp4MuxTasks, webmDownloads);
        this.removeRedundant(mp4MuxTasks, flvDownloads);
        this.removeRedundant(mp4MuxTasks, threeGpDownloads);
        this.removeRedundant(webmMuxTasks, webmDownloads);
        this.removeRedundant(webmMuxTasks, flvDownloads);
        this.removeRedundant(webmMuxTasks, threeGpDownloads);
        this.removeRedundant(webmDownloads, flvDownloads);
        this.removeRedundant(webmDownloads, threeGpDownloads);
        this.removeRedundant(flvDownloads, threeGpDownloads);
        // The merge order differs from the priority order above. It sets the input order for
        // removeDuplicateTasks and the order of equal elements in the sort, which the final
        // reverse then flips.
        plainTasks.addAll(mp4Downloads);
        plainTasks.addAll(webmDownloads);
        plainTasks.addAll(threeGpDownloads);
        plainTasks.addAll(flvDownloads);
        plainTasks.addAll(hlsTasks);
        plainTasks.addAll(multipartTasks);
        plainTasks.addAll(mp4MuxTasks);
        plainTasks.addAll(webmMuxTasks);
        DownloadTaskUtils.getInstance().removeDuplicateTasks(plainTasks, true);
        // Reads width, height and frame rate from the video part of each task: the HLS or
        // multi-part download, the video half of a mux, or the plain download. Any other task type
        // keeps zeros and sorts as the smallest.
        Collections.sort(plainTasks, new Comparator<RubbitTask>() {
            public int compare(RubbitTask t1, RubbitTask t2) {
                int t1Width = 0;
                int t1Height = 0;
                int t1FrameRateActual = 0;
                HackedDownload t1H;
                switch(t1.getType()) {
                    case HLS_TASK: {
                        t1Width = t1.getHlsTask().getDownload().getFormatInfo().getVideoWidth();
                        t1Height = t1.getHlsTask().getDownload().getFormatInfo().getVideoHeight();
                        t1H = t1.getHlsTask().getDownload();
                        t1FrameRateActual = t1H.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case HACKED_DOWNLOAD_MUX: {
                        t1Width = t1.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth();
                        t1Height = t1.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight();
                        t1H = t1.getDownloadAndMux().getVideoToMux();
                        t1FrameRateActual = t1H.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case MULTIPART_DOWNLOAD_MERGE: {
                        t1Width = t1.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoWidth();
                        t1Height = t1.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoHeight();
                        t1H = t1.getMultiPartDownloadAndMerge().getDownload();
                        t1FrameRateActual = t1H.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case SIMPLE_HACKED_DOWNLOAD: {
                        t1Width = t1.getSimpleHackedDownload().getFormatInfo().getVideoWidth();
                        t1Height = t1.getSimpleHackedDownload().getFormatInfo().getVideoHeight();
                        t1H = t1.getSimpleHackedDownload();
                        t1FrameRateActual = t1H.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                }
                int t2Width = 0;
                int t2Height = 0;
                int t2FrameRateActual = 0;
                HackedDownload t2A;
                switch(t2.getType()) {
                    case HLS_TASK: {
                        t2Width = t2.getHlsTask().getDownload().getFormatInfo().getVideoWidth();
                        t2Height = t2.getHlsTask().getDownload().getFormatInfo().getVideoHeight();
                        t2A = t2.getHlsTask().getDownload();
                        t2FrameRateActual = t2A.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case HACKED_DOWNLOAD_MUX: {
                        t2Width = t2.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth();
                        t2Height = t2.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight();
                        t2A = t2.getDownloadAndMux().getVideoToMux();
                        t2FrameRateActual = t2A.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case MULTIPART_DOWNLOAD_MERGE: {
                        t2Width = t2.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoWidth();
                        t2Height = t2.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoHeight();
                        t2A = t2.getMultiPartDownloadAndMerge().getDownload();
                        t2FrameRateActual = t2A.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                    case SIMPLE_HACKED_DOWNLOAD: {
                        t2Width = t2.getSimpleHackedDownload().getFormatInfo().getVideoWidth();
                        t2Height = t2.getSimpleHackedDownload().getFormatInfo().getVideoHeight();
                        t2A = t2.getSimpleHackedDownload();
                        t2FrameRateActual = t2A.getFormatInfo().getVideoFrameRate();
                        break;
                    }
                }

                // Frame rates of 30 or less count as 0, so only rates above 30 can break a tie.
                // 1920x1080 at 25 and at 30 compare equal, while 1920x1080 at 60 ends up ahead of
                // both after the reverse.
                int t2FrameRate = (t2FrameRateActual > 30) ? t2FrameRateActual : 0;
                int t1FrameRate = (t1FrameRateActual > 30) ? t1FrameRateActual : 0;
                return compareByResolution(t1Width, t1Height, t1FrameRate, t2Width, t2Height, t2FrameRate);
            }
            // Compares width plus height first. Equal sums with identical dimensions fall back to
            // the normalized frame rate, and equal sums with different shapes fall back to height.
            // Example: 1280x720 (sum 2000) vs 1920x1080 (sum 3000) gives -1000; 1080x1920 vs
            // 1920x1080 both sum to 3000, and the portrait one gives 1920 - 1080 = 840.
            private int compareByResolution(int t1Width, int t1Height, int t1FrameRate, int t2Width, int t2Height, int t2FrameRate) {
                return (t1Width + t1Height != t2Width + t2Height) ? (t1Width + t1Height - (t2Width + t2Height)) :
                        (t1Width == t2Width && t1Height == t2Height) ? (t1FrameRate - t2FrameRate) : (t1Height - t2Height);
            }

        });
        // The sort is ascending, so reversing puts the largest frame size first.
        Collections.reverse(plainTasks);
        return plainTasks;
    }

    /**
     * Builds a plain download for every extraction that passes the name filter, has resolved state
     * 5 and is not only-for-muxing. Unlike the audio and video collectors, it does no container
     * split, dedupe or sort, so extraction order is kept.
     */
    private List<RubbitTask> collectDirectCandidates( ExtractionResult result,  Media media,  String downloadPath,  int chunkCount,  SiteInfo siteInfo,  String name) {
        List<RubbitTask> candidates = new ArrayList<>();
        for (DownloadExtraction extraction : result.getExtractions()) {
            FormatInfo formatInfo = extraction.getFormatInfo();
            if (DownloadTaskUtils.isQualityMatch(name, formatInfo)) {
                if (DownloadStateResolver.resolveState(formatInfo) == 5 && !extraction.isOnlyForMuxing()) {
                    HackedDownload task = new HackedDownload(media, formatInfo, siteInfo,
                            extraction.getDownloadLink(), extraction.getHeaders(), extraction.getSize(),
                            downloadPath, null, chunkCount, null, null);
                    task.setLinkExpirable(extraction.isDownloadLinkExpirable());
                    candidates.add(new RubbitTask(task));
                }
            }
        }
        return candidates;
    }
    /**
     * Collects the distinct option keys of the given tasks; null if there are none
     * or if any task has no key.
     */
    private List<Caption> toOptionList(List<RubbitTask> tasks) {
        if (AppUtils.isEmpty(tasks)) {
            return null;
        }

        List<Caption> primaryNames = new ArrayList<>();
        for (RubbitTask task : tasks) {
            Caption primaryName = DownloadTaskUtils.getTaskKey(task);

            if (primaryName == null) {
                return null;
            }

            // contains relies on Caption equality. First-seen order is kept, so the order of the
            // task list decides the option order.
            if (!primaryNames.contains(primaryName)) {
                primaryNames.add(primaryName);
            }
        }

        return !primaryNames.isEmpty() ? primaryNames : null;
    }

    /**
     * Passes includeOnlyForMuxing as true, so options can come from only-for-muxing extractions.
     * selectFormatsFor later rebuilds the tasks with false, and an option whose rebuilt list is
     * empty gets no group.
     */
    private List<Caption> buildAudioOptions(ExtractionResult result, Media media, String downloadPath, int chunkCount, SiteInfo siteInfo) {
        return toOptionList(collectAudioCandidates(result, media, downloadPath, chunkCount, siteInfo, null, true));
    }
    /**
     * Video options are collected with each audio option's primary name as the quality filter, so
     * the order of the audio options shapes the order of the video options. Tasks from all audio
     * options are pooled before their keys are deduplicated.
     */
    private List<Caption> buildMuxedOptions(ExtractionResult result, Media media,  String downloadPath,  int chunkCount,  SiteInfo siteInfo,  List<Caption> audioOptions) {
        List<RubbitTask> allTasks = new ArrayList<>();

        // If there's no audio option(s) supported, use all
        if (AppUtils.isEmpty(audioOptions)) {
            // With no audio options, the video candidates are built once with a null name filter.
            List<RubbitTask> allAudioTasks = collectVideoCandidates(result, media, downloadPath, chunkCount, siteInfo, null);
            if (!AppUtils.isEmpty(allAudioTasks)) {
                allTasks.addAll(allAudioTasks);
            }
        } else {
            for (Caption option : audioOptions) {
                List<RubbitTask> tasks = collectVideoCandidates(result, media, downloadPath, chunkCount, siteInfo, option.getPrimary());
                if (!AppUtils.isEmpty(tasks)) {
                    allTasks.addAll(tasks);
                }
            }
        }

        return toOptionList(allTasks);
    }

    /**
     * Sorts candidates in place by descending audio bitrate, then picks by the reference video's
     * height. Above 400 it takes the highest; from 160 to 400 the second highest, or the only one;
     * below 160 the lowest. Example: [48,128,160] sorts to [160,128,48], so 1080 gets 160, 360
     * gets 128 and 144 gets 48. The list must be non-empty.
     */
    private DownloadExtraction pickClosestStream(DownloadExtraction reference, List< DownloadExtraction> candidates) {
        // The caller's list is re-sorted on every video in its loop, and re-sorting an already
        // sorted list leaves the same order. If the sort throws, the error goes to CrashReporter
        // and the pick proceeds on the list as it stands.
        try {
            Collections.sort(candidates, (first, second) -> compareByBitrate(first, second));
        } catch (Exception exception) {
            CrashReporter.reportError(exception);
        }
        if (reference.getFormatInfo().getVideoHeight() <= 400) {
            if (reference.getFormatInfo().getVideoHeight() < 160) {
                return candidates.get(candidates.size() - 1);
            } else {
                return candidates.size() >= 2 ? candidates.get(1) : candidates.get(0);
            }
        } else {
            return candidates.get(0);
        }
    }

    /**
     * True when the link's file extension is "m3u8" or the format's containerFormatExtra is
     * exactly "hls". A null extension or a null extra counts as no match.
     */
    private boolean isHlsStream(DownloadExtraction extraction) {
        String fileExtension = AppUtils.getFileExtension(extraction.getDownloadLink());
        if (fileExtension != null && fileExtension.equals("m3u8")) {
            return true;
        } else {
            if (extraction.getFormatInfo().getContainerFormatExtra() != null) {
                if (extraction.getFormatInfo().getContainerFormatExtra().equals("hls")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reversed order: returns 1 when the second has the higher audio bitrate, so sorting puts the
     * highest bitrate first. Example: first 96 vs second 160 gives 1, placing 160 before 96.
     */
    private static int compareByBitrate( DownloadExtraction first,  DownloadExtraction second) {
        if (second.getFormatInfo().getAudioBitrate() > first.getFormatInfo().getAudioBitrate()) {
            return 1;
        } else if (second.getFormatInfo().getAudioBitrate() < first.getFormatInfo().getAudioBitrate()) {
            return -1;
        }

        return 0;
    }

    /**
     * Same test as isHlsStream, with "mmd" as the link extension and "multi" as the container
     * extra.
     */
    private boolean isMultiSegmentStream( DownloadExtraction extraction) {
        String fileExtension = AppUtils.getFileExtension(extraction.getDownloadLink());
        if (fileExtension != null && fileExtension.equals("mmd")) {
            return true;
        } else {
            if (extraction.getFormatInfo().getContainerFormatExtra() != null) {
                if (extraction.getFormatInfo().getContainerFormatExtra().equals("multi")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes from candidates, in place, each task that matches some kept task in width, height
     * and isSameTask, provided both frame rates agree once rates of 30 or less are set to 0. kept
     * itself is not changed. Example: kept 1280x720 at 30, candidate at 24 gives 0 vs 0, so it is
     * removed; a candidate at 60 gives 60 vs 0 and stays.
     */
    private void removeRedundant(List<RubbitTask> kept, List<RubbitTask> candidates) {
        for (RubbitTask keptTask : kept) {
            Iterator<RubbitTask> iterator = candidates.iterator();
            while (iterator.hasNext()) {
                 RubbitTask candidate = iterator.next();
                FormatInfo keptInfo = DownloadTaskUtils.getMediaInfo(keptTask);
                FormatInfo candidateInfo = DownloadTaskUtils.getMediaInfo(candidate);
                if (keptInfo.getVideoWidth() == candidateInfo.getVideoWidth() && keptInfo.getVideoHeight() == candidateInfo.getVideoHeight() &&
                        DownloadTaskUtils.isSameTask(keptTask, candidate)) {
                    int keptFrameRate = keptInfo.getVideoFrameRate() > 30 ? keptInfo.getVideoFrameRate() : 0;
                    int candidateFrameRate = candidateInfo.getVideoFrameRate() > 30 ? candidateInfo.getVideoFrameRate() : 0;
                    if (keptFrameRate == candidateFrameRate) {
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Takes the media from the result, and the default download location and chunk count from
     * AppPreferences.
     */
    public Session selectFormats(ExtractionResult result) {
        return selectFormatsFor(result, result.getMedia(),
                AppPreferences.getDefaultDownloadLocation(),
                AppPreferences.getDefaultChunksCount());
    }

    /**
     * SiteInfo is built only when SiteRepository knows the result's site config id; otherwise null
     * flows into every collector and into the session.
     */
    public Session selectFormatsFor(ExtractionResult result, Media m, String downloadLocation, int chunksCount) {
        SiteConfig c = SiteRepository.getInstance().getSiteById(result.getSiteConfigId());
        SiteInfo preferences = c != null ? new SiteInfo( c) : null;

        // Audio options must come first because buildMuxedOptions uses them as quality filters for
        // the video options.
        List<Caption> audioOptions = buildAudioOptions(result, m, downloadLocation, chunksCount, preferences);
        List<Caption> videoOptions = buildMuxedOptions(result, m, downloadLocation, chunksCount, preferences, audioOptions);
        List<Caption> streamOptions = buildStreamOptions(result, m, downloadLocation, chunksCount, preferences);

        // An empty option list gets a single DEFAULT caption with a null secondary so that the
        // group loops below still run once. Whether that caption's primary matches anything is
        // decided by isQualityMatch.
        if (AppUtils.isEmpty(audioOptions)) {
            audioOptions = new ArrayList<>();
            audioOptions.add(new Caption("DEFAULT", null));
        }

        if (AppUtils.isEmpty(videoOptions)) {
            videoOptions = new ArrayList<>();
            videoOptions.add(new Caption("DEFAULT", null));
        }

        if (AppUtils.isEmpty(streamOptions)) {
            streamOptions = new ArrayList<>();
            streamOptions.add(new Caption("DEFAULT", null));
        }

        // Audio and video options are reversed; stream options are not. Collections.sort is
        // stable, so this order survives among options of equal language rank.
        Collections.reverse(audioOptions);
        Collections.reverse(videoOptions);

        // An empty language setting skips the language sort entirely. Otherwise only the
        // lowercased part before the first underscore is compared, so "pt_BR" matches secondaries
        // "pt" and "PT_pt".
        String userSelectedLanguage = LanguageHelper.getSelectedLanguageCode(AppPreferences.getContext());
        if (!AppUtils.StringUtils.isEmpty(userSelectedLanguage)) {
            final String userLanguage = userSelectedLanguage.toLowerCase().split("_")[0];
            Comparator<Caption> languageSorter = new Comparator<Caption>() {
                // Ranks captions in the user's language ahead of the rest only. Two captions that
                // both match, or both differ, compare as 0 and keep their current order.
                @Override
                public int compare(Caption first, Caption second) {
                    String firstLanguage = first.getSecondary().toLowerCase().split("_")[0];
                    String secondLanguage = second.getSecondary().toLowerCase().split("_")[0];

                    if (AppUtils.StringUtils.isSameString(firstLanguage, secondLanguage)) {
                        return 0;
                    }

                    // Options in the user's language sort before the others
                    if (firstLanguage.equals(userLanguage) && !secondLanguage.equals(userLanguage)) {
                        return -1;
                    } else if (!firstLanguage.equals(userLanguage) && secondLanguage.equals(userLanguage)) {
                        return 1;
                    }

                    return 0;
                }
            };
            Collections.sort(audioOptions, languageSorter);
            Collections.sort(videoOptions, languageSorter);
            Collections.sort(streamOptions, languageSorter);
        }

        List<Group> directStreams = new ArrayList<>();
        List<Group> audioGroups = new ArrayList<>();
        List<Group> videoGroups = new ArrayList<>();

        // Groups are built with includeOnlyForMuxing set to false. An option whose rebuilt task
        // list is empty is left out, so there can be fewer groups than options.
        for (Caption audio : audioOptions) {
            List<RubbitTask> tasks = collectAudioCandidates(result,
                    m, downloadLocation, chunksCount, preferences, audio.getPrimary(), false);

            if (!AppUtils.isEmpty(tasks)) {
                audioGroups.add(new Group(audio, tasks));
            }
        }

        // Each video option's primary name is used again as the filter for collectVideoCandidates,
        // and the option order becomes the group order.
        for (Caption video : videoOptions) {
            List<RubbitTask> tasks = collectVideoCandidates(result,
                    m, downloadLocation, chunksCount, preferences, video.getPrimary());

            if (!AppUtils.isEmpty(tasks)) {
                videoGroups.add(new Group(video, tasks));
            }
        }

        // Stream groups use the name filter with collectDirectCandidates, following the same
        // empty-list rule as the other two loops.
        for (Caption stream : streamOptions) {
            List<RubbitTask> tasks = collectDirectCandidates(result,
                    m, downloadLocation, chunksCount, preferences, stream.getPrimary());

            if (!AppUtils.isEmpty(tasks)) {
                directStreams.add(new Group(stream, tasks));
            }
        }

        // The primary sections hold the audio groups, the secondary the video groups and the
        // tertiary the direct streams. The subtitles, the result itself and the site preferences
        // are set on the session as well.
        Session session = new Session();
        session.setPrimarySections(audioGroups);
        session.setSecondarySections(videoGroups);
        session.setTertiarySections(directStreams);
        session.setEvents(result.getSubtitles());
        session.setPromo(result);
        session.setPrefs(preferences);

        return session;
    }

}
