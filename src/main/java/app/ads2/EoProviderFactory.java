package app.ads2;

public final class EoProviderFactory implements Provider3<ImpressionTracker> {
  /**
   * Each call creates a new ImpressionTracker from the given dependencies.
   */
  public static ImpressionTracker create(SetBroadcaster eventBroadcaster, ListenerSet2 videoInstance, EventDispatcher eventDispatcher, ViewImpressionTracker requestId, Settings2 settings) {
    return new ImpressionTracker(eventBroadcaster, videoInstance, eventDispatcher, requestId, settings);
  }
}
