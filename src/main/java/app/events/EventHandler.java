package app.events;

/**
 * Receives events of type T.
 */
public interface EventHandler<T> {
    /**
     * Handles an event.
     */
    void onEvent(Event<T> event);
}
