/*
 * Thread factory that names each thread "AdWorker(NG) #" followed by a counter starting at 1, so
 * the third thread is "AdWorker(NG) #3". The atomic counter keeps the numbers distinct when
 * threads are created at the same time.
 */
package app.ads2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;

    WorkerThreadFactory() {
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable task) {
        int count = this.threadCount.getAndIncrement();
        // 25 is only the starting capacity; a longer name makes the builder grow.
        StringBuilder builder = new StringBuilder(25);
        builder.append("AdWorker(NG) #").append(count);
        String threadName = builder.toString();
        return new Thread(task, threadName);
    }
}
