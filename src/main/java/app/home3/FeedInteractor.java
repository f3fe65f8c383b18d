/*
 * Contract for paging a channel's feed: load or attach starts fetching, optionally showing cached
 * items first, and the callback receives errors, cached pages, empty notices and fresh pages while
 * supplying a context, cached sections and a way to post work.
 */
package app.home3;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.channel3.Channel;
import app.media3.SectionList;
import app.model.ErrorInfo;
import app.model.FeedPage;

public interface FeedInteractor {

    void clearPending();

    boolean needsRefresh();

    void clearResult();

    void onCreate(Bundle savedInstance);

    void onSaveState(Bundle outState);

    void attach(Context context, FeedCallback callback);

    Channel getRequest();

    void load(Context context, FeedCallback callback, boolean needsCache);

    void cancel();

    FeedPage getResult();

    boolean isRunning();

    interface FeedCallback {

        void onPending(ErrorInfo pending);

        void onCachedResult(FeedPage result);

        Context getContext();

        void post(Runnable action);

        void onEmpty();

        List<SectionList> getCachedItems();

        void onResult(FeedPage result);

    }
}
