/*
 * Provider that yields a ListenerHub's sequence number as a String. Each get call fetches a hub
 * from the provider and hands it to provideString, which ignores the module argument.
 */
package app.ads2;

public final class ClientIdProvider implements Provider3 {

    private final com.google.android.gms.internal.ads.AdRequestModule module;

    private final Provider2<ListenerHub> listenerHubProvider;

    private ClientIdProvider(com.google.android.gms.internal.ads.AdRequestModule category, Provider2<ListenerHub> provider) {
        this.module = category;
        this.listenerHubProvider = provider;
    }

    public static String provideString(com.google.android.gms.internal.ads.AdRequestModule category, ListenerHub listenerHub) {
        // The sequence number is passed through checkNotNullWithMessage before being returned.
        return Preconditions2.checkNotNullWithMessage(listenerHub.getSequenceNumber(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static ClientIdProvider create(com.google.android.gms.internal.ads.AdRequestModule category, Provider2<ListenerHub> provider) {
        return new ClientIdProvider(category, provider);
    }

    @Override
    public final Object get() {
        return provideString(this.module, this.listenerHubProvider.get());
    }
}
