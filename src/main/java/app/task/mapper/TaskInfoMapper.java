/*
 * Turns download tasks and extraction errors into display objects. toStatusInfo reads a
 * RubbitTask's type and format data to build an extension, a resolution label and a size label.
 * buildTaskWithFiles runs it over every task of every Group and attaches the subtitle settings
 * from buildGroup. toDisplayInfo maps an ExtractionError to a SubtitleOption, buildOptions derives
 * a PlayerState from a ViewState's links, and createSettings reads the autoplay preference. The
 * class holds no state, so its methods can be called in any order.
 */
package app.task.mapper;

import android.content.Context;

import com.dalmera.rubbit.R;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;


import app.media3.FormatInfo;

import app.media3.Subtitle;

import app.download.page.DownloadListAdapter;

import app.timeline.TimelineEditorImpl;

import app.subtitle.model.Flag;

import app.subtitle.model.PlayerState;

import app.subtitle.model.SubtitleEntry;

import app.subtitle.model.SubtitleGroup;

import app.subtitle.model.SubtitleOption;

import app.subtitle.model.SubtitleSettings;

import app.model4.Group;

import app.model4.ViewState;

import app.list3.ItemListModel;

import app.list3.ItemListModelImpl;

import app.settings3.AppPreferences;

import app.model5.DownloadStateResolver;

import app.download.task.DownloadTaskUtils;

import app.download.task.RubbitTask;

import app.conversion.ConversionTask;

import ffmpeg.install.VideoTaskExecutor;
import app.util2.AppUtils;

public class TaskInfoMapper {

    /**
     * Builds the subtitle settings for the given subtitles, or null when there are none.
     */
    private SubtitleSettings buildGroup(List<Subtitle> subtitleList) {
        // An empty list yields null settings. Otherwise the preselected entry comes from
        // AppUtils.findMatchingItem, and the mode and the remember flag are read from
        // AppPreferences at call time.
        if (app.util2.AppUtils.isEmpty(subtitleList)) {
            return null;
        }
        return new SubtitleSettings(
                subtitleList,
                app.util2.AppUtils.findMatchingItem(subtitleList),
                AppPreferences.getDefaultSubDownloadMode(),
                AppPreferences.isRememberSubtitleDownloadChoice());
    }

    public SubtitleOption toDisplayInfo(ExtractionError error, Context context) {
        SubtitleOption taskDownloadInfo;
        // Codes 3 and 14 take their two texts from fixed string resources. Code 12 uses the
        // error's own name and custom message when a name is present, and otherwise follows the
        // same status lookup as the default. Every option gets TimelineEditorImpl.DROP_MARKER_ID
        // as its third argument.
        switch (error.getErrorCode()) {
            case 3:
            case 14:
                taskDownloadInfo = new SubtitleOption(context.getString(R.string.jb), context.getString(R.string.ja), TimelineEditorImpl.DROP_MARKER_ID);
                break;
            case 12:
                if (!AppUtils.StringUtils.isEmpty(error.getErrorName())) {
                    taskDownloadInfo = new SubtitleOption(error.getErrorName(), error.getCustomErrorMessage(), TimelineEditorImpl.DROP_MARKER_ID);
                } else {
                    // On this path the second constructor argument is isActiveStatus(error) rather
                    // than a message string, and the selected state is set from isDoneStatus.
                    taskDownloadInfo = new SubtitleOption(context.getString(app.util2.AppUtils.getStatusMessageRes(error)), app.util2.AppUtils.isActiveStatus(error), TimelineEditorImpl.DROP_MARKER_ID);
                    taskDownloadInfo.setSelected(app.util2.AppUtils.isDoneStatus(error));
                }
                break;
            default:
                taskDownloadInfo = new SubtitleOption(context.getString(app.util2.AppUtils.getStatusMessageRes(error)), app.util2.AppUtils.isActiveStatus(error), TimelineEditorImpl.DROP_MARKER_ID);
                taskDownloadInfo.setSelected(app.util2.AppUtils.isDoneStatus(error));
                break;
        }
        return taskDownloadInfo;
    }

    public SubtitleEntry toStatusInfo(RubbitTask task) {
        // Defaults are an empty resolution, no extension and "--" for the size. Branches overwrite
        // these, and the HLS and multipart branches use "-" for an unknown size.
        String resolution = "";
        String ext = null;
        String size = "--";

        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                HackedDownload mediaDownload = task.getSimpleHackedDownload();
                FormatInfo format = mediaDownload.getFormatInfo();
                // The resolved state decides which format fields are read: state 2 reads the audio
                // bitrate, 3 the video height and frame rate, and 5 the image height and width.
                // Any other state clears the resolution and extension but still computes the size.
                switch (DownloadStateResolver.resolveState(format)) {
                    case 2:
                        if (format.getAudioBitrate() > 0)
                            resolution = format.getAudioBitrate() + " kbps";
                        // getExtension is upper-cased without a null check, so formats that reach
                        // these branches must carry an extension.
                        ext = format.getExtension().toUpperCase();
                        break;
                    case 3:
                        ext = format.getExtension().toUpperCase();
                        if (format.getVideoHeight() > 0) {
                            // A frame rate above 30 is appended: for example, height 1080 at 60
                            // fps gives formatQuality(1080) + " (60 FPS )", while at 30 fps only
                            // the quality label remains. With no height, the format's quality
                            // string is used if it is non-empty.
                            resolution = DownloadTaskUtils.formatQuality(format.getVideoHeight()) + ((format.getVideoFrameRate() > 30) ? (" (" + format.getVideoFrameRate() + " FPS )") : "");
                        } else if (!AppUtils.StringUtils.isEmpty(format.getQuality())) {
                            resolution = format.getQuality();
                        }
                        break;
                    case 5:
                        ext = format.getExtension().toUpperCase();
                        if (format.getImageHeight() > 0) {
                            // Height comes first, so an image 1080 high and 1920 wide reads
                            // "1080X1920", and a missing width leaves just "1080".
                            resolution = format.getImageHeight() + (format.getImageWidth() > 0 ? ("X" + format.getImageWidth()) : "");
                        } else if (!AppUtils.StringUtils.isEmpty(format.getQuality())) {
                            resolution = format.getQuality();
                        }
                        break;
                    default:
                        resolution = null;
                        ext = null;
                        break;
                }
                // A size that is not positive keeps the "--" default.
                if (mediaDownload.getSize() > 0)
                    size = app.util2.AppUtils.formatSize(mediaDownload.getSize(), "ERROR");
                break;

            case HLS_TASK:
                HackedDownload hlsDownload = task.getHlsTask().getDownload();
                FormatInfo format1 = hlsDownload.getFormatInfo();
                ext = format1.getExtension().toUpperCase();
                if (format1.getVideoHeight() > 0) {
                    resolution = DownloadTaskUtils.formatQuality(format1.getVideoHeight()) + ((format1.getVideoFrameRate() > 30) ? (" (" + format1.getVideoFrameRate() + " FPS )") : "");
                } else if (!AppUtils.StringUtils.isEmpty(format1.getQuality())) {
                    resolution = format1.getQuality();
                }
                if (hlsDownload.getSize() > 0)
                    size = app.util2.AppUtils.formatSize(hlsDownload.getSize(), "ERROR");
                else
                    size = "-";
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                HackedDownload multiPartMediaDownload = task.getMultiPartDownloadAndMerge().getDownload();
                FormatInfo format2 = multiPartMediaDownload.getFormatInfo();
                ext = format2.getExtension().toUpperCase();
                if (format2.getVideoHeight() > 0) {
                    resolution = DownloadTaskUtils.formatQuality(format2.getVideoHeight()) + ((format2.getVideoFrameRate() > 30) ? (" (" + format2.getVideoFrameRate() + " FPS )") : "");
                } else if (!AppUtils.StringUtils.isEmpty(format2.getQuality())) {
                    resolution = format2.getQuality();
                }
                if (multiPartMediaDownload.getSize() > 0)
                    size = app.util2.AppUtils.formatSize(multiPartMediaDownload.getSize(), "ERROR");
                else
                    size = "-";
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                ConversionTask conversionTask = task.getDownloadAndConvertToAudio();
                // The bitrate label appears only when resolveBitrate returns a positive value. The
                // extension comes from the conversion format's container extension, not from the
                // download.
                long bitrate = VideoTaskExecutor.resolveBitrate(conversionTask);
                if (bitrate > 0)
                    resolution = bitrate + " kbps";
                ext = conversionTask.getFormat().getContainerExtension().toUpperCase();
                // The shown size scales the downloaded size by getSizeFactor(task) and truncates
                // it to long; for example, 10,000,000 bytes with a factor of 0.1 formats 1,000,000
                // bytes.
                if (conversionTask.getDownload().getSize() > 0)
                    size = app.util2.AppUtils.formatSize((long) (conversionTask.getDownload().getSize() * DownloadListAdapter.getSizeFactor(task)), "ERROR");
                break;
            case HACKED_DOWNLOAD_MUX:
                HackedDownload videoMediaDownload = task.getDownloadAndMux().getVideoToMux();
                HackedDownload audioMediaDownload = task.getDownloadAndMux().getAudioToMux();
                FormatInfo format3 = videoMediaDownload.getFormatInfo();
                ext = format3.getExtension().toUpperCase();
                if (format3.getVideoHeight() > 0) {
                    resolution = DownloadTaskUtils.formatQuality(format3.getVideoHeight()) + ((format3.getVideoFrameRate() > 30) ? (" (" + format3.getVideoFrameRate() + " FPS )") : "");
                } else if (!AppUtils.StringUtils.isEmpty(format3.getQuality())) {
                    resolution = format3.getQuality();
                }
                // Resolution and extension come from the video stream alone. The size is the sum
                // of both streams, and only when both are positive: 40,000,000 plus 5,000,000
                // bytes formats 45,000,000, while an unknown audio size leaves "--".
                long muxSize = (videoMediaDownload.getSize() > 0 && audioMediaDownload.getSize() > 0) ? videoMediaDownload.getSize() + audioMediaDownload.getSize() : 0L;
                if (muxSize > 0)
                    size = app.util2.AppUtils.formatSize(muxSize, "ERROR");
                break;
            default:
                // Unknown task types produce an entry whose three fields are all null.
                size = null;
                resolution = null;
                ext = null;
                break;
        }

        return new SubtitleEntry(ext, resolution, size);
    }

    public SubtitleGroup buildTask(int id, String name, int type, final List<Group> allTasks) {
        return buildTaskWithFiles(id, name, type, allTasks, null);
    }

    public SubtitleGroup buildTaskWithFiles(int id, String name, int type, final List<Group> allTasks, List<Subtitle> files) {
        List<ItemListModel> groups = new ArrayList<>();
        // Groups and their tasks keep their input order, and each Group becomes one
        // ItemListModelImpl under its header.
        for (Group group : allTasks) {
            List<SubtitleEntry> taskDownloadInfos = new ArrayList<>();
            for (RubbitTask task : group.getItems()) {
                taskDownloadInfos.add(toStatusInfo(task));
            }
            groups.add(new ItemListModelImpl(taskDownloadInfos, group.getHeader()));
        }
        SubtitleGroup holder = new SubtitleGroup(id, name, type, groups);
        // Settings are set after construction from the files list; buildTask passes null for the
        // files.
        holder.setSettings(buildGroup(files));
        return holder;
    }

    public PlayerState buildOptions(final ViewState viewState) {
        // Null is returned for no state, no links, or a source without a URL; getSource()
        // is read without a check, so links must carry a source.
        if (viewState == null || viewState.getLinks() == null || AppUtils.StringUtils.isEmpty(viewState.getLinks().getSource().getWebPageUrl())) {
            return null;
        }

        PlayerState player = new PlayerState();
        player.setSource(viewState.getLinks().getSource());
        // The primary link sets enabled, the secondary link sets visible and the tertiary link
        // sets ready.
        boolean prev = viewState.getLinks().getPrimary() != null;
        boolean next = viewState.getLinks().getSecondary() != null;
        boolean related = viewState.getLinks().getTertiary() != null;
        player.setLoading(false);
        player.setVisible(next);
        player.setEnabled(prev);
        player.setReady(related);
        return player;
    }

    public Flag createSettings() {
        // The flag is read from AppPreferences on each call, so it reflects the current setting.
        return new Flag(AppPreferences.isAutoPlayNextVideo());
    }

}
