package app.task.mapper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;


import app.checker.DownloadChecker;

import app.media3.ExtractionResult;
import app.media3.FormatInfo;
import app.media3.Media;
import app.media3.RequestHeader;

import app.playlist4.PlaylistState;

import app.model4.Caption;
import app.model4.Group;
import app.model4.Session;
import app.model4.ViewState;

import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

import app.model5.DownloadStateResolver;

import app.conversion.MuxingTask;

import app.adapter5.SelectionSink;

import app.settings3.AppPreferences;
import app.util2.AppUtils;

public class MediaSelector {
    /**
     * Pairs the video and audio links and formats of a mux task into one item, taking the request
     * headers from the video side only.
     */
    private PlaylistState.PlaylistItem buildOption(final MuxingTask muxingTask) {
        return new PlaylistState.PlaylistItem(muxingTask.getVideoToMux().getDownloadLink(), muxingTask.getAudioToMux().getDownloadLink(),
                muxingTask.getVideoToMux().getFormatInfo(),
                muxingTask.getAudioToMux().getFormatInfo(),
                muxingTask.getVideoToMux().getHeaders());
    }

    private void addCandidates(final Activity activity, final DownloadChecker checker, final List<PlaylistState.PlaylistItem> oList, final RubbitTask task) {
        final RubbitTask.TaskType taskType = task.getType();

        if (taskType == RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD
                && !"dash".equals(task.getSimpleHackedDownload().getFormatInfo().getContainerFormatExtra())) {
            // A simple download is offered as a full item whenever isDownloadable accepts it,
            // without consulting the checker.
            if (isDownloadable(activity, task.getSimpleHackedDownload())) {
                final PlaylistState.PlaylistItem tmpOpt = toDownloadOption(task.getSimpleHackedDownload());
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }

            // The same download can also be offered as a plain audio item, so one task may yield
            // two entries. This needs the checker, resolveState equal to 2 and an extension from
            // the audio list.
            if (checker.canDownload(activity)
                    && DownloadStateResolver.resolveState(task.getSimpleHackedDownload().getFormatInfo()) == 2
                    && isAudioStream(task.getSimpleHackedDownload().getFormatInfo())) {
                final PlaylistState.PlaylistItem tmpOpt = toPlainOption(task.getSimpleHackedDownload());
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }
        }

        if (checker.canDownload(activity)) {

            // Only the video half of a mux task is checked for dash and for screen fit; the audio
            // half is taken as is.
            if (taskType.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_MUX) && !"dash".equals(task.getDownloadAndMux().getVideoToMux().getFormatInfo().getContainerFormatExtra())
                    && isDownloadable(activity, task.getDownloadAndMux().getVideoToMux())) {
                final MuxingTask item = task.getDownloadAndMux();
                final PlaylistState.PlaylistItem tmpOpt = buildOption(item);
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }

            if (taskType.equals(RubbitTask.TaskType.HLS_TASK)
                    && isDownloadable(activity, task.getHlsTask().getDownload())) {
                final PlaylistState.PlaylistItem tmpOpt;
                // An HLS download with a video stream becomes a full item; an audio-only one
                // becomes a plain item.
                if (task.getHlsTask().getDownload().getFormatInfo().hasVideoStream()) {
                    tmpOpt = toDownloadOption(task.getHlsTask().getDownload());
                } else {
                    tmpOpt = toPlainOption(task.getHlsTask().getDownload());
                }
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }

            if (taskType.equals(RubbitTask.TaskType.MULTIPART_DOWNLOAD_MERGE)
                    && isDownloadable(activity, task.getMultiPartDownloadAndMerge().getDownload())) {
                final PlaylistState.PlaylistItem tmpOpt = toDownloadOption(task.getMultiPartDownloadAndMerge().getDownload());
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }
        }

        // Convert-to-audio tasks only ever yield a plain item, under the same three conditions as
        // the simple-download audio branch.
        if (taskType.equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO)
                && !"dash".equals(task.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getContainerFormatExtra())) {

            if (checker.canDownload(activity)
                    && DownloadStateResolver.resolveState(task.getDownloadAndConvertToAudio().getDownload().getFormatInfo()) == 2
                    && isAudioStream(task.getDownloadAndConvertToAudio().getDownload().getFormatInfo())) {
                final PlaylistState.PlaylistItem tmpOpt = toPlainOption(task.getDownloadAndConvertToAudio().getDownload());
                if (!oList.contains(tmpOpt)) oList.add(tmpOpt);
            }
        }


    }

    /**
     * Moves the playlist position to the first item of the first group that matches and reports
     * whether it did. Each item is tested in turn against a case-insensitive quality tag, then
     * against resolveState 2 when qualityMatch is set, then against a height equal to the nearest
     * resolution. Because the tests run per item, an earlier item meeting any test wins over a
     * later exact tag match. The method returns false without touching the position when there are
     * no groups or when no criterion is given.
     */
    private boolean selectMatching(final PlaylistState secondaryMediaPlaylist, final int targetVideoRes, final String qualityTag, final boolean qualityMatch) {
        if (secondaryMediaPlaylist == null || app.util2.AppUtils.isEmpty(secondaryMediaPlaylist.getGroups())) {
            return false;
        }

        if (targetVideoRes < 0 && AppUtils.StringUtils.isEmpty(qualityTag) && !qualityMatch) {
            return false;
        }

        final List<PlaylistState.PlaylistItem> candidates = secondaryMediaPlaylist.getGroups().get(0).getItems();
        final int[] availableResolutions = new int[candidates.size()];
        for (int i = 0; i < candidates.size(); i++) {
            availableResolutions[i] = candidates.get(i).getArt().getVideoHeight();
        }

        // The threshold is 200. For example, target 720 with heights {480, 1080, 700} gives 700, a
        // distance of 20. When nothing lies within 200 the result is Integer.MAX_VALUE, which no
        // height equals, so the height test then never matches.
        final int nearestRes = closestValue(targetVideoRes, availableResolutions, 200);

        for (int i = 0; i < candidates.size(); i++) {
            final FormatInfo format = candidates.get(i).getArt();

            if (!AppUtils.StringUtils.isEmpty(qualityTag)
                    && !AppUtils.StringUtils.isEmpty(format.getQuality())
                    && qualityTag.toLowerCase().equals(format.getQuality().toLowerCase())) {
                secondaryMediaPlaylist.setPosition(i);
                return true;
            } else if (DownloadStateResolver.resolveState(format) == 2 && qualityMatch) {
                secondaryMediaPlaylist.setPosition(i);
                return true;
            } else if (format.getVideoHeight() > 0 && targetVideoRes > 0 && format.getVideoHeight() == nearestRes) {
                secondaryMediaPlaylist.setPosition(i);
                return true;
            }
        }

        return false;
    }


    /**
     * Selects item 0 when a default preview resolution is set, the current item has a name and the
     * first item is flagged. Exceptions from the lookups, such as an empty selected group, are
     * printed and leave autoSelected false. The match calls below run before autoSelected is
     * tested, so they can still move the position set here. autoSelected only prevents the
     * fallback to submit.
     */
    private void chooseDefault(final PlaylistState secondaryMediaPlaylist) {
        boolean autoSelected = false;

        try {
            if ((AppPreferences.getPrefDefaultPreviewRes() >= 0) && !AppUtils.StringUtils.isEmpty(secondaryMediaPlaylist.getSelectedGroup()
                    .getItems().get(secondaryMediaPlaylist.getPosition()).getName())
                    && secondaryMediaPlaylist.getSelectedGroup().getItems().get(0).isFlagged()) {
                secondaryMediaPlaylist.setPosition(0);
                autoSelected = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // With the manual preview preference on, the manual height, quality and audio settings are
        // tried first, then the default resolution.
        if (AppPreferences.isUseManualResForPreview()) {
            if (!matchesPreferred(secondaryMediaPlaylist) && !matchQuality(AppPreferences.getPrefDefaultPreviewRes(), secondaryMediaPlaylist) && !autoSelected) {
                // Reached only when no match was found and nothing was auto-selected, so
                // SelectionSink decides the position.
                submit(secondaryMediaPlaylist);
            }
        } else {
            if (!matchQuality(AppPreferences.getPrefDefaultPreviewRes(), secondaryMediaPlaylist) && !autoSelected) {
                submit(secondaryMediaPlaylist);
            }
        }
    }

    private boolean matchesPreferred(final PlaylistState secondaryMediaPlaylist) {
        return selectMatching(secondaryMediaPlaylist, AppPreferences.getUseManualResForPreviewHeight(),
                AppPreferences.getUseManualQualityForPreview(), AppPreferences.isUseManualAudioPreview());
    }

    private void submit(final PlaylistState secondaryMediaPlaylist) {
        SelectionSink.sortAndSelectOperation(secondaryMediaPlaylist);
    }

    /**
     * A target of -1 means picking the first item whose resolveState is 2, with the height test
     * disabled by the negative target. Zero and other negative values never match. A positive
     * value matches only by nearest height.
     */
    private boolean matchQuality(final int targetQuality, final PlaylistState secondaryMediaPlaylist) {
        if (targetQuality <= 0 && targetQuality != -1) {
            return false;
        }

        return selectMatching(secondaryMediaPlaylist, targetQuality, null, targetQuality == -1);
    }

    /**
     * Wraps a single download as a full item with the last flag false; the promo stream item uses
     * true instead.
     */
    private PlaylistState.PlaylistItem toDownloadOption(final HackedDownload hackedDownload) {
        return new PlaylistState.PlaylistItem(hackedDownload.getDownloadLink(), hackedDownload.getFormatInfo(), hackedDownload.getHeaders(), false);
    }

    /**
     * Uses the buildOption constructor shape with the video link and video format left null, so
     * the download fills the audio slots.
     */
    private PlaylistState.PlaylistItem toPlainOption(final HackedDownload hackedDownload) {
        return new PlaylistState.PlaylistItem(null, hackedDownload.getDownloadLink(),
                null, hackedDownload.getFormatInfo(), hackedDownload.getHeaders());
    }


    /**
     * Always returns a new playlist. A null viewState gives one without even repeat or shuffle
     * set. lineWrap becomes repeat and replay becomes shuffle. Title, header, label and the active
     * flag are set only when the links supply a media source.
     */
    public PlaylistState createSelection(Activity activity, final ViewState viewState,
                                         final boolean lineWrap, final boolean replay,
                                         final boolean useDash) {

        final PlaylistState secondaryMediaPlaylist = new PlaylistState();

        if (viewState == null) {
            return secondaryMediaPlaylist;
        }

        secondaryMediaPlaylist.setRepeat(lineWrap);
        secondaryMediaPlaylist.setShuffle(replay);

        final Session session = viewState.getSession();
        final Media media = viewState.getLinks() == null ? null : viewState.getLinks().getSource();
        // A session with no sections yields a playlist with only repeat and shuffle set.
        if (session == null || session.areSectionsEmpty()) {
            return secondaryMediaPlaylist;
        }
        if (media != null && !AppUtils.StringUtils.isEmpty(media.getTitle())) {
            secondaryMediaPlaylist.setTitle(media.getTitle());
        }

        if (media != null) {
            secondaryMediaPlaylist.setHeader(media.getStoryboardConfiguration());
        }

        secondaryMediaPlaylist.setTracks(session.getEvents());

        // One checker instance serves every canDownload call below, including the promo check.
        final DownloadChecker downloadChecker = new DownloadChecker();

        final List<PlaylistState.PlaylistGroup> mVideoCandidateGroups = new ArrayList<>();
        final List<Caption> mCaptionGroups = new ArrayList<>();

        //add group captions
        if (session != null && !app.util2.AppUtils.isEmpty(session.getSecondarySections())) {
            for (final Group group : session.getSecondarySections()) {
                final Caption captionGroup = group.getHeader();
                if (!mCaptionGroups.contains(captionGroup)) {
                    mCaptionGroups.add(captionGroup);
                }
            }
        }

        if (session != null && !app.util2.AppUtils.isEmpty(session.getPrimarySections())) {
            for (final Group group : session.getPrimarySections()) {
                final Caption captionGroup = group.getHeader();
                if (!mCaptionGroups.contains(captionGroup)) {
                    mCaptionGroups.add(captionGroup);
                }
            }
        }

        // For each caption, tasks from every group with that header in both section lists pool
        // into one list, so a caption present in both lists yields a single group. Captions that
        // gather no items get no group.
        for (final Caption captionGroup : mCaptionGroups) {
            final List<PlaylistState.PlaylistItem> oList = new ArrayList<>();

            if (session != null && !app.util2.AppUtils.isEmpty(session.getSecondarySections())) {
                //collect all options
                for (final Group group : session.getSecondarySections()) {
                    if (group.getHeader().equals(captionGroup)) {
                        for (final RubbitTask task : group.getItems()) {
                            addCandidates(activity, downloadChecker, oList, task);
                        }
                    }
                }
            }

            if (session != null && !app.util2.AppUtils.isEmpty(session.getPrimarySections())) {
                //collect all options
                for (final Group group : session.getPrimarySections()) {
                    if (group.getHeader().equals(captionGroup)) {
                        for (final RubbitTask task : group.getItems()) {
                            addCandidates(activity, downloadChecker, oList, task);
                        }
                    }
                }
            }

            if (!app.util2.AppUtils.isEmpty(oList)) {
                mVideoCandidateGroups.add(new PlaylistState.PlaylistGroup(captionGroup, oList));
            }
        }

        if (media != null) {
            secondaryMediaPlaylist.setLabel(media.getThumbnailMediumResUrl());
        }

        if (media != null) {
            secondaryMediaPlaylist.setActive(media.isLive());
        }

        final ExtractionResult embedMediaResult = session.getPromo();
        // The promo stream is added only when useDash is set, the checker allows it, a promo
        // exists and the first secondary section has tasks. The first of those tasks supplies the
        // headers and media info.
        if (useDash && downloadChecker.canDownload(activity) && embedMediaResult != null && !app.util2.AppUtils.isEmpty(session.getSecondarySections())
                && !app.util2.AppUtils.isEmpty(session.getSecondarySections().get(0).getItems())) {


            final RubbitTask tmpTask = session.getSecondarySections().get(0).getItems().get(0);
            final List<RequestHeader> headers = DownloadTaskUtils.getMediaEntries(tmpTask);

            String link = "";
            String containerFormat = "";
            // An HLS URL takes precedence over a DASH manifest URL; when both are empty, nothing
            // is added.
            if (!AppUtils.StringUtils.isEmpty(embedMediaResult.getHlsUrl())) {
                link = embedMediaResult.getHlsUrl();
                containerFormat = "hls";
            } else if (!AppUtils.StringUtils.isEmpty(embedMediaResult.getDashManifestUrl())) {
                link = embedMediaResult.getDashManifestUrl();
                containerFormat = "dash";
            }

            if (!AppUtils.StringUtils.isEmpty(link) && !AppUtils.StringUtils.isEmpty(containerFormat)) {
                final FormatInfo tmpFormat = new FormatInfo(DownloadTaskUtils.getMediaInfo(tmpTask));
                tmpFormat.setContainerFormatExtra(containerFormat);
                final PlaylistState.PlaylistItem tmpOpt = new PlaylistState.PlaylistItem(link, tmpFormat, headers, true);
                tmpOpt.setFlagged(false);
                // Inserting at index 0 of the first group makes the promo item the initial
                // position. Without any group, a new one is captioned from the format's language
                // code and label.
                if (mVideoCandidateGroups.size() > 0) {
                    mVideoCandidateGroups.get(0).getItems().add(0, tmpOpt);
                } else {
                    final List<PlaylistState.PlaylistItem> oList = new ArrayList<>();
                    oList.add(tmpOpt);
                    mVideoCandidateGroups.add(new PlaylistState.PlaylistGroup(new Caption(tmpFormat.getLanguageCode(), tmpFormat.getLanguageLabel()), oList));
                }
            }
        }

        secondaryMediaPlaylist.setGroups(mVideoCandidateGroups);
        // The position must be reset before chooseDefault, whose first check reads the item at
        // getPosition.
        secondaryMediaPlaylist.setPosition(0);

        chooseDefault(secondaryMediaPlaylist);

        return secondaryMediaPlaylist;
    }

    /**
     * Compares the lowercased extension against a fixed audio list, so getExtension must not
     * return null.
     */
    private boolean isAudioStream(final FormatInfo format) {
        final String[] extensions = new String[]{"wav", "mp3", "m4a", "ogg"};

        return Arrays.asList(extensions).contains(format.getExtension().toLowerCase());
    }

    private boolean isVideoFormat(final String extension) {
        final String[] containers = new String[]{"mp4", "3gp", "webm", "flv", "3gpp", "mov"};

        return Arrays.asList(containers).contains(extension.toLowerCase());
    }

    /**
     * Returns the candidate at the smallest distance within the inclusive threshold, stopping at
     * the first exact hit. On equal distances the earlier candidate stays, and with no candidate
     * in range the result is Integer.MAX_VALUE.
     */
    private int closestValue(final int target, final int[] values, final int threshold) {
        int result = Integer.MAX_VALUE;
        int closest = Integer.MAX_VALUE;

        for (int candidate : values) {
            final int distance = Math.abs(candidate - target);

            if (distance == 0) {
                result = candidate;
                break;
            }

            if (distance <= threshold) {
                if (distance < closest) {
                    result = candidate;
                    closest = distance;
                }
            }
        }
        return result;
    }

    /**
     * Audio-only media is always accepted. Media with an unknown height is judged by its container
     * extension alone. Otherwise width plus height is compared with the screen size plus the bar
     * heights and 120.
     */
    private boolean isDownloadable(final Activity activity, final HackedDownload media) {
        if (!media.getFormatInfo().hasVideoStream()) {
            return true;
        }

        if (media.getFormatInfo().getVideoHeight() <= 0) {
            return isVideoFormat(media.getFormatInfo().getExtension());
        }

        final int screenHeight = AppUtils.DisplayUtils.getScreenHeight(activity);
        final int screenWidth = AppUtils.DisplayUtils.getScreenWidth(activity);

        // both screen dimensions only count when the video width is known
        int screenSize = screenWidth;
        if (media.getFormatInfo().getVideoWidth() > 0) {
            screenSize += screenHeight;
        }

        // With an unknown width this sum is just the height, measured against the screen width
        // alone. For example, height 1080 on a screen 1080 wide passes, while 1440 passes only if
        // the bars add more than 240.
        final int videoDisplaySize = media.getFormatInfo().getVideoWidth() + media.getFormatInfo().getVideoHeight();

        // For a 1920x1080 video on a 1080x2340 screen, 3000 is compared with 3420 plus bars plus
        // 120, so it is accepted if the extension is a video container.
        final boolean result = videoDisplaySize <= screenSize + app.util2.AppUtils.getNavigationBarHeight(activity) + app.util2.AppUtils.getStatusBarHeight(activity) + 120 && videoDisplaySize > 0 && isVideoFormat(media.getFormatInfo().getExtension());
        return result;
    }
}
