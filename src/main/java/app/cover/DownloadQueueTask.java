/*
 * Runs on its own thread over a list of download tasks and applies the given metadata to each
 * task's finished output file through a synchronous ImageCacheTask. start stores the inputs and
 * spawns the thread. run reports each index before and after processItem and calls onComplete only
 * if not cancelled. When a task's file is missing, findAlternateSource searches storage category
 * roots by file name. buildOutputFile then rebuilds the task around the found path and hands the
 * replacement back through relocatedTask. For a failed YouTube m4a download, a fresh DownloadTask
 * is run and polled before the save is retried.
 */
package app.cover;

import android.content.Context;
import android.text.TextUtils;

import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download7.DownloadTask;
import app.file.DocumentFile;
import app.media3.FormatInfo;
import app.metadata.Metadata;
import app.script.task.ImageCacheTask;
import app.script.task.SaveResult;
import app.taskmanager.EventDispatcher;
import app.taskmanager.TaskExecutor;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import ffmpeg.install.FfmpegHelper;
import filesearch.FileSearcher;
import filesearch.SearchOptions;

import java.util.List;

import app.storage.Category;
import app.util2.AppUtils;

public class DownloadQueueTask implements Runnable {

    /**
     * onProgress receives the zero-based index of the current item, twice per item.
     */
    public interface ProgressListener {
        void onProgress(int task);
        void onComplete();
    }
    
    private Context context;
    private boolean replaceExisting = false;
    private boolean cancelled = false;
    private boolean running = false;
    /**
     * Set before a DownloadTask starts and cleared by taskListener on completion or error. It is
     * volatile so the polling loop in processItem sees the write from whichever thread delivers
     * the callback.
     */
    private volatile boolean taskPending = false;
    /**
     * Written by buildOutputFile when it creates a replacement task and read by processItem right
     * after findAlternateSource. processItem resets it to null first so a stale value from an
     * earlier item is not reused.
     */
    private RubbitTask relocatedTask;
    private List<RubbitTask> items;
    private ProgressListener listener;
    private Metadata downloader;
    private DownloadTask activeWorker;

    private DownloadTask.Listener taskListener = new DownloadTask.Listener() {
        @Override
        public void onComplete(DownloadTask task) {
            taskPending = false;
        }
        @Override
        public void onProgress(DownloadTask task){}
        @Override
        public void onError(DownloadTask task) {
            taskPending = false;
        }
    };

    /**
     * Nulling context makes any later processItem return at once. Work in progress stops at its
     * next cancelled check, including the 300 ms polling loop.
     */
    public void cancel() {
        cancelled = true;
        context = null;
    }

    public boolean isRunning() {
        return running;
    }

    private void processItem(RubbitTask item) {
        // Copied to a local so a concurrent cancel, which nulls the field, cannot leave this item
        // with a null context halfway through.
        Context context = this.context;
        if (context == null) {
            return;
        }
        DocumentFile file = null;
        // Only these two task types give an output file; any other type leaves file null and the
        // item is skipped.
        switch (item.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                file = item.getSimpleHackedDownload().getOutputFile();
                break;
            case GENERAL_DOWNLOAD:
                file = item.getGeneralDownload().getDestinationFile();
                break;
        }


        if (file != null) {
            // A missing or non-regular file triggers a search by the same name. On a hit, item is
            // swapped for the relocated task, so the retry check below looks at the new task's
            // type and format.
            if (!file.exists() || !file.isFile()) {
                relocatedTask = null;
                file = findAlternateSource(context, item, file);
                if (relocatedTask != null) {
                    item = relocatedTask;
                }
            }

            if (file != null && file.exists() && file.isFile()) {
                // Each item gets its own Metadata built from the shared one, with only the file
                // replaced.
                Metadata saver = downloader.toBuilder()
                        .setFile(file)
                        .build();

                SaveResult res = new ImageCacheTask(context, saver, replaceExisting,
                        FfmpegHelper.getFfmpegPlugin(context),
                        AppUtils.createDownloadCallback()).executeSync();

                // A cancel during the synchronous save skips both the refresh and the retry.
                if (cancelled) {
                    return;
                }
                if (res.getStatus()) {
                    file.refreshPath();
                    file.touch();
                }

                // Retry path: download the task again, wait for it, then repeat the save. The
                // second save's result is ignored and the file is refreshed either way.
                if (!res.getStatus() && isYoutubeAudio(item)) {
                    taskPending = true;
                    activeWorker = new DownloadTask(context, item, taskListener);
                    activeWorker.start();
                    // Polls every 300 ms until taskListener clears taskPending or cancel is
                    // called. An interrupted sleep is swallowed and the loop goes on.
                    while(taskPending && !cancelled) {
                        try { Thread.sleep(300); } catch (Exception ex) {}
                    }
                    if (cancelled) {
                        return;
                    }
                    new ImageCacheTask(context, saver,
                            replaceExisting, FfmpegHelper.getFfmpegPlugin(context),
                            AppUtils.createDownloadCallback()).executeSync();

                    file.refreshPath();
                    file.touch();

                }
            }
        }
    }

    /**
     * Splits a found path into directory, base name and extension, then rebuilds the task around
     * them. Example: "/m/song.mp3" gives "/m", "song" and "mp3" and returns /m/song.mp3. Returns
     * null when any of the three is empty. A general download takes all three; a simple hacked
     * download takes the directory and extension but keeps its old file name.
     */
    private DocumentFile buildOutputFile(String path, RubbitTask item) {
        DocumentFile dbFile = new DocumentFile(path);
        String dbFileName = dbFile.getName();
        String dbFileDir = dbFile.getParentFile().getAbsolutePath();
        String dbFileExtraName = "";
        String dbFileExtraNameWithDot = "";

        // Requiring the dot past index 0 means a name like ".mp3" counts as having no extension,
        // so the method returns null for it.
        int delimiterIndex = dbFileName.lastIndexOf('.');
        if (delimiterIndex > 0) {
            dbFileExtraName = dbFileName.substring(delimiterIndex + 1);
            dbFileName = dbFileName.substring(0, delimiterIndex);
        }

        if (TextUtils.isEmpty(dbFileExtraName) || TextUtils.isEmpty(dbFileDir) || TextUtils.isEmpty(dbFileName)) {
            return null;
        }

        if (item.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)) {
            GeneralDownload currentDownload = item.getGeneralDownload();
            GeneralDownload newDownload = new GeneralDownload(
                    currentDownload.getDownloadLink(),
                    currentDownload.getHeaders(),
                    dbFileName,
                    dbFileExtraName,
                    dbFileDir,
                    currentDownload.getMaxChunksCount(),
                    currentDownload.getThumbUrl(),
                    currentDownload.getLastGeneralDownloadError()
            );

            // Transfer state is copied field by field, so the replacement keeps the old task's
            // size, chunk lengths, speed and uptime.
            newDownload.setResumable(currentDownload.isResumable());
            newDownload.setFastDownloaderTaskId(currentDownload.getFastDownloaderTaskId());
            newDownload.setSize(currentDownload.getSize());
            newDownload.setChunksCurrentLengths(currentDownload.getChunksCurrentLengths());
            newDownload.setChunksSizes(currentDownload.getChunksSizes());
            newDownload.setCurrentDownloadSpeed(currentDownload.getCurrentDownloadSpeed());
            newDownload.setUpTime(currentDownload.getUpTime());

            RubbitTask oldTask = item;
            item = new RubbitTask(newDownload);
            relocatedTask = item;

            item.setMajorChangeTimeStamp(oldTask.getMajorChangeTimeStamp());
            item.setAddOnPriority(oldTask.isAddOnPriority());
            item.setDetailedState(oldTask.getDetailedState());

            // The new task goes to runRead and the old one to runWrite. Both are then posted
            // together through EventDispatcher.
            TaskExecutor.getInstance().runRead(item);

            TaskExecutor.getInstance().runWrite(oldTask);

            EventDispatcher.getInstance().postPair(oldTask, item, null);

        } else if (item.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
            String outputFileDir = dbFileDir;
            HackedDownload hackedDownload = item.getSimpleHackedDownload();
            FormatInfo oldFormat = hackedDownload.getFormatInfo();
            // The third argument comes from the media title and the extension from the found file;
            // every other field is copied from the old format.
            FormatInfo newFormat = new FormatInfo(oldFormat.getTag(),
                    oldFormat.getQuality(),
                    hackedDownload.getMedia().getTitle(),
                    oldFormat.hasVideoStream(),
                    oldFormat.getVideoWidth(),
                    oldFormat.getVideoHeight(),
                    oldFormat.getVideoCodec(),
                    oldFormat.getVideoEncodingExtra(),
                    oldFormat.getVideoBitrate(),
                    oldFormat.getVideoFrameRate(),
                    oldFormat.hasAudioStream(),
                    oldFormat.getAudioCodec(),
                    oldFormat.getAudioEncodingExtra(),
                    oldFormat.getAudioBitrate(),
                    oldFormat.hasImageStream(),
                    oldFormat.getImageWidth(),
                    oldFormat.getImageHeight(),
                    oldFormat.getContainerFormat(),
                    oldFormat.getContainerFormatExtra(),
                    oldFormat.getTotalBitrate(),
                    dbFileExtraName,
                    oldFormat.hasSubtitleStream(),
                    oldFormat.getSubtitleLanguageCode(),
                    oldFormat.getMimeType(),
                    oldFormat.getLanguageCode(),
                    oldFormat.getLanguageLabel());

            HackedDownload newHackedDownload =
                    new HackedDownload(hackedDownload.getMedia(),
                            newFormat,
                            hackedDownload.getIeInfo(),
                            hackedDownload.getDownloadLink(),
                            hackedDownload.getHeaders(),
                            hackedDownload.getSize(),
                            outputFileDir,
                            hackedDownload.getFileName(),
                            hackedDownload.getMaxChunksCount(),
                            hackedDownload.getSubtitle(),
                            hackedDownload.getLastSimpleHackedError());

            newHackedDownload.setResumable(hackedDownload.isResumable());
            newHackedDownload.setChunksCurrentLengths(hackedDownload.getChunksCurrentLengths());
            newHackedDownload.setChunksSizes(hackedDownload.getChunksSizes());
            newHackedDownload.setFastDownloaderTaskId(hackedDownload.getFastDownloaderTaskId());
            newHackedDownload.setCurrentDownloadSpeed(hackedDownload.getCurrentDownloadSpeed());
            newHackedDownload.setDirectlyConverted(hackedDownload.isDirectlyConverted());
            newHackedDownload.setDownloadLink(hackedDownload.getDownloadLink());
            newHackedDownload.setLinkExpirable(hackedDownload.isLinkExpirable());
            newHackedDownload.setSize(hackedDownload.getSize());
            newHackedDownload.setUpTime(hackedDownload.getUpTime());

            RubbitTask oldTask = item;
            item = new RubbitTask(newHackedDownload);
            relocatedTask = item;

            item.setMajorChangeTimeStamp(oldTask.getMajorChangeTimeStamp());
            item.setAddOnPriority(oldTask.isAddOnPriority());
            item.setDetailedState(oldTask.getDetailedState());

            TaskExecutor.getInstance().runRead(item);

            TaskExecutor.getInstance().runWrite(oldTask);

            EventDispatcher.getInstance().postPair(oldTask, item, null);

            // Unlike the general case, the old hacked task's download, subtitle, HLS, merge and
            // DASH files are removed and its HLS and DASH URLs cached, in this chained order.
            DownloadTaskUtils.getInstance().deleteDownloadFiles(oldTask).
                    removeSubtitleFiles(oldTask).
                    deleteHlsFiles(oldTask).
                    cacheHlsUrls(oldTask).
                    deleteMergeParts(oldTask).
                    deleteMergeFiles(oldTask).
                    deleteDashFiles(oldTask).
                    cacheDashUrls(oldTask);
        }

        // An empty extension already returned null above, so the name is always rebuilt as base,
        // dot and extension.
        return new DocumentFile(dbFileDir,
                dbFileName + (AppUtils.StringUtils.isEmpty(dbFileExtraName) ? dbFileExtraNameWithDot : ("." + dbFileExtraName)));
    }

    /**
     * True only for a simple hacked download whose extractor display name is exactly "Youtube" and
     * whose format extension contains "m4a". Both comparisons are case-sensitive.
     */
    private boolean isYoutubeAudio(RubbitTask task) {
        return task.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD) &&
                task.getSimpleHackedDownload().getIeInfo() != null &&
                "Youtube".equals(task.getSimpleHackedDownload().getIeInfo().getDisplayName()) &&
                task.getSimpleHackedDownload().getFormatInfo()
                        .getExtension()
                        .contains("m4a");
    }

    private DocumentFile findAlternateSource(Context context, RubbitTask task, DocumentFile file) {

        List<Category> categories = DocumentFile.findEntries(
                context.getString(R.string.hj),
                context.getString(R.string.iy));

        // A null or empty list of categories means there is nothing to search.
        if (categories == null || categories.size() == 0) {
            return null;
        }

        // Categories are tried in order and the first hit wins. Each search stops at its first
        // match, so with several copies only one is used.
        for (Category category : categories) {

            SearchOptions options = new SearchOptions.Builder()
                    .setRootDir(category.getRoot().getAbsolutePath())
                    .setTypeFilterMode(3)
                    .setNameMatchMode(1)
                    .setStopAtFirst(true)
                    .build();

            FileSearcher task2 = new FileSearcher(options, null);
            task2.search(file.getName(), true);
            List<DocumentFile> docFiles = task2.getResults();
            if (docFiles != null && docFiles.size() > 0) {
                // buildOutputFile can still return null here, and it sets relocatedTask whenever
                // it builds a replacement.
                return buildOutputFile(docFiles.get(0).getAbsolutePath(), task);
            }
        }
        return null;
    }

    public void start(List<RubbitTask> items, Metadata downloader,
                      boolean replaceExisting,
                      Context context, ProgressListener listener) {
        this.items = items;
        this.downloader = downloader;
        this.replaceExisting = replaceExisting;
        this.listener = listener;
        this.context = context;
        // The fields are assigned before the thread starts, so run sees them. isRunning stays
        // false until the new thread enters run.
        new Thread(this).start();
    }

    @Override
    public void run() {
        running = true;
        try {
            // Cancellation is checked before and after each item. A cancel ends the loop with no
            // further progress calls and no onComplete.
            for (int i = 0; i < items.size(); i++) {
                RubbitTask task = items.get(i);
                if (cancelled) {
                    return;
                }
                listener.onProgress(i);
                processItem(task);
                if (cancelled) {
                    return;
                }
                listener.onProgress(i);
            }

            if (cancelled) {
                return;
            }
            listener.onComplete();

        } finally {
            // Reset in finally so isRunning turns false on cancel, on a normal end or on an
            // exception.
            running = false;
        }
    }
}
