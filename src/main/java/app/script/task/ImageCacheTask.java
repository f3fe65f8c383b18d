/*
 * Writes the Metadata argument into its file and then updates stored album art, as a ThreadJob
 * yielding a SaveResult. compute runs a SetMetadataCommand on a new thread and polls a flag that
 * the listener clears on completion or error, so the job's thread waits for the command. After a
 * clean run it sets or removes album art, then refreshes and touches the target. Code 2 means the
 * target reported canExecute before any work; code 1 covers a reported error or any exception.
 */
package app.script.task;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.metadata.Metadata;
import app.metadata.SetMetadataCommand;

import app.ffmpeg.core.FileRef;

import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

import app.file.DocumentFile;

import app.task3.AsyncJob;
import app.task3.ThreadJob;

import app.adapter5.AlbumArtUtils;

public class ImageCacheTask extends ThreadJob<Metadata, SaveResult> {
    private DocumentFile pluginInfo;
    private SetMetadataCommand downloader;
    /**
     * True while the command runs. It is volatile because the listener clears it on the command's
     * thread while compute polls it.
     */
    private volatile boolean running2 = false;
    /**
     * Set in onError before running2 is cleared, so the volatile write makes it visible to compute
     * once the loop exits.
     */
    private FileRef error;
    private FfmpegTask.TaskCallback callback2;
    private boolean cacheEnabled;
    private FfmpegTaskListener listener =
            new FfmpegTaskListener() {
                @Override
                public void onStart(FfmpegTask task) {}

                @Override
                public void onProgress(FfmpegTask task) {}

                @Override
                public void onComplete(FfmpegTask task) {
                    running2 = false;
                }

                @Override
                public void onError(FfmpegTask task) {
                    error = task.getErrorCopy();
                    running2 = false;
                }
            };

    public ImageCacheTask(
            Context context,
            Metadata param,
            boolean cacheEnabled,
            DocumentFile pluginInfo,
            FfmpegTask.TaskCallback callback) {
        super(context, param);
        this.pluginInfo = pluginInfo;
        this.callback2 = callback;
        this.cacheEnabled = cacheEnabled;
    }

    public ImageCacheTask(
            Context context,
            Metadata param,
            boolean cacheEnabled,
            DocumentFile pluginInfo,
            AsyncJob.ResultCallback<SaveResult> callback,
            FfmpegTask.TaskCallback callback2) {
        super(context, param, callback);
        this.pluginInfo = pluginInfo;
        this.callback2 = callback2;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    protected SaveResult compute() {
        try {
            DocumentFile target = argument.getFile();
            if (target.canExecute()) {
                return new SaveResult(new SaveResult.Failure(argument, 2));
            }
            downloader =
                    new SetMetadataCommand(
                            getContext(),
                            pluginInfo,
                            argument,
                            target,
                            cacheEnabled,
                            listener,
                            callback2);
            // Set before the thread starts. Setting it afterwards could overwrite a fast
            // onComplete and leave the loop spinning.
            running2 = true;
            new Thread(downloader).start();
            // Wait until the listener reports completion or an error
            while (running2) {
                try {
                    // Polls every 300 ms with no time limit. Interrupts are swallowed and the loop
                    // keeps going.
                    Thread.sleep(300);
                } catch (Exception e) {
                }
            }
            if (error != null) {
                return new SaveResult(new SaveResult.Failure(argument, 1));
            }
            // With no cover and caching off, the album's art is removed. A cover is stored as PNG
            // bytes at quality 100. With no cover and caching on, the art is left as it is.
            if (!cacheEnabled && argument.getCover() == null) {
                AlbumArtUtils.removeAlbumArt(getContext(), argument.getAlbum());
            } else if (argument.getCover() != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                argument.getCover()
                        .compress(Bitmap.CompressFormat.PNG, 100, stream);
                AlbumArtUtils.setAlbumArt(
                        getContext(), argument.getAlbum(), stream.toByteArray());
            }
            target.refreshPath();
            target.touch();
            return new SaveResult(argument);
        } catch (Exception e) {
            e.printStackTrace();
            return new SaveResult(new SaveResult.Failure(argument, 1));
        }
    }
}
