/*
 * Supplies the value held by a ValueHolder module. It passes that value through
 * Preconditions2.checkNotNullWithMessage, with the standard non-null provides message, before
 * returning it.
 */
package app.ads2;

/** Provides the {@link DelayedRefresh} held by the module. */
public final class DelayedRefreshFactory implements Provider3 {
  private final ValueHolder module;

  public DelayedRefreshFactory(ValueHolder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions2.checkNotNullWithMessage(
            this.module.getValue(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
