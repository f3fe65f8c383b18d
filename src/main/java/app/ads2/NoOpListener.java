package app.ads2;

/**
 * Drops every event. Use it where an EventSink is required but nothing should happen.
 */
public final class NoOpListener<T> implements EventSink<T> {
  @Override
  public final void onEvent(T t) {
  }
}
