/*
 * Provider whose get returns the shared background executor after a not-null check; instance hands
 * out the holder's single object.
 */
package app.ads2;


public final class ConstantProvider implements Provider3 {
    public static ConstantProvider instance() {
        return ConstantProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(ThreadPools.backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
