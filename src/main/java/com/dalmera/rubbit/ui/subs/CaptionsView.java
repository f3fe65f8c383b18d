/*
 * A layout that shows subtitles over a video. It downloads a subtitle file into the app cache and
 * builds a cue stream from it. setCaptionsSource starts a download: links ending in m3u8 use
 * HlsDownloader, and all other links use the plain downloader. When the download completes,
 * prepareCaptions converts VTT or BCC files to SRT and then parses them. A Runnable posted on
 * attach polls the VideoView position every 50 ms and emits the cues for that moment. Cues appear
 * only after setPlayer has been called and a parse has succeeded.
 */
package com.dalmera.rubbit.ui.subs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.file.DocumentFile;

import app.ffmpeg.core.FileSpec;

import app.extractor.HttpUtils;

import extractor.subtitle.ResultEnvelope;

import app.media3.Subtitle;

import app.downloader.db.DownloadTaskStore;

import app.download4.DownloadTask;

import app.download2.NetworkTypes;

import app.playlist3.PlaylistInfo;

import app.download3.HlsDownloader;
import app.download3.ConnectivityFilter;

import app.storage.HlsQueue;

import app.clip.CrashReporter;

import app.subtitle.SubtitleStream;

import app.mime.MimeTypeUtils;

import com.google.android.exoplayer2.Format;

import app.media4.SubtitleConverter;
import app.util2.AppUtils;


/**
 * The view implements Runnable so it can post itself as the polling task on its own message queue.
 */
public class CaptionsView extends RelativeLayout implements Runnable {
    private SubtitleView subtitleView;
    private VideoView videoView;
    /**
     * Stays null until a downloaded file reads as non-empty text, and run() emits nothing while it
     * is null.
     */
    private SubtitleStream cueRenderer;

    /**
     * Handle of the current non-HLS download; it is cancelled before a new one starts.
     */
    private app.download2.DownloadTask player;
    /**
     * Handle of the current HLS download; it is stopped before a new one starts.
     */
    private HlsDownloader hlsPlayer;

    /**
     * Link last passed to setCaptionsSource; a repeated call with the same link is ignored.
     */
    private String currentUrl;

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSubtitleView();
    }

    /**
     * Describes the downloaded file and an SRT target with the fixed name
     * exoplayer_default_subtitle in the same folder, both tagged with the subtitle's language
     * code.
     */
    private void prepareCaptions(Subtitle subtitle, String subsDownloadPath, String subsDownloadFilename, String subsDownloadFileExt) {
        String mimeType = MimeTypeUtils.getMimeType(subsDownloadFileExt);
        FileSpec file = new FileSpec(subsDownloadPath, subsDownloadFilename, subsDownloadFileExt, subtitle.getLanguageCode());
        FileSpec newFile = new FileSpec(subsDownloadPath, "exoplayer_default_subtitle", "srt", subtitle.getLanguageCode());

        // VTT and BCC captions are converted to an SRT file before parsing
        if (AppUtils.StringUtils.equalsAny(mimeType, "text/vtt", "text/bcc")) {
            // Conversion reports its result through the callback, which picks either the SRT file
            // or the original file.
            new SubtitleConverter().convertToSrt(getContext(), file, mimeType, newFile, true, (resultEnvelope) -> {
                selectSubtitleSource(newFile, subtitle, file, mimeType, resultEnvelope);
            });
        } else {
            parseSubtitles(file.toFile(), mimeType, subtitle.getLanguageCode());
        }
    }

    /**
     * Reads the whole file as text. Empty content leaves cueRenderer as it was, and read or parse
     * errors are reported instead of thrown.
     */
    private void parseSubtitles(DocumentFile file, String mimeType, String language) {
        try {
            String fileString = AppUtils.Digests.readText(file.getFile());
            if (fileString.length() > 0) {
                cueRenderer = new SubtitleStream(subtitleView, fileString, Format.createTextSampleFormat(null, mimeType, 0, language));
            }
        } catch (Exception error) {
            CrashReporter.reportError(error);
        }
    }

    /**
     * Called from the constructor, so getSubtitleView returns a view that fills the whole layout.
     */
    private void addSubtitleView() {
        subtitleView = new SubtitleView(getContext());
        subtitleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(subtitleView);
    }

    /**
     * The cache file name comes from the link, so the same link maps to the same file. Both
     * download paths delete their stored task record when done and pass the file to
     * prepareCaptions only while the view is attached.
     */
    private void startCaptionLoad(Subtitle subtitle) {
        String key = AppUtils.StringUtils.toFileName(subtitle.getDownloadLink());
        String ext = subtitle.getExtension();
        final String subsPath = getContext().getCacheDir().getAbsolutePath();
        final String fileName = key;
        final String fileExtension = ext;

        String url = subtitle.getDownloadLink();

        String linkExt = HttpUtils.getExtensionOrDefault(url, "");
        // With an empty default, a link without an extension takes the plain download path.
        boolean isM3U8 = linkExt.equalsIgnoreCase("m3u8");
        if (isM3U8) {
            DownloadTask task = new DownloadTask(
                    subtitle.getDownloadLink(),
                    AppUtils.toHttpHeaders(subtitle.getHeaders()),
                    0L, 0L, subsPath, fileName, ext, null);

            if (hlsPlayer != null) {
                hlsPlayer.stop();
            }

            hlsPlayer = HlsDownloader.start4(
                    task,
                    new ConnectivityFilter(1),
                    getContext(),
                    new HlsDownloader.NoOpDownloadListener() {
                        @Override
                        public void onStopped(DownloadTask completedTask) {
                            try {
                                HlsQueue queue = new HlsQueue();
                                queue.deleteTask(completedTask.getKey());

                                // The callback can arrive after the view has left the window;
                                // parsing is skipped in that case.
                                if (getContext() != null && isAttachedToWindow()) {
                                    prepareCaptions(subtitle, subsPath, fileName, fileExtension);
                                }
                            } catch (Exception error) {
                                CrashReporter.reportError(error);
                            }
                        }
                    });
        } else {
            PlaylistInfo task = new PlaylistInfo(
                    subtitle.getDownloadLink(),
                    AppUtils.toPairList(subtitle.getHeaders()),
                    subsPath, fileName, ext, null, true, 1);

            if (player != null) {
                player.cancel();
            }

            player = app.download2.DownloadTask.start(
                    task, 1.0F, new NetworkTypes(1), getContext(),
                    new app.download2.DownloadTask.NoOpListener() {
                        @Override
                        public void onComplete(PlaylistInfo completedTask) {
                            try {
                                DownloadTaskStore db = new DownloadTaskStore();
                                db.deleteTask(completedTask.getCacheKey());

                                if (getContext() != null && isAttachedToWindow()) {
                                    prepareCaptions(subtitle, subsPath, fileName, fileExtension);
                                }
                            } catch (Exception error) {
                                CrashReporter.reportError(error);
                            }
                        }
                    });
        }
    }

    /**
     * On success the SRT is parsed as application/x-subrip; on failure the original file is parsed
     * with its own MIME type.
     */
    private void selectSubtitleSource(FileSpec newFile, Subtitle subtitle,
                                      FileSpec file, String mimeType, ResultEnvelope resultEnvelope) {
        if (resultEnvelope.getStatus()) {
            parseSubtitles(newFile.toFile(), "application/x-subrip", subtitle.getLanguageCode());
        } else {
            parseSubtitles(file.toFile(), mimeType, subtitle.getLanguageCode());
        }
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first poll runs 300 ms after attach; after that, run() reposts itself.
        postDelayed(this, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending posts stops polling while the view is detached.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (videoView != null && cueRenderer != null) {
            try {
                // The position is multiplied by 1000 before it is passed on, so 2500 becomes
                // 2500000.
                cueRenderer.emitCuesAt(videoView.getCurrentPosition() * 1000L);
            } catch (Exception e) {
                // Ignore errors while reading the playback position
            }
        }

        // The task reposts even when nothing was emitted, so it picks up a player or renderer that
        // is set later.
        postDelayed(this, 50);
    }

    /**
     * Releases the old renderer, clears the shown cues and starts a new download. Cues stay empty
     * until that download is parsed.
     */
    public void setCaptionsSource(Subtitle subtitle) {
        if (AppUtils.StringUtils.areEqual(subtitle.getDownloadLink() == null ? null : subtitle.getDownloadLink(), currentUrl)) {
            return;
        }

        currentUrl = subtitle.getDownloadLink() == null ? null : subtitle.getDownloadLink();

        // A null link is still stored in currentUrl, but the existing renderer and cues stay in
        // place.
        if (subtitle.getDownloadLink() == null) return;

        if (cueRenderer != null) {
            cueRenderer.release();
        }

        subtitleView.setCues(null);
        cueRenderer = null;

        startCaptionLoad(subtitle);
    }

    /**
     * run() reads the playback position from this view; until it is set, no cues are emitted.
     */
    public void setPlayer(VideoView player) {
        this.videoView = player;
    }
}
