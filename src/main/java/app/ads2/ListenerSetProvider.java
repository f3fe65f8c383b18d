package app.ads2;

import java.util.Set;

import app.ads.AdListener;

import com.google.android.gms.internal.ads.o0oOOo_2;

public final class ListenerSetProvider implements Provider3 {
    private final o0oOOo_2 module;

    private ListenerSetProvider(o0oOOo_2 module) {
        this.module = module;
    }

    public static ListenerSetProvider create(o0oOOo_2 module) {
        return new ListenerSetProvider(module);
    }

    /**
     * Fails with this message if the module yields null, because the provider is declared
     * non-nullable.
     */
    public static Set<ExecutorBinding<AdListener>> provideListeners(o0oOOo_2 module) {
        return Preconditions2.checkNotNullWithMessage(module.OooO0OO(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideListeners(this.module);
    }
}
