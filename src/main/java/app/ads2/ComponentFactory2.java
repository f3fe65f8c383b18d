/*
 * Assembles AdapterEventListener instances from ten injected providers, acting as a Provider3
 * whose get() hands the result back as a plain Object. Construction only stores the providers, and
 * all dependency resolution happens inside get(), so building this factory touches none of the
 * dependencies.
 */
package app.ads2;

/**
 * Each get() builds a new AdapterEventListener, pulling every provider at that moment; nothing is cached,
 * so repeated calls may get different dependency instances.
 */
public final class ComponentFactory2 implements Provider3 {
  /**
   * Each provider field is read only in get(); none is null-checked, so a null provider passed in
   * fails with a NullPointerException only when get() runs, not at construction.
   */
  private final Provider2<SetBroadcaster> setBroadcasterProvider;
  private final Provider2<ListenerSet2> listenerSetProvider;
  private final Provider2<ItemEventBroadcaster> adEventBroadcasterProvider;
  private final Provider2<LifecycleEventDispatcher> lifecycleEventDispatcherProvider;
  private final Provider2<AdEventDispatcher> adEventDispatcherProvider;
  private final Provider2<AppEventDispatcher> appEventDispatcherProvider;
  private final Provider2<AdEventNotifier> adEventNotifierProvider;
  private final Provider2<LifecycleBroadcaster> lifecycleBroadcasterProvider;
  private final Provider2<AdListenerDispatcher> adListenerDispatcherProvider;
  private final Provider2<ListenerBroadcaster3> listenerBroadcasterProvider;

  /**
   * Parameter order mirrors the AdapterEventListener constructor argument order.
   */
  public ComponentFactory2(Provider2<SetBroadcaster> setBroadcasterProvider,
      Provider2<ListenerSet2> listenerSetProvider,
      Provider2<ItemEventBroadcaster> adEventBroadcasterProvider,
      Provider2<LifecycleEventDispatcher> lifecycleEventDispatcherProvider,
      Provider2<AdEventDispatcher> adEventDispatcherProvider,
      Provider2<AppEventDispatcher> appEventDispatcherProvider,
      Provider2<AdEventNotifier> adEventNotifierProvider,
      Provider2<LifecycleBroadcaster> lifecycleBroadcasterProvider,
      Provider2<AdListenerDispatcher> adListenerDispatcherProvider,
      Provider2<ListenerBroadcaster3> listenerBroadcasterProvider) {
    // Plain assignment with no provider invoked, so no dependency is created or resolved at this
    // point.
    this.setBroadcasterProvider = setBroadcasterProvider;
    this.listenerSetProvider = listenerSetProvider;
    this.adEventBroadcasterProvider = adEventBroadcasterProvider;
    this.lifecycleEventDispatcherProvider = lifecycleEventDispatcherProvider;
    this.adEventDispatcherProvider = adEventDispatcherProvider;
    this.appEventDispatcherProvider = appEventDispatcherProvider;
    this.adEventNotifierProvider = adEventNotifierProvider;
    this.lifecycleBroadcasterProvider = lifecycleBroadcasterProvider;
    this.adListenerDispatcherProvider = adListenerDispatcherProvider;
    this.listenerBroadcasterProvider = listenerBroadcasterProvider;
  }

  /**
   * Callers receive an Object and must cast it to AdapterEventListener to use it.
   */
  @Override
  public final Object get() {
    // Each provider's get() runs exactly once per call, left to right as Java evaluates arguments,
    // and the values fill the AdapterEventListener constructor by position, so reordering these
    // calls changes which argument each value fills and which provider is asked first.
    return new AdapterEventListener(setBroadcasterProvider.get(), listenerSetProvider.get(),
        adEventBroadcasterProvider.get(), lifecycleEventDispatcherProvider.get(),
        adEventDispatcherProvider.get(), appEventDispatcherProvider.get(),
        adEventNotifierProvider.get(), lifecycleBroadcasterProvider.get(),
        adListenerDispatcherProvider.get(), listenerBroadcasterProvider.get());
  }
}
