/*
 * Relays task-list events to registered TagCallback listeners on the main thread. Every public
 * post method hands its work to a Handler on the main looper, so listeners run in the order the
 * posts were made. The item-event methods first post a progress event carrying TaskManager's
 * count, then the item event itself. The listener list is guarded by its own lock, and an optional
 * action runs under that lock just before listeners are told. Listeners are identified by label,
 * not by object identity.
 */
package app.taskmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import app.download.task.RubbitTask;

public class EventDispatcher {
    private static EventDispatcher instance;
    private ArrayList<TagCallback> listeners;
    private Handler mainHandler;

    public EventDispatcher() {
        listeners = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds each entry as a new RubbitTask from the passed one at post time, so listeners get
     * objects other than the caller's. Null in gives null out, and an empty array gives an empty
     * array.
     */
    private static RubbitTask[] copyItems(RubbitTask... v) {
        if (v == null) {
            return null;
        }
        RubbitTask[] newItems = new RubbitTask[v.length];
        for (int i = 0; i < v.length; i++) {
            newItems[i] = new RubbitTask(v[i]);
        }
        return newItems;
    }

    private void postListenerEvent(int i) {
        mainHandler.post(() -> dispatchEvent(i));
    }

    /**
     * postShown ends up calling onEnd on each listener.
     */
    private void notifyShown() {
        synchronized (listeners) {
            for (TagCallback listener : listeners) {
                listener.onEnd();
            }
        }
    }

    /**
     * postHidden ends up calling onBegin on each listener.
     */
    private void notifyHidden() {
        synchronized (listeners) {
            for (TagCallback listener : listeners) {
                listener.onBegin();
            }
        }
    }

    private void dispatchEvent(int i) {
        synchronized (listeners) {
            for (TagCallback listener : listeners) {
                listener.onProgress(i);
            }
        }
    }

    /**
     * The action runs first and inside the lock, so add or remove calls from other threads wait
     * until every listener has seen the event.
     */
    private void dispatchPair(Runnable action, RubbitTask oldItem, RubbitTask newItem) {
        synchronized (listeners) {
            if (action != null) {
                action.run();
            }
            for (TagCallback listener : listeners) {
                listener.onReplace(oldItem, newItem);
            }
        }
    }

    /**
     * postItemsLoaded reaches listeners through onRemoveAll.
     */
    private void dispatchItemsLoaded(Runnable action, RubbitTask[] items) {
        synchronized (listeners) {
            if (action != null) {
                action.run();
            }
            for (TagCallback listener : listeners) {
                listener.onRemoveAll(items);
            }
        }
    }

    /**
     * postItemsChanged reaches listeners through onAddAll.
     */
    private void dispatchItemsChanged(Runnable action, RubbitTask[] items) {
        synchronized (listeners) {
            if (action != null) {
                action.run();
            }
            for (TagCallback listener : listeners) {
                listener.onAddAll(items);
            }
        }
    }

    private static void showToast(Context context, int i) {
        Toast.makeText(context, i, Toast.LENGTH_SHORT).show();
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void postHidden() {
        mainHandler.post(() -> notifyHidden());
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postShown() {
        mainHandler.post(() -> notifyShown());
    }

    public void postPair(RubbitTask oldItem, RubbitTask newItem, Runnable action) {
        RubbitTask oldItemCopy = new RubbitTask(oldItem);
        RubbitTask newItemCopy = new RubbitTask(newItem);
        // The count is read now, on the caller's thread, and its progress event is queued before
        // the pair event, so listeners get onProgress first.
        postListenerEvent(TaskManager.getInstance().getTaskCount(4));
        mainHandler.post(() -> dispatchPair(action, oldItemCopy, newItemCopy));
    }

    public void postItemsLoaded(Runnable action, RubbitTask... v) {
        RubbitTask[] items = copyItems(v);
        postListenerEvent(TaskManager.getInstance().getTaskCount(4));
        mainHandler.post(() -> dispatchItemsLoaded(action, items));
    }

    public void postItemsChanged(Runnable action, RubbitTask... v) {
        RubbitTask[] items = copyItems(v);
        postListenerEvent(TaskManager.getInstance().getTaskCount(4));
        mainHandler.post(() -> dispatchItemsChanged(action, items));
    }

    public void postToast(int i, Context context) {
        mainHandler.post(() -> showToast(context, i));
    }

    public void addListener(TagCallback listener) {
        synchronized (listeners) {
            for (TagCallback l : listeners) {
                // A listener whose label equals that of one already registered is ignored, even if
                // it is a different object.
                if (l.getLabel().equals(listener.getLabel())) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(TagCallback listener) {
        synchronized (listeners) {
            Iterator<TagCallback> it = listeners.iterator();
            while (it.hasNext()) {
                // Removes every entry with a matching label, not only the given object.
                if (it.next().getLabel().equals(listener.getLabel())) {
                    it.remove();
                }
            }
        }
    }
}
