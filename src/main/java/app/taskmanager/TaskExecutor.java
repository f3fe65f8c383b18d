/*
 * A lazily created singleton that persists task changes through TaskStore. The work is either
 * queued on one background thread or run directly on the caller's thread. Each call copies the
 * task first, and store access is serialized by locking the singleton.
 */
package app.taskmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.TaskStore;
import app.download.task.RubbitTask;
import app.task3.AsyncJob;
import app.task3.ThreadJob;

public class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService executor;
    private TaskExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds a job that removes its task from TaskStore and returns that same task.
     */
    private ThreadJob<RubbitTask, RubbitTask> buildWriteTask(RubbitTask task) {
        return new ThreadJob<RubbitTask, RubbitTask>(task) {
            @Override
            protected RubbitTask compute() {
                synchronized (TaskExecutor.instance) {
                    new TaskStore().removeTask(argument);
                }
                return argument;
            }
        };
    }

    /**
     * Builds a job that saves its task to TaskStore and returns it.
     */
    private ThreadJob<RubbitTask, RubbitTask> buildReadTask(RubbitTask task) {
        return new ThreadJob<RubbitTask, RubbitTask>(task) {
            @Override
            protected RubbitTask compute() {
                synchronized (TaskExecutor.instance) {
                    new TaskStore().saveTask(argument);
                }
                return argument;
            }
        };
    }

    public static TaskExecutor getInstance() {
        if(instance == null)
        {
            instance = new TaskExecutor();
        }
        return instance;
    }
    public void submit(RubbitTask task, AsyncJob.ResultCallback<RubbitTask> callback) {
        // The single-thread executor runs submitted removals one at a time in submission order,
        // and the callback receives the copy.
        executor.execute(buildWriteTask(new RubbitTask(task)).setCallback(callback));
    }

    public void runWrite(RubbitTask task) {
        buildWriteTask(new RubbitTask(task)).run();
    }

    public void runRead(RubbitTask task) {
        buildReadTask(new RubbitTask(task)).run();
    }
}
