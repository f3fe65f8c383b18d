/*
 * Runnable that calls notifyRefresh on a DelayedRefresh held only weakly, so a pending run does
 * not keep it alive; once it has been collected, run does nothing.
 */
package app.ads2;

import java.lang.ref.WeakReference;

final class WeakRefreshRunnable implements Runnable {
    private final WeakReference<DelayedRefresh> reference;

    WeakRefreshRunnable(DelayedRefresh refresh) {
        this.reference = new WeakReference<>(refresh);
    }

    @Override
    public final void run() {
        DelayedRefresh refresh = this.reference.get();
        if (refresh != null) {
            refresh.notifyRefresh();
        }
    }
}
