/*
 * Holds a working event, a snapshot of it and a list of further events. The snapshot is a clone
 * taken whenever the working event is set, so later parameter edits on the working event leave it
 * unchanged. resetEvent starts over with a new working event, a fresh snapshot and an empty list.
 */
package analytics.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventTransaction {
    private Event event;
    private Event snapshot;
    private final List<Event> events;

    public EventTransaction() {
        // The default snapshot is a separate empty event rather than a clone of the working one,
        // though the two compare equal.
        this.event = new Event("", 0, null);
        this.snapshot = new Event("", 0, null);
        this.events = new ArrayList<>();
    }

    public EventTransaction(Event event) {
        this.event = event;
        this.snapshot = event.clone();
        this.events = new ArrayList<>();
    }

    public final Event getEvent() {
        return this.event;
    }

    public final Event getSnapshot() {
        return this.snapshot;
    }

    public final List<Event> getEvents() {
        return this.events;
    }

    public final void resetEvent(Event event) {
        this.event = event;
        this.snapshot = event.clone();
        this.events.clear();
    }

    /**
     * Stored as given, without cloning, so later changes to the passed event show through the
     * snapshot.
     */
    public final void setSnapshot(Event snapshot) {
        this.snapshot = snapshot;
    }

    public final void addEvent(String name, long timestamp, Map<String, Object> params) {
        // Event copies the passed map, so the caller may reuse or change it afterwards.
        this.events.add(new Event(name, timestamp, params));
    }

    @Override
    public final Object clone() {
        // The copy's snapshot is a fresh clone of the current working event, not of this
        // transaction's snapshot. It therefore reflects the working event as it stands now.
        EventTransaction copy = new EventTransaction(this.event.clone());
        for (Event e : this.events) {
            Event cloned = e.clone();
            copy.events.add(cloned);
        }
        return copy;
    }
}
