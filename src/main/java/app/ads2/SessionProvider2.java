/*
 * Provider that gathers the per-ad pieces of a session, namely the request's FieldPair, the
 * AdResponse2, the signal service binder, lifecycle and event dispatchers, a Linkable and
 * mediation class info, and bundles them into a new ComponentHolder2 on each get(). All seven
 * providers are resolved on every call; nothing is cached between calls.
 */
package app.ads2;

public final class SessionProvider2 implements Provider3 {
    private final Provider2<FieldPair> fieldPairProvider;
    private final Provider2<AdResponse2> adResponseProvider;
    private final Provider2<SignalServiceBinder> signalBinderProvider;
    private final Provider2<LifecycleEventDispatcher> lifecycleProvider;
    private final Provider2<Linkable> linkableProvider;
    private final Provider2<MediationClassInfo> mediationProvider;
    private final Provider2<AdEventDispatcher3> eventProvider;

    /**
     * Private; create is the only way in, with the providers in the same order.
     */
    private SessionProvider2(Provider2<FieldPair> fieldPairProvider, Provider2<AdResponse2> adResponseProvider,
                             Provider2<SignalServiceBinder> signalBinderProvider,
                             Provider2<LifecycleEventDispatcher> lifecycleProvider,
                             Provider2<Linkable> linkableProvider,
                             Provider2<MediationClassInfo> mediationProvider,
                             Provider2<AdEventDispatcher3> eventProvider) {
        this.fieldPairProvider = fieldPairProvider;
        this.adResponseProvider = adResponseProvider;
        this.signalBinderProvider = signalBinderProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.linkableProvider = linkableProvider;
        this.mediationProvider = mediationProvider;
        this.eventProvider = eventProvider;
    }

    /**
     * All seven parameters have distinct provider types, so an argument in the wrong slot fails to
     * compile.
     */
    public static SessionProvider2 create(Provider2<FieldPair> fieldPairProvider, Provider2<AdResponse2> adResponseProvider,
                                          Provider2<SignalServiceBinder> signalBinderProvider,
                                          Provider2<LifecycleEventDispatcher> lifecycleProvider,
                                          Provider2<Linkable> linkableProvider,
                                          Provider2<MediationClassInfo> mediationProvider,
                                          Provider2<AdEventDispatcher3> eventProvider) {
        return new SessionProvider2(fieldPairProvider, adResponseProvider, signalBinderProvider,
                lifecycleProvider, linkableProvider, mediationProvider, eventProvider);
    }

    @Override
    public final Object get() {
        // Resolved in field order; an exception from any provider propagates and no holder is
        // built.
        FieldPair fieldPair = this.fieldPairProvider.get();
        AdResponse2 response = this.adResponseProvider.get();
        SignalServiceBinder signalBinder = this.signalBinderProvider.get();
        LifecycleEventDispatcher lifecycleDispatcher = this.lifecycleProvider.get();
        Linkable linkable = this.linkableProvider.get();
        MediationClassInfo mediationInfo = this.mediationProvider.get();
        AdEventDispatcher3 eventDispatcher = this.eventProvider.get();
        // Argument order mirrors the field order and must match ComponentHolder2's constructor.
        return new ComponentHolder2(fieldPair, response, signalBinder, lifecycleDispatcher, linkable,
                mediationInfo, eventDispatcher);
    }
}
