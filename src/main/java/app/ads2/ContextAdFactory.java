/*
 * Builds a SignalCollector from a Context and an AdRequestManager. get() queries both providers on
 * every call, so each call returns a new collector made from their current values. Instances come
 * only from create(), because the constructor is private.
 */
package app.ads2;

import android.content.Context;

public final class ContextAdFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestManager> adRequestManagerProvider;

    private ContextAdFactory(Provider2<Context> contextProvider, Provider2<AdRequestManager> adRequestManagerProvider) {
        this.contextProvider = contextProvider;
        this.adRequestManagerProvider = adRequestManagerProvider;
    }

    public static ContextAdFactory create(Provider2<Context> contextProvider, Provider2<AdRequestManager> adRequestManagerProvider) {
        return new ContextAdFactory(contextProvider, adRequestManagerProvider);
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        AdRequestManager adRequestManager = this.adRequestManagerProvider.get();
        SignalCollector newCollector = new SignalCollector(context, adRequestManager);
        return newCollector;
    }
}
