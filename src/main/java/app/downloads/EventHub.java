/*
 * Keeps a process-wide list of listeners, unique by getKey, and delivers each TaskConfig to them
 * through the EventDispatcher singleton rather than on the caller's stack. Registration, removal
 * and delivery all lock the same list, so each delivery sees one consistent set of listeners.
 */
package app.downloads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.download.tasks.TaskConfig;
import app.taskmanager.EventDispatcher;

public class EventHub {
    private static EventHub instance;


    public interface Listener {

        void onEvent(TaskConfig taskConfig);

        String getKey();

    }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized EventHub getInstance() {
        if(instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public void notifyListeners(final TaskConfig config){
        // Delivery is deferred, so the listeners present when the Runnable runs are the ones that
        // receive the event.
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (Listener listener : listeners) {
                        listener.onEvent(config);
                    }
                }
            }
        });
    }


    /**
     * A listener whose key is already registered is ignored, even if it is a different object.
     */
    public void addListener(Listener listener){
        synchronized (listeners){
            for(Listener l : listeners){
                if(l.getKey().equals(listener.getKey())){
                    return;
                }
            }
            listeners.add(listener);
        }
    }


    /**
     * Removes every listener with the same key, not only the same object.
     */
    public void removeListener(Listener listener){
        synchronized (listeners){
            Iterator<Listener> iterator = listeners.iterator();
            while (iterator.hasNext()){
                Listener l = iterator.next();
                if(l.getKey().equals(listener.getKey())){
                    iterator.remove();
                }
            }
        }
    }


}
