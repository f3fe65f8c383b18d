/*
 * Each get asks AdViewHelper.createListeners for a result built from the AdEventListener currently
 * provided, then returns it through Preconditions2.checkNotNullWithMessage with the standard
 * @Provides message.
 */
package app.ads2;


public final class SetProvider2 implements Provider3 {
    private final AdViewHelper helper;
    private final Provider2<AdEventListener> listenerProvider;

    private SetProvider2(AdViewHelper helper, Provider2<AdEventListener> provider2) {
        this.helper = helper;
        this.listenerProvider = provider2;
    }

    public static SetProvider2 create(AdViewHelper helper, Provider2<AdEventListener> provider2) {
        return new SetProvider2(helper, provider2);
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(this.helper.createListeners(this.listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
