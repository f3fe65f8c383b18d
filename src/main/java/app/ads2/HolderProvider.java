/*
 * Each get reads a new session tracker and pairs it with ThreadPools.backgroundExecutor in a new
 * ExecutorBinding. The result passes through a non-null check whose message states the
 * provides-method rule.
 */
package app.ads2;

public final class HolderProvider implements Provider3 {
  private final ViewHolderBundle viewHolderBundle;
  private final Provider2<OmidSessionTracker> omidSessionTrackerProvider;

  public HolderProvider(ViewHolderBundle viewHolderBundle,
      Provider2<OmidSessionTracker> omidSessionTrackerProvider) {
    this.viewHolderBundle = viewHolderBundle;
    this.omidSessionTrackerProvider = omidSessionTrackerProvider;
  }

  @Override
  public Object get() {
    OmidSessionTracker omidSessionTracker = omidSessionTrackerProvider.get();
    // The binding is built on every call, so separate calls never share one binding object.
    return Preconditions2.checkNotNullWithMessage(
        new ExecutorBinding<OmidSessionTracker>(omidSessionTracker, ThreadPools.backgroundExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
