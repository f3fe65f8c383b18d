/*
 * Builds single-threaded executors that are wrapped so callers cannot reconfigure them through a
 * cast.
 */
package app.util.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory {

    DefaultExecutorFactory() {}

    @Override
    public ScheduledExecutorService newScheduledExecutorService(int size, ThreadFactory threadFactory, int
            timeout) {
        // The pool is created with exactly one thread.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }

    @Override
    public ExecutorService newExecutorService(ThreadFactory factory, int timeout) {
        // One core and one maximum thread with an unbounded queue: tasks run one at a time, in
        // order, and are never rejected for lack of capacity.
        ThreadPoolExecutor service = new ThreadPoolExecutor(
                1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory
        );
        // The single thread ends after 60 idle seconds and is recreated on the next submit, so an
        // idle service holds no thread.
        service.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(service);
    }
}
