/*
 * Listener that casts each event object to ContextLifecycleListener and calls its onRefresh with
 * the stored Context.
 */
package app.ads2;

import android.content.Context;

final class ContextInjector implements Listener {
    private final Context context;

    ContextInjector(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(Object obj) {
        ((ContextLifecycleListener) obj).onRefresh(this.context);
    }
}
