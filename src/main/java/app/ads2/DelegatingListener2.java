/*
 * Turns metadata-change callbacks into notifyChanged calls on an EventNotifier.
 */
package app.ads2;

import app.callback2.EventNotifier;

public final class DelegatingListener2 extends AdMetadataListenerStub {
    private final EventNotifier delegate;

    public DelegatingListener2(EventNotifier eventNotifier) {
        this.delegate = eventNotifier;
    }

    @Override
    public final void onMetadataChanged() {
        EventNotifier eventNotifier = this.delegate;
        // A null notifier given at construction makes every change a no-op.
        if (eventNotifier != null) {
            eventNotifier.notifyChanged();
        }
    }
}
