/*
 * Provider whose get() and static create() both return a new DefaultComponent passed through the
 * non-null check.
 */
package app.ads2;

public final class DefaultComponentProvider implements Provider3 {
    public static DefaultComponent create() {
        return Preconditions2.checkNotNullWithMessage(
                new DefaultComponent(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public final Object get() {
        // Each call yields a distinct instance; nothing is cached.
        return create();
    }
}
