package app.events;

import java.util.concurrent.Executor;

/**
 * Registers handlers for events of a given type.
 */
public interface EventBus {

  /**
   * Registers a handler for events of the given type.
   *
   * @param eventClass type of the events to handle.
   * @param handler handler associated with the passed in type.
   */
  <T> void subscribe(Class<T> eventClass, EventHandler<? super T> handler);

  /**
   * Registers a handler for events of the given type, to be called on the
   * given executor.
   *
   * @param eventClass type of the events to handle.
   * @param executor executor on which the handler should be called.
   * @param handler handler associated with the passed in type.
   */
  <T> void subscribeOn( Class<T> eventClass,  Executor executor,
      EventHandler<? super T> handler);
}
