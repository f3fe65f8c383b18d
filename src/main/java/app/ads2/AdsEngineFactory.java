/*
 * Injection-style factory: create captures five Provider2 sources, and every get call pulls a
 * fresh value from each one and passes them to a new AdEventHandler. Providers are held rather
 * than their values, so the handler receives whatever each provider returns at call time, and each
 * call builds a separate handler.
 */
package app.ads2;

import android.content.Context;

public final class AdsEngineFactory implements Provider3 {

    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestSnapshot> settingsProvider;
    private final Provider2<VersionInfo> sessionProvider;
    private final Provider2<ConsentManager> eventProvider;
    private final Provider2<RequestRunner> clockProvider;

    /**
     * Private, so instances come only through create; the argument order here matches the order
     * the values are later passed to AdEventHandler.
     */
    private AdsEngineFactory(Provider2<Context> context,
                             Provider2<AdRequestSnapshot> settings,
                             Provider2<VersionInfo> session,
                             Provider2<ConsentManager> events,
                             Provider2<RequestRunner> clock) {
        this.contextProvider = context;
        this.settingsProvider = settings;
        this.sessionProvider = session;
        this.eventProvider = events;
        this.clockProvider = clock;
    }

    public static AdsEngineFactory create(Provider2<Context> context,
                                          Provider2<AdRequestSnapshot> settings,
                                          Provider2<VersionInfo> session,
                                          Provider2<ConsentManager> events,
                                          Provider2<RequestRunner> clock) {
        return new AdsEngineFactory(context, settings, session, events, clock);
    }

    @Override
    public final Object get() {
        // Providers are queried in this fixed order before the handler is constructed, so any side
        // effects of their get calls also happen in this order.
        Context context = contextProvider.get();
        AdRequestSnapshot settings = settingsProvider.get();
        VersionInfo session = sessionProvider.get();
        ConsentManager events = eventProvider.get();
        RequestRunner clock = clockProvider.get();
        return new AdEventHandler(
                context,
                settings,
                session,
                events,
                clock);
    }
}
