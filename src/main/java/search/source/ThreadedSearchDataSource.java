/*
 * Builds the sub-option items of one default option on a fresh background thread per load call,
 * reporting them through the callback given to load. Starting a new load marks the previous worker
 * cancelled.
 */
package search.source;

import android.content.Context;

import java.util.List;

import app.list.option.Option;
import app.list4.ListItem;
import app.settings.SettingsBuilder;
import app.settings3.AppPreferences;

public class ThreadedSearchDataSource implements SearchDataSource {
    private SearchDataSource.ResultCallback callback;

    private Option defaultItem;
    private LoadThread worker;
    private boolean loading;

    /**
     * A null argument falls back to item 1 built with the application context from the
     * preferences.
     */
    public ThreadedSearchDataSource(Option defItem) {
        defaultItem = defItem == null ? new SettingsBuilder().createItem(getAppContext(), 1) : defItem;
    }

    private Context getAppContext() {
        return AppPreferences.getContext();
    }

    @Override
    public void load(SearchDataSource.ResultCallback callback) {
        this.callback = callback;
        loading = false;

        if (worker != null) {
            worker.cancelled = true;
        }

        worker = new LoadThread();
        worker.start();
    }

    @Override
    public Option getDefaultItem() {
        return defaultItem;
    }

    /**
     * The callback is copied when the thread object is created, so a later load with another
     * callback does not redirect this worker. cancelled is volatile so the flag set by load is
     * seen here. It is checked only after the build finishes, and onLoaded runs on this worker
     * thread.
     */
    private class LoadThread extends Thread {
        private volatile boolean cancelled;
        private final SearchDataSource.ResultCallback callback = ThreadedSearchDataSource.this.callback;

        @Override
        public void run() {
            List<ListItem> result = new SettingsBuilder().buildSubOptions(getAppContext(), defaultItem);

            if (!cancelled && callback != null) {
                callback.onLoaded(defaultItem, result);
            }
        }
    }
}
