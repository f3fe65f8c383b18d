/*
 * A HandlerThread that posts work through its own handler. Call start() and then createHandler()
 * before post or postAtFront, because the handler stays null until then.
 */
package app.taskmanager;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskQueueThread extends HandlerThread {
    private Handler handler;

    public TaskQueueThread() {
        super("Task Manager Background Que");
    }

    public void postAtFront(Runnable runnable){
        handler.postAtFrontOfQueue(runnable);
    }

    public void post(Runnable runnable){
        handler.post(runnable);
    }
    public void createHandler() {
        handler = new Handler(getLooper());
    }
}
