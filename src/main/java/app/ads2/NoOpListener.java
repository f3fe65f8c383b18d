package app.ads2;

/**
 * Drops every event. Use it where a Listener is required but nothing should happen.
 */
public final class NoOpListener<T> implements Listener<T> {
  @Override
  public final void onEvent(T t) {
  }
}
