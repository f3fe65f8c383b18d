/*
 * Supplies a Refreshable binding: get() resolves the refreshable from its provider, and
 * provideAdapter pairs it with ThreadPools.mainExecutor in a new ExecutorBinding.
 */
package app.ads2;

import com.google.android.gms.internal.ads.o0O00_2;

public final class AdapterProvider implements Provider3<ExecutorBinding<Refreshable>> {
    private final AdViewHelper module;
    private final Provider2<o0O00_2> refreshableProvider;

    public AdapterProvider(AdViewHelper module, Provider2<o0O00_2> refreshableProvider) {
        this.module = module;
        this.refreshableProvider = refreshableProvider;
    }

    @Override
    public final ExecutorBinding<Refreshable> get() {
        // A new binding is built on every get(), around whatever refreshable the provider returns
        // at that moment.
        return provideAdapter(this.module, this.refreshableProvider.get());
    }

    public static ExecutorBinding<Refreshable> provideAdapter(AdViewHelper adHelper, o0O00_2 refreshable) {
        ExecutorBinding<Refreshable> adapter = new ExecutorBinding<>(refreshable, ThreadPools.mainExecutor);
        return Preconditions2.checkNotNullWithMessage(adapter, "Cannot return null from a non-@Nullable @Provides method");
    }

}
