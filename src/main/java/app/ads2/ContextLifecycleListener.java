/*
 * Receives initialize, release and refresh notifications, each with a context.
 */
package app.ads2;

import android.content.Context;

public interface ContextLifecycleListener {

    void onInitialize(Context mainActivity);

    void onRelease(Context mainActivity);

    void onRefresh(Context mainActivity);
}
