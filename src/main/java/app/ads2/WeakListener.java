/*
 * Event listener that holds its EventOwner through a weak reference, so it does not keep the owner
 * alive. Each event flushes the owner's sink; once the owner has been collected, events are
 * ignored.
 */
package app.ads2;

import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakListener implements EventListener2<Object> {
    private WeakReference<EventOwner> reference;

    WeakListener(EventOwner eventOwner) {
        this.reference = new WeakReference(eventOwner);
    }

    @Override
    public final void onEvent(Object obj, Map<String, String> map) {
        EventOwner eventOwner = this.reference.get();
        if (eventOwner == null) {
            return;
        }
        eventOwner.sink.flush();
    }
}
