/*
 * Builds a new ArCoreCheckProvider on every get call from a context, a scheduled executor and a
 * plain executor read from its three providers. Instances are made only through create, since the
 * constructor is private.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements Provider3 {

  private final Provider2<Context> contextProvider;
  private final Provider2<ScheduledExecutorService> scheduledExecutorProvider;
  private final Provider2<Executor> executorProvider;

  private AdServiceFactory(
      Provider2<Context> ef,
      Provider2<ScheduledExecutorService> ef2,
      Provider2<Executor> ef3) {
    contextProvider = ef;
    scheduledExecutorProvider = ef2;
    executorProvider = ef3;
  }

  public static AdServiceFactory create(
      Provider2<Context> ef,
      Provider2<ScheduledExecutorService> ef2,
      Provider2<Executor> ef3) {
    return new AdServiceFactory(ef, ef2, ef3);
  }

  /**
   * Nothing is cached, so each call reads the providers again and returns a fresh instance.
   */
  @Override
  public Object get() {
    Object arCoreCheckProvider =
        new ArCoreCheckProvider(
            contextProvider.get(),
            scheduledExecutorProvider.get(),
            executorProvider.get());
    return arCoreCheckProvider;
  }
}
