package app.ads2;

/**
 * Creates ImpressionTracker instances from five dependencies: a broadcaster, a listener set, an
 * event dispatcher, a view impression tracker and settings. Each dependency comes from its own
 * provider.
 */
public final class EoProviderFactory implements Provider3<ImpressionTracker> {
  private final Provider2<SetBroadcaster> eventBroadcasterProvider;
  private final Provider2<ListenerSet2> videoInstanceProvider;
  private final Provider2<EventDispatcher> eventDispatcherProvider;
  private final Provider2<ViewImpressionTracker> requestIdProvider;
  private final Provider2<Settings2> settingsProvider;

  public EoProviderFactory(Provider2<SetBroadcaster> eventBroadcaster, Provider2<ListenerSet2> videoInstance, Provider2<EventDispatcher> eventDispatcher, Provider2<ViewImpressionTracker> requestId, Provider2<Settings2> settings) {
    this.eventBroadcasterProvider = eventBroadcaster;
    this.videoInstanceProvider = videoInstance;
    this.eventDispatcherProvider = eventDispatcher;
    this.requestIdProvider = requestId;
    this.settingsProvider = settings;
  }

  /**
   * Each call reads all five providers and builds a new tracker, so a new instance is created on
   * every call.
   */
  @Override
  public final ImpressionTracker get() {
    return create(this.eventBroadcasterProvider.get(), this.videoInstanceProvider.get(), this.eventDispatcherProvider.get(), this.requestIdProvider.get(), this.settingsProvider.get());
  }

  /**
   * Static entry point that builds a tracker from values a caller already holds, without going
   * through the providers.
   */
  public static ImpressionTracker create(SetBroadcaster eventBroadcaster, ListenerSet2 videoInstance, EventDispatcher eventDispatcher, ViewImpressionTracker requestId, Settings2 settings) {
    return new ImpressionTracker(eventBroadcaster, videoInstance, eventDispatcher, requestId, settings);
  }
}
