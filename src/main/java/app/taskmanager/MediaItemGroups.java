/*
 * Takes a one-time snapshot of a TaskManager2's work, copying each running and pending download,
 * ffmpeg job and link refresher into a new RubbitTask and sorting the copies into six lists. The
 * lists are filled only in the constructor. The getters hand out the lists themselves, and
 * getAllItems joins them into a fresh list.
 */
package app.taskmanager;

import java.util.ArrayList;

import app.clip.CrashReporter;
import app.download.task.RubbitTask;

public class MediaItemGroups {
    private ArrayList<RubbitTask> fileEntries = new ArrayList<>();
    private ArrayList<RubbitTask> folderEntries = new ArrayList<>();
    private ArrayList<RubbitTask> sessionEntries = new ArrayList<>();
    private ArrayList<RubbitTask> queuedSessionEntries = new ArrayList<>();
    private ArrayList<RubbitTask> streamEntries = new ArrayList<>();
    private ArrayList<RubbitTask> sourceEntries = new ArrayList<>();


    /**
     * Each loop re-reads the manager's list size and its element by index. If fetching an element
     * throws ArrayIndexOutOfBoundsException, the error is reported, that entry is skipped and the
     * loop moves on to the next index.
     */
    protected MediaItemGroups(TaskManager2 saManager) {


        for (int i = 0; i < saManager.getRunningDownloaders().size(); i++) {
            try {
                // A running downloader is unwrapped to its request before copying, so the entry
                // holds the request, not the downloader.
                fileEntries.add(new RubbitTask(saManager.getRunningDownloaders().get(i).getRequest()));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }


        for (int i = 0; i < saManager.getPendingDownloads().size(); i++) {
            try {
                folderEntries.add(new RubbitTask(saManager.getPendingDownloads().get(i)));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }


        for (int i = 0; i < saManager.getRunningFfmpegTasks().size(); i++) {
            try {
                // A running ffmpeg task is unwrapped to its video task before copying.
                streamEntries.add(new RubbitTask(saManager.getRunningFfmpegTasks().get(i).getVideoTask()));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }


        for (int i = 0; i < saManager.getPendingFfmpegTasks().size(); i++) {
            try {
                sourceEntries.add(new RubbitTask(saManager.getPendingFfmpegTasks().get(i)));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }


        for (int i = 0; i < saManager.getRunningLinkRefreshers().size(); i++) {
            try {
                sessionEntries.add(new RubbitTask(saManager.getRunningLinkRefreshers().get(i).getTask()));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }


        for (int i = 0; i < saManager.getPendingLinkRefreshers().size(); i++) {
            try {
                queuedSessionEntries.add(new RubbitTask(saManager.getPendingLinkRefreshers().get(i)));
            } catch (ArrayIndexOutOfBoundsException th) {
                CrashReporter.reportError(th);
            }
        }

    }

    /**
     * Builds a new list on every call, in this order: running downloads, pending downloads,
     * running ffmpeg, pending ffmpeg, running refreshers, pending refreshers. With two running
     * downloads and one pending ffmpeg task, the result has three entries, with the downloads
     * first.
     */
    public ArrayList<RubbitTask> getAllItems() {
        ArrayList<RubbitTask> list = new ArrayList<>();
        list.addAll(fileEntries);
        list.addAll(folderEntries);
        list.addAll(streamEntries);
        list.addAll(sourceEntries);
        list.addAll(sessionEntries);
        list.addAll(queuedSessionEntries);
        return list;
    }


    /**
     * Returns the internal list itself, so changes made by the caller show up here and in later
     * getAllItems results.
     */
    public ArrayList<RubbitTask> getFileEntries() {
        return fileEntries;
    }

    public ArrayList<RubbitTask> getFolderEntries() {
        return folderEntries;
    }

    public ArrayList<RubbitTask> getSessionEntries() {
        return sessionEntries;
    }

    public ArrayList<RubbitTask> getQueuedSessionEntries() {
        return queuedSessionEntries;
    }

    public ArrayList<RubbitTask> getStreamEntries() {
        return streamEntries;
    }

    /**
     * The pending ffmpeg tasks.
     */
    public ArrayList<RubbitTask> getLinkEntries() {
        return sourceEntries;
    }
}
