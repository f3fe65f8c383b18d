/*
 * Forwards signal lifecycle events to the factory's analytics: a ready signal pauses it and a
 * reset resumes it.
 */
package app.ads2;

import ads.search.SignalLifecycleListener;

final class LifecycleForwarder implements SignalLifecycleListener {
    private final AdLoaderFactory owner;

    LifecycleForwarder(AdLoaderFactory factory) {
        this.owner = factory;
    }

    @Override
    public final void onSignalReady() {
        owner.analytics.onPause();
    }

    @Override
    public final void onSignalReset() {
        owner.analytics.onResume();
    }
}
