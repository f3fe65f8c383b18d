/*
 * Each get call builds a new DefaultApplicationInfoListener, checks it for null and returns it as
 * an ApplicationInfoListener.
 */
package app.ads2;

public final class NullCheckedProvider implements Provider3 {
    @Override
    public final Object get() {
        return (ApplicationInfoListener) Preconditions2.checkNotNullWithMessage(new DefaultApplicationInfoListener(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
