/*
 * Runs in a background thread and hands stored tasks that failed with a no-internet error back to
 * TaskManagerService. TaskCheckThread reads the auto-resume preference and stops when it is 0. It
 * then checks that the required network type is present and loads the stored tasks. It keeps the
 * tasks whose error counts as no-internet and which are absent from all four buffer lists of
 * TaskManager, clears their download links and starts the service in the foreground with them. Any
 * exception goes to CrashReporter instead of being thrown.
 */
package app.adapter5;

import app.clip.CrashReporter;
import app.database.TaskStore;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import androidx.core.content.ContextCompat;
import app.settings3.AppPreferences;
import app.taskmanager.ItemList;
import app.taskmanager.MediaItemGroups;
import app.taskmanager.TaskManager;

import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.services.TaskManagerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.util2.AppUtils;

public class ExtraTaskChecker {
    private Context context;

    private class TaskCheckThread extends Thread {
        @Override
        public void run() {
            try {
                int i;
                // A snapshot of the tasks TaskManager currently buffers, used below to skip tasks
                // already held there.
                MediaItemGroups bufferStatus = TaskManager.getInstance().getBufferStatus();
                int autoResumeDownloads = AppPreferences.getAutoResumeDownloads();
                if (autoResumeDownloads == 0) {
                    return;
                }
                // Preference 2 maps to network type 6, and any other non-zero value, such as 1,
                // maps to type 1. For 2: 2 != 1 and 2 == 2, so the result is 6.
                int i2 = autoResumeDownloads != 1 && autoResumeDownloads == 2 ? 6 : 1;
                if (!AppUtils.NetworkUtils.isNetworkType(ExtraTaskChecker.this.context, i2)) {
                    return;
                }
                // Entries are removed from this list in place while the loop filters it.
                List<RubbitTask>  loadTasks = new TaskStore().loadTasks(false);
                List<RubbitTask> arrayList = new ArrayList<>();
                Iterator<RubbitTask>  it = loadTasks.iterator();
                // keep only tasks that failed for lack of internet and are not already queued
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    RubbitTask  next = it.next();
                    if (DownloadTaskUtils.getInstance().isNoInternetError(next)) {
                        // The four buffer lists are searched in the order stream, link, file,
                        // folder. i records whether a match was found, so the remaining lists are
                        // skipped once a task has been removed.
                        Iterator<RubbitTask>  it2 = bufferStatus.getStreamEntries().iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                i = 0;
                                break;
                            } else if (it2.next().getRubbitTaskId().equals(next.getRubbitTaskId())) {
                                it.remove();
                                i = 1;
                                break;
                            }
                        }
                        if (i == 0) {
                            Iterator<RubbitTask>  it3 = bufferStatus.getLinkEntries().iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    i = 0;
                                    break;
                                } else if (it3.next().getRubbitTaskId().equals(next.getRubbitTaskId())) {
                                    it.remove();
                                    i = 1;
                                    break;
                                }
                            }
                            if (i == 0) {
                                Iterator<RubbitTask>  it4 = bufferStatus.getFileEntries().iterator();
                                while (true) {
                                    if (!it4.hasNext()) {
                                        i = 0;
                                        break;
                                    } else if (it4.next().getRubbitTaskId().equals(next.getRubbitTaskId())) {
                                        it.remove();
                                        i = 1;
                                        break;
                                    }
                                }
                                if (i == 0) {
                                    Iterator<RubbitTask>  it5 = bufferStatus.getFolderEntries().iterator();
                                    while (true) {
                                        if (!it5.hasNext()) {
                                            break;
                                        } else if (it5.next().getRubbitTaskId().equals(next.getRubbitTaskId())) {
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Tasks whose error is not a no-internet error are dropped at once.
                        it.remove();
                    }
                }

                // After filtering, loadTasks holds only the tasks that passed, and they are copied
                // in the same order.
                arrayList.addAll(loadTasks);

                for (RubbitTask DownloadTask : arrayList) {
                    // Links are cleared before the tasks are sent to the service.
                    DownloadTaskUtils.getInstance().clearDownloadLink(DownloadTask);
                }

                // When no task passed the filter, no intent is built and no service is started.
                if (arrayList.size() > 0) {
                    Intent intent = new Intent(ExtraTaskChecker.this.context, TaskManagerService.class);
                    // The tasks travel wrapped in an ItemList under this extra key.
                    intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(arrayList));
                    ContextCompat.startForegroundService(ExtraTaskChecker.this.context, intent);
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    public ExtraTaskChecker(Context context) {
        this.context = context;
    }

    /**
     * Each call starts a new thread, so overlapping calls can run the check at the same time.
     */
    public void startCheck() {
        new TaskCheckThread().start();
    }
}
