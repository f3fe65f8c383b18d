/*
 * Provides ActionsTracker instances for injection. Each get call pulls a current value from five
 * providers (context, URL matcher, event reporting context, field pair, ad response) and passes
 * them to a new tracker in that order. Construction goes only through the static create method.
 */
package app.ads2;

import android.content.Context;

public final class ContextualFactory implements Provider3 {

    /**
     * Each provider is queried on every get call, not once at construction.
     */
    private final Provider2<Context> contextProvider;
    private final Provider2<UrlMatcher> urlMatcherProvider;
    private final Provider2<EventReportingContext> settingsProvider;
    private final Provider2<FieldPair> fieldPairProvider;
    private final Provider2<AdResponse2> adResponseProvider;

    private ContextualFactory(Provider2<Context> contextProvider,
                              Provider2<UrlMatcher> urlMatcherProvider,
                              Provider2<EventReportingContext> settingsProvider,
                              Provider2<FieldPair> fieldPairProvider,
                              Provider2<AdResponse2> adResponseProvider) {
        this.contextProvider = contextProvider;
        this.urlMatcherProvider = urlMatcherProvider;
        this.settingsProvider = settingsProvider;
        this.fieldPairProvider = fieldPairProvider;
        this.adResponseProvider = adResponseProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        UrlMatcher urlMatcher = urlMatcherProvider.get();
        EventReportingContext settings = settingsProvider.get();
        FieldPair fieldPair = fieldPairProvider.get();
        AdResponse2 adResponse = adResponseProvider.get();

        return new ActionsTracker(context, urlMatcher, settings, fieldPair, adResponse);
    }

    public static ContextualFactory create(
            Provider2<Context> contextProvider,
            Provider2<UrlMatcher> urlMatcherProvider,
            Provider2<EventReportingContext> settingsProvider,
            Provider2<FieldPair> fieldPairProvider,
            Provider2<AdResponse2> adResponseProvider) {
        // The constructor is private, so this is the only way to build the factory.
        return new ContextualFactory(contextProvider, urlMatcherProvider, settingsProvider, fieldPairProvider, adResponseProvider);
    }
}
