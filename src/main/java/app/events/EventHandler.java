package app.events;

import com.google.firebase.events.Event;

/**
 * Receives events of type T.
 */
public interface EventHandler<T> {
    /**
     * Handles an event.
     */
    void onEvent(Event<T> event);
}
