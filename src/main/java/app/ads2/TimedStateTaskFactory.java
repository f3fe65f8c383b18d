/*
 * Builds a new TimedStateTask on every get from a ListeningExecutorService and a TimedState. Both
 * providers are resolved at that moment, so each task gets the values current at that time. The
 * constructor is private, so instances come only from create.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

/** The factory for {@link TimedStateTask}. */
public final class TimedStateTaskFactory implements Provider3 {
  private final Provider2<ListeningExecutorService> firstProvider;
  private final Provider2<TimedState> secondProvider;

  private TimedStateTaskFactory(
      Provider2<ListeningExecutorService> firstProvider,
      Provider2<TimedState> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public final Object get() {
    return new TimedStateTask(this.firstProvider.get(), this.secondProvider.get());
  }

  public static TimedStateTaskFactory create(
      Provider2<ListeningExecutorService> firstProvider,
      Provider2<TimedState> secondProvider) {
    return new TimedStateTaskFactory(firstProvider, secondProvider);
  }
}
