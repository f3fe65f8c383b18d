/*
 * Contract for a paged feed loader: startFetch begins a request, and results and errors reach the
 * Listener, whose post method lets the implementation choose where those callbacks run.
 */
package app.feed.fetch;

import android.content.Context;

import app.lanvolix.LanvoLixRequest;

import app.model.ErrorInfo;
import app.model.FeedPage;

public interface FeedTask {
    interface Listener {
        void post(Runnable runnable);
        void onResult(FeedPage result);
        void onError(ErrorInfo error);
    }

    boolean isLoading();
    boolean isRunning();
    void    clearState();
    void    startFetch(Context context, Listener listener, boolean isNextPage);
    LanvoLixRequest getHost();
    void    cancel();
    void    stopFetch();
    FeedPage    getResult();
}
