/*
 * Writes tag metadata into a finished audio download. Only m4a or mp3 output of a
 * SIMPLE_HACKED_DOWNLOAD task is handled, and only when the auto-tag preferences enable at least
 * one of cover, title, artist or album. Tag values come from the download's Media, and an optional
 * cover is fetched through Glide. A Metadata built on the output file is then run through
 * ImageCacheTask synchronously. Any exception is reported and swallowed.
 */
package app.taskmanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.file.DocumentFile;
import app.media3.Media;
import app.metadata.Metadata;
import app.script.task.ImageCacheTask;
import app.settings3.AppPreferences;
import ffmpeg.install.FfmpegHelper;
import app.util2.AppUtils;

public class TagEmbedder {
    private final RubbitTask track;

    public TagEmbedder(RubbitTask request) {
        this.track = request;
    }

    /**
     * Blocks the calling thread while the cover is fetched and while ImageCacheTask runs.
     */
    public void embedTags(Context context){
        try {
            if (!(track.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD) && (track.getSimpleHackedDownload().getFormatInfo().getExtension().equals("m4a")
                    || track.getSimpleHackedDownload().getFormatInfo().getExtension().equals("mp3")))) {
                return;
            }

            boolean embedThumb, embedTitle, embedArtist, embedAlbum;
            // Missing keys default to false, so an empty options object disables tagging entirely.
            JSONObject tagOptions = AppPreferences.getAutoTagOptions();
            embedThumb = tagOptions.optBoolean("cover", false);
            embedTitle = tagOptions.optBoolean("title", false);
            embedArtist = tagOptions.optBoolean("artist", false);
            embedAlbum = tagOptions.optBoolean("album", false);

            if (embedThumb || embedTitle || embedArtist || embedAlbum) {
                DocumentFile file = track.getSimpleHackedDownload().getOutputFile();
                // Outputs above 70 MiB are left untagged.
                if(file.length() > 70 * 1024 * 1024){
                    return;
                }
// 73400320
                Media data = track.getSimpleHackedDownload().getMedia();

                String title;

                if (!track.getSimpleHackedDownload().getMedia().getTitle().equals(track.getSimpleHackedDownload().getFileName())) {

                    title = track.getSimpleHackedDownload().getMedia().getTitle();
                } else {
                    title = data.getTitle();
                }

                String artist;
                // The artist falls back to the creator name when the uploader name is empty.
                if (!AppUtils.StringUtils.isEmpty(data.getUploaderName())) {
                    artist = data.getUploaderName();
                } else {
                    artist = data.getCreatorName();
                }

                Bitmap thumbnail = null;

                try {

                    if (embedThumb) {
                        if (!AppUtils.StringUtils.isEmpty(data.getUploaderHighResImageUrl())) {
                            // submit().get() waits for the image. A failure is reported and leaves
                            // thumbnail null, so the other tags are still written without a cover.
                            thumbnail = Glide.with(context).asBitmap().load(data.getUploaderHighResImageUrl()).submit().get();
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
                Metadata.Builder builder = new Metadata.Builder(file);
                if (embedThumb && thumbnail != null) {
                    builder.setCover(thumbnail);
                }
                if (embedAlbum) {
                    builder.setAlbum(artist);
                }
                if (embedTitle) {
                    builder.setTitle(title);
                }
                if (embedArtist) {
                    builder.setArtist(artist);
                }

                // Applies the built metadata to the file through ImageCacheTask with the ffmpeg
                // plugin, and executeSync finishes before embedTags returns.
                new ImageCacheTask(context, builder.build(), false, FfmpegHelper.getFfmpegPlugin(context), AppUtils.createDownloadCallback()).executeSync();

            }
        }catch (Exception ex){
            CrashReporter.reportError(ex);
        }
    }
}
