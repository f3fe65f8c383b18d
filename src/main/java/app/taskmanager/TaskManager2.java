/*
 * Keeps a pending queue and a running list for each of three kinds of work (downloads, link
 * refreshes and ffmpeg jobs), each capped by a limit read from AppPreferences. Callers queue tasks
 * with the addPending methods, where priority tasks go to the front. Each startNext call then
 * moves at most one task from the head of a queue into a newly started worker. The drain, snapshot
 * and resume methods go the other way: they cancel and remove matching workers or pending tasks,
 * record a paused, no-internet or ffmpeg-missing error on each task, recompute its detailed state
 * and pass it to TaskExecutor.runRead, then return it. All six lists are plain ArrayLists, and
 * this class does no synchronization on them.
 */
package app.taskmanager;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.Logger2;

import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;

import ffmpeg.install.FfmpegInstallListener;
import ffmpeg.install.FfmpegHelper;
import ffmpeg.install.VideoTaskExecutor;

import app.download.task.DownloadState;
import app.download.task.RubbitTask;
import app.download.task.DownloadTaskUtils;

import app.conversion.OutputFormat;


import app.settings3.AppPreferences;

import app.download8.DownloadController;
import app.download8.DownloadSession;
import app.download8.SessionListener;
import app.download8.TaskListener;

import app.clip.CrashReporter;
import app.util2.AppUtils;

public class TaskManager2 {
    /**
     * The concurrency caps are set in the constructor and again by loadConcurrencyLimits. A lower
     * cap only affects later startNext calls and never stops workers that are already running.
     */
    private int maxDownloaders;
    private int maxLinkRefreshers;
    private int maxFfmpegTasks;

    /**
     * Each kind of work has a running list of worker objects and a pending list of tasks. Index 0
     * of a pending list is the next task to start, which is why priority tasks are inserted there.
     */
    private ArrayList<DownloadController> runningDownloaders = new ArrayList<>();
    private ArrayList<RubbitTask> pendingDownloads = new ArrayList<>();
    private ArrayList<DownloadSession> runningLinkRefreshers = new ArrayList<>();
    private ArrayList<RubbitTask> pendingLinkRefreshers = new ArrayList<>();
    private ArrayList<VideoTaskExecutor> runningFfmpegTasks = new ArrayList<>();
    private ArrayList<RubbitTask> pendingFfmpegTasks = new ArrayList<>();


    public TaskManager2() {
        loadConcurrencyLimits();
    }


    /**
     * Records DOWNLOAD_PAUSED on the sub-object that matches the task type, each type using its
     * own error enum and setter. Types not listed fall to default and are left unchanged. Callers
     * compute the detailed state only after this call, so the recorded error is already in place
     * when getTaskState reads the task.
     */
    private void pauseTask(RubbitTask task) {
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                task.getPreferredDownload().setLastPreferredError(PreferredError.DOWNLOAD_PAUSED);
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                task.getSimpleHackedDownload().setLastSimpleHackedError(SimpleDownloadError.DOWNLOAD_PAUSED);
                break;
            case HLS_TASK:
                task.getHlsTask().setLastError(ConversionError.DOWNLOAD_PAUSED);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.getDownloadAndConvertToAudio().setLastError(ConversionError.DOWNLOAD_PAUSED);
                break;
            case HACKED_DOWNLOAD_MUX:
                task.getDownloadAndMux().setLastMuxingError(MuxingError.DOWNLOAD_PAUSED);
                break;
            case GENERAL_DOWNLOAD:
                task.getGeneralDownload().setLastGeneralDownloadError(DownloadError.DOWNLOAD_PAUSED);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                task.getMultiPartDownloadAndMerge().setLastError(ConversionError.DOWNLOAD_PAUSED);
                break;
            default:
                break;
        }
    }

    /**
     * Works like pauseTask but records NO_INTERNET. drainAllTasks picks it when its flag is true.
     */
    private void failNoInternet(RubbitTask task) {
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                task.getPreferredDownload().setLastPreferredError(PreferredError.NO_INTERNET);
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                task.getSimpleHackedDownload().setLastSimpleHackedError(SimpleDownloadError.NO_INTERNET);
                break;
            case HLS_TASK:
                task.getHlsTask().setLastError(ConversionError.NO_INTERNET);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.getDownloadAndConvertToAudio().setLastError(ConversionError.NO_INTERNET);
                break;
            case HACKED_DOWNLOAD_MUX:
                task.getDownloadAndMux().setLastMuxingError(MuxingError.NO_INTERNET);
                break;
            case GENERAL_DOWNLOAD:
                task.getGeneralDownload().setLastGeneralDownloadError(DownloadError.NO_INTERNET);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                task.getMultiPartDownloadAndMerge().setLastError(ConversionError.NO_INTERNET);
                break;
            default:
                break;
        }
    }


    /**
     * Covers only the five types that have an ffmpeg-binary error. PREFERRED_HACKED_DOWNLOAD and
     * GENERAL_DOWNLOAD fall to default and keep whatever error they had before.
     */
    private void failWithFfmpegMissing(RubbitTask task) {
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                task.getSimpleHackedDownload().setLastSimpleHackedError(SimpleDownloadError.FFMPEG_BINARY_NOT_INSTALLED);
                break;
            case HLS_TASK:
                task.getHlsTask().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task.getDownloadAndConvertToAudio().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                break;
            case HACKED_DOWNLOAD_MUX:
                task.getDownloadAndMux().setLastMuxingError(MuxingError.FFMPEG_BINARY_NOT_INSTALLED);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                task.getMultiPartDownloadAndMerge().setLastError(ConversionError.FFMPEG_BINARY_NOT_INSTALLED);
                break;
            default:
                break;
        }
    }


    /**
     * Moves ffmpeg task types into their conversion-running, muxing-running or mixing-running
     * state just before a VideoTaskExecutor is built for them. Any other type returns early, so
     * its detailed state is left as it was.
     */
    private void markRunningStatus(RubbitTask task) {
        DownloadState state;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                state = DownloadState.SIMPLE_HACKED_DOWNLOAD_SUBTITLE_MIXING_RUNNING;
                break;
            case HLS_TASK:
                state = DownloadState.HLS_TASK_CONVERSION_RUNNING;
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                state = DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_RUNNING;
                break;
            case HACKED_DOWNLOAD_MUX:
                state = DownloadState.DOWNLOAD_AND_MUX_MUXING_RUNNING;
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                state = DownloadState.MULTI_TASK_CONVERSION_RUNNING;
                break;
            default:
                return;
        }
        task.setDetailedState(state);
    }


    /**
     * Returns the live list rather than a copy, so anything a caller adds or removes changes the
     * queue directly. The other protected getters below behave the same way.
     */
    protected List<RubbitTask> getPendingLinkRefreshers() {
        return pendingLinkRefreshers;
    }

    /**
     * Priority tasks go to index 0 so they start next, and others are appended. For example,
     * pending [A, B] plus a priority task C gives [C, A, B]; a second priority task D then gives
     * [D, C, A, B], so the newest priority task runs first.
     */
    public void addPendingDownload(RubbitTask task) {
        if (task.isAddOnPriority()) pendingDownloads.add(0, task);
        else pendingDownloads.add(task);
    }

    public void addPendingFfmpegTask(RubbitTask task) {
        if (task.isAddOnPriority()) pendingFfmpegTasks.add(0, task);
        else pendingFfmpegTasks.add(task);
    }

    public void addPendingLinkRefresh(RubbitTask task) {
        if (task.isAddOnPriority()) pendingLinkRefreshers.add(0, task);
        else pendingLinkRefreshers.add(task);
    }

    /**
     * Starts at most one download per call, so a caller that wants to fill several free slots has
     * to call again. Nothing happens when the running count has reached maxDownloaders or the
     * queue is empty.
     */
    public void startNextDownloader(Context context, TaskListener listener) {
        if (runningDownloaders.size() < maxDownloaders && pendingDownloads.size() > 0) {
            RubbitTask task = pendingDownloads.remove(0);
            DownloadController c = new DownloadController(context, task, listener);
            // The controller joins the running list before it starts, so containsTask and
            // countTasks already see it while it runs.
            runningDownloaders.add(c);
            Logger2.log("TaskManager",
                    "shifting a rubbit task from pendingDownloadsBuffer to running downloader ::: " + task.getType().name());
            c.startTaskForRequestType();
        }
    }

    /**
     * Same single-step promotion as startNextDownloader, using maxLinkRefreshers and a
     * DownloadSession worker.
     */
    public void startNextLinkRefresher(Context context, SessionListener listener) {
        if (runningLinkRefreshers.size() < maxLinkRefreshers && pendingLinkRefreshers.size() > 0) {
            RubbitTask task = pendingLinkRefreshers.remove(0);
            DownloadSession s2 = new DownloadSession(context, task, listener);
            runningLinkRefreshers.add(s2);
            Logger2.log("TaskManager",
                    "shifting a rubbit task from pendingLinkRefresherBuffer to running linkRefresher ::: " + task.getType().name());
            s2.start();
        }
    }

    /**
     * Returns at once when nothing is pending. If ffmpeg is missing, no task is started and all of
     * them stay queued while the plugin download is requested. A later call starts tasks once
     * FfmpegHelper.isInstalled reports true.
     */
    public void startNextFfmpegTask(Context context, FfmpegInstallListener listener) {
        if (pendingFfmpegTasks.size() <= 0) return;
        if (FfmpegHelper.isInstalled(context)) {
            boolean prioGiven = false;
            // An m4a copy conversion is started first, without checking the concurrency limit
            Iterator<RubbitTask> it = pendingFfmpegTasks.iterator();
            // Only the first matching task in queue order is promoted, because of the break.
            // Removing through the iterator lets the loop take the task out of the list it is
            // walking.
            while (it.hasNext()) {
                RubbitTask task = it.next();
                // Both checks must pass: the format has to be m4a_copy and its container extension
                // has to be "m4a". Any other audio conversion waits in the normal FIFO order.
                if (task.getType().equals(RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO) &&
                        task.getDownloadAndConvertToAudio().getFormat().equals(OutputFormat.m4a_copy) &&
                        task.getDownloadAndConvertToAudio().getFormat().getContainerExtension().equals("m4a")) {
                    prioGiven = true;

                    it.remove();
                    markRunningStatus(task);
                    VideoTaskExecutor v = new VideoTaskExecutor(context, task, listener);
                    runningFfmpegTasks.add(v);
                    Logger2.log("TaskManager",
                            "shifting a rubbit task from pendingFFMPEGTasks to runningFFMPEGTasks biased because m4a::: " + task.getType().name());
                    v.start();
                    break;
                }
            }
            // If an m4a task was promoted, no regular task starts in this call, so each call
            // starts at most one ffmpeg task in total. When prioGiven is false nothing was
            // removed, so the size check at the top still guarantees that remove(0) finds an
            // element.
            if (!prioGiven && runningFfmpegTasks.size() < maxFfmpegTasks) {
                RubbitTask task = pendingFfmpegTasks.remove(0);
                markRunningStatus(task);
                VideoTaskExecutor v = new VideoTaskExecutor(context, task, listener);
                runningFfmpegTasks.add(v);
                Logger2.log("TaskManager",
                        "shifting a rubbit task from pendingFFMPEGTasks to runningFFMPEGTasks ::: " + task.getType().name());
                v.start();
            }
        } else {
            // The isDownloading check keeps repeated calls from starting the plugin download
            // service while a download is already under way.
            if (!FfmpegHelper.isDownloading()) {
                try {
                    Intent i = new Intent(context, PluginDownloadService.class);
                    i.putExtra("rubbit.extra.data.plugin.packet", FfmpegHelper.createPluginInfo());
                    ContextCompat.startForegroundService(context, i);
                } catch (IllegalArgumentException | SecurityException e) {
                    CrashReporter.reportError(e);
                }
            }
        }
    }


    protected List<RubbitTask> getPendingDownloads() {
        return pendingDownloads;
    }

    protected List<RubbitTask> getPendingFfmpegTasks() {
        return pendingFfmpegTasks;
    }

    protected List<DownloadController> getRunningDownloaders() {
        return runningDownloaders;
    }

    protected List<VideoTaskExecutor> getRunningFfmpegTasks() {
        return runningFfmpegTasks;
    }

    protected List<DownloadSession> getRunningLinkRefreshers() {
        return runningLinkRefreshers;
    }

    public MediaItemGroups openSession() {
        return new MediaItemGroups(this);
    }

    /**
     * The type codes are 1 for downloads, 2 for link refreshes, 3 for ffmpeg and 4 for all three;
     * each count adds running and pending entries. With 2 running downloads, 3 pending downloads
     * and 1 pending ffmpeg task, code 1 gives 5, code 4 gives 6 and an unknown code gives 0.
     */
    public int countTasks(int type) {
        switch (type) {
            case 1:
                return runningDownloaders.size() + pendingDownloads.size();
            case 2:
                return runningLinkRefreshers.size() + pendingLinkRefreshers.size();
            case 3:
                return runningFfmpegTasks.size() + pendingFfmpegTasks.size();
            case 4:
                return runningDownloaders.size() + pendingDownloads.size() +
                        runningFfmpegTasks.size() + pendingFfmpegTasks.size() +
                        runningLinkRefreshers.size() + pendingLinkRefreshers.size();
            default:
                return 0;
        }
    }


    /**
     * Empties the download and link-refresh queues but leaves the ffmpeg queues alone. Tasks are
     * returned in this order: running downloads, pending downloads, running refreshers, pending
     * refreshers. Running workers are cancelled before they are removed. The flag picks
     * NO_INTERNET over DOWNLOAD_PAUSED.
     */
    public List<RubbitTask> drainAllTasks(boolean failDueToNoInternet) {
        List<RubbitTask> items = new ArrayList<>();
        Iterator<DownloadController> dit = runningDownloaders.iterator();
        while (dit.hasNext()) {
            DownloadController c = dit.next();
            c.cancel();
            dit.remove();
            // A running download is returned as a new RubbitTask built from the controller's
            // request, not as an object already held in a list. Refresher tasks below, in
            // contrast, are returned as the same objects the sessions hold.
            RubbitTask temp = new RubbitTask(c.getRequest());
            if (failDueToNoInternet) failNoInternet(temp);
            else pauseTask(temp);
            // The state is derived after the error setter has run, so it reflects the paused or
            // no-internet error just recorded.
            temp.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(temp));
            TaskExecutor.getInstance().runRead(temp);
            items.add(temp);
        }
        Iterator<RubbitTask> pdit = pendingDownloads.iterator();
        while (pdit.hasNext()) {
            RubbitTask task = pdit.next();
            pdit.remove();
            if (failDueToNoInternet) failNoInternet(task);
            else {
                pauseTask(task);
            }
            task.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(task));
            TaskExecutor.getInstance().runRead(task);
            items.add(task);
        }
        Iterator<DownloadSession> rit = runningLinkRefreshers.iterator();
        while (rit.hasNext()) {
            DownloadSession s = rit.next();
            s.cancel();
            rit.remove();
            RubbitTask task = s.getTask();
            if (failDueToNoInternet) failNoInternet(task);
            else pauseTask(task);
            task.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(task));
            TaskExecutor.getInstance().runRead(task);
            items.add(task);
        }
        Iterator<RubbitTask> prit = pendingLinkRefreshers.iterator();
        while (prit.hasNext()) {
            RubbitTask task = prit.next();
            prit.remove();
            if (failDueToNoInternet) failNoInternet(task);
            else pauseTask(task);
            task.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(task));
            TaskExecutor.getInstance().runRead(task);
            items.add(task);
        }
        return items;
    }

    /**
     * Does for the ffmpeg queues what drainAllTasks does for the others. The flag picks
     * FFMPEG_BINARY_NOT_INSTALLED over DOWNLOAD_PAUSED. For the two types that
     * failWithFfmpegMissing skips, a true flag leaves their error unchanged.
     */
    public List<RubbitTask> drainFfmpegTasks(boolean failWithFfmpegMissing) {
        List<RubbitTask> items = new ArrayList<>();
        Iterator<VideoTaskExecutor> rit = runningFfmpegTasks.iterator();
        while (rit.hasNext()) {
            VideoTaskExecutor v = rit.next();
            v.cancel();
            rit.remove();
            // Running ffmpeg jobs are returned as new RubbitTask objects built from the executor's
            // video task.
            RubbitTask temp = new RubbitTask(v.getVideoTask());
            if (failWithFfmpegMissing) failWithFfmpegMissing(temp);
            else pauseTask(temp);
            temp.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(temp));
            TaskExecutor.getInstance().runRead(temp);
            items.add(temp);
        }
        Iterator<RubbitTask> prit = pendingFfmpegTasks.iterator();
        while (prit.hasNext()) {
            RubbitTask task = prit.next();
            prit.remove();
            if (failWithFfmpegMissing) failWithFfmpegMissing(task);
            else pauseTask(task);
            task.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(task));
            TaskExecutor.getInstance().runRead(task);
            items.add(task);
        }
        return items;
    }

    /**
     * Joins the per-task results of resumeTask in input order. A task that matched nothing adds
     * nothing to the result.
     */
    public List<RubbitTask> resumeTasks(Context context, List<RubbitTask> tasks) {
        List<RubbitTask> stoppedTasks = new ArrayList<>();
        for (RubbitTask task : tasks) {
            stoppedTasks.addAll(resumeTask(context, task));
        }
        return stoppedTasks;
    }

    /**
     * Drains the ffmpeg queues first and then the rest, all as paused. It returns the download and
     * refresh tasks at index 0 and the ffmpeg tasks at index 1, and every queue is empty
     * afterwards.
     */
    public List<RubbitTask>[] snapshotQueues() {
        List<RubbitTask> f = drainFfmpegTasks(false);
        List<RubbitTask> a = drainAllTasks(false);
        return new List[]{a, f};
    }

    /**
     * Despite the name, this stops the given task: it searches all six queues and cancels, removes
     * and pauses the first match in each. A task listed in several queues is stopped in every one
     * of them, each stop adds an entry to the result, and no match gives an empty list.
     */
    public List<RubbitTask> resumeTask(Context context, RubbitTask task) {
        List<RubbitTask> stoppedTasks = new ArrayList<>();
        Iterator<DownloadController> dit = runningDownloaders.iterator();
        while (dit.hasNext()) {
            DownloadController c = dit.next();
            RubbitTask temp = new RubbitTask(c.getRequest());
            if (temp.isSameTask(task)) {
                c.cancel();
                dit.remove();
                pauseTask(temp);
                temp.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(temp));
                TaskExecutor.getInstance().runRead(temp);
                // Download and link-refresh stops post the R.string.fi toast, while the ffmpeg
                // stops below post R.string.rs.
                EventDispatcher.getInstance().postToast(R.string.fi, context);
                stoppedTasks.add(temp);
                break;
            }
        }
        Iterator<RubbitTask> pdit = pendingDownloads.iterator();
        while (pdit.hasNext()) {
            RubbitTask t = pdit.next();
            if (t.isSameTask(task)) {
                pdit.remove();
                pauseTask(t);
                t.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(t));
                TaskExecutor.getInstance().runRead(t);
                EventDispatcher.getInstance().postToast(R.string.fi, context);
                stoppedTasks.add(t);
                break;
            }
        }
        Iterator<DownloadSession> rit = runningLinkRefreshers.iterator();
        while (rit.hasNext()) {
            DownloadSession s = rit.next();
            RubbitTask t = s.getTask();
            if (t.isSameTask(task)) {
                s.cancel();
                rit.remove();
                pauseTask(t);
                t.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(t));
                TaskExecutor.getInstance().runRead(t);
                EventDispatcher.getInstance().postToast(R.string.fi, context);
                stoppedTasks.add(t);
                break;
            }
        }
        Iterator<RubbitTask> prit = pendingLinkRefreshers.iterator();
        while (prit.hasNext()) {
            RubbitTask t = prit.next();
            if (t.isSameTask(task)) {
                prit.remove();
                pauseTask(t);
                t.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(t));
                TaskExecutor.getInstance().runRead(t);
                EventDispatcher.getInstance().postToast(R.string.fi, context);
                stoppedTasks.add(t);
                break;
            }
        }
        Iterator<VideoTaskExecutor> vrit = runningFfmpegTasks.iterator();
        while (vrit.hasNext()) {
            VideoTaskExecutor v = vrit.next();
            RubbitTask t = new RubbitTask(v.getVideoTask());
            if (t.isSameTask(task)) {
                v.cancel();
                vrit.remove();
                pauseTask(t);
                t.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(t));
                TaskExecutor.getInstance().runRead(t);
                EventDispatcher.getInstance().postToast(R.string.rs, context);
                stoppedTasks.add(t);
                break;
            }
        }
        Iterator<RubbitTask> vprit = pendingFfmpegTasks.iterator();
        while (vprit.hasNext()) {
            RubbitTask t = vprit.next();
            if (t.isSameTask(task)) {
                vprit.remove();
                pauseTask(t);
                t.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(t));
                TaskExecutor.getInstance().runRead(t);
                EventDispatcher.getInstance().postToast(R.string.rs, context);
                stoppedTasks.add(t);
                break;
            }
        }
        return stoppedTasks;
    }

    /**
     * Removes every running downloader whose request matches the given controller's, without
     * cancelling any of them. Matching uses isSameTask rather than object identity, so a different
     * controller for the same task also counts. Returns true if at least one entry was removed.
     */
    public boolean removeRunningDownloader(DownloadController controller) {
        Iterator<DownloadController> dit = runningDownloaders.iterator();
        boolean removed = false;
        while (dit.hasNext()) {
            DownloadController c = dit.next();
            RubbitTask temp = new RubbitTask(c.getRequest());
            if (temp.isSameTask(controller.getRequest())) {
                dit.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * This changes the list passed in, not the queues: it drops from items each task that
     * containsTask finds in any queue. The list must therefore be modifiable. The result is true
     * if anything was dropped, and false at once when AppUtils.isEmpty reports the list empty.
     */
    public boolean removeTasks(List<RubbitTask> items) {
        if (AppUtils.isEmpty(items)) return false;
        boolean removed = false;
        Iterator<RubbitTask> it = items.iterator();
        while (it.hasNext()) {
            RubbitTask task = it.next();
            if (containsTask(task)) {
                removed = true;
                it.remove();
            }
        }
        return removed;
    }

    /**
     * Works like removeRunningDownloader for ffmpeg executors, matching on the video task without
     * cancelling it.
     */
    public boolean removeRunningFfmpegTask(VideoTaskExecutor executor) {
        Iterator<VideoTaskExecutor> vit = runningFfmpegTasks.iterator();
        boolean removed = false;
        while (vit.hasNext()) {
            VideoTaskExecutor v = vit.next();
            RubbitTask temp = new RubbitTask(v.getVideoTask());
            if (temp.isSameTask(executor.getVideoTask())) {
                vit.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Works like removeRunningLinkRefresher's siblings: matching sessions leave the running list
     * without being cancelled, and the result is true if any were removed.
     */
    public boolean removeRunningLinkRefresher(DownloadSession session) {
        Iterator<DownloadSession> dit = runningLinkRefreshers.iterator();
        boolean removed = false;
        while (dit.hasNext()) {
            DownloadSession c = dit.next();
            if (c.getTask().isSameTask(session.getTask())) {
                dit.remove();
                removed = true;
            }
        }
        return removed;
    }


    /**
     * Rereads all three caps from AppPreferences. The constructor calls it, and calling it again
     * picks up changed preferences for later startNext calls.
     */
    public void loadConcurrencyLimits() {
        maxDownloaders = AppPreferences.getMaxSimultaneousRunningDownloads();
        maxLinkRefreshers = AppPreferences.getMaxSimultaneousRunningIe();
        maxFfmpegTasks = AppPreferences.getMaxSimultaneousRunningFfmpegs();
    }

    /**
     * Checks running downloads, pending downloads, running refreshers, pending refreshers, running
     * ffmpeg jobs and pending ffmpeg jobs in that order. It returns true at the first isSameTask
     * match and false only after all six lists have been searched.
     */
    public boolean containsTask(RubbitTask task) {
        for (DownloadController dc : runningDownloaders) {
            if (dc.getRequest().isSameTask(task)) {
                return true;
            }
        }
        for (RubbitTask rt : pendingDownloads) {
            if (rt.isSameTask(task)) return true;
        }
        for (DownloadSession ds : runningLinkRefreshers) {
            if (ds.getTask().isSameTask(task)) return true;
        }
        for (RubbitTask rt : pendingLinkRefreshers) {
            if (rt.isSameTask(task)) return true;
        }
        for (VideoTaskExecutor ds : runningFfmpegTasks) {
            if (ds.getVideoTask().isSameTask(task)) return true;
        }
        for (RubbitTask rt : pendingFfmpegTasks) {
            if (rt.isSameTask(task)) return true;
        }
        return false;
    }

}
