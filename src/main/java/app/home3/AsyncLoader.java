/*
 * Contract for loading one AdView in the background from a PlaybackConfig, reporting success or
 * failure through a callback that can also post work to another thread.
 */
package app.home3;

import android.content.Context;

import ad.container.AdView;

import app.media5.PlaybackConfig;

public interface AsyncLoader {

    void start(Context context, PlaybackConfig request, AsyncLoaderCallback callback);

    AdView getData();

    boolean consumeReady();

    boolean isActive();

    void cancel();

    void markFinished();

    void onDestroy();

    interface AsyncLoaderCallback {

        void onFailed();

        void onResult(AdView result);

        void post(Runnable action);

    }
}
