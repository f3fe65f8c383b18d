package app.metadata;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.file.DocumentFile;

import app.exec.ExecUtils;

import ffmpeg.task.ConversionUtils;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

import media.probe.InputInfoTask;
import media.probe.MediaInfo;
import media.probe.StreamInfo;
import app.util2.AppUtils;


/**
 * Rewrites a media file's tags without re-encoding. It builds one ffmpeg argument list that
 * stream-copies sourceFile into a "metadata_"-prefixed file, maps the streams, and can add a PNG
 * cover from metadata.getCover() as an extra input. It then sets title, artist, album and
 * free-form tags. When the run finishes, onFileDone deletes the temporary cover and moves the
 * result onto sourceFile; handleFailure deletes both temporary files. buildCommands assigns
 * coverFile and metadataFile, and both later methods rely on them.
 */
public class SetMetadataCommand extends FfmpegTask {
    private DocumentFile metadataFile;
    private DocumentFile coverFile;
    private final DocumentFile sourceFile;
    private final Metadata metadata;
    private boolean copyAll;
    public SetMetadataCommand(Context context, DocumentFile inputFile, Metadata metadata, DocumentFile original, boolean copyAll, FfmpegTaskListener taskListener, FfmpegTask.TaskCallback callback) {
        super(context, inputFile, true, taskListener);
        sourceFile = original;
        this.metadata = metadata;
        this.copyAll = copyAll;
    }

    @Override
    protected boolean handleFailure(int returnCode) {
        if (coverFile != null) {
            coverFile.deleteQuietly();
        }
        metadataFile.deleteQuietly();
        return true;
    }

    @Override
    protected List<List<String>> buildCommands() {
        List<String> commandList = new ArrayList<>();
        // The list begins with inputFile's path, the same file handed to the superclass and to
        // InputInfoTask, and the ffmpeg options follow it.
        commandList.add(inputFile.getAbsolutePath());
        if (overwrite) {
            commandList.add("-y");
        }
        commandList.add("-i");
        commandList.add(sourceFile.getAbsolutePath());
        // -1: video streams unknown, 0: no video streams, otherwise the number of video streams
        boolean audioOnly = ConversionUtils.isNonAudio(sourceFile);
        // The starting value is -1 (unknown) when isNonAudio reports true for the source,
        // otherwise 0. A successful probe below replaces it with the counted number of isPureVideo
        // streams.
        int videoCount = audioOnly ? -1 : 0;
        // The probe runs synchronously through run(), so mediaInfo is ready, or null, before the
        // mapping decisions below.
        InputInfoTask task = new InputInfoTask(context, inputFile, sourceFile, null, callback);
        task.run();
        MediaInfo mediaInfo = task.getMediaInfo();
        if (mediaInfo != null) {
            videoCount = 0;
            for (StreamInfo stream : mediaInfo.getStreams()) {
                if (stream.isPureVideo()) {
                    videoCount++;
                }
            }
        }
        int coverMapIndex = -1;
        // The cover is attached only when copyAll is false, because copyAll maps every stream of
        // input 0 unchanged instead.
        if (metadata.getCover() != null && !copyAll) {
            FileOutputStream writer = null;
            try {
                DocumentFile tempDir = ConversionUtils.getTempDir(context);
                coverFile = new DocumentFile(tempDir, "cover_" + System.currentTimeMillis() + ".png");
                writer = coverFile.openOutputStream(false);
                // If no stream was opened, no cover input and no -map options are added, so
                // ffmpeg's default stream selection applies and coverMapIndex stays -1.
                if (writer != null) {
                    metadata.getCover().compress(Bitmap.CompressFormat.PNG, 100, writer);
                    commandList.add("-i");
                    commandList.add(coverFile.getAbsolutePath());
                    commandList.add("-map");
                    // The trailing "?" makes the mapping optional, so a source with no audio or no
                    // subtitle streams does not fail the run.
                    commandList.add("0:a?");
                    commandList.add("-map");
                    commandList.add("0:s?");
                    // With no video streams, the cover becomes output video stream 0 and is
                    // flagged attached_pic so that players treat it as artwork.
                    if (videoCount == 0) {
                        commandList.add("-map");
                        commandList.add("1");
                        commandList.add("-disposition:v");
                        commandList.add("attached_pic");
                        coverMapIndex = 0;
                    } else if (videoCount != -1) {
                        // rawIndex counts every isVideo stream, so "0:v:N" addresses the right
                        // input stream, while videoIndex counts only the mapped pure-video
                        // streams. For example, with pure, non-pure and pure video streams, 0:v:0
                        // and 0:v:2 are mapped, videoIndex ends at 2, and the cover becomes output
                        // v:2.
                        int rawIndex = 0;
                        int videoIndex = 0;
                        for (StreamInfo stream : mediaInfo.getStreams()) {
                            if (stream.isVideo()) {
                                if (stream.isPureVideo()) {
                                    commandList.add("-map");
                                    commandList.add("0:v:" + rawIndex);
                                    videoIndex++;
                                }
                                rawIndex++;
                            }
                        }
                        commandList.add("-map");
                        commandList.add("1");
                        commandList.add(String.format("-disposition:v:%d", videoIndex));
                        commandList.add("attached_pic");
                        coverMapIndex = videoIndex;
                    } else {
                        // When the count is unknown, the first video stream is mapped if present
                        // and the cover is added after it. Its output index is not known, so no
                        // per-stream cover tags are written.
                        commandList.add("-map");
                        commandList.add("0:v:0?");
                        commandList.add("-map");
                        commandList.add("1");
                        coverMapIndex = -1;
                    }
                }
            } catch (final Exception e) {
                // continue without cover metadata
            } finally {
                AppUtils.closeQuietly(writer);
            }
        } else {
            boolean copy = copyAll;
            commandList.add("-map");
            if (copy) {
                commandList.add("0");
            } else {
                commandList.add("0:a?");
                commandList.add("-map");
                commandList.add("0:s?");
                if (videoCount == 0) {
                    // Without video streams, -vn keeps the output to audio and subtitles.
                    commandList.add("-vn");
                } else if (videoCount != -1) {
                    // Same index bookkeeping as the cover branch: non-pure video streams still
                    // advance rawIndex but are left out.
                    int rawIndex = 0;
                    for (int i = 0; i < mediaInfo.getStreams().size(); i++) {
                        StreamInfo stream = mediaInfo.getStreams().get(i);
                        if (stream.isVideo() && stream.isPureVideo()) {
                            commandList.add("-map");
                            commandList.add("0:v:" + rawIndex);
                        }
                        if (stream.isVideo()) {
                            rawIndex++;
                        }
                    }
                } else {
                    commandList.add("-map");
                    commandList.add("0:v?");
                }
            }
        }
        // Stream copy means no re-encoding, so only the container and its metadata change.
        commandList.add("-c");
        commandList.add("copy");
        // Asks ffmpeg for ID3v2.3 tags, which only matters for formats that carry ID3 tags.
        commandList.add("-id3v2_version");
        commandList.add("3");
        // Copies the source's global metadata first, then the -metadata options below set
        // individual keys on top of it.
        commandList.add("-map_metadata");
        commandList.add("0");
        // These labels go on the cover's output video stream, whose index was worked out in the
        // mapping above.
        if (coverMapIndex != -1) {
            commandList.add("-metadata:s:v:" + coverMapIndex);
            commandList.add("title=Album cover");
            commandList.add("-metadata:s:v:" + coverMapIndex);
            commandList.add("comment=Cover (Front)");
        }
        if (metadata.getTitle() != null) {
            commandList.add("-metadata");
            commandList.add("title=" + metadata.getTitle());
        }
        if (metadata.getArtist() != null) {
            commandList.add("-metadata");
            commandList.add("artist=" + metadata.getArtist());
        }
        if (metadata.getAlbum() != null) {
            commandList.add("-metadata");
            commandList.add("album=" + metadata.getAlbum());
        }
        for (Map.Entry<String, String> e : metadata.getTags().entrySet()) {
            commandList.add("-metadata");
            commandList.add(String.format("%s=%s", e.getKey(), e.getValue()));
        }
        // Debug logging is requested only when ExecUtils.executable is true.
        if (ExecUtils.executable) {
            commandList.add("-loglevel");
            commandList.add("debug");
        }
        // The output sits next to the source as "metadata_" plus its name, for example
        // metadata_song.mp3. If ConversionUtils.isValid rejects that, it goes under the folder
        // returned by findExistingFile, or else under the temp directory.
        metadataFile = new DocumentFile(sourceFile.getParentFile(), "metadata_" + sourceFile.getName());
        if (!ConversionUtils.isValid(metadataFile)) {
            DocumentFile existing = ConversionUtils.findExistingFile(context, sourceFile.getParentFile());
            if (existing != null) {
                metadataFile = new DocumentFile(existing, "metadata_" + sourceFile.getName());
            } else {
                metadataFile = new DocumentFile(ConversionUtils.getTempDir(context), "metadata_" + sourceFile.getName());
            }
        }
        // The output path is the last argument, after all input and mapping options.
        commandList.add(metadataFile.getAbsolutePath());
        return Collections.singletonList(commandList);
    }

    @Override
    public String getTaskName() {
        return "set_metadata";
    }

    @Override
    protected void onFileDone(int returnCode) {
        if (coverFile != null) {
            coverFile.deleteQuietly();
        }
        try {
            // The cover is deleted before the move. If moveTo throws, the stack trace is printed
            // and the rewritten file stays at metadataFile.
            metadataFile.moveTo(sourceFile, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
