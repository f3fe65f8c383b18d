/*
 * Provider that wraps the set of executor-bound ViewCallbacks from its source provider in a new
 * ListenerBroadcaster2 on each get() call. The constructor is private, so instances come only from
 * create().
 */
package app.ads2;

import java.util.Set;

public final class WrappedSetFactory implements Provider3 {
  private final Provider2<Set<ExecutorBinding<ViewCallbacks>>> provider;

  private WrappedSetFactory(
      Provider2<Set<ExecutorBinding<ViewCallbacks>>> actualProvider) {
    provider = actualProvider;
  }

  public static WrappedSetFactory create(
      Provider2<Set<ExecutorBinding<ViewCallbacks>>> companionProvider) {
    return new WrappedSetFactory(companionProvider);
  }

  @Override
  public final Object get() {
    final Set<ExecutorBinding<ViewCallbacks>> callbackSet = provider.get();
    return new ListenerBroadcaster2(callbackSet);
  }
}
