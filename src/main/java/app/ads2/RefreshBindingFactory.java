/*
 * Builds a new ExecutorBinding on every get. Its listener calls start on a DelayedRefresh and runs
 * on ThreadPools.mainExecutor.
 */
package app.ads2;

/** Provides an {@link ExecutorBinding} that starts the supplied {@link DelayedRefresh}. */
public final class RefreshBindingFactory implements Provider3 {
  private final ViewHolderBundle module;

  private final Provider2<DelayedRefresh> refreshProvider;

  public RefreshBindingFactory(
      ViewHolderBundle module, Provider2<DelayedRefresh> refreshProvider) {
    this.module = module;
    this.refreshProvider = refreshProvider;
  }

  @Override
  public final Object get() {
    // The refresh is fetched when get runs, not when the listener fires, so each binding keeps the
    // instance it was built with.
    DelayedRefresh refresh = this.refreshProvider.get();
    return (ExecutorBinding)
        Preconditions2.checkNotNullWithMessage(
            new ExecutorBinding<>((AdLifecycleListener2) () -> refresh.start(), ThreadPools.mainExecutor),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
