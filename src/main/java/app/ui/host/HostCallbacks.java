/*
 * Declares four host operations: posting a Runnable, returning an ItemHost and a Context, and
 * refresh.
 */
package app.ui.host;

import android.content.Context;

import app.ui.span.ItemHost;

public interface HostCallbacks {
    void postToMainThread(Runnable task);
    ItemHost getImageLoader();
    Context getContext();
    void refresh();
}
