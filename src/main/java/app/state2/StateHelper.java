/*
 * Static entry point to a single StateStore. init builds a new store each time, replacing any
 * earlier one. saveState and restoreState check that init has run, throwing IllegalStateException
 * if not, and then delegate to the store.
 */
package app.state2;

import android.content.Context;
import android.os.Bundle;

public class StateHelper {
    /**
     * Marked volatile so a store set by init on one thread is seen by callers on other threads.
     */
    private volatile static StateStore instance;

    private synchronized static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException("You must first call initialize before calling any other methods");
        }
    }

    public static void init(Context context, StateCallback callback) {
        initInternal(context, callback, null);
    }

    /**
     * A null callback becomes a no-op one so the store can always call it. The tag is passed
     * through, but init always supplies null and the store ignores it.
     */
    private synchronized static void initInternal(Context context, StateCallback callback, StateTag stateTag) {
        if (callback == null) {
            callback = new NoOpCallback();
        }

        instance = new StateStore(context, callback, stateTag);
    }

    public static Bundle restoreState(Object object, Bundle savedInstanceState) {
        ensureInitialized();
        return instance.restoreState(object, savedInstanceState);
    }

    public static void saveState(Object object, Bundle savedInstanceState, Bundle bundle) {
        ensureInitialized();
        instance.saveState(object, savedInstanceState, bundle);
    }
}
