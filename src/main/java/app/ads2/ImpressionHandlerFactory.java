/*
 * Factory that builds a new ImpressionHandler on each get call from a Context and a FirebaseBridge
 * pulled from its two providers.
 */
package app.ads2;

import android.content.Context;

public final class ImpressionHandlerFactory implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<FirebaseBridge> bridgeProvider;

    /**
     * Private, so instances come only from create.
     */
    private ImpressionHandlerFactory(Provider2<Context> provider2, Provider2<FirebaseBridge> provider22) {
        this.contextProvider = provider2;
        this.bridgeProvider = provider22;
    }

    public static ImpressionHandlerFactory create(Provider2<Context> provider2, Provider2<FirebaseBridge> provider22) {
        return new ImpressionHandlerFactory(provider2, provider22);
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        FirebaseBridge firebaseBridge = this.bridgeProvider.get();
        return new ImpressionHandler(context, firebaseBridge);
    }
}
