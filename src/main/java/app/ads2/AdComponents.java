/*
 * Declares four abstract accessors that subclasses implement, each returning a tracker, queue or
 * adapter instance.
 */
package app.ads2;

public abstract class AdComponents extends AdServicesComponents {
    public abstract ImpressionTracker getAppSettings();
    public abstract ViewImpressionTracker getEventBus2();
    public abstract RequestQueue getRequestQueue();
    public abstract AdViewAdapter getAdTracker();
}
