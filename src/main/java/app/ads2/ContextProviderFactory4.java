/*
 * Supplies a new RemoteAdRequestClientTask on each get call, built from the Context the wrapped
 * provider returns at that moment. The static provide method builds the task and passes it through
 * a not-null check, so it can also be called directly with a Context.
 */
package app.ads2;

import android.content.Context;

public final class ContextProviderFactory4 implements Provider3 {
    private final Provider2<Context> contextProvider;

    private ContextProviderFactory4(final Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory4 create(final Provider2<Context> contextProvider) {
        return new ContextProviderFactory4(contextProvider);
    }

    @Override
    public final Object get() {
        return provide(contextProvider.get());
    }

    public static RemoteAdRequestClientTask provide(final Context context) {
        return Preconditions2.checkNotNullWithMessage(new RemoteAdRequestClientTask(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
