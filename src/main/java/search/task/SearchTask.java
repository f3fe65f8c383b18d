/*
 * Contract for a cancellable, paged search over one query: callers check needsLoad, call search
 * with a listener and read the accumulated page, while TaskListener.post decides where results are
 * delivered.
 */
package search.task;

import android.content.Context;

import app.search.ErrorInfo;
import app.search.SearchPage;

public interface SearchTask {

    void clearResult();

    void clearError();

    void cancel();

    boolean needsLoad();

    void search(Context context, String filter, TaskListener listener);

    SearchPage getResult();

    String getQuery();

    void setQuery(String query);

    boolean isRunning();

    interface TaskListener {
        void onResult(SearchPage page);

        void post(Runnable callback);

        void onError(ErrorInfo error);
    }

}
