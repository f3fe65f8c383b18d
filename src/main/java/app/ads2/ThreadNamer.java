/*
 * ThreadFactory that names each new thread with a fixed prefix followed by a number from an atomic
 * counter starting at 1. The counter keeps names unique even when threads are requested
 * concurrently.
 */
package app.ads2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ThreadNamer implements ThreadFactory {
    private final AtomicInteger counter;

    ThreadNamer(FirebaseBridge firebaseBridge) {
        this.counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int andIncrement = this.counter.getAndIncrement();
        // 42 is only the initial capacity; longer names still fit.
        StringBuilder stringBuilder = new StringBuilder(42);
        stringBuilder.append("AdWorker(SCION_TASK_EXECUTOR) #");
        stringBuilder.append(andIncrement);
        return new Thread(runnable, stringBuilder.toString());
    }
}
