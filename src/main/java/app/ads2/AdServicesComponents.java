/*
 * Abstract holder exposing the shared ad services, from network and cache clients to event,
 * analytics and storage components, for subclasses to supply.
 */
package app.ads2;

public abstract class AdServicesComponents {

  public abstract SignalServiceBinder getNetworkClient();

  public abstract CacheStoreBroadcaster getCacheStore();

  public abstract SetBroadcaster getEventBus();

  public abstract ListenerSet2 getLogger();

  public abstract AnalyticsTracker getAnalytics();

  public abstract EventDispatcher getConfig();

  public abstract StorageProvider getStorage();
}
