/*
 * Extracts a media file's tags and cover art by probing it and then running one ffmpeg command
 * that copies a picture stream into a temporary PNG. buildCommands() must run first: it probes
 * inputFile2 synchronously, picks the stream to map and sets probeInfo and coverFile, which
 * extractCover() reads later. Whether ffmpeg succeeds (onFileDone) or fails (handleFailure),
 * extractCover() decodes the PNG, deletes it and fills result with the probe's title, artist and
 * album plus the cover. getResult() returns null when neither probe data nor a cover was found.
 */
package app.metadata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.exec.ExecUtils;
import app.file.DocumentFile;
import ffmpeg.task.ConversionUtils;
import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;
import media.probe.InputInfoTask;
import media.probe.MediaInfo;
import media.probe.StreamInfo;
import app.util2.AppUtils;

public class MetadataTask extends FfmpegTask {

    private MediaInfo probeInfo;
    private DocumentFile coverFile;
    private Metadata result;

    private DocumentFile inputFile2;

    public MetadataTask(Context context, DocumentFile inputFile, DocumentFile inputFile2, FfmpegTaskListener listener, TaskCallback callback) {
        super(context, inputFile, false, listener);
        this.inputFile2 = inputFile2;
    }

    @Override
    protected boolean handleFailure(int returnCode) {
        extractCover();
        return result == null;
    }

    @Override
    protected List<List<String>> buildCommands() {
        List<String> builder = new ArrayList<>();
        builder.add(inputFile.getAbsolutePath());
        // -y, which lets ffmpeg overwrite an existing output, is added only when overwrite is set.
        if (overwrite) {
            builder.add("-y");
        }
        builder.add("-i");
        builder.add(inputFile2.getAbsolutePath());
        // The probe runs synchronously here, so building the command blocks until stream info is
        // available.
        InputInfoTask task = new InputInfoTask(context, inputFile, inputFile2, null, callback);
        task.run();
        int coverIndex = -1;
        if(task.getMediaInfo() != null) {
            this.probeInfo = task.getMediaInfo();
            List<StreamInfo> streams = this.probeInfo.getStreams();
            // The index of the first image stream is used; for example, streams [audio, image]
            // give coverIndex 1 and the map 0:1.
            for(int i = 0; i < streams.size(); i++) {
                StreamInfo info = streams.get(i);
                if(info.isImage()) {
                    coverIndex = i;
                    break;
                }
            }
        }
        if (coverIndex != -1) {
            builder.add("-map");
            builder.add("0:" + coverIndex);
        } else {
            // With no known image stream, audio input maps its first video stream; other input
            // maps all video streams and then removes those that are not attached pictures (0:V),
            // so only cover art remains. -c copy then copies without re-encoding.
            boolean isNonAudio = ConversionUtils.isNonAudio(inputFile2);
            builder.add("-map");
            if (!isNonAudio) {
                builder.add("0:v:0");
            } else {
                builder.add("0:v");
                builder.add("-map");
                builder.add("-0:V");
            }
        }
        builder.add("-c");
        builder.add("copy");
        if (ExecUtils.executable) {
            builder.add("-loglevel");
            builder.add("debug");
        }
        // The timestamp in the name keeps separate runs from sharing a file, and a stale file is
        // removed so an old image is not read as this run's cover.
        coverFile = new DocumentFile(ConversionUtils.getTempDir(context), "cover_" + System.currentTimeMillis() + ".png");
        if(coverFile.exists()) {
            coverFile.deleteQuietly();
        }
        builder.add(coverFile.getAbsolutePath());
        return Collections.singletonList(builder);
    }

    @Override
    public String getTaskName() {
        return "get_metadata";
    }

    @Override
    protected void onFileDone(int i) {
        extractCover();
    }

    private void extractCover() {
        Bitmap cover = null;
        if(coverFile.exists()) {
            FileInputStream in = null;
            try {
                in = coverFile.openInputStream();
                cover = BitmapFactory.decodeStream(in);
            } catch (Exception e) {e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(in);
            }
        }
        // The temporary PNG is deleted whether decoding worked or not; this relies on coverFile
        // having been set by buildCommands.
        coverFile.deleteQuietly();
        // A Metadata is built when either a cover or probe info exists; without probe info, only
        // the file and the cover are set.
        if (cover != null || probeInfo != null) {
            Metadata.Builder builder = new Metadata.Builder(inputFile2);
            if(probeInfo != null) {
                // Title, artist and album are removed from a copy, so the probe's own map is not
                // changed.
                Map<String, String> tags = new HashMap<>(probeInfo.getMetadata());
                String title = tags.remove("title");
                String artist = tags.remove("artist");
                String album = tags.remove("album");
                builder.setTitle(title);
                builder.setArtist(artist);
                builder.setAlbum(album);
            }
            builder.setCover(cover);
            result = builder.build();
        }
    }

    public Metadata getResult() {
        return result;
    }
}
