/*
 * Reads Metadata from the DocumentFile argument as a ThreadJob yielding a LoadResult. compute runs
 * a MetadataTask with the ffmpeg plugin on a worker thread. It then blocks on a one-count latch
 * that the listener releases on completion or error. Success returns the task's Metadata. Code 1
 * covers a reported error, a null result, a timeout or a setup exception. Code 2 covers an
 * exception while waiting or reading the result, such as an interrupted await.
 */
package app.script.task;

import app.file.DocumentFile;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.metadata.MetadataTask;

import ffmpeg.task.FfmpegTask;
import ffmpeg.task.FfmpegTaskListener;

import app.task3.AsyncJob;
import app.task3.ThreadJob;

import ffmpeg.install.FfmpegHelper;
import app.util2.AppUtils;


public class ResourceLoadTask extends ThreadJob<DocumentFile, LoadResult> {
    /**
     * Written on the worker thread before countDown. The latch's countDown-then-await ordering
     * makes the write visible to compute without volatile.
     */
    private boolean failed = false;

    public ResourceLoadTask(
            Context context,
            DocumentFile source,
            AsyncJob.ResultCallback<LoadResult> callback) {
        super(context, source, callback);
    }

    @Override
    protected LoadResult compute() {
        try {
            CountDownLatch latch = new CountDownLatch(1);
            MetadataTask task =
                    new MetadataTask(
                            getContext(),
                            FfmpegHelper.getFfmpegPlugin(getContext()),
                            argument,
                            new FfmpegTaskListener() {
                                @Override
                                public void onStart(FfmpegTask task) {}

                                @Override
                                public void onProgress(FfmpegTask task) {}

                                @Override
                                public void onComplete(FfmpegTask task) {
                                    latch.countDown();
                                }

                                @Override
                                public void onError(FfmpegTask task) {
                                    failed = true;
                                    latch.countDown();
                                }
                            },
                            AppUtils.createDownloadCallback());
            Thread worker = new Thread(task);
            worker.start();
            try {
                // The wait stops after 30 seconds; if the task has not finished by then, its
                // thread is interrupted and the load gives code 1.
                if (!latch.await(30, TimeUnit.SECONDS)) {
                    worker.interrupt();
                    return new LoadResult(new LoadResult.Result(argument, 1));
                }
                // A null result counts as failure even when onComplete fired.
                if (failed || task.getResult() == null) {
                    return new LoadResult(new LoadResult.Result(argument, 1));
                } else {
                    return new LoadResult(task.getResult());
                }
            } catch (Exception e) {
                return new LoadResult(new LoadResult.Result(argument, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new LoadResult(new LoadResult.Result(argument, 1));
        }
    }
}
