// Stand-in for the ad SDK's base of a loaded ad: what a view, banner or
// rewarded ad object is built on, holding the collaborators its component hands it.
package app.ads2;

public abstract class BaseAdapter {
    protected final ComponentHolder2 holder;
    private final AdListenerRegistry listenerRegistry = new AdListenerRegistry();

    protected BaseAdapter(ComponentHolder2 holder) {
        this.holder = holder;
    }

    /**
     * The loaded ad's response info: the mediation adapter that served it.
     */
    public final VersionInfo2 getResponseInfo() {
        return this.holder.mediationClassInfo;
    }

    /**
     * The ad's listener hub, linked to a later request's hub when a prefetched ad serves it.
     */
    public final Linkable getLinkable() {
        return this.holder.linkable;
    }

    /**
     * The ad listeners of the loaded ad; a native ad's loader adds its listener forwarder there.
     */
    public final AdListenerRegistry getListenerRegistry() {
        return this.listenerRegistry;
    }

    /**
     * The listener setters of the ad's event emitter; a rewarded ad's loader hands it the rewarded
     * listener hub there.
     */
    public final AdOptionsBuilder getAdListener() {
        return this.holder.adEventDispatcher.getEventSink();
    }

    /**
     * The ad's context lifecycle emitter: pause, resume and destroy with a context reach its
     * listeners through it.
     */
    public final SignalServiceBinder getLifecycleHandler() {
        return this.holder.signalServiceBinder;
    }

    /**
     * Shows the loaded ad; a format that must do work first overrides it.
     */
    public void execute() {
    }

    /**
     * Tells the ad's lifecycle listeners that it is destroyed; a format that has its own teardown
     * overrides it and calls this.
     */
    public void destroy() {
        this.holder.signalServiceBinder.bindConfigService(null);
    }
}
