/*
 * Supplies executors wrapped so that callers cannot reconfigure them. The general executor is a
 * cached pool that grows as needed. The other is a single-thread pool with an unbounded queue,
 * whose thread exits after 60 idle seconds.
 */
package app.ads2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolFactory implements ExecutorProvider9 {
    @Override
    public final ExecutorService getExecutor(int threads) {
        return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
    }

    @Override
    public final ExecutorService getScheduledExecutor(int threads) {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // Lets the only core thread time out, so an idle pool holds no threads; queued tasks still
        // run one at a time in order.
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
