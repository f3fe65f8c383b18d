/*
 * Loads the top-level Option list on a background thread using SettingsBuilder, stores it under a
 * shared lock, and then notifies the current callback. Each load cancels the previous thread and
 * clears the results first. cancel() drops the callback, so a thread that finishes afterwards
 * stays silent.
 */
package data.loader;

import android.content.Context;

import java.util.List;

import app.list.option.Option;
import app.settings.SettingsBuilder;
import app.util2.AppUtils;

public class DataLoaderImpl implements DataLoader {

    private final Object lock = new Object();
    private volatile LoadCallback callback;
    private List<Option> results = null;
    private LoadThread loadThread;

    @Override
    public void updateResult(Option item){
        if (item!=null){
            synchronized (lock) {
                if (AppUtils.isEmpty(results)) {
                    return;
                }
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getId() == item.getId()) {
                        results.set(i,item);
                        break;
                    }
                }
            }
        }
    }

    @Override
     public void load(LoadCallback callback) {
        // Stored before the thread starts because the thread reads the callback from this field,
        // not from a parameter.
        this.callback = callback;
        if (loadThread != null) {
            loadThread.cancel();
        }
        results = null;
        loadThread = new LoadThread();
        loadThread.start();
    }



    @Override
    public List<Option> getResults() {
        return results;
    }

    @Override
    public void cancel() {
        callback = null;
        if (loadThread != null) {
            loadThread.cancel();
        }
    }

    private class LoadThread extends Thread {

        private volatile boolean cancelled;

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            LoadCallback first = callback;
            if (first == null) {
                return;
            }

            SettingsBuilder configService = new SettingsBuilder();

            // retrieve the context
            Context context = first.getContext();
            if (context == null) {
                return;
            }

            // Building inside the lock makes updateResult wait for the new list. A thread
            // cancelled during the build discards its items.
            synchronized (lock) {
                List<Option> items = configService.buildTopLevelItems(context);
                if (!cancelled) {
                    results = items;
                }
            }

            // Read again because cancel() may have cleared the field while the list was being
            // built.
            LoadCallback cb = callback;
            if (cb != null&&!cancelled) {
                cb.onLoaded();
            }
        }
    }

}
