package app.ads2;

// Stand-in for the ad SDK's banner component: the shared component parts
// plus the renderer that hooks the ad web view up and the listeners told when the ad fails.
public abstract class BannerComponent extends AdComponents {
    public abstract RequestInfo viewBinder();

    public abstract ListenerSet listenerSet();
}
