/*
 * Supplies a ToggleController built from an injected Context and the request id of an injected
 * AdRequestSnapshot, through the Provider3 get() contract.
 */
package app.ads2;

import android.content.Context;

public final class ContextBoundFactory implements Provider3 {

    private final AdModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestSnapshot> snapshotProvider;

    private ContextBoundFactory(AdModule module, Provider2<Context> contextProvider, Provider2<AdRequestSnapshot> snapshotProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.snapshotProvider = snapshotProvider;
    }

    /**
     * Static factory used in place of the private constructor; it stores the providers without
     * calling them, so nothing is resolved until get().
     */
    public static ContextBoundFactory create(AdModule module, Provider2<Context> contextProvider, Provider2<AdRequestSnapshot> snapshotProvider) {
        return new ContextBoundFactory(module, contextProvider, snapshotProvider);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call and a new ToggleController is built each time,
        // so no instance is shared between calls.
        Context context = contextProvider.get();
        AdRequestSnapshot snapshot = this.snapshotProvider.get();
        return Preconditions2.checkNotNullWithMessage(new ToggleController(context, snapshot.requestId),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
