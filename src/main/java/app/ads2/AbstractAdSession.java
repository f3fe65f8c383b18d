/*
 * Declares four abstract getters, each returning a different collaborator type, that concrete
 * subclasses of AdServicesComponents must supply.
 */
package app.ads2;

public abstract class AbstractAdSession extends AdServicesComponents {

    public abstract LoadedInterstitial getSettings();

    public abstract RequestInfo getRequestInfo();

    public abstract LifecycleBroadcaster getNativeAd();

    public abstract LifecycleForwarder2 getAdConfig();

}
