/*
 * Holder that bundles seven collaborators for one ad (field pair, response, signal binder,
 * lifecycle and event dispatchers, linkable and mediation class info) into final fields set once
 * by the constructor.
 */
package app.ads2;

public final class ComponentHolder2 {

    /**
     * The class has no getters; code in the same package reads the fields directly.
     */
    final FieldPair fieldPair;

    final AdResponse2 adResponse;

    final SignalServiceBinder signalServiceBinder;

    final LifecycleEventDispatcher lifecycleDispatcher;

    final Linkable linkable;

    final MediationClassInfo mediationClassInfo;

    final AdEventDispatcher3 adEventDispatcher;

    public ComponentHolder2(FieldPair fieldPair, AdResponse2 adResponse,
                            SignalServiceBinder signalServiceBinder, LifecycleEventDispatcher lifecycleDispatcher,
                            Linkable linkable, MediationClassInfo mediationClassInfo, AdEventDispatcher3 adEventDispatcher) {
        this.fieldPair = fieldPair;
        this.adResponse = adResponse;
        this.signalServiceBinder = signalServiceBinder;
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.linkable = linkable;
        this.mediationClassInfo = mediationClassInfo;
        this.adEventDispatcher = adEventDispatcher;
    }
}
