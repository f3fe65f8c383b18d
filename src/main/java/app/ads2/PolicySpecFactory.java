/*
 * Hands out the one PolicySpec given to create, returning that same instance on every get call
 * without building anything new.
 */
package app.ads2;

public final class PolicySpecFactory implements Provider3 {
    private final PolicySpec instance;

    private PolicySpecFactory(PolicySpec instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(instance, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PolicySpecFactory create(PolicySpec instance) {
        return new PolicySpecFactory(instance);
    }
}
