/*
 * Contract for a restartable background load that produces a Tab. Callers check needsLoad and
 * isRunning, call start with a Callback, and call cancel to stop delivery; post lets the
 * implementation route onError and onResult through the callback's own runner.
 */
package interactor;

import android.content.Context;
import android.os.Bundle;

import app.feed.ErrorInfo;
import app.feed.Tab;

public interface TaskInteractor {
    boolean needsLoad();

    boolean isRunning();

    void start(Context context, Callback callback);

    void restoreState(Bundle state);

    void saveState(Bundle outState);

    void cancel();

    void reset();

    void restoreResult();

    Tab getResult();

    interface Callback {
        void post(Runnable runnable);
        void onError(ErrorInfo error);
        void onResult(Tab result);
    }
}
