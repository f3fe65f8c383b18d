/*
 * Runnable that, each time it runs, unregisters its stored DeferredCall from the listener registry
 * obtained through AdServiceLocator.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class RefreshTask implements Runnable {
    private final DeferredCall deferredCall;

    @Override
    public final void run() {
        AdServiceLocator.getListenerRegistry().unregister(this.deferredCall);
    }

    RefreshTask(DeferredCall deferredCall2) {
        this.deferredCall = deferredCall2;
    }
}
