/*
 * Records an impression on the first view touch and forwards show and hide signals only after
 * that. onViewTouched sets impressionRecorded once, then notifies the loader and starts tracking
 * the view. onShow and onHide do nothing until the flag is set.
 */
package app.ads2;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.search.ViewSignalListener;

public final class ImpressionTracker implements ViewSignalListener {
    /**
     * Within this class the flag only moves from false to true.
     */
    private AtomicBoolean impressionRecorded = new AtomicBoolean(false);
    private final SetBroadcaster viewListener;
    private final ListenerSet2 visibilityListener;
    private final EventDispatcher recorder;
    private final ViewImpressionTracker tracker;
    private final Settings2 loader;

    ImpressionTracker(SetBroadcaster setBroadcaster, ListenerSet2 listenerSet2, EventDispatcher eventDispatcher, ViewImpressionTracker viewImpressionTracker, Settings2 settings2) {
        this.viewListener = setBroadcaster;
        this.visibilityListener = listenerSet2;
        this.recorder = eventDispatcher;
        this.tracker = viewImpressionTracker;
        this.loader = settings2;
    }

    @Override // ads.search.ViewSignalListener
    public final void onShow() {
        if (this.impressionRecorded.get()) {
            this.viewListener.onEvent();
        }
    }

    @Override // ads.search.ViewSignalListener
    public final void onHide() {
        // Hide triggers the visibility listener's notifyOnce and then the dispatcher's event, in
        // that order.
        if (this.impressionRecorded.get()) {
            this.visibilityListener.notifyOnce();
            this.recorder.notifyEvent();
        }
    }

    @Override // ads.search.ViewSignalListener
    public final synchronized void onViewTouched(View view) {
        // compareAndSet lets only the first touch win, even under concurrent calls. Later touches
        // are ignored, so onCompleted and trackView run at most once per tracker.
        if (this.impressionRecorded.compareAndSet(false, true)) {
            this.loader.onCompleted();
            this.tracker.trackView(view);
        }
    }
}
