/*
 * Builds the shared executors once, in the static initializer, and names their threads by purpose.
 * Most of them are wrapped as ListeningExecutorService; the scheduled executor is not.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public final class ThreadPools {
  public static final ListeningExecutorService defaultExecutor;
  public static final ListeningExecutorService loaderExecutor;
  public static final ListeningExecutorService activeViewExecutor;
  public static final ScheduledExecutorService scheduledExecutor;
  public static final ListeningExecutorService backgroundExecutor;
  public static final ListeningExecutorService mainExecutor;

  static {
    // Two core threads and no queue. A SynchronousQueue hands each task straight to a thread, so
    // once the busy threads are all taken a new one starts, up to Integer.MAX_VALUE threads.
    // Threads above the core count stop after 10 idle seconds.
    defaultExecutor =
        wrap(
            new ThreadPoolExecutor(
                2,
                Integer.MAX_VALUE,
                10L,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                newThreadFactory("Default")));
    // A fixed five threads with an unbounded queue, so extra tasks wait instead of starting new
    // threads.
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), newThreadFactory("Loader"));
    // Lets even the core threads stop after 10 idle seconds.
    executor.allowCoreThreadTimeOut(true);
    loaderExecutor = wrap(executor);
    // A single thread, so active-view tasks run one at a time in the order they were submitted.
    ThreadPoolExecutor executor1 =
        new ThreadPoolExecutor(
            1,
            1,
            10L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            newThreadFactory("Activeview"));
    executor1.allowCoreThreadTimeOut(true);
    activeViewExecutor = wrap(executor1);
    scheduledExecutor = new ScheduledThreadPoolExecutor(3, newThreadFactory("Schedule"));
    backgroundExecutor = wrap(new BackgroundExecutor());
    // The direct executor runs each task on the calling thread at submit time.
    mainExecutor = wrap(MoreExecutors.directExecutor());
  }

  private static ListeningExecutorService wrap(Executor executor) {
    return new WrappedExecutorService(executor);
  }

  private static ThreadFactory newThreadFactory(String name) {
    return new NamedThreadFactory(name);
  }
}
