/*
 * Keeps one process-wide registry of site change listeners and delivers change events to them on
 * the Android main thread. Registration is deduplicated by each listener's key: a second listener
 * with a key already present is ignored. Removal drops every listener whose key matches, whatever
 * object is passed in.
 */
package app.services;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SiteChangeNotifier {

    private static SiteChangeNotifier instance;

    private List<SiteChangeListener> listeners;
    private Handler handler;

    private SiteChangeNotifier() {
        this.listeners = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static SiteChangeNotifier getInstance() {
        if (instance == null) {
            instance = new SiteChangeNotifier();
        }
        return instance;
    }

    /**
     * Posts to the main looper, so callbacks run later on the UI thread whichever thread calls
     * this. Iterating over a copy lets a listener add or remove listeners during its own callback.
     */
    public void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SiteChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onChanged();
                }
            }
        });
    }

    public void addListener(SiteChangeListener listener) {

        boolean addNewListener = true;
        for (SiteChangeListener listener1: listeners) {
            if(listener1.getKey().equals(listener.getKey()))
            {
                addNewListener = false;
                break;
            }
        }
        if(addNewListener)
        {
            listeners.add(listener);
        }
    }

    /**
     * Matching is by key only, so every registered listener with an equal key is removed in one
     * call.
     */
    public void removeListener(SiteChangeListener listener) {

        Iterator<app.services.SiteChangeListener> it = listeners.iterator();
        while(it.hasNext())
        {
            if(it.next().getKey().equals(listener.getKey()))
            {
                it.remove();
            }
        }

    }
}
